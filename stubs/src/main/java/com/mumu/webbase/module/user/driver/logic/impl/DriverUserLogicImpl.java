// Stand-in for the in-house platform (com.mumu.*): IDriverUserLogic over t_driver_user.
// Writing or deleting a driver by id also drops the Redis copy kept by IDriverUserService ("driver:user:<id>").
package com.mumu.webbase.module.user.driver.logic.impl;

import com.google.inject.Inject;
import com.mumu.walnut.basicservice.module.user.entity.DriverUserEntity;
import com.mumu.walnut.basicservice.module.user.mapper.DriverUserMapper;
import com.mumu.walnut.basicservice.module.user.service.impl.UserTokenStore;
import com.mumu.webbase.common.mapper.MapperDao;
import com.mumu.webbase.module.user.driver.logic.IDriverUserLogic;
import java.util.ArrayList;
import java.util.List;
import redis.clients.jedis.Jedis;
import redis.clients.jedis.JedisPool;

public class DriverUserLogicImpl extends MapperDao<DriverUserEntity> implements IDriverUserLogic {
    private final DriverUserMapper _mapper;
    private final JedisPool _pool;

    @Inject
    public DriverUserLogicImpl(DriverUserMapper mapper, JedisPool pool) {
        super(mapper, DriverUserEntity.class);
        _mapper = mapper;
        _pool = pool;
    }

    @Override
    public List<String> getVehicleNumUsedByDriver(Long orgId, Integer orgType) {
        if (orgId == null || orgType == null) {
            return new ArrayList<>();
        }
        return _mapper.getVehicleNumbers(orgId, orgType);
    }

    private void dropCached(DriverUserEntity user) {
        try (Jedis j = _pool.getResource()) {
            j.del(UserTokenStore.userKey("driver", user.getId()));
        }
    }

    @Override
    public long update(DriverUserEntity user) {
        if (user == null || user.getId() == null) {
            return 0;
        }
        long n = super.update(user);
        dropCached(user);
        return n;
    }

    @Override
    public long delete(DriverUserEntity user) {
        if (user == null || user.getId() == null) {
            return 0;
        }
        long n = super.delete(user);
        dropCached(user);
        return n;
    }
}
