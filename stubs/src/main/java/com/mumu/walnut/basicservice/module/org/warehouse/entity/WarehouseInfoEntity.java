// Stand-in for the in-house platform (com.mumu.*): a warehouse of an org (table t_warehouse_info).
package com.mumu.walnut.basicservice.module.org.warehouse.entity;

import com.mumu.webbase.common.mapper.Table;

@Table("t_warehouse_info")
public class WarehouseInfoEntity {
    private Long id;
    private Long orgId;
    private Integer orgType;
    private String name;
    private String address;
    /** Epoch ms. */
    private Long createTime;

    public WarehouseInfoEntity() {
    }

    public Long getId() { return id; }
    public void setId(Long id) { this.id = id; }
    public Long getOrgId() { return orgId; }
    public void setOrgId(Long orgId) { this.orgId = orgId; }
    public Integer getOrgType() { return orgType; }
    public void setOrgType(Integer orgType) { this.orgType = orgType; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getAddress() { return address; }
    public void setAddress(String address) { this.address = address; }
    public Long getCreateTime() { return createTime; }
    public void setCreateTime(Long createTime) { this.createTime = createTime; }
}
