// Stand-in for the in-house platform (com.mumu.*): ICourierUserService over Redis (UserTokenStore,
// kind "courier"; the cached record is dropped on every write by id) and t_courier_user.
package com.mumu.walnut.basicservice.module.user.service.impl;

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
    private final UserTokenStore<CourierUserEntity> _users;

    @Inject
    public CourierUserServiceImpl(JedisPool pool, CourierUserMapper mapper) {
        _pool = pool;
        _dao = new MapperDao<>(mapper, CourierUserEntity.class);
        _users = new UserTokenStore<>(pool, "courier", CourierUserEntity.class, _dao::get);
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
        return _users.byToken(token);
    }

    @Override
    public CourierUserEntity get(Long id) {
        return _users.get(id);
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
        return _users.newToken(userId);
    }

    @Override
    public long updateCourier(CourierUserEntity courier) {
        if (courier == null || courier.getId() == null) {
            return 0;
        }
        long n = _dao.update(courier);
        _users.drop(courier.getId());
        return n;
    }
}
