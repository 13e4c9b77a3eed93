// Stand-in for the in-house platform (com.mumu.*): a user of the management site (table t_platform_user).
package com.mumu.walnut.basicservice.module.platform.entity;

import com.mumu.webbase.common.mapper.Table;

@Table("t_platform_user")
public class PlatformUserEntity {
    private Long id;
    /** The sign-in name. */
    private String account;
    /** The name shown, e.g. as the auditor of a document. */
    private String name;
    /** Epoch ms. */
    private Long createTime;

    public PlatformUserEntity() {
    }

    public Long getId() { return id; }
    public void setId(Long id) { this.id = id; }
    public String getAccount() { return account; }
    public void setAccount(String account) { this.account = account; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public Long getCreateTime() { return createTime; }
    public void setCreateTime(Long createTime) { this.createTime = createTime; }
}
