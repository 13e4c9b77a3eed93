// Stand-in for the in-house platform (com.mumu.*): the DB module of the management site's users.
// It binds the permission scan too.
package com.mumu.webbase.guice.db;

import com.google.inject.Singleton;
import com.mumu.walnut.basicservice.module.platform.mapper.PlatformPermissionMapper;
import com.mumu.walnut.basicservice.module.platform.mapper.PlatformUserMapper;
import com.mumu.webbase.module.platform.permission.logic.IPlatformPermissionLogic;
import com.mumu.webbase.module.platform.permission.logic.impl.PlatformPermissionLogicImpl;
import com.mumu.webbase.module.platform.user.logic.IPlatformUserLogic;
import com.mumu.webbase.module.platform.user.logic.impl.PlatformUserLogicImpl;

public class DBBasePlatformModule extends DBBaseModule {

    public DBBasePlatformModule() {
        super(PlatformUserMapper.class, PlatformPermissionMapper.class);
    }

    @Override
    protected void bindLogic() {
        bind(IPlatformUserLogic.class).to(PlatformUserLogicImpl.class).in(Singleton.class);
        expose(IPlatformUserLogic.class);
        bind(IPlatformPermissionLogic.class).to(PlatformPermissionLogicImpl.class).in(Singleton.class);
        expose(IPlatformPermissionLogic.class);
    }
}
