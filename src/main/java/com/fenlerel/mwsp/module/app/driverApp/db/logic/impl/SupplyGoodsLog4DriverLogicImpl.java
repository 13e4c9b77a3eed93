/*
 * Queries driver-side supply log lines. It can sum them per goods since a day, list or delete the
 * lines of one document. The per-goods sums feed the inventory calculations.
 */
package com.fenlerel.mwsp.module.app.driverApp.db.logic.impl;

import com.fenlerel.mwsp.module.app.driverApp.db.entity.SupplyGoodsLog4DriverEntity;
import com.fenlerel.mwsp.module.app.driverApp.db.logic.ISupplyGoodsLog4DriverLogic;
import com.fenlerel.mwsp.module.app.driverApp.db.mapper.ISupplyGoodsLog4DriverMapper;
import com.google.common.collect.Lists;
import com.google.inject.Inject;
import com.mumu.webbase.common.mapper.MapperDao;
import com.mumu.webbase.common.mapper.where.Wheres;
import com.my.mycommon.utils.TimeUtils;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SupplyGoodsLog4DriverLogicImpl extends MapperDao<SupplyGoodsLog4DriverEntity>
		implements ISupplyGoodsLog4DriverLogic {
	protected static final Logger logger = LoggerFactory
			.getLogger(SupplyGoodsLog4DriverLogicImpl.class);
	@Inject
	ISupplyGoodsLog4DriverMapper _daoMapper;

	@Inject
	public SupplyGoodsLog4DriverLogicImpl(ISupplyGoodsLog4DriverMapper daompper) {
		super(daompper, SupplyGoodsLog4DriverEntity.class);
	}

	@Override
	public List<SupplyGoodsLog4DriverEntity> getSupplyLogStats(Long userId,
			Integer userType,Long dayTime) {
		// Any null argument gives an empty list without querying.
		if(userId == null || userType == null||dayTime == null){
			return Lists.newArrayList();
		}
		
		Long beginDay = 0l;
		// A dayTime of 0 or 1 keeps beginDay at 0, so the filter is just submitTime > 0 and covers
		// all days. Any larger value is cut back to the start of its day.
		if(dayTime > 1){
			 beginDay = TimeUtils.getBeginOfDay(dayTime);
			
		}
		Wheres wheres = Wheres.where().equal("userId", userId)
				.equal("userType", userType).gt("submitTime", beginDay);
		
		// Selected columns are aliased to entity property names so the mapper can fill
		// SupplyGoodsLog4DriverEntity; rows are grouped by goods id and type, with count summed
		// per group.
		return _daoMapper.getWhereEntityWithGroupBy(SupplyGoodsLog4DriverEntity.class, wheres, null, "goods_id as goodsId,goods_type as goodsType,goods_name as goodsName,wealth_type as wealthType,sum(count) as count, user_id as userId,user_type as userType", "group by goods_id,goods_type", null, null);
	}

	@Override
	public long deleteLogsByDoc(long docsId) {
		// Returns whatever count the mapper's deleteWhere reports for this document's lines.
		Wheres wheres = Wheres.where().equal("docsId", docsId); 
		return _daoMapper.deleteWhere(SupplyGoodsLog4DriverEntity.class, wheres);
	}

	@Override
	public List<SupplyGoodsLog4DriverEntity> getSupplyLogListByDocs(Long docsId) {
		// A null docsId gives an empty list instead of running an unfiltered query.
		if(docsId == null){
			return Lists.newArrayList();
		}
		Wheres wheres = Wheres.where().equal("docsId", docsId);
		return _daoMapper.getWhereEntityList(SupplyGoodsLog4DriverEntity.class, wheres, null, null);
	}

}
