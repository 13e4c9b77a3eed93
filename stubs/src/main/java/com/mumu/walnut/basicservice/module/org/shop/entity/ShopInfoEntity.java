// Stand-in for the in-house platform (com.mumu.*): a shop, which belongs to a corp (table t_shop_info).
package com.mumu.walnut.basicservice.module.org.shop.entity;

import com.mumu.walnut.basicservice.common.constants.OrgTypeEnum;
import com.mumu.walnut.basicservice.module.org.base.OrgInfoEntity;
import com.mumu.webbase.common.mapper.Table;

@Table("t_shop_info")
public class ShopInfoEntity extends OrgInfoEntity {
    /** The corp the shop belongs to. */
    private Long corpId;

    public ShopInfoEntity() {
        setType(OrgTypeEnum.shop.getIndex());
    }

    public Long getCorpId() { return corpId; }
    public void setCorpId(Long corpId) { this.corpId = corpId; }
}
