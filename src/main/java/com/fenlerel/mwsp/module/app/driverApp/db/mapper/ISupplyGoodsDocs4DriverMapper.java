package com.fenlerel.mwsp.module.app.driverApp.db.mapper;

import com.fenlerel.mwsp.module.app.driverApp.db.entity.SupplyGoodsDocs4DriverEntity;
import com.mumu.webbase.common.mapper.EntityMapper;

/**
 * 物资调度单-司机版 Mapper接口
 */
public interface ISupplyGoodsDocs4DriverMapper extends EntityMapper<SupplyGoodsDocs4DriverEntity> {
}
