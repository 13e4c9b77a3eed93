// Stand-in for the in-house platform (com.mumu.*): an order a customer placed with a shop.
package com.mumu.walnut.eshopservice.module.order.entity;

import com.mumu.webbase.common.mapper.Table;

@Table("t_eshop_shop_order")
public class ShopOrderEntity extends OrderBaseEntity {

    public ShopOrderEntity() {
    }
}
