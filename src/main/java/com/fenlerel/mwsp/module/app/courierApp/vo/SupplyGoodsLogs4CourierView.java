/*
 * Holds one goods line of a courier's supply goods application and turns it into a log entity. It
 * extends nothing, so orgId and orgType are its own fields, and it has no entity constructor:
 * values only come in through setters. viewToEntity then copies all fifteen fields into a new
 * entity without any check or conversion.
 */
package com.fenlerel.mwsp.module.app.courierApp.vo;

import com.fenlerel.mwsp.module.app.courierApp.db.entity.SupplyGoodsLog4CourierEntity;

/**
 * One goods line of a courier's supply goods application, as held in the product list of
 * SupplyGoodsApply4CourierView.
 */
public class SupplyGoodsLogs4CourierView {
    /**
     * Null until set; viewToEntity passes a null id through as is.
     */
    private Long id;               // line id
    /**
     * Ties the line to its supply document; if never set, the entity gets a null document id.
     */
    private Long docsId;           // supply document id
    private Long orgId;            // org of the courier
    private Integer orgType;       // type of that org
    private Long userId;           // courier id
    private Integer userType;      // courier user type
    private Long goodsId;          // goods id
    private Integer goodsType;     // goods type
    private String goodsName;      // goods name
    private Integer wealthType;    // wealth type
    /**
     * Any Integer is kept, including zero, negative values or null; nothing here checks the count.
     */
    private Integer count;         // number of goods
    /**
     * Other values are not rejected; this class never compares it with 1 itself.
     */
    private Integer isRecycled;    // 1 if the goods are recycled
    private Long driverId;         // driver id
    private Long submitTime;       // submit time, epoch ms
    private Integer auditState;    // audit state

    /**
     * Leaves every field at null until setters fill them.
     */
    public SupplyGoodsLogs4CourierView() {
    }

    /**
     * Builds a new entity with every field copied from this view; the view itself is left
     * unchanged.
     */
    public SupplyGoodsLog4CourierEntity viewToEntity() {
        // Each call gives a new entity, so later changes to this view leave entities already
        // returned as they were.
        SupplyGoodsLog4CourierEntity entity = new SupplyGoodsLog4CourierEntity();
        entity.setId(this.id);
        entity.setDocsId(this.docsId);
        entity.setOrgId(this.orgId);
        entity.setOrgType(this.orgType);
        entity.setUserId(this.userId);
        entity.setUserType(this.userType);
        entity.setGoodsId(this.goodsId);
        entity.setGoodsType(this.goodsType);
        entity.setGoodsName(this.goodsName);
        entity.setWealthType(this.wealthType);
        // The count goes across as the same Integer, with no bounds check.
        entity.setCount(this.count);
        entity.setIsRecycled(this.isRecycled);
        entity.setDriverId(this.driverId);
        entity.setSubmitTime(this.submitTime);
        entity.setAuditState(this.auditState);
        // The returned entity shares only immutable Long, Integer and String values with this
        // view.
        return entity;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getDocsId() {
        return docsId;
    }

    public void setDocsId(Long docsId) {
        this.docsId = docsId;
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

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public Integer getUserType() {
        return userType;
    }

    public void setUserType(Integer userType) {
        this.userType = userType;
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

    public Integer getWealthType() {
        return wealthType;
    }

    public void setWealthType(Integer wealthType) {
        this.wealthType = wealthType;
    }

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        // Stored as given; a null here becomes a null count in the entity.
        this.count = count;
    }

    public Integer getIsRecycled() {
        return isRecycled;
    }

    public void setIsRecycled(Integer isRecycled) {
        // Kept as given, with no check that it is 1 or any other value.
        this.isRecycled = isRecycled;
    }

    public Long getDriverId() {
        return driverId;
    }

    public void setDriverId(Long driverId) {
        this.driverId = driverId;
    }

    public Long getSubmitTime() {
        return submitTime;
    }

    public void setSubmitTime(Long submitTime) {
        this.submitTime = submitTime;
    }

    public Integer getAuditState() {
        return auditState;
    }

    public void setAuditState(Integer auditState) {
        this.auditState = auditState;
    }
}
