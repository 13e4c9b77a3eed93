// Stand-in for the in-house platform (com.mumu.*): the logic over the drivers' table.
package com.mumu.webbase.module.user.driver.logic;

import com.mumu.walnut.basicservice.module.user.entity.DriverUserEntity;
import com.mumu.webbase.common.mapper.IEntityLogic;
import java.util.List;

public interface IDriverUserLogic extends IEntityLogic<DriverUserEntity> {

    /** The distinct non-empty vehicle numbers held by the drivers of the org; empty for none. */
    List<String> getVehicleNumUsedByDriver(Long orgId, Integer orgType);
}
