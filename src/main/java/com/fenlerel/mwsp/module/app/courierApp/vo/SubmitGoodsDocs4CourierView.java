package com.fenlerel.mwsp.module.app.courierApp.vo;

import com.fenlerel.mwsp.module.app.courierApp.bean.GoodsPaymentInfoBean;
import com.fenlerel.mwsp.module.app.courierApp.db.entity.SubmitGoodsDocs4CourierEntity;
import com.mumu.walnut.basicservice.common.view.BaseVO;

import java.util.ArrayList;
import java.util.List;

/**
 * View of a courier's submit goods document (goods and money handed in to a driver), with
 * the goods and payment of each courier order it takes in.
 */
public class SubmitGoodsDocs4CourierView extends BaseVO {
    private Long id;                  // document id
    private Long userId;              // courier id
    private Integer userType;         // courier user type
    private String userName;          // courier name
    private Long userLat;             // courier latitude, scaled
    private Long userLng;             // courier longitude, scaled
    private Long submitTime;          // submit time, epoch ms
    private Long driverId;            // driver id
    private String driverMobile;      // driver mobile
    private String driverName;        // driver name
    private Long vehicleId;           // vehicle id
    private String vehicleNumber;     // vehicle number
    private Integer auditState;       // audit state
    private Long auditTime;           // audit time, epoch ms
    private Long auditUserId;         // auditor id
    private Integer auditUserType;    // auditor type
    private String auditUserName;     // auditor name
    private String auditNotes;        // audit notes
    /**
     * Starts empty; the caller sets and fills it.
     */
    private List<GoodsPaymentInfoBean> goodsPaymentList = new ArrayList<GoodsPaymentInfoBean>();

    /**
     * Copies every column of the entity; the entity must not be null. orgId and orgType are
     * inherited from BaseVO.
     */
    public SubmitGoodsDocs4CourierView(SubmitGoodsDocs4CourierEntity entity) {
        this.id = entity.getId();
        this.orgId = entity.getOrgId();
        this.orgType = entity.getOrgType();
        this.userId = entity.getUserId();
        this.userType = entity.getUserType();
        this.userName = entity.getUserName();
        this.userLat = entity.getUserLat();
        this.userLng = entity.getUserLng();
        this.submitTime = entity.getSubmitTime();
        this.driverId = entity.getDriverId();
        this.driverMobile = entity.getDriverMobile();
        this.driverName = entity.getDriverName();
        this.vehicleId = entity.getVehicleId();
        this.vehicleNumber = entity.getVehicleNumber();
        this.auditState = entity.getAuditState();
        this.auditTime = entity.getAuditTime();
        this.auditUserId = entity.getAuditUserId();
        this.auditUserType = entity.getAuditUserType();
        this.auditUserName = entity.getAuditUserName();
        this.auditNotes = entity.getAuditNotes();
    }

    public Long getId() {
        return id;
    }

    public Long getUserId() {
        return userId;
    }

    public Integer getUserType() {
        return userType;
    }

    public String getUserName() {
        return userName;
    }

    public Long getUserLat() {
        return userLat;
    }

    public Long getUserLng() {
        return userLng;
    }

    public Long getSubmitTime() {
        return submitTime;
    }

    public Long getDriverId() {
        return driverId;
    }

    public String getDriverMobile() {
        return driverMobile;
    }

    public String getDriverName() {
        return driverName;
    }

    public Long getVehicleId() {
        return vehicleId;
    }

    public String getVehicleNumber() {
        return vehicleNumber;
    }

    public Integer getAuditState() {
        return auditState;
    }

    public Long getAuditTime() {
        return auditTime;
    }

    public Long getAuditUserId() {
        return auditUserId;
    }

    public Integer getAuditUserType() {
        return auditUserType;
    }

    public String getAuditUserName() {
        return auditUserName;
    }

    public String getAuditNotes() {
        return auditNotes;
    }

    public List<GoodsPaymentInfoBean> getGoodsPaymentList() {
        return goodsPaymentList;
    }

    public void setGoodsPaymentList(List<GoodsPaymentInfoBean> goodsPaymentList) {
        this.goodsPaymentList = goodsPaymentList;
    }
}
