package com.fenlerel.mwsp.module.app.driverApp.db.entity;

import com.mumu.webbase.common.mapper.Table;

/**
 * Refund goods document of a driver: a courier refund document handed on to an org.
 * Stored in table t_driver_refund_goods_docs; every field is a column (snake_case of its name).
 */
@Table("t_driver_refund_goods_docs")
public class RefundGoodsDocs4DriverEntity {
    private Long id;                // document id
    private Long courierDocsId;     // courier refund document id
    private Long orgId;             // org of the driver
    private Integer orgType;        // type of that org
    private Long userId;            // driver id
    private Long toOrgId;           // org the goods go to
    private Integer toOrgType;      // type of that org
    private Integer auditState;     // audit state
    private Long auditUserId;       // auditor id
    private Integer auditUserType;  // auditor type
    private String auditUserName;   // auditor name
    private Long auditTime;         // audit time, epoch ms
    private String auditNotes;      // audit notes
    private String notes;           // notes

    public RefundGoodsDocs4DriverEntity() {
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

    public Long getToOrgId() {
        return toOrgId;
    }

    public void setToOrgId(Long toOrgId) {
        this.toOrgId = toOrgId;
    }

    public Integer getToOrgType() {
        return toOrgType;
    }

    public void setToOrgType(Integer toOrgType) {
        this.toOrgType = toOrgType;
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
