// Stand-in for the in-house platform (com.mumu.*): one line (goods and count) of an order.
package com.mumu.walnut.eshopservice.module.order.entity;

import com.mumu.webbase.common.mapper.Table;

@Table("t_eshop_order_product")
public class OrderProductEntity {
    private Long id;
    /** Code of the shop or corp order the line belongs to. */
    private String orderCode;
    /** The courier order carrying it; 0 means unassigned. */
    private Long courierOrderId;
    /** 0 means unassigned. */
    private Long courierId;
    /** Epoch ms of the assignment; 0 means unassigned. */
    private Long courierTime;
    private Long orgId;
    /** OrgTypeEnum index. */
    private Integer orgType;
    private Long goodsId;
    /** GoodsTypeEnum index. */
    private Integer goodsType;
    private String goodsName;
    private Integer count;
    /** Unit price in minor units (cents). */
    private Long price;
    /** 1 when the line's empties are taken back; null or 0 means not. */
    private Integer isRecycled;
    /** Epoch ms. */
    private Long createTime;

    public OrderProductEntity() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public Long getCourierOrderId() {
        return courierOrderId;
    }

    public void setCourierOrderId(Long courierOrderId) {
        this.courierOrderId = courierOrderId;
    }

    public Long getCourierId() {
        return courierId;
    }

    public void setCourierId(Long courierId) {
        this.courierId = courierId;
    }

    public Long getCourierTime() {
        return courierTime;
    }

    public void setCourierTime(Long courierTime) {
        this.courierTime = courierTime;
    }

    public Long getOrgId() {
        return orgId;
    }

    public void setOrgId(Long orgId) {
        this.orgId = orgId;
    }

    public Integer getOrgType() {
        return orgType;
    }

    public void setOrgType(Integer orgType) {
        this.orgType = orgType;
    }

    public Long getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(Long goodsId) {
        this.goodsId = goodsId;
    }

    public Integer getGoodsType() {
        return goodsType;
    }

    public void setGoodsType(Integer goodsType) {
        this.goodsType = goodsType;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public Long getPrice() {
        return price;
    }

    public void setPrice(Long price) {
        this.price = price;
    }

    public Integer getIsRecycled() {
        return isRecycled;
    }

    public void setIsRecycled(Integer isRecycled) {
        this.isRecycled = isRecycled;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }
}
