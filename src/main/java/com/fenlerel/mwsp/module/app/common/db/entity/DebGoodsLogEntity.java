package com.fenlerel.mwsp.module.app.common.db.entity;

import com.mumu.webbase.common.mapper.Table;

/**
 * One goods line of a debt goods document.
 * Stored in table t_debt_goods_log; every field is a column (snake_case of its name).
 */
@Table("t_debt_goods_log")
public class DebGoodsLogEntity {
    private Long id;             // line id
    private Long docsId;         // debt document id
    private Long orgId;          // org of the line
    private Integer orgType;     // type of that org
    private Integer type;        // type of the document: 0 debt, 1 return
    private Long goodsId;        // goods id
    private Integer goodsType;   // goods type
    private String goodsName;    // goods name
    private Integer count;       // number of goods
    private Integer auditState;  // audit state
    private Long userId;         // user who submitted it
    private Integer userType;    // type of that user
    private Long toUserId;       // user the goods are owed to or from
    private Integer toUserType;  // type of that user
    private Long submitTime;     // submit time, epoch ms

    public DebGoodsLogEntity() {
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

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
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

    public Integer getAuditState() {
        return auditState;
    }

    public void setAuditState(Integer auditState) {
        this.auditState = auditState;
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

    public Long getToUserId() {
        return toUserId;
    }

    public void setToUserId(Long toUserId) {
        this.toUserId = toUserId;
    }

    public Integer getToUserType() {
        return toUserType;
    }

    public void setToUserType(Integer toUserType) {
        this.toUserType = toUserType;
    }

    public Long getSubmitTime() {
        return submitTime;
    }

    public void setSubmitTime(Long submitTime) {
        this.submitTime = submitTime;
    }
}
