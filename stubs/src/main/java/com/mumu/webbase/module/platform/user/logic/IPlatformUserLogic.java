// Stand-in for the in-house platform (com.mumu.*): the logic over the management site's users.
package com.mumu.webbase.module.platform.user.logic;

import com.mumu.walnut.basicservice.module.platform.entity.PlatformUserEntity;
import com.mumu.webbase.common.mapper.IEntityLogic;

public interface IPlatformUserLogic extends IEntityLogic<PlatformUserEntity> {
}
