/*
 * Extends the generic entity logic for SupplyGoodsLog4DriverEntity with a stats query keyed by
 * user id, user type and day time, plus listing and deleting the logs tied to one sgd_id.
 */
package com.fenlerel.mwsp.module.app.driverApp.db.logic;

import com.fenlerel.mwsp.module.app.driverApp.db.entity.SupplyGoodsLog4DriverEntity;
import com.mumu.webbase.common.mapper.IEntityLogic;

import java.util.List;

public interface ISupplyGoodsLog4DriverLogic extends IEntityLogic<SupplyGoodsLog4DriverEntity> {
    public List<SupplyGoodsLog4DriverEntity> getSupplyLogStats(Long userId,Integer userType,Long dayTime);

    public long deleteLogsByDoc(long sgd_id);

    public List<SupplyGoodsLog4DriverEntity> getSupplyLogListByDocs(Long sgd_id);
}
