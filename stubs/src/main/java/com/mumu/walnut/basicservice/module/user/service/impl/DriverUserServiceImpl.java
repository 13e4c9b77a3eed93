// Stand-in for the in-house platform (com.mumu.*): IDriverUserService over Redis (UserTokenStore,
// kind "driver") and t_driver_user.
package com.mumu.walnut.basicservice.module.user.service.impl;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.mumu.walnut.basicservice.module.user.entity.DriverUserEntity;
import com.mumu.walnut.basicservice.module.user.service.IDriverUserService;
import com.mumu.webbase.module.user.driver.logic.IDriverUserLogic;
import redis.clients.jedis.JedisPool;

@Singleton
public class DriverUserServiceImpl implements IDriverUserService {
    private final IDriverUserLogic _driverLogic;
    private final UserTokenStore<DriverUserEntity> _users;

    @Inject
    public DriverUserServiceImpl(JedisPool pool, IDriverUserLogic driverLogic) {
        _driverLogic = driverLogic;
        _users = new UserTokenStore<>(pool, "driver", DriverUserEntity.class, driverLogic::get);
    }

    @Override
    public DriverUserEntity getDriverByToken(String token) {
        return _users.byToken(token);
    }

    @Override
    public DriverUserEntity get(Long id) {
        return _users.get(id);
    }

    @Override
    public String generateToken(Long userId) {
        return _users.newToken(userId);
    }

    @Override
    public void delFromCache(DriverUserEntity user) {
        if (user != null && user.getId() != null) {
            _users.drop(user.getId());
        }
    }

    @Override
    public long update(DriverUserEntity user) {
        // IDriverUserLogic.update drops the cached record as well.
        return _driverLogic.update(user);
    }
}
