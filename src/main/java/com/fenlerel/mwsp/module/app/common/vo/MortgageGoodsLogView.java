/*
 * Maps one row of the mortgage goods line table to an object for the apps, and back again. The
 * entity constructor copies all twelve columns into this view, with orgId and orgType going into
 * fields inherited from BaseVO. toEntity copies the same twelve values into a fresh entity, so a
 * round trip keeps every column. MortgageGoodsDocsView.addGoods builds one of these for each line
 * entity of a document.
 */
package com.fenlerel.mwsp.module.app.common.vo;

import com.fenlerel.mwsp.module.app.common.db.entity.MortgageGoodsLogEntity;
import com.mumu.walnut.basicservice.common.view.BaseVO;

/**
 * View of one goods line of a mortgage goods document. The constructor and toEntity carry every
 * column.
 */
public class MortgageGoodsLogView extends BaseVO {
    private Long id;
    private Long docsId;                    // mortgage document id
    private Long goodsId;                   // goods id
    private Integer goodsType;              // goods type
    private String goodsName;               // goods name
    private Integer count;                  // count
    private Integer auditState;             // audit state
    private Long auditUserId;               // auditor id
    private Integer auditUserType;          // auditor type
    private Long createTime;                // create time, epoch ms

    /**
     * Leaves every field declared here null, so a view can be built without an entity and then
     * filled through the setters.
     */
    public MortgageGoodsLogView() {
    }

    /**
     * The entity must not be null, since its getters are called at once; a null column simply
     * becomes a null field here.
     */
    public MortgageGoodsLogView(MortgageGoodsLogEntity entity) {
        this.id = entity.getId();
        this.docsId = entity.getDocsId();
        // orgId and orgType are not declared in this class; they are the BaseVO fields, which is
        // why the field list above lacks them.
        this.orgId = entity.getOrgId();
        this.orgType = entity.getOrgType();
        this.goodsId = entity.getGoodsId();
        this.goodsType = entity.getGoodsType();
        this.goodsName = entity.getGoodsName();
        this.count = entity.getCount();
        this.auditState = entity.getAuditState();
        this.auditUserId = entity.getAuditUserId();
        this.auditUserType = entity.getAuditUserType();
        this.createTime = entity.getCreateTime();
    }

    /**
     * Builds a new entity from every field of this view, the exact inverse of the entity
     * constructor.
     */
    public MortgageGoodsLogEntity toEntity() {
        // A new entity is made on each call, and the copied values are Long, Integer and String,
        // which cannot change, so editing the returned entity leaves this view as it was.
        MortgageGoodsLogEntity entity = new MortgageGoodsLogEntity();
        entity.setId(this.id);
        entity.setDocsId(this.docsId);
        // Reading the org back from the BaseVO fields keeps the org of the line through a round
        // trip.
        entity.setOrgId(this.orgId);
        entity.setOrgType(this.orgType);
        entity.setGoodsId(this.goodsId);
        entity.setGoodsType(this.goodsType);
        entity.setGoodsName(this.goodsName);
        entity.setCount(this.count);
        entity.setAuditState(this.auditState);
        entity.setAuditUserId(this.auditUserId);
        entity.setAuditUserType(this.auditUserType);
        entity.setCreateTime(this.createTime);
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

    /**
     * There is no range or null check here; toEntity copies the value into the entity as it is.
     */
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
