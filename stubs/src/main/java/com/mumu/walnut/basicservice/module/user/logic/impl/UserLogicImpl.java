// Stand-in for the in-house platform (com.mumu.*): IUserLogic over the driver table.
package com.mumu.walnut.basicservice.module.user.logic.impl;

import com.google.inject.Inject;
import com.mumu.walnut.basicservice.module.user.entity.DriverUserEntity;
import com.mumu.walnut.basicservice.module.user.logic.IUserLogic;
import com.mumu.walnut.basicservice.module.user.mapper.DriverUserMapper;
import com.mumu.webbase.common.mapper.where.Wheres;
import java.util.List;

public class UserLogicImpl implements IUserLogic {
    private final DriverUserMapper _mapper;

    @Inject
    public UserLogicImpl(DriverUserMapper mapper) {
        _mapper = mapper;
    }

    @Override
    public DriverUserEntity getDriverByMobile(String mobile) {
        if (mobile == null || mobile.isEmpty()) {
            return null;
        }
        List<DriverUserEntity> list = _mapper.getWhereEntityList(DriverUserEntity.class,
                Wheres.where().equal("mobile", mobile), 0, 1);
        return list.isEmpty() ? null : list.get(0);
    }
}
