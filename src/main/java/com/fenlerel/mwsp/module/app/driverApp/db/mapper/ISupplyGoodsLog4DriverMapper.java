package com.fenlerel.mwsp.module.app.driverApp.db.mapper;

import com.fenlerel.mwsp.module.app.driverApp.db.entity.SupplyGoodsLog4DriverEntity;
import com.mumu.webbase.common.mapper.EntityMapper;

/**
 * 物资调度单明细记录-司机版 Mapper接口
 */
public interface ISupplyGoodsLog4DriverMapper  extends EntityMapper<SupplyGoodsLog4DriverEntity> {
}
