package com.fenlerel.mwsp.module.app.vo;

import com.mumu.walnut.basicservice.module.user.entity.CourierUserEntity;

import java.util.List;

/**
 * A courier as the courier app sees it, with the login token and the orgs the courier belongs to
 * (JSON output only).
 */
public class CourierUserView {
    private Long id;                // courier id
    private Long orgId;             // org the courier works for
    private Integer orgType;        // type of that org
    private String userName;        // courier name
    private String mobile;          // courier mobile
    private Integer workState;      // work state
    private Integer isWork;         // greater than 0 while resting
    private Long createTime;        // create time, epoch ms
    private Long updateTime;        // update time, epoch ms
    private String token;           // login token, set by the caller
    private List<OrgInfoView> orgList;  // orgs of the courier, set by the caller

    private CourierUserView() {
    }

    /**
     * Copies every field of the entity; token and orgList stay null. Returns null for a null
     * entity.
     */
    public static CourierUserView copy2View(CourierUserEntity entity) {
        if (entity == null) {
            return null;
        }
        CourierUserView view = new CourierUserView();
        view.id = entity.getId();
        view.orgId = entity.getOrgId();
        view.orgType = entity.getOrgType();
        view.userName = entity.getUserName();
        view.mobile = entity.getMobile();
        view.workState = entity.getWorkState();
        view.isWork = entity.getIsWork();
        view.createTime = entity.getCreateTime();
        view.updateTime = entity.getUpdateTime();
        return view;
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

    public Integer getIsWork() {
        return isWork;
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

    public List<OrgInfoView> getOrgList() {
        return orgList;
    }

    public void setOrgList(List<OrgInfoView> orgList) {
        this.orgList = orgList;
    }
}
