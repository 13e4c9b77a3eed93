// Stand-in for the in-house platform (com.mumu.*): look-up of an org by type and id.
package com.mumu.webbase.module.org.corp.logic;

import com.mumu.walnut.basicservice.module.org.base.OrgInfoEntity;

public interface IOrgLogic {

    /** The shop or corp of this OrgTypeEnum index and id, or null; the flag is not used. */
    OrgInfoEntity getOrgInfo(Integer orgType, Long orgId, boolean unused);
}
