package com.fenlerel.mwsp.module.app.driverApp.db.mapper;

import com.fenlerel.mwsp.module.app.driverApp.db.entity.Inventory4DriverEntity;
import com.mumu.webbase.common.mapper.EntityMapper;

/**
 * 库存-司机版 Mapper接口
 */
public interface Inventory4DriverMapper extends EntityMapper<Inventory4DriverEntity> {
}
