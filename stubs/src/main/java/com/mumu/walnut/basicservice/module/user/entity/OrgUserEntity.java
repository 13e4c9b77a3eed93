// Stand-in for the in-house platform (com.mumu.*): the fields shared by the users of an org (drivers, couriers); not a table itself.
package com.mumu.walnut.basicservice.module.user.entity;

public class OrgUserEntity {
    private Long id;
    /** The org the user works for, with its type (OrgTypeEnum index). */
    private Long orgId;
    private Integer orgType;
    private String userName;
    private String mobile;
    /** A workStateTypeEnum index. */
    private Integer workState;
    /** Epoch ms. */
    private Long createTime;
    private Long updateTime;

    public OrgUserEntity() {
    }

    public Long getId() { return id; }
    public void setId(Long id) { this.id = id; }
    public Long getOrgId() { return orgId; }
    public void setOrgId(Long orgId) { this.orgId = orgId; }
    public Integer getOrgType() { return orgType; }
    public void setOrgType(Integer orgType) { this.orgType = orgType; }
    public String getUserName() { return userName; }
    public void setUserName(String userName) { this.userName = userName; }
    public String getMobile() { return mobile; }
    public void setMobile(String mobile) { this.mobile = mobile; }
    public Integer getWorkState() { return workState; }
    public void setWorkState(Integer workState) { this.workState = workState; }
    public Long getCreateTime() { return createTime; }
    public void setCreateTime(Long createTime) { this.createTime = createTime; }
    public Long getUpdateTime() { return updateTime; }
    public void setUpdateTime(Long updateTime) { this.updateTime = updateTime; }
}
