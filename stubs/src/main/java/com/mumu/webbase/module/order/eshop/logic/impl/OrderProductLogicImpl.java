// Stand-in for the in-house platform (com.mumu.*): the table logic of order lines.
package com.mumu.webbase.module.order.eshop.logic.impl;

import com.google.inject.Inject;
import com.mumu.walnut.eshopservice.module.order.entity.OrderProductEntity;
import com.mumu.walnut.eshopservice.module.order.mapper.OrderProductMapper;
import com.mumu.webbase.common.mapper.MapperDao;
import com.mumu.webbase.module.order.eshop.logic.IOrderProductLogic;

public class OrderProductLogicImpl extends MapperDao<OrderProductEntity> implements IOrderProductLogic {

    @Inject
    public OrderProductLogicImpl(OrderProductMapper mapper) {
        super(mapper, OrderProductEntity.class);
    }
}
