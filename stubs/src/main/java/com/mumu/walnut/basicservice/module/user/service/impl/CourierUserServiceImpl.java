// Stand-in for the in-house platform (com.mumu.*): ICourierUserService over Redis (keys in UserRedisKeys) and t_courier_user.
// Redis: "courier:token:<token>" -> id as text (a dashless random UUID token, 30 days);
// "courier:user:<id>" -> the record as fastjson JSON (1 hour; dropped on every write by id).
package com.mumu.walnut.basicservice.module.user.service.impl;

import com.alibaba.fastjson.JSON;
import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.mumu.walnut.basicservice.module.user.entity.CourierUserEntity;
import com.mumu.walnut.basicservice.module.user.mapper.CourierUserMapper;
import com.mumu.walnut.basicservice.module.user.service.ICourierUserService;
import com.mumu.webbase.common.mapper.MapperDao;
import com.mumu.webbase.common.mapper.where.Wheres;
import java.util.List;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import redis.clients.jedis.Jedis;
import redis.clients.jedis.JedisPool;

@Singleton
public class CourierUserServiceImpl implements ICourierUserService {
    private static final Logger logger = LoggerFactory.getLogger(CourierUserServiceImpl.class);

    private final JedisPool _pool;
    private final MapperDao<CourierUserEntity> _dao;

    @Inject
    public CourierUserServiceImpl(JedisPool pool, CourierUserMapper mapper) {
        _pool = pool;
        _dao = new MapperDao<>(mapper, CourierUserEntity.class);
    }

    @Override
    public void init(String appName) throws Exception {
        try (Jedis j = _pool.getResource()) {
            j.ping();
        }
        logger.info("courier user service ready for {}", appName);
    }

    @Override
    public CourierUserEntity getCourierByToken(String token) {
        if (token == null || token.isEmpty()) {
            return null;
        }
        Long id;
        try (Jedis j = _pool.getResource()) {
            id = UserRedisKeys.parseId(j.get(UserRedisKeys.courierToken(token)));
        }
        return id == null ? null : get(id);
    }

    @Override
    public CourierUserEntity get(Long id) {
        if (id == null) {
            return null;
        }
        String key = UserRedisKeys.courierUser(id);
        try (Jedis j = _pool.getResource()) {
            String json = j.get(key);
            if (json != null) {
                return JSON.parseObject(json, CourierUserEntity.class);
            }
            CourierUserEntity user = _dao.get(id);
            if (user != null) {
                j.setex(key, UserRedisKeys.USER_SECONDS, JSON.toJSONString(user));
            }
            return user;
        }
    }

    @Override
    public CourierUserEntity getCourierByTelephone(Long orgId, Integer orgType, String telephone) {
        if (orgId == null || orgType == null || telephone == null || telephone.isEmpty()) {
            return null;
        }
        List<CourierUserEntity> list = _dao.findWhere(CourierUserEntity.class,
                Wheres.where().equal("orgId", orgId).equal("orgType", orgType).equal("mobile", telephone), 0, 1);
        return list.isEmpty() ? null : list.get(0);
    }

    @Override
    public String generateToken(Long userId) {
        if (userId == null) {
            throw new IllegalArgumentException("no courier id");
        }
        String token = UserRedisKeys.newToken();
        try (Jedis j = _pool.getResource()) {
            j.setex(UserRedisKeys.courierToken(token), UserRedisKeys.TOKEN_SECONDS, userId.toString());
        }
        return token;
    }

    @Override
    public long updateCourier(CourierUserEntity courier) {
        if (courier == null || courier.getId() == null) {
            return 0;
        }
        long n = _dao.update(courier);
        try (Jedis j = _pool.getResource()) {
            j.del(UserRedisKeys.courierUser(courier.getId()));
        }
        return n;
    }
}
