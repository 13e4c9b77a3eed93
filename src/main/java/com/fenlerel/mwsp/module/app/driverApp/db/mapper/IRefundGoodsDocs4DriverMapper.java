package com.fenlerel.mwsp.module.app.driverApp.db.mapper;

import com.fenlerel.mwsp.module.app.driverApp.db.entity.RefundGoodsDocs4DriverEntity;
import com.mumu.webbase.common.mapper.EntityMapper;

/**
 * 退货单-司机版 Mapper接口
 */
public interface IRefundGoodsDocs4DriverMapper extends EntityMapper<RefundGoodsDocs4DriverEntity> {
}
