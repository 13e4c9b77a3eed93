/*
 * Adds to the generic entity logic for Inventory4DriverEntity a read of one driver's real-time
 * inventory for a day and two recalculations, one driver by time or all drivers; the overloads
 * differ only in their second parameter, Long versus boolean.
 */
package com.fenlerel.mwsp.module.app.driverApp.db.logic;

import com.fenlerel.mwsp.module.app.driverApp.db.entity.Inventory4DriverEntity;
import com.mumu.webbase.common.mapper.IEntityLogic;

import java.util.List;

public interface Iinventory4DriverLogic extends IEntityLogic<Inventory4DriverEntity> {

    /**
     * 获取实时库存
     * @param driverId,dayTime
     * @return
     */
    public List<Inventory4DriverEntity> getRealInventory(Long driverId,Long dayTime);

    /**
     * 库存计算方法，根据driverId和time更新
     * @param driverId,time
     */
    public void calculationInventory(Long driverId,Long time);

    /**
     * 库存计算方法，计算所有司机的库存
     * @param time , async
     */
    public void calculationInventory(Long time,boolean async);
}
