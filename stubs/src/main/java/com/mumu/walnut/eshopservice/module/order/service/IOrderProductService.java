// Stand-in for the in-house platform (com.mumu.*): the order line service.
package com.mumu.walnut.eshopservice.module.order.service;

import com.mumu.walnut.eshopservice.module.order.entity.OrderProductEntity;
import java.util.List;

public interface IOrderProductService {

    /** The lines a courier order carries (empty when none). */
    List<OrderProductEntity> findProductsByCourierOrderId(Long courierOrderId);

    /** Writes the line's non-null properties to its row; false when no row has its id. */
    boolean updateOrderProduct(OrderProductEntity product);
}
