// Stand-in for the in-house platform (com.mumu.*): a product that an org (shop or corp) sells.
package com.mumu.walnut.basicservice.module.product.entity;

import com.mumu.webbase.common.mapper.Table;

@Table("t_org_product")
public class OrgProductEntity extends GoodsInfoEntity {
    private Long orgId;
    /** OrgTypeEnum index. */
    private Integer orgType;
    /** For a shop's goods, the platform product id it stands for; 0 or less means none. */
    private Long productId;
    /** 1 when the empties of this product are taken back; null or 0 means not recyclable. */
    private Integer isRecycled;
    /** 0 on sale; other values are withdrawn. */
    private Integer nstatus;
    /** Epoch ms. */
    private Long createTime;

    public OrgProductEntity() {
    }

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

    public Long getProductId() {
        return productId;
    }

    public void setProductId(Long productId) {
        this.productId = productId;
    }

    public Integer getIsRecycled() {
        return isRecycled;
    }

    public void setIsRecycled(Integer isRecycled) {
        this.isRecycled = isRecycled;
    }

    public Integer getNstatus() {
        return nstatus;
    }

    public void setNstatus(Integer nstatus) {
        this.nstatus = nstatus;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }
}
