package com.fenlerel.mwsp.module.app.common.vo;

import com.mumu.walnut.basicservice.module.product.entity.OrgProductEntity;

/**
 * A product that an org sells, as the apps see it (JSON output only).
 */
public class OrgProductView {
    private Long id;                // product id
    private String name;            // product name
    private Long price;             // unit price, in minor units
    private Long orgId;             // org that sells it
    private Integer orgType;        // type of that org
    private Long productId;         // platform product it stands for
    private Integer isRecycled;     // 1 if the empties are taken back
    private Integer nstatus;        // 0 on sale
    private Long createTime;        // create time, epoch ms

    /**
     * Copies every field of the entity; the entity must not be null.
     */
    public OrgProductView(OrgProductEntity entity) {
        this.id = entity.getId();
        this.name = entity.getName();
        this.price = entity.getPrice();
        this.orgId = entity.getOrgId();
        this.orgType = entity.getOrgType();
        this.productId = entity.getProductId();
        this.isRecycled = entity.getIsRecycled();
        this.nstatus = entity.getNstatus();
        this.createTime = entity.getCreateTime();
    }

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Long getPrice() {
        return price;
    }

    public Long getOrgId() {
        return orgId;
    }

    public Integer getOrgType() {
        return orgType;
    }

    public Long getProductId() {
        return productId;
    }

    public Integer getIsRecycled() {
        return isRecycled;
    }

    public Integer getNstatus() {
        return nstatus;
    }

    public Long getCreateTime() {
        return createTime;
    }
}
