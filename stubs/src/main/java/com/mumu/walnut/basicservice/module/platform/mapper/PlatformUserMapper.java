// Stand-in for the in-house platform (com.mumu.*): mapper of t_platform_user.
package com.mumu.walnut.basicservice.module.platform.mapper;

import com.mumu.walnut.basicservice.module.platform.entity.PlatformUserEntity;
import com.mumu.webbase.common.mapper.EntityMapper;

public interface PlatformUserMapper extends EntityMapper<PlatformUserEntity> {
}
