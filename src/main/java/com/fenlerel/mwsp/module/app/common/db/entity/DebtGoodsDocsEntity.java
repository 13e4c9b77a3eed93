package com.fenlerel.mwsp.module.app.common.db.entity;

import com.mumu.webbase.common.mapper.Table;

/**
 * Debt goods document: goods a user owes (type 0) or gives back (type 1).
 * Stored in table t_debt_goods_docs; every field is a column (snake_case of its name).
 */
@Table("t_debt_goods_docs")
public class DebtGoodsDocsEntity {
    private Long id;                // document id
    private Long orgId;             // org of the document
    private Integer orgType;        // type of that org
    private Integer type;           // document type: 0 debt, 1 return
    private Long parentId;          // parent document id
    private Long userId;            // user who submitted it
    private Integer userType;       // type of that user
    private String userName;        // name of that user
    private Long toUserId;          // user the goods are owed to or from
    private Integer toUserType;     // type of that user
    private String toUserName;      // name of that user
    private Long doUserId;          // user who handled it
    private Integer doUserType;     // type of that user
    private String doUserName;      // name of that user
    private Integer auditState;     // audit state
    private Long auditUserId;       // auditor id
    private Integer auditUserType;  // auditor type
    private String auditUserName;   // auditor name
    private Long fromDocId;         // source document id
    private Integer fromDocType;    // source document type
    private Long submitTime;        // submit time, epoch ms
    private Long vehicleId;         // vehicle of the document
    private Long submitDocsId;      // submit document it belongs to

    public DebtGoodsDocsEntity() {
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

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Long getParentId() {
        return parentId;
    }

    public void setParentId(Long parentId) {
        this.parentId = parentId;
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

    public String getToUserName() {
        return toUserName;
    }

    public void setToUserName(String toUserName) {
        this.toUserName = toUserName;
    }

    public Long getDoUserId() {
        return doUserId;
    }

    public void setDoUserId(Long doUserId) {
        this.doUserId = doUserId;
    }

    public Integer getDoUserType() {
        return doUserType;
    }

    public void setDoUserType(Integer doUserType) {
        this.doUserType = doUserType;
    }

    public String getDoUserName() {
        return doUserName;
    }

    public void setDoUserName(String doUserName) {
        this.doUserName = doUserName;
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

    public Long getFromDocId() {
        return fromDocId;
    }

    public void setFromDocId(Long fromDocId) {
        this.fromDocId = fromDocId;
    }

    public Integer getFromDocType() {
        return fromDocType;
    }

    public void setFromDocType(Integer fromDocType) {
        this.fromDocType = fromDocType;
    }

    public Long getSubmitTime() {
        return submitTime;
    }

    public void setSubmitTime(Long submitTime) {
        this.submitTime = submitTime;
    }

    public Long getVehicleId() {
        return vehicleId;
    }

    public void setVehicleId(Long vehicleId) {
        this.vehicleId = vehicleId;
    }

    public Long getSubmitDocsId() {
        return submitDocsId;
    }

    public void setSubmitDocsId(Long submitDocsId) {
        this.submitDocsId = submitDocsId;
    }
}
