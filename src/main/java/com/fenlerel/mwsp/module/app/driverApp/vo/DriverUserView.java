package com.fenlerel.mwsp.module.app.driverApp.vo;

import com.mumu.walnut.basicservice.module.user.entity.DriverUserEntity;
import com.mumu.walnut.basicservice.module.user.entity.DriverUserTracksEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * A driver as the apps see it, with the login token and the latest position points
 * (JSON output only).
 */
public class DriverUserView {
    private Long id;                // driver id
    private Long orgId;             // org the driver works for
    private Integer orgType;        // type of that org
    private String userName;        // driver name
    private String mobile;          // driver mobile
    private Integer workState;      // work state
    private String vehicelNumber;   // number of the vehicle taken, "" when none
    private Long createTime;        // create time, epoch ms
    private Long updateTime;        // update time, epoch ms
    private String token;           // login token, set by the caller
    /**
     * Starts empty; addTracks appends to it.
     */
    private List<DriverUserTracksEntity> tracks = new ArrayList<DriverUserTracksEntity>();

    /**
     * Copies every field of the entity; the entity must not be null. token stays null.
     */
    public DriverUserView(DriverUserEntity entity) {
        this.id = entity.getId();
        this.orgId = entity.getOrgId();
        this.orgType = entity.getOrgType();
        this.userName = entity.getUserName();
        this.mobile = entity.getMobile();
        this.workState = entity.getWorkState();
        this.vehicelNumber = entity.getVehicelNumber();
        this.createTime = entity.getCreateTime();
        this.updateTime = entity.getUpdateTime();
    }

    /**
     * Appends the given position points in their order; a null list adds nothing.
     */
    public void addTracks(List<DriverUserTracksEntity> list) {
        if (list != null) {
            tracks.addAll(list);
        }
    }

    public Long getId() {
        return id;
    }

    public Long getOrgId() {
        return orgId;
    }

    public Integer getOrgType() {
        return orgType;
    }

    public String getUserName() {
        return userName;
    }

    public String getMobile() {
        return mobile;
    }

    public Integer getWorkState() {
        return workState;
    }

    public String getVehicelNumber() {
        return vehicelNumber;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public Long getUpdateTime() {
        return updateTime;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public List<DriverUserTracksEntity> getTracks() {
        return tracks;
    }
}
