/*
 * Carries one row of the submit document table as twenty boxed fields with plain getters and
 * setters and no logic. It keeps the same courier, driver, vehicle and audit columns as the refund
 * and supply documents, except for a courier mobile, which has no field here. Every field starts
 * null and changes only through its own setter. Any link between fields, such as audit data
 * existing only after an audit state is set, therefore rests on the callers.
 */
package com.fenlerel.mwsp.module.app.courierApp.db.entity;

import com.mumu.webbase.common.mapper.Table;

/**
 * Submit goods document of a courier: goods and money of finished orders handed to a driver.
 * Stored in table t_courier_submit_goods_docs; every field is a column (snake_case of its name).
 */
@Table("t_courier_submit_goods_docs")
public class SubmitGoodsDocs4CourierEntity {
    /**
     * Null until set, and the class gives no id itself. Because equals is not overridden, two
     * instances with the same id are still different objects.
     */
    private Long id;                // document id
    private Long orgId;             // org of the courier
    private Integer orgType;        // type of that org
    private Long userId;            // courier id
    private Integer userType;       // courier user type
    private String userName;        // courier name
    /**
     * Whole-number coordinates: the class neither scales nor range-checks them, so the caller
     * applies and reverses the scaling.
     */
    private Long userLat;           // courier latitude, scaled
    private Long userLng;           // courier longitude, scaled
    private Long submitTime;        // submit time, epoch ms
    /**
     * The driver fields are independent copies; nothing here keeps driverMobile or driverName in
     * step with driverId.
     */
    private Long driverId;          // driver id
    private String driverMobile;    // driver mobile
    private String driverName;      // driver name
    private Long vehicleId;         // vehicle id
    private String vehicleNumber;   // vehicle number
    /**
     * Integer code with no range check; setAuditState accepts any value, or null.
     */
    private Integer auditState;     // audit state
    private Long auditTime;         // audit time, epoch ms
    private Long auditUserId;       // auditor id
    private Integer auditUserType;  // auditor type
    private String auditUserName;   // auditor name
    private String auditNotes;      // audit notes

    public SubmitGoodsDocs4CourierEntity() {
    }

    /**
     * Getters return the stored reference unchanged, so a null field comes back as null, and
     * unboxing it to a primitive would throw.
     */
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

    public Long getDriverId() {
        return driverId;
    }

    public void setDriverId(Long driverId) {
        this.driverId = driverId;
    }

    public String getDriverMobile() {
        return driverMobile;
    }

    public void setDriverMobile(String driverMobile) {
        this.driverMobile = driverMobile;
    }

    public String getDriverName() {
        return driverName;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public Long getVehicleId() {
        return vehicleId;
    }

    public void setVehicleId(Long vehicleId) {
        this.vehicleId = vehicleId;
    }

    public String getVehicleNumber() {
        return vehicleNumber;
    }

    public void setVehicleNumber(String vehicleNumber) {
        this.vehicleNumber = vehicleNumber;
    }

    public Integer getAuditState() {
        return auditState;
    }

    public void setAuditState(Integer auditState) {
        this.auditState = auditState;
    }

    public Long getAuditTime() {
        return auditTime;
    }

    /**
     * Takes epoch milliseconds as a Long; the setter does not compare the value with submitTime.
     */
    public void setAuditTime(Long auditTime) {
        this.auditTime = auditTime;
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

    /**
     * Stores the notes as given, null or empty included.
     */
    public void setAuditNotes(String auditNotes) {
        this.auditNotes = auditNotes;
    }
}
