// Stand-in for the in-house platform (com.mumu.*): look-ups of orgs (corps and shops).
package com.mumu.walnut.basicservice.module.org.logic;

import com.mumu.walnut.basicservice.module.org.base.OrgInfoEntity;
import com.mumu.walnut.basicservice.module.org.corp.entity.CorpInfoEntity;
import java.util.List;

public interface IOrgLogic {

    /** The corp itself for a corp, the shop's corp for a shop; null when there is none. */
    CorpInfoEntity getCorp(Long orgId, Integer orgType);

    /** The orgs (ShopInfoEntity or CorpInfoEntity) that have a courier with this telephone; empty for none. */
    List<OrgInfoEntity> getCourierOrgInfo(String telephone);

    /** The shop or corp of this id and OrgTypeEnum index, or null. */
    OrgInfoEntity getOrg(Long orgId, Integer orgType);
}
