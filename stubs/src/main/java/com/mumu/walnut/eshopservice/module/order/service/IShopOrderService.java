// Stand-in for the in-house platform (com.mumu.*): the shop order service.
package com.mumu.walnut.eshopservice.module.order.service;

import com.mumu.walnut.eshopservice.module.order.entity.ShopOrderEntity;

public interface IShopOrderService {

    /** The shop order of this code, or null. */
    ShopOrderEntity getOrderByCode(String code);

    /** Writes the order's non-null properties to its row; false when no row has its id. */
    boolean updateEshopOrder(ShopOrderEntity order);
}
