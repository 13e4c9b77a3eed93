package com.fenlerel.mwsp.module.app.common.db.entity;

import com.mumu.webbase.common.mapper.Table;

/**
 * Mortgage goods document: goods left with a customer against a deposit (type 0), or given back (type 1).
 * Stored in table t_mortgage_goods_docs; every field is a column (snake_case of its name).
 */
@Table("t_mortgage_goods_docs")
public class MortgageGoodsDocsEntity {
    private Long id;                // document id
    private Integer type;           // document type: 0 mortgage, 1 return
    private Long orgId;             // org of the document
    private Integer orgType;        // type of that org
    private Long parentId;          // parent document id
    private Long userId;            // customer id
    private Integer userType;       // customer user type
    private String userName;        // customer name
    private String courierOrder;    // courier order code
    private Long money;             // deposit, in minor units
    private Long doUserId;          // user who handled it
    private Integer doUserType;     // type of that user
    private String doUserName;      // name of that user
    private Integer auditState;     // audit state
    private Long auditUserId;       // auditor id
    private Integer auditUserType;  // auditor type
    private String auditUserName;   // auditor name
    private Long auditTime;         // audit time, epoch ms
    private String auditNotes;      // audit notes
    private Long createTime;        // create time, epoch ms

    public MortgageGoodsDocsEntity() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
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

    public String getCourierOrder() {
        return courierOrder;
    }

    public void setCourierOrder(String courierOrder) {
        this.courierOrder = courierOrder;
    }

    public Long getMoney() {
        return money;
    }

    public void setMoney(Long money) {
        this.money = money;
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

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }
}
