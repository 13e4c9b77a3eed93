// Stand-in for the in-house platform (com.mumu.*): the logic over the vehicles' table.
package com.mumu.webbase.module.org.vehicle.logic;

import com.mumu.walnut.basicservice.module.org.vehicle.entity.VehicleInfoEntity;
import com.mumu.webbase.common.mapper.IEntityLogic;
import java.util.List;

public interface IVehicleInfoLogic extends IEntityLogic<VehicleInfoEntity> {

    /** The org's vehicle with this number, or null. */
    VehicleInfoEntity getVehicleByNumbers(Integer orgType, Long orgId, String number);

    /**
     * The org's vehicles whose number is not among usedNumbers (null for none used), that is the
     * vehicles no driver holds. The flag is not used (the callers pass 0).
     */
    List<VehicleInfoEntity> getVehicleListByNumbers(Integer orgType, Long orgId, List<String> usedNumbers, int flag);
}
