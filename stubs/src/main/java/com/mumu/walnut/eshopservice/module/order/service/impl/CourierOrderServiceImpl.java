// Stand-in for the in-house platform (com.mumu.*): the courier order service.
package com.mumu.walnut.eshopservice.module.order.service.impl;

import com.google.inject.Inject;
import com.mumu.walnut.eshopservice.common.constants.Order4LogisticsProgressEnum;
import com.mumu.walnut.eshopservice.module.order.entity.CourierOrderEntity;
import com.mumu.walnut.eshopservice.module.order.service.ICourierOrderService;
import com.mumu.webbase.common.mapper.where.Wheres;
import com.mumu.webbase.module.order.courierorder.logic.ICourierOrderLogic;
import java.util.ArrayList;
import java.util.List;

public class CourierOrderServiceImpl implements ICourierOrderService {
    private final ICourierOrderLogic _logic;

    @Inject
    public CourierOrderServiceImpl(ICourierOrderLogic logic) {
        _logic = logic;
    }

    @Override
    public CourierOrderEntity getOrderByCode(String code) {
        if (code == null || code.isEmpty()) {
            return null;
        }
        List<CourierOrderEntity> list = _logic.findWhere(CourierOrderEntity.class,
                Wheres.where().equal("code", code), 0, 1);
        return list.isEmpty() ? null : list.get(0);
    }

    @Override
    public List<CourierOrderEntity> findOrders(Long courierId, Integer nstatus, Integer pageIndex, Integer pageSize) {
        return findOrders(courierId, nstatus, null, pageIndex, pageSize);
    }

    @Override
    public List<CourierOrderEntity> findOrders(Long courierId, Integer nstatus, Integer receiptAudit,
            Integer pageIndex, Integer pageSize) {
        if (courierId == null) {
            return new ArrayList<>();
        }
        Wheres wheres = Wheres.where().equal("courierId", courierId).equal("nstatus", nstatus)
                .equal("receiptAudit", receiptAudit).orderDesc("id");
        return _logic.findWhere(CourierOrderEntity.class, wheres, pageIndex, pageSize);
    }

    @Override
    public boolean updateOrder(CourierOrderEntity order) {
        return order != null && order.getId() != null && _logic.update(order) > 0;
    }

    @Override
    public boolean update(CourierOrderEntity order) {
        return updateOrder(order);
    }

    @Override
    public boolean orderComplete(CourierOrderEntity order) {
        if (order == null) {
            return false;
        }
        order.setNstatus(Order4LogisticsProgressEnum.finished.getIndex());
        if (order.getCompleteTime() == null) {
            order.setCompleteTime(System.currentTimeMillis());
        }
        return updateOrder(order);
    }
}
