// Stand-in for the in-house platform (com.mumu.*): the delivery of a shop or corp order by one courier.
package com.mumu.walnut.eshopservice.module.order.entity;

import com.mumu.webbase.common.mapper.Table;

@Table("t_eshop_courier_order")
public class CourierOrderEntity {
    private Long id;
    /** The courier order's own code. */
    private String code;
    /** Code of the shop or corp order it delivers. */
    private String orderCode;
    private Long courierId;
    /** Order4LogisticsProgressEnum index. */
    private Integer nstatus;
    /** The org (shop or corp) of the order. */
    private Long orgId;
    /** OrgTypeEnum index. */
    private Integer orgType;
    /** PayTypeEnum index. */
    private Integer payType;
    /** OrderPayStatusEnum index. */
    private Integer payStatus;
    /** -1 rejected, 0 pending, 1 confirmed. */
    private Integer receiptAudit;
    /** The courier's submit docs that took this order in; 0 means not submitted. */
    private Long submitDocsId;
    private Long customerId;
    private Integer customerType;
    private String customerName;
    /** Epoch ms. */
    private Long createTime;
    /** Epoch ms. */
    private Long completeTime;

    public CourierOrderEntity() {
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

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public Long getCourierId() {
        return courierId;
    }

    public void setCourierId(Long courierId) {
        this.courierId = courierId;
    }

    public Integer getNstatus() {
        return nstatus;
    }

    public void setNstatus(Integer nstatus) {
        this.nstatus = nstatus;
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

    public Integer getPayType() {
        return payType;
    }

    public void setPayType(Integer payType) {
        this.payType = payType;
    }

    public Integer getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(Integer payStatus) {
        this.payStatus = payStatus;
    }

    public Integer getReceiptAudit() {
        return receiptAudit;
    }

    public void setReceiptAudit(Integer receiptAudit) {
        this.receiptAudit = receiptAudit;
    }

    public Long getSubmitDocsId() {
        return submitDocsId;
    }

    public void setSubmitDocsId(Long submitDocsId) {
        this.submitDocsId = submitDocsId;
    }

    public Long getCustomerId() {
        return customerId;
    }

    public void setCustomerId(Long customerId) {
        this.customerId = customerId;
    }

    public Integer getCustomerType() {
        return customerType;
    }

    public void setCustomerType(Integer customerType) {
        this.customerType = customerType;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public Long getCompleteTime() {
        return completeTime;
    }

    public void setCompleteTime(Long completeTime) {
        this.completeTime = completeTime;
    }
}
