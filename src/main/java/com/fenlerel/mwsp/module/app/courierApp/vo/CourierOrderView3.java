package com.fenlerel.mwsp.module.app.courierApp.vo;

import com.mumu.walnut.eshopservice.module.order.entity.CourierOrderEntity;
import com.mumu.webbase.module.order.eshop.vo.OrderProductView;

import java.util.ArrayList;
import java.util.List;

/**
 * A courier order with its order lines, as the courier app lists and shows it (JSON output only).
 */
public class CourierOrderView3 {
    private Long id;                // courier order id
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
     * Starts empty; callers set it only for some orders.
     */
    private List<OrderProductView> products = new ArrayList<OrderProductView>();

    /**
     * Copies every field of the entity; the entity must not be null.
     */
    public CourierOrderView3(CourierOrderEntity entity) {
        this.id = entity.getId();
        this.code = entity.getCode();
        this.orderCode = entity.getOrderCode();
        this.courierId = entity.getCourierId();
        this.nstatus = entity.getNstatus();
        this.orgId = entity.getOrgId();
        this.orgType = entity.getOrgType();
        this.payType = entity.getPayType();
        this.payStatus = entity.getPayStatus();
        this.receiptAudit = entity.getReceiptAudit();
        this.submitDocsId = entity.getSubmitDocsId();
        this.customerId = entity.getCustomerId();
        this.customerType = entity.getCustomerType();
        this.customerName = entity.getCustomerName();
        this.createTime = entity.getCreateTime();
        this.completeTime = entity.getCompleteTime();
    }

    public Long getId() {
        return id;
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

    public List<OrderProductView> getProducts() {
        return products;
    }

    public void setProducts(List<OrderProductView> products) {
        this.products = products;
    }
}
