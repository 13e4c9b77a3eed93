// Stand-in for the in-house platform (com.mumu.*): IPlatformUserLogic over t_platform_user.
package com.mumu.webbase.module.platform.user.logic.impl;

import com.google.inject.Inject;
import com.mumu.walnut.basicservice.module.platform.entity.PlatformUserEntity;
import com.mumu.walnut.basicservice.module.platform.mapper.PlatformUserMapper;
import com.mumu.webbase.common.mapper.MapperDao;
import com.mumu.webbase.module.platform.user.logic.IPlatformUserLogic;

public class PlatformUserLogicImpl extends MapperDao<PlatformUserEntity> implements IPlatformUserLogic {

    @Inject
    public PlatformUserLogicImpl(PlatformUserMapper mapper) {
        super(mapper, PlatformUserEntity.class);
    }
}
