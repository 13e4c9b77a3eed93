/*
 * Contract for the submit-goods-log entity logic, with nothing beyond the inherited IEntityLogic
 * methods.
 */
package com.fenlerel.mwsp.module.app.driverApp.db.logic;

import com.fenlerel.mwsp.module.app.driverApp.db.entity.SubmitGoodsLog4DriverEntity;
import com.mumu.webbase.common.mapper.IEntityLogic;

public interface ISubmitGoodsLog4DriverLogic extends IEntityLogic<SubmitGoodsLog4DriverEntity> {
}
