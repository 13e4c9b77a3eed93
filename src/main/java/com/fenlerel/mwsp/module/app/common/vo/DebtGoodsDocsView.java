/*
 * View object for a debt goods document that copies the entity's header fields in both directions.
 * It also holds two fields the entity mapping leaves alone: the goods lines and a nested
 * return-document view. orgId and orgType are inherited from BaseVO and are copied along with the
 * fields declared here. Building a view from an entity and calling toEntity reproduces the same
 * header values. The goods list and the return view must be filled and read on their own.
 */
package com.fenlerel.mwsp.module.app.common.vo;

import com.fenlerel.mwsp.module.app.common.db.entity.DebGoodsLogEntity;
import com.fenlerel.mwsp.module.app.common.db.entity.DebtGoodsDocsEntity;
import com.mumu.walnut.basicservice.common.view.BaseVO;

import java.util.ArrayList;
import java.util.List;

public class DebtGoodsDocsView extends BaseVO {
    /**
     * Primary key copied to and from the entity. It stays null on a view made with the no-arg
     * constructor until it is set.
     */
    private Long id;
    private Integer type;					//单据类型
    //表上的字段
    private Long parentId;					//父单据 id
    private Long userId;					//操作人员ID
    private Integer userType;				//操作人员类型
    private String userName;				//操作人员姓名
    private Long toUserId;					//对象user id
    private Integer toUserType;             //对象user type
    private String toUserName;              //对象user name
    private Long doUserId;					//经手人
    private Integer doUserType;				//经手人类型
    private String doUserName;				//经手人姓名
    private Integer auditState;				//审核状态
    private Long auditUserId;				//审核人员
    private Integer auditUserType;			//审核人员类型
    private String auditUserName;			//审核人员姓名
    private Long fromDocId;					//来源单据ID
    private Integer fromDocType;			//来源单据类型
    private Long submitTime;				//提交时间


    /**
     * Starts as an empty list rather than null, so lines can be added straight away. The entity
     * constructor never fills it and toEntity drops it.
     */
    private List<DebGoodsLogEntity> goodsList = new ArrayList<DebGoodsLogEntity>();
    //级联的字段
    private DebtGoodsDocsView returnDocsView;

    /**
     * Leaves every header field null; only goodsList starts non-null.
     */
    public DebtGoodsDocsView() {

    }

    /**
     * Copies each header field one to one, including BaseVO's orgId and orgType. A null entity
     * throws NullPointerException at the first getter. goodsList stays empty and returnDocsView
     * stays null.
     */
    public DebtGoodsDocsView(DebtGoodsDocsEntity entity) {
        this.id = entity.getId();
        this.orgId = entity.getOrgId();
        this.orgType = entity.getOrgType();
        this.type = entity.getType();
        this.parentId = entity.getParentId();
        this.userId = entity.getUserId();
        this.userType = entity.getUserType();
        this.userName = entity.getUserName();
        this.toUserId = entity.getToUserId();
        this.toUserType = entity.getToUserType();
        this.toUserName = entity.getToUserName();
        this.doUserId = entity.getDoUserId();
        this.doUserType = entity.getDoUserType();
        this.doUserName = entity.getDoUserName();
        this.auditState = entity.getAuditState();
        this.auditUserId = entity.getAuditUserId();
        this.auditUserType = entity.getAuditUserType();
        this.auditUserName = entity.getAuditUserName();
        this.fromDocId = entity.getFromDocId();
        this.fromDocType = entity.getFromDocType();
        this.submitTime = entity.getSubmitTime();
    }

    /**
     * Inverse of the entity constructor: it builds a new entity carrying the same header fields,
     * including orgId and orgType. goodsList and returnDocsView are not written to the entity, so
     * anything held only there is lost in the conversion.
     */
    public DebtGoodsDocsEntity toEntity() {
        DebtGoodsDocsEntity entity = new DebtGoodsDocsEntity();

        entity.setId(this.id);
        entity.setOrgId(this.orgId);
        entity.setOrgType(this.orgType);
        entity.setType(this.type);
        entity.setParentId(this.parentId);
        entity.setUserId(this.userId);
        entity.setUserType(this.userType);
        entity.setUserName(this.userName);
        entity.setToUserId(this.toUserId);
        entity.setToUserType(this.toUserType);
        entity.setToUserName(this.toUserName);
        entity.setDoUserId(this.doUserId);
        entity.setDoUserType(this.doUserType);
        entity.setDoUserName(this.doUserName);
        entity.setAuditState(this.auditState);
        entity.setAuditUserId(this.auditUserId);
        entity.setAuditUserType(this.auditUserType);
        entity.setAuditUserName(this.auditUserName);
        entity.setFromDocId(this.fromDocId);
        entity.setFromDocType(this.fromDocType);
        entity.setSubmitTime(this.submitTime);
        return entity;
    }


    /**
     * Plain accessors follow. Each reads or writes one field with no checks, so null and any
     * numeric value pass through unchanged.
     */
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

    /**
     * Returns the list itself rather than a copy, so a caller's additions or removals change this
     * view.
     */
    public List<DebGoodsLogEntity> getGoodsList() {
        return goodsList;
    }

    /**
     * Replaces the list by reference; passing null makes getGoodsList return null instead of an
     * empty list.
     */
    public void setGoodsList(List<DebGoodsLogEntity> goodsList) {
        this.goodsList = goodsList;
    }

    /**
     * Nested view of the same type. It is null unless a caller sets it, and neither the entity
     * constructor nor toEntity reads or writes it.
     */
    public DebtGoodsDocsView getReturnDocsView() {
        return returnDocsView;
    }

    public void setReturnDocsView(DebtGoodsDocsView returnDocsView) {
        this.returnDocsView = returnDocsView;
    }

    /**
     * The to-user accessors sit here at the end but behave like the others and map to the to-user
     * fields copied in the constructor and toEntity.
     */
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
}
