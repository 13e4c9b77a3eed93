// Stand-in for the in-house platform (com.mumu.*): the MyBatis mapper of order lines.
package com.mumu.walnut.eshopservice.module.order.mapper;

import com.mumu.walnut.eshopservice.module.order.entity.OrderProductEntity;
import com.mumu.webbase.common.mapper.EntityMapper;

public interface OrderProductMapper extends EntityMapper<OrderProductEntity> {
}
