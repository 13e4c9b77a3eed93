/*
 * Data-access logic for driver refund document entities. It binds the injected mapper to
 * RefundGoodsDocs4DriverEntity through MapperDao and declares no methods of its own, so all of its
 * operations come from the inherited base class.
 */
package com.fenlerel.mwsp.module.app.driverApp.db.logic.impl;

import com.fenlerel.mwsp.module.app.driverApp.db.entity.RefundGoodsDocs4DriverEntity;
import com.fenlerel.mwsp.module.app.driverApp.db.logic.IRefundGoodsDocs4DriverLogic;
import com.fenlerel.mwsp.module.app.driverApp.db.mapper.IRefundGoodsDocs4DriverMapper;
import com.google.inject.Inject;
import com.mumu.webbase.common.mapper.MapperDao;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RefundGoodsDocs4DriverLogicImpl extends   MapperDao<RefundGoodsDocs4DriverEntity>  implements IRefundGoodsDocs4DriverLogic{
	protected static final Logger logger = LoggerFactory.getLogger(RefundGoodsDocs4DriverLogicImpl.class);
	
	@Inject
	public RefundGoodsDocs4DriverLogicImpl(IRefundGoodsDocs4DriverMapper daoMapper) {
		super(daoMapper, RefundGoodsDocs4DriverEntity.class);
	}

}
