package com.fenlerel.mwsp.module.app.vo;

import com.mumu.walnut.basicservice.module.org.base.OrgInfoEntity;

/**
 * An org (shop or corp) a courier belongs to, as the courier app sees it (JSON output only).
 */
public class OrgInfoView {
    private Long id;                // org id
    private Integer type;           // org type, as stored with the org
    private String name;            // org name
    private Integer orgInfoType;    // kind of org (shop or corp), set by the caller

    /**
     * Copies the common org fields; the entity must not be null. orgInfoType stays null.
     */
    public OrgInfoView(OrgInfoEntity entity) {
        this.id = entity.getId();
        this.type = entity.getType();
        this.name = entity.getName();
    }

    public Long getId() {
        return id;
    }

    public Integer getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public Integer getOrgInfoType() {
        return orgInfoType;
    }

    public void setOrgInfoType(Integer orgInfoType) {
        this.orgInfoType = orgInfoType;
    }
}
