/*
 * Holds one row of a courier's refund goods document as a view object. The entity constructor
 * copies each column into the view, the setters let a caller change single fields, and
 * viewToEntity copies them all back into a fresh entity. orgId and orgType sit in BaseVO and are
 * assigned here directly, so they take part in both copies although this class declares no getter
 * or setter for them. No field is checked or converted on the way in or out, so a null or odd
 * value passes through unchanged.
 */
package com.fenlerel.mwsp.module.app.courierApp.vo;

import com.fenlerel.mwsp.module.app.courierApp.db.entity.RefundGoodsDocs4CourierEntity;
import com.mumu.walnut.basicservice.common.view.BaseVO;

/**
 * View of a courier's refund goods document (goods given back to a driver). It carries the table
 * columns only; the goods lines are read separately.
 */
public class RefundGoodsDocs4CourierView extends BaseVO {
    /**
     * Stays null in a view made with the no-argument constructor until setId is called, and
     * viewToEntity then hands that null on to the entity.
     */
    private Long id;                  // document id
    private Long userId;              // courier id
    private Integer userType;         // courier user type
    private String userName;          // courier name
    private String userMobile;        // courier mobile
    /**
     * Kept in the same scaled Long form as the entity column; neither the constructor nor
     * viewToEntity converts it, so any scaling happens outside this class.
     */
    private Long userLat;             // courier latitude, scaled
    private Long userLng;             // courier longitude, scaled
    private Long submitTime;          // submit time, epoch ms
    private Long driverId;            // driver id
    private String driverMobile;      // driver mobile
    private String driverName;        // driver name
    private Long vehicleId;           // vehicle id
    private String vehicleNumber;     // vehicle number
    /**
     * Any Integer, or null, is accepted; this class gives the values no meaning and never checks
     * them.
     */
    private Integer auditState;       // audit state
    private Long auditTime;           // audit time, epoch ms
    private Long auditUserId;         // auditor id
    private Integer auditUserType;    // auditor type
    private String auditUserName;     // auditor name
    private String auditNotes;        // audit notes

    /**
     * Leaves every field declared here at null until setters fill them.
     */
    public RefundGoodsDocs4CourierView() {
    }

    /**
     * Copies every column of the entity; the entity must not be null. orgId and orgType are
     * inherited from BaseVO.
     */
    public RefundGoodsDocs4CourierView(RefundGoodsDocs4CourierEntity entity) {
        // Copying the id keeps the row's identity in the view, so that viewToEntity can hand the
        // same id back.
        this.id = entity.getId();
        // orgId and orgType are written straight to the inherited fields rather than through
        // setters, so BaseVO has to keep them visible to subclasses for this to compile.
        this.orgId = entity.getOrgId();
        this.orgType = entity.getOrgType();
        this.userId = entity.getUserId();
        this.userType = entity.getUserType();
        this.userName = entity.getUserName();
        this.userMobile = entity.getUserMobile();
        // Copied unchanged, so the view holds the entity's scaled form, not degrees.
        this.userLat = entity.getUserLat();
        this.userLng = entity.getUserLng();
        this.submitTime = entity.getSubmitTime();
        this.driverId = entity.getDriverId();
        this.driverMobile = entity.getDriverMobile();
        this.driverName = entity.getDriverName();
        this.vehicleId = entity.getVehicleId();
        this.vehicleNumber = entity.getVehicleNumber();
        // The audit fields are copied whatever the audit state is, so a document not yet audited
        // brings in whatever those columns hold.
        this.auditState = entity.getAuditState();
        this.auditTime = entity.getAuditTime();
        this.auditUserId = entity.getAuditUserId();
        this.auditUserType = entity.getAuditUserType();
        this.auditUserName = entity.getAuditUserName();
        // Only column values are copied and the view holds no goods lines; later changes to the
        // view's fields do not reach the source entity.
        this.auditNotes = entity.getAuditNotes();
    }

    /**
     * Builds a new entity from the column fields, including id; the inverse of the entity
     * constructor.
     */
    public RefundGoodsDocs4CourierEntity viewToEntity() {
        // A new entity on each call, so two calls give two separate objects with equal column
        // values.
        RefundGoodsDocs4CourierEntity entity = new RefundGoodsDocs4CourierEntity();
        // The entity gets exactly the id held here, null included.
        entity.setId(this.id);
        // Read from the BaseVO fields, so a value changed there after construction is carried into
        // the entity too.
        entity.setOrgId(this.orgId);
        entity.setOrgType(this.orgType);
        entity.setUserId(this.userId);
        entity.setUserType(this.userType);
        entity.setUserName(this.userName);
        entity.setUserMobile(this.userMobile);
        // Set as held, with no scaling back. Example: an entity with userLat 123 gives a view
        // holding 123 and, through this method, a new entity with 123 again.
        entity.setUserLat(this.userLat);
        entity.setUserLng(this.userLng);
        entity.setSubmitTime(this.submitTime);
        entity.setDriverId(this.driverId);
        entity.setDriverMobile(this.driverMobile);
        entity.setDriverName(this.driverName);
        entity.setVehicleId(this.vehicleId);
        entity.setVehicleNumber(this.vehicleNumber);
        // Copied as it stands, so a caller changing the audit state must set it on the view before
        // calling this method.
        entity.setAuditState(this.auditState);
        entity.setAuditTime(this.auditTime);
        entity.setAuditUserId(this.auditUserId);
        entity.setAuditUserType(this.auditUserType);
        entity.setAuditUserName(this.auditUserName);
        entity.setAuditNotes(this.auditNotes);
        // The caller owns the returned entity; it shares only the immutable Long, Integer and
        // String values with this view.
        return entity;
    }

    public Long getId() {
        return id;
    }

    /**
     * Stored as given; passing null here makes viewToEntity produce an entity without an id.
     */
    public void setId(Long id) {
        this.id = id;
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

    public String getUserMobile() {
        return userMobile;
    }

    public void setUserMobile(String userMobile) {
        this.userMobile = userMobile;
    }

    public Long getUserLat() {
        return userLat;
    }

    /**
     * No range check; the value must already be in the scaled form the entity keeps.
     */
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

    /**
     * Not checked against any known state; the value is kept and later copied to the entity.
     */
    public void setAuditState(Integer auditState) {
        this.auditState = auditState;
    }

    public Long getAuditTime() {
        return auditTime;
    }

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
     * Null and empty notes are both kept as given.
     */
    public void setAuditNotes(String auditNotes) {
        this.auditNotes = auditNotes;
    }
}
