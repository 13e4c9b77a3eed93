// Stand-in for the in-house platform (com.mumu.*): a driver of a corp (table t_driver_user).
package com.mumu.walnut.basicservice.module.user.entity;

import com.mumu.webbase.common.mapper.Table;

@Table("t_driver_user")
public class DriverUserEntity extends OrgUserEntity {
    /** Number of the vehicle the driver has taken; "" when none (spelling as the callers use it). */
    private String vehicelNumber;

    public DriverUserEntity() {
    }

    public String getVehicelNumber() { return vehicelNumber; }
    public void setVehicelNumber(String vehicelNumber) { this.vehicelNumber = vehicelNumber; }
}
