package com.fenlerel.mwsp.module.app.common.vo;

import com.fenlerel.mwsp.module.app.common.db.entity.MortgageGoodsDocsEntity;
import com.fenlerel.mwsp.module.app.common.db.entity.MortgageGoodsLogEntity;
import com.mumu.walnut.basicservice.common.view.BaseVO;

import java.util.ArrayList;
import java.util.List;

/**
 * View of a mortgage goods document. The constructor and viewToEntity carry only the table
 * columns; goodsList is filled separately (addGoods, or the request body).
 */
public class MortgageGoodsDocsView extends BaseVO {
    private Long id;
    private Integer type = 0;           // document type: 0 mortgage, 1 return
    private Long parentId;              // parent document id
    private Long userId;                // customer id
    private Integer userType;           // customer user type; in a request, the submitter's user type
    private String userName;            // customer name
    private String courierOrder;        // courier order code
    private Long money;                 // deposit, in minor units
    private Long doUserId;              // user who handled it
    private Integer doUserType;         // type of that user
    private String doUserName;          // name of that user
    private Integer auditState;         // audit state
    private Long auditUserId;           // auditor id
    private Integer auditUserType;      // auditor type
    private String auditUserName;       // auditor name
    private Long auditTime;             // audit time, epoch ms
    private String auditNotes;          // audit notes
    private Long createTime;            // create time, epoch ms

    /**
     * Starts as an empty list, so getGoodsList returns a non-null list unless setGoodsList was
     * given null.
     */
    private List<MortgageGoodsLogView> goodsList = new ArrayList<MortgageGoodsLogView>();

    /**
     * Used when the view is read from a request; type starts at 0, so a request that leaves it
     * out describes a mortgage document.
     */
    public MortgageGoodsDocsView() {

    }

    /**
     * Copies every column from the entity; the entity must not be null. orgId and orgType are
     * inherited from BaseVO. goodsList starts empty.
     */
    public MortgageGoodsDocsView(MortgageGoodsDocsEntity entity) {
        this.id = entity.getId();
        this.orgId = entity.getOrgId();
        this.orgType = entity.getOrgType();
        this.type = entity.getType();
        this.parentId = entity.getParentId();
        this.userId = entity.getUserId();
        this.userType = entity.getUserType();
        this.userName = entity.getUserName();
        this.courierOrder = entity.getCourierOrder();
        this.money = entity.getMoney();
        this.doUserId = entity.getDoUserId();
        this.doUserType = entity.getDoUserType();
        this.doUserName = entity.getDoUserName();
        this.auditState = entity.getAuditState();
        this.auditUserId = entity.getAuditUserId();
        this.auditUserType = entity.getAuditUserType();
        this.auditUserName = entity.getAuditUserName();
        this.auditTime = entity.getAuditTime();
        this.auditNotes = entity.getAuditNotes();
        this.createTime = entity.getCreateTime();
    }

    /**
     * Builds a new entity from the column fields only, the exact inverse of the entity
     * constructor; the goods list is left out.
     */
    public MortgageGoodsDocsEntity viewToEntity() {
        MortgageGoodsDocsEntity entity = new MortgageGoodsDocsEntity();
        entity.setId(this.id);
        entity.setOrgId(this.orgId);
        entity.setOrgType(this.orgType);
        entity.setType(this.type);
        entity.setParentId(this.parentId);
        entity.setUserId(this.userId);
        entity.setUserType(this.userType);
        entity.setUserName(this.userName);
        entity.setCourierOrder(this.courierOrder);
        entity.setMoney(this.money);
        entity.setDoUserId(this.doUserId);
        entity.setDoUserType(this.doUserType);
        entity.setDoUserName(this.doUserName);
        entity.setAuditState(this.auditState);
        entity.setAuditUserId(this.auditUserId);
        entity.setAuditUserType(this.auditUserType);
        entity.setAuditUserName(this.auditUserName);
        entity.setAuditTime(this.auditTime);
        entity.setAuditNotes(this.auditNotes);
        entity.setCreateTime(this.createTime);
        return entity;
    }

    /**
     * Appends one MortgageGoodsLogView per entity to goodsList; a null list adds nothing.
     */
    public void addGoods(List<MortgageGoodsLogEntity> logList) {
        if (logList == null) {
            return;
        }
        if (goodsList == null) {
            goodsList = new ArrayList<MortgageGoodsLogView>();
        }
        for (MortgageGoodsLogEntity log : logList) {
            goodsList.add(new MortgageGoodsLogView(log));
        }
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

    public List<MortgageGoodsLogView> getGoodsList() {
        return goodsList;
    }

    public void setGoodsList(List<MortgageGoodsLogView> goodsList) {
        this.goodsList = goodsList;
    }
}
