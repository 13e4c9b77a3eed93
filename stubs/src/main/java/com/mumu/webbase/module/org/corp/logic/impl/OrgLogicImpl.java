// Stand-in for the in-house platform (com.mumu.*): webbase's IOrgLogic, through basicservice's.
package com.mumu.webbase.module.org.corp.logic.impl;

import com.google.inject.Inject;
import com.mumu.walnut.basicservice.module.org.base.OrgInfoEntity;
import com.mumu.webbase.module.org.corp.logic.IOrgLogic;

public class OrgLogicImpl implements IOrgLogic {
    private final com.mumu.walnut.basicservice.module.org.logic.IOrgLogic _orgLogic;

    @Inject
    public OrgLogicImpl(com.mumu.walnut.basicservice.module.org.logic.IOrgLogic orgLogic) {
        _orgLogic = orgLogic;
    }

    @Override
    public OrgInfoEntity getOrgInfo(Integer orgType, Long orgId, boolean unused) {
        return _orgLogic.getOrg(orgId, orgType);
    }
}
