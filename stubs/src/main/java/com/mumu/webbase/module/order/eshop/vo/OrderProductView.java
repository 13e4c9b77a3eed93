// Stand-in for the in-house platform (com.mumu.*): an order line as the apps see it (JSON).
package com.mumu.webbase.module.order.eshop.vo;

import com.mumu.walnut.eshopservice.module.order.entity.OrderProductEntity;

public class OrderProductView {
    private final Long id;
    private final String orderCode;
    private final Long courierOrderId;
    private final Long goodsId;
    private final Integer goodsType;
    private final String goodsName;
    private final Integer count;
    private final Long price;
    private final Integer isRecycled;

    public OrderProductView(OrderProductEntity e) {
        id = e.getId();
        orderCode = e.getOrderCode();
        courierOrderId = e.getCourierOrderId();
        goodsId = e.getGoodsId();
        goodsType = e.getGoodsType();
        goodsName = e.getGoodsName();
        count = e.getCount();
        price = e.getPrice();
        isRecycled = e.getIsRecycled();
    }

    public Long getId() { return id; }
    public String getOrderCode() { return orderCode; }
    public Long getCourierOrderId() { return courierOrderId; }
    public Long getGoodsId() { return goodsId; }
    public Integer getGoodsType() { return goodsType; }
    public String getGoodsName() { return goodsName; }
    public Integer getCount() { return count; }
    public Long getPrice() { return price; }
    public Integer getIsRecycled() { return isRecycled; }
}
