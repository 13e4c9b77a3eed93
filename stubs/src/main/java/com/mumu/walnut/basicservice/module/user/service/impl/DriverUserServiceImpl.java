// Stand-in for the in-house platform (com.mumu.*): IDriverUserService over Redis (keys in UserRedisKeys) and t_driver_user.
// Redis: "driver:token:<token>" -> id as text (a dashless random UUID token, 30 days);
// "driver:user:<id>" -> the record as fastjson JSON (1 hour; dropped on every write by id).
package com.mumu.walnut.basicservice.module.user.service.impl;

import com.alibaba.fastjson.JSON;
import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.mumu.walnut.basicservice.module.user.entity.DriverUserEntity;
import com.mumu.walnut.basicservice.module.user.service.IDriverUserService;
import com.mumu.webbase.module.user.driver.logic.IDriverUserLogic;
import redis.clients.jedis.Jedis;
import redis.clients.jedis.JedisPool;

@Singleton
public class DriverUserServiceImpl implements IDriverUserService {
    private final JedisPool _pool;
    private final IDriverUserLogic _driverLogic;

    @Inject
    public DriverUserServiceImpl(JedisPool pool, IDriverUserLogic driverLogic) {
        _pool = pool;
        _driverLogic = driverLogic;
    }

    @Override
    public DriverUserEntity getDriverByToken(String token) {
        if (token == null || token.isEmpty()) {
            return null;
        }
        Long id;
        try (Jedis j = _pool.getResource()) {
            id = UserRedisKeys.parseId(j.get(UserRedisKeys.driverToken(token)));
        }
        return id == null ? null : get(id);
    }

    @Override
    public DriverUserEntity get(Long id) {
        if (id == null) {
            return null;
        }
        String key = UserRedisKeys.driverUser(id);
        try (Jedis j = _pool.getResource()) {
            String json = j.get(key);
            if (json != null) {
                return JSON.parseObject(json, DriverUserEntity.class);
            }
            DriverUserEntity user = _driverLogic.get(id);
            if (user != null) {
                j.setex(key, UserRedisKeys.USER_SECONDS, JSON.toJSONString(user));
            }
            return user;
        }
    }

    @Override
    public String generateToken(Long userId) {
        if (userId == null) {
            throw new IllegalArgumentException("no driver id");
        }
        String token = UserRedisKeys.newToken();
        try (Jedis j = _pool.getResource()) {
            j.setex(UserRedisKeys.driverToken(token), UserRedisKeys.TOKEN_SECONDS, userId.toString());
        }
        return token;
    }

    @Override
    public void delFromCache(DriverUserEntity user) {
        if (user == null || user.getId() == null) {
            return;
        }
        try (Jedis j = _pool.getResource()) {
            j.del(UserRedisKeys.driverUser(user.getId()));
        }
    }

    @Override
    public long update(DriverUserEntity user) {
        // IDriverUserLogic.update drops the cached record as well.
        long n = _driverLogic.update(user);
        delFromCache(user);
        return n;
    }
}
