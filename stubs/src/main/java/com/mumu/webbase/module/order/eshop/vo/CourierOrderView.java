// Stand-in for the in-house platform (com.mumu.*): a courier order as the apps see it (JSON).
package com.mumu.webbase.module.order.eshop.vo;

import com.mumu.walnut.eshopservice.module.order.entity.CourierOrderEntity;

public class CourierOrderView {
    private final Long id;
    private final String code;
    private final String orderCode;
    private final Long courierId;
    private final Integer nstatus;
    private final Long orgId;
    private final Integer orgType;
    private final Integer payType;
    private final Integer payStatus;
    private final Integer receiptAudit;
    private final Long submitDocsId;
    private final Long customerId;
    private final Integer customerType;
    private final String customerName;
    private final Long createTime;
    private final Long completeTime;

    public CourierOrderView(CourierOrderEntity e) {
        id = e.getId();
        code = e.getCode();
        orderCode = e.getOrderCode();
        courierId = e.getCourierId();
        nstatus = e.getNstatus();
        orgId = e.getOrgId();
        orgType = e.getOrgType();
        payType = e.getPayType();
        payStatus = e.getPayStatus();
        receiptAudit = e.getReceiptAudit();
        submitDocsId = e.getSubmitDocsId();
        customerId = e.getCustomerId();
        customerType = e.getCustomerType();
        customerName = e.getCustomerName();
        createTime = e.getCreateTime();
        completeTime = e.getCompleteTime();
    }

    public Long getId() { return id; }
    public String getCode() { return code; }
    public String getOrderCode() { return orderCode; }
    public Long getCourierId() { return courierId; }
    public Integer getNstatus() { return nstatus; }
    public Long getOrgId() { return orgId; }
    public Integer getOrgType() { return orgType; }
    public Integer getPayType() { return payType; }
    public Integer getPayStatus() { return payStatus; }
    public Integer getReceiptAudit() { return receiptAudit; }
    public Long getSubmitDocsId() { return submitDocsId; }
    public Long getCustomerId() { return customerId; }
    public Integer getCustomerType() { return customerType; }
    public String getCustomerName() { return customerName; }
    public Long getCreateTime() { return createTime; }
    public Long getCompleteTime() { return completeTime; }
}
