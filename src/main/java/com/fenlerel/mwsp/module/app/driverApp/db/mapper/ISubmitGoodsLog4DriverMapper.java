/*
 * Mapper type for submit-goods-log entities; it declares nothing beyond the inherited EntityMapper
 * methods.
 */
package com.fenlerel.mwsp.module.app.driverApp.db.mapper;

import com.fenlerel.mwsp.module.app.driverApp.db.entity.SubmitGoodsLog4DriverEntity;
import com.mumu.webbase.common.mapper.EntityMapper;

public interface ISubmitGoodsLog4DriverMapper extends EntityMapper<SubmitGoodsLog4DriverEntity> {

}
