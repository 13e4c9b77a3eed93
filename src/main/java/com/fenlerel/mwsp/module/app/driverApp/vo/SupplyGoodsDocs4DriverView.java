/*
 * Carries a supply dispatch document between its entity and the layer above, together with a list
 * of detail-line views. The entity constructor copies eighteen scalar values from a
 * SupplyGoodsDocs4DriverEntity, and toEntity writes the same eighteen into a fresh entity. logList
 * takes part in neither conversion. Detail lines must therefore be attached after construction,
 * through setLogList or by adding to getLogList, and they are left out when converting back.
 * Unlike the return-document view, this class declares its own orgId and orgType and overrides
 * BaseVO's accessors for them.
 */
package com.fenlerel.mwsp.module.app.driverApp.vo;

import com.fenlerel.mwsp.module.app.driverApp.db.entity.SupplyGoodsDocs4DriverEntity;
import com.mumu.walnut.basicservice.common.view.BaseVO;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnore;

/**
 * 物资调度单-司机版 VO层
 */
public class SupplyGoodsDocs4DriverView extends BaseVO {
    private Long id;	
    /**
     * Declaring orgId and orgType here hides any BaseVO fields of the same names. The overridden
     * accessors below read and write only these copies.
     */
    private Long orgId;	
    private Integer orgType;
    private Long userId;	
    private Integer userType;	
    private String userName;	
    /**
     * userLat and userLng are kept as Long values and passed through unchanged in both directions;
     * no conversion is applied here.
     */
    private Long userLat;	
    private Long userLng;	
    private Long submitTime;	
    private Long supplyOrgId;	
    private Integer supplyOrgType;
    private String supplyOrgName;
    private Integer auditState;	
    private Long auditUserId;	
    private Integer auditUserType;
    private String auditUserName;
    private Long auditTime;	
    private String auditNotes;	
    /**
     * Starts as an empty, mutable list, so getLogList returns null only after setLogList(null).
     * Callers may add detail views to it directly.
     */
    private List<SupplyGoodsLog4DriverView> logList=new ArrayList<>();

    /**
     * Leaves every scalar field null, while logList already holds an empty list.
     */
    public SupplyGoodsDocs4DriverView() {
    }

    /**
     * Copies only the entity's scalar fields, so logList stays empty after this constructor. A
     * null argument fails on the first getter call.
     */
    @JsonIgnore
    public SupplyGoodsDocs4DriverView(SupplyGoodsDocs4DriverEntity supplyGoodsDocs4DriverEntity) {
        this.id = supplyGoodsDocs4DriverEntity.getId();
        this.orgId = supplyGoodsDocs4DriverEntity.getOrgId();
        this.orgType = supplyGoodsDocs4DriverEntity.getOrgType();
        this.userId = supplyGoodsDocs4DriverEntity.getUserId();
        this.userType = supplyGoodsDocs4DriverEntity.getUserType();
        this.userName = supplyGoodsDocs4DriverEntity.getUserName();
        this.userLat = supplyGoodsDocs4DriverEntity.getUserLat();
        this.userLng = supplyGoodsDocs4DriverEntity.getUserLng();
        this.submitTime = supplyGoodsDocs4DriverEntity.getSubmitTime();
        this.supplyOrgId = supplyGoodsDocs4DriverEntity.getSupplyOrgId();
        this.supplyOrgType = supplyGoodsDocs4DriverEntity.getSupplyOrgType();
        this.supplyOrgName = supplyGoodsDocs4DriverEntity.getSupplyOrgName();
        this.auditState = supplyGoodsDocs4DriverEntity.getAuditState();
        this.auditUserId = supplyGoodsDocs4DriverEntity.getAuditUserId();
        this.auditUserType = supplyGoodsDocs4DriverEntity.getAuditUserType();
        this.auditUserName = supplyGoodsDocs4DriverEntity.getAuditUserName();
        this.auditTime = supplyGoodsDocs4DriverEntity.getAuditTime();
        this.auditNotes = supplyGoodsDocs4DriverEntity.getAuditNotes();
    }

    /**
     * Returns a new entity on each call holding only the document's own fields. The detail lines
     * in logList are not carried over; each SupplyGoodsLog4DriverView has its own toEntity for
     * that.
     */
    @JsonIgnore
    public SupplyGoodsDocs4DriverEntity toEntity(){
        SupplyGoodsDocs4DriverEntity supplyGoodsDocs4DriverEntity = new SupplyGoodsDocs4DriverEntity();
        supplyGoodsDocs4DriverEntity.setId(this.id);
        supplyGoodsDocs4DriverEntity.setOrgId(this.orgId);
        supplyGoodsDocs4DriverEntity.setOrgType(this.orgType);
        supplyGoodsDocs4DriverEntity.setUserId(this.userId);
        supplyGoodsDocs4DriverEntity.setUserType(this.userType);
        supplyGoodsDocs4DriverEntity.setUserName(this.userName);
        supplyGoodsDocs4DriverEntity.setUserLat(this.userLat);
        supplyGoodsDocs4DriverEntity.setUserLng(this.userLng);
        supplyGoodsDocs4DriverEntity.setSubmitTime(this.submitTime);
        supplyGoodsDocs4DriverEntity.setSupplyOrgId(this.supplyOrgId);
        supplyGoodsDocs4DriverEntity.setSupplyOrgType(this.supplyOrgType);
        supplyGoodsDocs4DriverEntity.setSupplyOrgName(this.supplyOrgName);
        supplyGoodsDocs4DriverEntity.setAuditState(this.auditState);
        supplyGoodsDocs4DriverEntity.setAuditUserId(this.auditUserId);
        supplyGoodsDocs4DriverEntity.setAuditUserType(this.auditUserType);
        supplyGoodsDocs4DriverEntity.setAuditUserName(this.auditUserName);
        supplyGoodsDocs4DriverEntity.setAuditTime(this.auditTime);
        supplyGoodsDocs4DriverEntity.setAuditNotes(this.auditNotes);
        return supplyGoodsDocs4DriverEntity;
    }
    
    public Long getId() {
            return id;
    }

    public void setId(Long id) {
            this.id = id;
    }
    /**
     * Overrides BaseVO's accessor so the value comes from the field declared in this class, which
     * both the entity constructor and toEntity also use.
     */
    @Override
    public Long getOrgId() {
            return orgId;
    }

    /**
     * Writes only this class's orgId field, the one toEntity later copies into the entity.
     */
    @Override
    public void setOrgId(Long orgId) {
            this.orgId = orgId;
    }
    @Override
    public Integer getOrgType() {
            return orgType;
    }

    @Override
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
    public List<SupplyGoodsLog4DriverView> getLogList() {
        return logList;
    }

    /**
     * Stores the given reference rather than copying its items, so later changes to the caller's
     * list show through this view.
     */
    public void setLogList(List<SupplyGoodsLog4DriverView> logList) {
        this.logList = logList;
    }
}
