/*
 * Stores the goods lines of a driver supply document. Each line is stamped with the document's id,
 * user and a submit time, and then replaces whatever lines were stored for that document before.
 * The document rows themselves are read and written through the inherited MapperDao.
 */
package com.fenlerel.mwsp.module.app.driverApp.db.logic.impl;

import com.fenlerel.mwsp.module.app.driverApp.db.entity.SupplyGoodsDocs4DriverEntity;
import com.fenlerel.mwsp.module.app.driverApp.db.entity.SupplyGoodsLog4DriverEntity;
import com.fenlerel.mwsp.module.app.driverApp.db.logic.ISupplyGoodsDocs4DriverLogic;
import com.fenlerel.mwsp.module.app.driverApp.db.logic.ISupplyGoodsLog4DriverLogic;
import com.fenlerel.mwsp.module.app.driverApp.db.mapper.ISupplyGoodsDocs4DriverMapper;
import com.google.inject.Inject;
import com.mumu.webbase.common.mapper.MapperDao;
import com.mumu.webbase.common.mapper.where.Wheres;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SupplyGoodsDocs4DriverLogicImpl extends MapperDao<SupplyGoodsDocs4DriverEntity>
		implements ISupplyGoodsDocs4DriverLogic {
	protected static final Logger logger = LoggerFactory
			.getLogger(SupplyGoodsDocs4DriverLogicImpl.class);
	@Inject
	ISupplyGoodsDocs4DriverMapper _daoMapper;
	
	@Inject
	ISupplyGoodsLog4DriverLogic _logLogic;

	@Inject
	public SupplyGoodsDocs4DriverLogicImpl(ISupplyGoodsDocs4DriverMapper daompper) {
		super(daompper, SupplyGoodsDocs4DriverEntity.class);
	}
	
	
	
	
	/**
	 * 覆盖提交的补货订单
	 */
	@Override
	public boolean addDocsLog(SupplyGoodsDocs4DriverEntity docsEntity,List<SupplyGoodsLog4DriverEntity> loglist){
		// Returns false without writing anything when there are no lines, or when the document has
		// no id yet; the document must be saved first so its id can link the lines.
		if(loglist == null || loglist.size() < 1 || docsEntity.getId() == null){
			return false;
		}
		for(SupplyGoodsLog4DriverEntity log : loglist){
			log.setDocsId(docsEntity.getId());
			// Each line gets its own clock reading. These times are what getSupplyLogStats filters
			// on.
			log.setSubmitTime(System.currentTimeMillis());
			log.setUserId(docsEntity.getUserId());
			log.setUserType(docsEntity.getUserType());
		}
		
		
		Wheres wheres = Wheres.where().equal("docsId", docsEntity.getId());
		// Deleting the document's existing lines before saving makes the call an overwrite:
		// resubmitting three lines leaves exactly those three stored.
		_logLogic.deleteWhere(SupplyGoodsLog4DriverEntity.class, wheres);
		
		long count = this._logLogic.savelist(loglist);
		// Reports success only when the saved count reaches the list size; for example, 3 of 3 is
		// true and 2 of 3 is false.
		return count >= loglist.size();
	}
	
	
}
