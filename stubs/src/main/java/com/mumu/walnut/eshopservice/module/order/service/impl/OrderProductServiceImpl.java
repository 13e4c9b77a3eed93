// Stand-in for the in-house platform (com.mumu.*): the order line service.
package com.mumu.walnut.eshopservice.module.order.service.impl;

import com.google.inject.Inject;
import com.mumu.walnut.eshopservice.module.order.entity.OrderProductEntity;
import com.mumu.walnut.eshopservice.module.order.service.IOrderProductService;
import com.mumu.webbase.common.mapper.where.Wheres;
import com.mumu.webbase.module.order.eshop.logic.IOrderProductLogic;
import java.util.ArrayList;
import java.util.List;

public class OrderProductServiceImpl implements IOrderProductService {
    private final IOrderProductLogic _logic;

    @Inject
    public OrderProductServiceImpl(IOrderProductLogic logic) {
        _logic = logic;
    }

    @Override
    public List<OrderProductEntity> findProductsByCourierOrderId(Long courierOrderId) {
        if (courierOrderId == null) {
            return new ArrayList<>();
        }
        return _logic.findWhere(OrderProductEntity.class, Wheres.where().equal("courierOrderId", courierOrderId),
                null, null);
    }

    @Override
    public boolean updateOrderProduct(OrderProductEntity product) {
        return product != null && product.getId() != null && _logic.update(product) > 0;
    }
}
