package com.fenlerel.mwsp.module.app.vo;

import com.mumu.walnut.eshopservice.module.order.entity.CourierOrderEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * A courier order with its goods lines, as sent to the courier app on ping (JSON output only).
 */
public class CourierOrderView2 {
    private Long id;                // courier order id
    private Long messageId;         // id the app acknowledges the order by, set by the caller
    private String code;            // courier order code
    private String orderCode;       // code of the order delivered
    private Long courierId;         // courier id
    private Integer nstatus;        // logistics progress
    private Long orgId;             // org of the order
    private Integer orgType;        // type of that org
    private Integer payType;        // pay type
    private Integer payStatus;      // pay status
    private Integer receiptAudit;   // -1 rejected, 0 pending, 1 confirmed
    private Long submitDocsId;      // submit document that took it in
    private Long customerId;        // customer id
    private Integer customerType;   // customer type
    private String customerName;    // customer name
    private Long createTime;        // create time, epoch ms
    private Long completeTime;      // complete time, epoch ms
    /**
     * Starts empty, until setProducts.
     */
    private List<OrderGoodsInfoView> products = new ArrayList<OrderGoodsInfoView>();

    private CourierOrderView2() {
    }

    /**
     * Copies every field of the entity; messageId stays null. Returns null for a null entity.
     */
    public static CourierOrderView2 copy2View(CourierOrderEntity entity) {
        if (entity == null) {
            return null;
        }
        CourierOrderView2 view = new CourierOrderView2();
        view.id = entity.getId();
        view.code = entity.getCode();
        view.orderCode = entity.getOrderCode();
        view.courierId = entity.getCourierId();
        view.nstatus = entity.getNstatus();
        view.orgId = entity.getOrgId();
        view.orgType = entity.getOrgType();
        view.payType = entity.getPayType();
        view.payStatus = entity.getPayStatus();
        view.receiptAudit = entity.getReceiptAudit();
        view.submitDocsId = entity.getSubmitDocsId();
        view.customerId = entity.getCustomerId();
        view.customerType = entity.getCustomerType();
        view.customerName = entity.getCustomerName();
        view.createTime = entity.getCreateTime();
        view.completeTime = entity.getCompleteTime();
        return view;
    }

    public Long getId() {
        return id;
    }

    public Long getMessageId() {
        return messageId;
    }

    public void setMessageId(Long messageId) {
        this.messageId = messageId;
    }

    public String getCode() {
        return code;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public Long getCourierId() {
        return courierId;
    }

    public Integer getNstatus() {
        return nstatus;
    }

    public Long getOrgId() {
        return orgId;
    }

    public Integer getOrgType() {
        return orgType;
    }

    public Integer getPayType() {
        return payType;
    }

    public Integer getPayStatus() {
        return payStatus;
    }

    public Integer getReceiptAudit() {
        return receiptAudit;
    }

    public Long getSubmitDocsId() {
        return submitDocsId;
    }

    public Long getCustomerId() {
        return customerId;
    }

    public Integer getCustomerType() {
        return customerType;
    }

    public String getCustomerName() {
        return customerName;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public Long getCompleteTime() {
        return completeTime;
    }

    public List<OrderGoodsInfoView> getProducts() {
        return products;
    }

    public void setProducts(List<OrderGoodsInfoView> products) {
        this.products = products;
    }
}
