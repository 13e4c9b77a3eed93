// Stand-in for the in-house platform (com.mumu.*): the MyBatis mapper of courier orders.
package com.mumu.walnut.eshopservice.module.order.mapper;

import com.mumu.walnut.eshopservice.module.order.entity.CourierOrderEntity;
import com.mumu.webbase.common.mapper.EntityMapper;

public interface CourierOrderMapper extends EntityMapper<CourierOrderEntity> {
}
