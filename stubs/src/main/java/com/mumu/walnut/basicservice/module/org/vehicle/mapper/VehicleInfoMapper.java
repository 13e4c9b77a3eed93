// Stand-in for the in-house platform (com.mumu.*): mapper of t_vehicle_info.
package com.mumu.walnut.basicservice.module.org.vehicle.mapper;

import com.mumu.walnut.basicservice.module.org.vehicle.entity.VehicleInfoEntity;
import com.mumu.webbase.common.mapper.EntityMapper;

public interface VehicleInfoMapper extends EntityMapper<VehicleInfoEntity> {
}
