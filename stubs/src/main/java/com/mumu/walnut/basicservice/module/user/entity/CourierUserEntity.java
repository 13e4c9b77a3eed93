// Stand-in for the in-house platform (com.mumu.*): a courier of a shop or corp (table t_courier_user).
package com.mumu.walnut.basicservice.module.user.entity;

import com.mumu.webbase.common.mapper.Table;

@Table("t_courier_user")
public class CourierUserEntity extends OrgUserEntity {
    /** Greater than 0 while the courier is resting. */
    private Integer isWork;

    public CourierUserEntity() {
    }

    public Integer getIsWork() { return isWork; }
    public void setIsWork(Integer isWork) { this.isWork = isWork; }
}
