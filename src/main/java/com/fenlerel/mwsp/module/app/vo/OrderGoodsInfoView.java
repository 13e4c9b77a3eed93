package com.fenlerel.mwsp.module.app.vo;

import com.mumu.walnut.eshopservice.module.order.entity.OrderProductEntity;

/**
 * One line (goods and count) of an order, as the courier app sees it (JSON output only).
 */
public class OrderGoodsInfoView {
    private Long id;                // line id
    private String orderCode;       // code of the order it belongs to
    private Long courierOrderId;    // courier order carrying it
    private Long courierId;         // courier of that order
    private Long courierTime;       // assignment time, epoch ms
    private Long orgId;             // org of the order
    private Integer orgType;        // type of that org
    private Long goodsId;           // goods id
    private Integer goodsType;      // goods type
    private String goodsName;       // goods name
    private Integer count;          // number of goods
    private Long price;             // unit price, in minor units
    private Integer isRecycled;     // 1 if the empties are taken back
    private Long createTime;        // create time, epoch ms

    /**
     * Copies every field of the entity; the entity must not be null.
     */
    public OrderGoodsInfoView(OrderProductEntity entity) {
        this.id = entity.getId();
        this.orderCode = entity.getOrderCode();
        this.courierOrderId = entity.getCourierOrderId();
        this.courierId = entity.getCourierId();
        this.courierTime = entity.getCourierTime();
        this.orgId = entity.getOrgId();
        this.orgType = entity.getOrgType();
        this.goodsId = entity.getGoodsId();
        this.goodsType = entity.getGoodsType();
        this.goodsName = entity.getGoodsName();
        this.count = entity.getCount();
        this.price = entity.getPrice();
        this.isRecycled = entity.getIsRecycled();
        this.createTime = entity.getCreateTime();
    }

    public Long getId() {
        return id;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public Long getCourierOrderId() {
        return courierOrderId;
    }

    public Long getCourierId() {
        return courierId;
    }

    public Long getCourierTime() {
        return courierTime;
    }

    public Long getOrgId() {
        return orgId;
    }

    public Integer getOrgType() {
        return orgType;
    }

    public Long getGoodsId() {
        return goodsId;
    }

    public Integer getGoodsType() {
        return goodsType;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public Integer getCount() {
        return count;
    }

    public Long getPrice() {
        return price;
    }

    public Integer getIsRecycled() {
        return isRecycled;
    }

    public Long getCreateTime() {
        return createTime;
    }
}
