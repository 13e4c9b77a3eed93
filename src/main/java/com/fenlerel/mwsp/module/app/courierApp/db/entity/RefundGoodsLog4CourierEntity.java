package com.fenlerel.mwsp.module.app.courierApp.db.entity;

import com.mumu.webbase.common.mapper.Table;

/**
 * One goods line of a courier refund goods document.
 * Stored in table t_courier_refund_goods_log; every field is a column (snake_case of its name).
 */
@Table("t_courier_refund_goods_log")
public class RefundGoodsLog4CourierEntity {
    private Long id;             // line id
    private Long docsId;         // refund document id
    private Long goodsId;        // goods id
    private Integer goodsType;   // goods type
    private String goodsName;    // goods name
    private Integer wealthType;  // wealth type
    private Integer count;       // number of goods
    private Long userId;         // courier id
    private Integer userType;    // courier user type
    private Long driverId;       // driver id
    private Long submitTime;     // submit time, epoch ms
    private Integer auditState;  // audit state

    public RefundGoodsLog4CourierEntity() {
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
        this.count = count;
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
