/*
 * Holds submit-goods-log data as a view object for JSON and copies it field by field to and from
 * the entity. The entity constructor fills all ten fields, and toEntity builds a fresh entity from
 * the current values. The getters and setters are the properties that Jackson reads and writes,
 * while the two conversion members are marked JsonIgnore to keep them out of that mapping.
 */
package com.fenlerel.mwsp.module.app.driverApp.vo;

import com.fenlerel.mwsp.module.app.driverApp.db.entity.SubmitGoodsLog4DriverEntity;
import com.mumu.walnut.basicservice.common.view.BaseVO;

import org.codehaus.jackson.annotate.JsonIgnore;

public class SubmitGoodsLog4DriverView extends BaseVO {
    /**
     * Every field uses a wrapper type, so a value missing from the JSON or the entity stays null
     * instead of becoming zero.
     */
    private Long id;
    private Long courierDocsId;
    private Integer toOrgType;
    private Long toOrgId;
    private Integer auditState;
    private Long auditUserId;
    private Integer auditUserType;
    private String auditUserName;
    private String auditNotes;
    private String notes;

    /**
     * Jackson needs this no-argument constructor to create the view before it applies the setters
     * while reading JSON.
     */
    public SubmitGoodsLog4DriverView() {
    }

    @JsonIgnore
    public SubmitGoodsLog4DriverView(SubmitGoodsLog4DriverEntity entity) {
        this.id = entity.getId();
        this.courierDocsId = entity.getCourierDocsId();
        this.toOrgType = entity.getToOrgType();
        this.toOrgId = entity.getToOrgId();
        this.auditState = entity.getAuditState();
        this.auditUserId = entity.getAuditUserId();
        this.auditUserType = entity.getAuditUserType();
        this.auditUserName = entity.getAuditUserName();
        this.auditNotes = entity.getAuditNotes();
        this.notes = entity.getNotes();
    }

    @JsonIgnore
    public SubmitGoodsLog4DriverEntity toEntity() {
        SubmitGoodsLog4DriverEntity entity = new SubmitGoodsLog4DriverEntity();
        entity.setId(id);
        entity.setCourierDocsId(courierDocsId);
        entity.setToOrgType(toOrgType);
        entity.setToOrgId(toOrgId);
        entity.setAuditState(auditState);
        entity.setAuditUserId(auditUserId);
        entity.setAuditUserType(auditUserType);
        entity.setAuditUserName(auditUserName);
        entity.setAuditNotes(auditNotes);
        entity.setNotes(notes);
        return entity;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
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

    /**
     * Like every other accessor here, this getter and its setter do no checks, so courierDocsId
     * may be null when the view is converted.
     */
    public Long getCourierDocsId() {
        return courierDocsId;
    }

    public void setCourierDocsId(Long courierDocsId) {
        this.courierDocsId = courierDocsId;
    }
}
