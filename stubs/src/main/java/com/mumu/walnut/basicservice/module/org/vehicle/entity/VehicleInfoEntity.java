// Stand-in for the in-house platform (com.mumu.*): a vehicle of an org (table t_vehicle_info).
package com.mumu.walnut.basicservice.module.org.vehicle.entity;

import com.mumu.webbase.common.mapper.Table;

@Table("t_vehicle_info")
public class VehicleInfoEntity {
    private Long id;
    private Long orgId;
    private Integer orgType;
    /** The plate number; drivers hold a vehicle by this number. */
    private String number;
    /** Epoch ms. */
    private Long createTime;

    public VehicleInfoEntity() {
    }

    public Long getId() { return id; }
    public void setId(Long id) { this.id = id; }
    public Long getOrgId() { return orgId; }
    public void setOrgId(Long orgId) { this.orgId = orgId; }
    public Integer getOrgType() { return orgType; }
    public void setOrgType(Integer orgType) { this.orgType = orgType; }
    public String getNumber() { return number; }
    public void setNumber(String number) { this.number = number; }
    public Long getCreateTime() { return createTime; }
    public void setCreateTime(Long createTime) { this.createTime = createTime; }
}
