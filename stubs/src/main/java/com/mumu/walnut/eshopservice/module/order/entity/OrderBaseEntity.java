// Stand-in for the in-house platform (com.mumu.*): the common part of shop and corp orders.
package com.mumu.walnut.eshopservice.module.order.entity;

/**
 * Base of ShopOrderEntity and CorpOrderEntity; not a table of its own.
 */
public abstract class OrderBaseEntity {
    private Long id;
    /** The order's own code; courier orders refer to it as orderCode. */
    private String code;
    /** The org (shop or corp) the order was placed with. */
    private Long orgId;
    /** OrgTypeEnum index. */
    private Integer orgType;
    private Long customerId;
    /** The WeChat app the customer ordered through. */
    private String weixinAppid;
    /** The customer's openid in that app. */
    private String openid;
    /** Money to pay for the order, in minor units (cents). */
    private Long payment;
    /** OrderPayStatusEnum status. */
    private Integer payStatus;
    /** OrderProgressEnum code. */
    private Integer progressStatus;
    /** Epoch ms. */
    private Long createTime;

    public OrderBaseEntity() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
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

    public Long getCustomerId() {
        return customerId;
    }

    public void setCustomerId(Long customerId) {
        this.customerId = customerId;
    }

    public String getWeixinAppid() {
        return weixinAppid;
    }

    public void setWeixinAppid(String weixinAppid) {
        this.weixinAppid = weixinAppid;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public Long getPayment() {
        return payment;
    }

    public void setPayment(Long payment) {
        this.payment = payment;
    }

    public Integer getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(Integer payStatus) {
        this.payStatus = payStatus;
    }

    public Integer getProgressStatus() {
        return progressStatus;
    }

    public void setProgressStatus(Integer progressStatus) {
        this.progressStatus = progressStatus;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }
}
