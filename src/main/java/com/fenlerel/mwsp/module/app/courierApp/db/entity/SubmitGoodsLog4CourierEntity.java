package com.fenlerel.mwsp.module.app.courierApp.db.entity;

import com.mumu.webbase.common.mapper.Table;

/**
 * One line of a courier submit goods document: a goods line or the money line of one courier order.
 * Stored in table t_courier_submit_goods_log; every field is a column (snake_case of its name).
 */
@Table("t_courier_submit_goods_log")
public class SubmitGoodsLog4CourierEntity {
    private Long id;             // line id
    private Long docsId;         // submit document id
    private String code;         // courier order code
    private Long goodsId;        // goods id (0 on the money line)
    private Integer goodsType;   // goods type
    private String goodsName;    // goods name
    private Integer count;       // number of goods
    private Long money;          // money, in minor units
    private Integer wealthType;  // wealth type: goods or money
    private Integer payType;     // pay type of the order
    private Integer isRecycled;  // 1 if the goods are recycled
    private Integer userDoType;  // what the user did
    private Long driverId;       // driver id
    private Integer auditState;  // audit state
    private Long submitTime;     // submit time, epoch ms

    public SubmitGoodsLog4CourierEntity() {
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

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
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

    public Long getMoney() {
        return money;
    }

    public void setMoney(Long money) {
        this.money = money;
    }

    public Integer getWealthType() {
        return wealthType;
    }

    public void setWealthType(Integer wealthType) {
        this.wealthType = wealthType;
    }

    public Integer getPayType() {
        return payType;
    }

    public void setPayType(Integer payType) {
        this.payType = payType;
    }

    public Integer getIsRecycled() {
        return isRecycled;
    }

    public void setIsRecycled(Integer isRecycled) {
        this.isRecycled = isRecycled;
    }

    public Integer getUserDoType() {
        return userDoType;
    }

    public void setUserDoType(Integer userDoType) {
        this.userDoType = userDoType;
    }

    public Long getDriverId() {
        return driverId;
    }

    public void setDriverId(Long driverId) {
        this.driverId = driverId;
    }

    public Integer getAuditState() {
        return auditState;
    }

    public void setAuditState(Integer auditState) {
        this.auditState = auditState;
    }

    public Long getSubmitTime() {
        return submitTime;
    }

    public void setSubmitTime(Long submitTime) {
        this.submitTime = submitTime;
    }
}
