// Stand-in for the in-house platform (com.mumu.*): the base of views that belong to an org.
package com.mumu.walnut.basicservice.common.view;

public class BaseVO {
    protected Long orgId;
    protected Integer orgType;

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
}
