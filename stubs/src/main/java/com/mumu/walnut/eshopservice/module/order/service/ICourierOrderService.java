// Stand-in for the in-house platform (com.mumu.*): the courier order service.
package com.mumu.walnut.eshopservice.module.order.service;

import com.mumu.walnut.eshopservice.module.order.entity.CourierOrderEntity;
import java.util.List;

public interface ICourierOrderService {

    /** The courier order of this code, or null. */
    CourierOrderEntity getOrderByCode(String code);

    /** The courier's orders in this state, newest first, page pageIndex (from 0) of pageSize. */
    List<CourierOrderEntity> findOrders(Long courierId, Integer nstatus, Integer pageIndex, Integer pageSize);

    /**
     * The courier's orders in this state and receipt audit state, newest first, page pageIndex
     * (from 0) of pageSize. A null nstatus or receiptAudit drops that condition.
     */
    List<CourierOrderEntity> findOrders(Long courierId, Integer nstatus, Integer receiptAudit, Integer pageIndex,
            Integer pageSize);

    /** Writes the order's non-null properties to its row; false when no row has its id. */
    boolean updateOrder(CourierOrderEntity order);

    /** Writes the order's non-null properties to its row; false when no row has its id. */
    boolean update(CourierOrderEntity order);

    /** Marks the order finished (completed now unless a completeTime is set) and saves it. */
    boolean orderComplete(CourierOrderEntity order);
}
