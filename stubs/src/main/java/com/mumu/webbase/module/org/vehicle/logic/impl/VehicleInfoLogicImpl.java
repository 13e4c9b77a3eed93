// Stand-in for the in-house platform (com.mumu.*): IVehicleInfoLogic over t_vehicle_info.
package com.mumu.webbase.module.org.vehicle.logic.impl;

import com.google.inject.Inject;
import com.mumu.walnut.basicservice.module.org.vehicle.entity.VehicleInfoEntity;
import com.mumu.walnut.basicservice.module.org.vehicle.mapper.VehicleInfoMapper;
import com.mumu.webbase.common.mapper.MapperDao;
import com.mumu.webbase.common.mapper.where.Wheres;
import com.mumu.webbase.module.org.vehicle.logic.IVehicleInfoLogic;
import java.util.ArrayList;
import java.util.List;

public class VehicleInfoLogicImpl extends MapperDao<VehicleInfoEntity> implements IVehicleInfoLogic {

    @Inject
    public VehicleInfoLogicImpl(VehicleInfoMapper mapper) {
        super(mapper, VehicleInfoEntity.class);
    }

    @Override
    public VehicleInfoEntity getVehicleByNumbers(Integer orgType, Long orgId, String number) {
        if (orgType == null || orgId == null || number == null || number.isEmpty()) {
            return null;
        }
        List<VehicleInfoEntity> list = findWhere(VehicleInfoEntity.class,
                Wheres.where().equal("orgType", orgType).equal("orgId", orgId).equal("number", number), 0, 1);
        return list.isEmpty() ? null : list.get(0);
    }

    @Override
    public List<VehicleInfoEntity> getVehicleListByNumbers(Integer orgType, Long orgId, List<String> usedNumbers,
            int flag) {
        List<VehicleInfoEntity> free = new ArrayList<>();
        if (orgType == null || orgId == null) {
            return free;
        }
        for (VehicleInfoEntity v : findWhere(VehicleInfoEntity.class,
                Wheres.where().equal("orgType", orgType).equal("orgId", orgId).orderDesc("id"), null, null)) {
            if (usedNumbers == null || !usedNumbers.contains(v.getNumber())) {
                free.add(v);
            }
        }
        return free;
    }
}
