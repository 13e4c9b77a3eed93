/*
 * Holds one row of the driver supply goods document table as a plain mutable bean, filled and read
 * through paired getters and setters. Every field is a boxed type, so a field never set reads back
 * as null rather than zero. The fields fall into three groups: the driver who submitted (org,
 * user, position and submit time), the org that supplied the goods, and the audit of the document.
 * Nothing in this class ties the groups together or checks one field against another.
 */
package com.fenlerel.mwsp.module.app.driverApp.db.entity;

import com.mumu.webbase.common.mapper.Table;

/**
 * Supply goods document of a driver: goods a driver takes from a supplying org.
 * Stored in table t_driver_supply_goods_docs; every field is a column (snake_case of its name).
 */
@Table("t_driver_supply_goods_docs")
public class SupplyGoodsDocs4DriverEntity {
    /**
     * Null on a new object until setId is called.
     */
    private Long id;                // document id
    private Long orgId;             // org of the driver
    private Integer orgType;        // type of that org
    private Long userId;            // driver id
    private Integer userType;       // driver user type
    private String userName;        // driver name
    /**
     * A whole-number Long, so the position is held as a scaled integer; code that reads it must
     * use the same scale as the code that wrote it.
     */
    private Long userLat;           // driver latitude, scaled
    private Long userLng;           // driver longitude, scaled
    /**
     * Kept apart from auditTime; each time is set by its own setter.
     */
    private Long submitTime;        // submit time, epoch ms
    private Long supplyOrgId;       // supplying org id
    private Integer supplyOrgType;  // supplying org type
    /**
     * Stored on the row next to the id, so reading the name needs no lookup of the org.
     */
    private String supplyOrgName;   // supplying org name
    /**
     * The audit fields start null and are set one by one, independently of the submit fields.
     */
    private Integer auditState;     // audit state
    private Long auditUserId;       // auditor id
    private Integer auditUserType;  // auditor type
    private String auditUserName;   // auditor name
    private Long auditTime;         // audit time, epoch ms
    private String auditNotes;      // audit notes

    /**
     * Leaves every field null; values come only through the setters.
     */
    public SupplyGoodsDocs4DriverEntity() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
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

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * Returns the boxed value, so a caller that unboxes it to a long must first handle null.
     */
    public Long getUserLat() {
        return userLat;
    }

    public void setUserLat(Long userLat) {
        this.userLat = userLat;
    }

    public Long getUserLng() {
        return userLng;
    }

    public void setUserLng(Long userLng) {
        this.userLng = userLng;
    }

    public Long getSubmitTime() {
        return submitTime;
    }

    public void setSubmitTime(Long submitTime) {
        this.submitTime = submitTime;
    }

    public Long getSupplyOrgId() {
        return supplyOrgId;
    }

    public void setSupplyOrgId(Long supplyOrgId) {
        this.supplyOrgId = supplyOrgId;
    }

    public Integer getSupplyOrgType() {
        return supplyOrgType;
    }

    public void setSupplyOrgType(Integer supplyOrgType) {
        this.supplyOrgType = supplyOrgType;
    }

    public String getSupplyOrgName() {
        return supplyOrgName;
    }

    public void setSupplyOrgName(String supplyOrgName) {
        this.supplyOrgName = supplyOrgName;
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
}
