/*
 * Carries a return document between its persistence entity and the layer above, field for field.
 * The entity constructor copies the entity's values into a new view, and toEntity builds a fresh
 * entity from the view's current values. The same thirteen fields move in each direction. orgId
 * and orgType are not declared in this class; both directions read and write the fields of those
 * names inherited from BaseVO. The remaining members are plain getters and setters.
 */
package com.fenlerel.mwsp.module.app.driverApp.vo;

import com.fenlerel.mwsp.module.app.driverApp.db.entity.RefundGoodsDocs4DriverEntity;
import com.mumu.walnut.basicservice.common.view.BaseVO;

import org.codehaus.jackson.annotate.JsonIgnore;

/**
 * 退货单-司机版 VO层
 */
public class RefundGoodsDocs4DriverView extends BaseVO {
    private Long id;	
    /**
     * Id of the linked courier document, copied unchanged in both directions like every other
     * field.
     */
    private Long courierDocsId;	
    private Integer toOrgType;	
    private Long toOrgId;	
    private Integer auditState;	
    private Long auditUserId;	
    private Integer auditUserType;
    private String auditUserName;
    private Long auditTime;	
    private String auditNotes;	
    private String notes;	

    /**
     * Leaves every field null, including the inherited orgId and orgType, for callers that fill
     * the view through setters.
     */
    public RefundGoodsDocs4DriverView() {
    }

    /**
     * The argument must not be null, since every line dereferences it. Two organisation pairs are
     * copied: orgId and orgType go into inherited fields, while toOrgId and toOrgType go into this
     * class's own.
     */
    @JsonIgnore
    public RefundGoodsDocs4DriverView(RefundGoodsDocs4DriverEntity refundGoodsDocs4DriverEntity) {
        this.id = refundGoodsDocs4DriverEntity.getId();
        this.courierDocsId = refundGoodsDocs4DriverEntity.getCourierDocsId();
        this.orgId = refundGoodsDocs4DriverEntity.getOrgId();
        this.orgType = refundGoodsDocs4DriverEntity.getOrgType();
        this.toOrgType = refundGoodsDocs4DriverEntity.getToOrgType();
        this.toOrgId = refundGoodsDocs4DriverEntity.getToOrgId();
        this.auditState = refundGoodsDocs4DriverEntity.getAuditState();
        this.auditUserId = refundGoodsDocs4DriverEntity.getAuditUserId();
        this.auditUserType = refundGoodsDocs4DriverEntity.getAuditUserType();
        this.auditUserName = refundGoodsDocs4DriverEntity.getAuditUserName();
        this.auditTime = refundGoodsDocs4DriverEntity.getAuditTime();
        this.auditNotes = refundGoodsDocs4DriverEntity.getAuditNotes();
        this.notes = refundGoodsDocs4DriverEntity.getNotes();
    }

    /**
     * Builds a new entity on every call, so later changes to the returned entity do not touch this
     * view. A field that is null here is written as null on the entity rather than skipped.
     */
    @JsonIgnore
    public RefundGoodsDocs4DriverEntity toEntity(){
        RefundGoodsDocs4DriverEntity refundGoodsDocs4DriverEntity = new RefundGoodsDocs4DriverEntity();
        refundGoodsDocs4DriverEntity.setId(this.id);
        refundGoodsDocs4DriverEntity.setCourierDocsId(this.courierDocsId);
        refundGoodsDocs4DriverEntity.setOrgId(this.orgId);
        refundGoodsDocs4DriverEntity.setOrgType(this.orgType);
        refundGoodsDocs4DriverEntity.setToOrgType(this.toOrgType);
        refundGoodsDocs4DriverEntity.setToOrgId(this.toOrgId);
        refundGoodsDocs4DriverEntity.setAuditState(this.auditState);
        refundGoodsDocs4DriverEntity.setAuditUserId(this.auditUserId);
        refundGoodsDocs4DriverEntity.setAuditUserType(this.auditUserType);
        refundGoodsDocs4DriverEntity.setAuditUserName(this.auditUserName);
        refundGoodsDocs4DriverEntity.setAuditTime(this.auditTime);
        refundGoodsDocs4DriverEntity.setAuditNotes(this.auditNotes);
        refundGoodsDocs4DriverEntity.setNotes(this.notes);
        return refundGoodsDocs4DriverEntity;
    }
    
    public Long getId() {
            return id;
    }

    public void setId(Long id) {
            this.id = id;
    }
    public Long getCourierDocsId() {
            return courierDocsId;
    }

    public void setCourierDocsId(Long courierDocsId) {
            this.courierDocsId = courierDocsId;
    }
    public Integer getToOrgType() {
            return toOrgType;
    }

    public void setToOrgType(Integer toOrgType) {
            this.toOrgType = toOrgType;
    }
    public Long getToOrgId() {
            return toOrgId;
    }

    public void setToOrgId(Long toOrgId) {
            this.toOrgId = toOrgId;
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
    public String getAuditUserName() {
            return auditUserName;
    }

    public void setAuditUserName(String auditUserName) {
            this.auditUserName = auditUserName;
    }
    public Long getAuditTime() {
            return auditTime;
    }

    public void setAuditTime(Long auditTime) {
            this.auditTime = auditTime;
    }
    public String getAuditNotes() {
            return auditNotes;
    }

    public void setAuditNotes(String auditNotes) {
            this.auditNotes = auditNotes;
    }
    public String getNotes() {
            return notes;
    }

    public void setNotes(String notes) {
            this.notes = notes;
    }
}
