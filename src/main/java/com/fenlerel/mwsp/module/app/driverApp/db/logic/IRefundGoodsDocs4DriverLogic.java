package com.fenlerel.mwsp.module.app.driverApp.db.logic;

import com.fenlerel.mwsp.module.app.driverApp.db.entity.RefundGoodsDocs4DriverEntity;
import com.mumu.webbase.common.mapper.IEntityLogic;

/**
 * @ClassName: IRefundGoodsDocs4DriverLogic
 * @Description: 对DriverApp的 refundGoodsDocs表 操作的logic接口
 */
public interface IRefundGoodsDocs4DriverLogic extends IEntityLogic<RefundGoodsDocs4DriverEntity> {
}
