// Stand-in for the in-house platform (com.mumu.*): the MyBatis mapper of shop orders.
package com.mumu.walnut.eshopservice.module.order.mapper;

import com.mumu.walnut.eshopservice.module.order.entity.ShopOrderEntity;
import com.mumu.webbase.common.mapper.EntityMapper;

public interface ShopOrderMapper extends EntityMapper<ShopOrderEntity> {
}
