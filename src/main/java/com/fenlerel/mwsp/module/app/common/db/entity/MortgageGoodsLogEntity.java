package com.fenlerel.mwsp.module.app.common.db.entity;

import com.mumu.webbase.common.mapper.Table;

/**
 * One goods line of a mortgage goods document.
 * Stored in table t_mortgage_goods_log; every field is a column (snake_case of its name).
 */
@Table("t_mortgage_goods_log")
public class MortgageGoodsLogEntity {
    private Long id;                // line id
    private Long docsId;            // mortgage document id
    private Long orgId;             // org of the line
    private Integer orgType;        // type of that org
    private Long goodsId;           // goods id
    private Integer goodsType;      // goods type
    private String goodsName;       // goods name
    private Integer count;          // number of goods
    private Integer auditState;     // audit state
    private Long auditUserId;       // auditor id
    private Integer auditUserType;  // auditor type
    private Long createTime;        // create time, epoch ms

    public MortgageGoodsLogEntity() {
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

    public Long getAuditUserId() {
        return auditUserId;
    }

    public void setAuditUserId(Long auditUserId) {
        this.auditUserId = auditUserId;
    }

    public Integer getAuditUserType() {
        return auditUserType;
    }

    public void setAuditUserType(Integer auditUserType) {
        this.auditUserType = auditUserType;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }
}
