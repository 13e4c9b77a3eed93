/*
 * Reads and changes SupplyGoodsLog4CourierEntity rows through the injected mapper and the
 * MapperDao base. Two query methods total audit-passed goods counts for one driver over an
 * optional time window, one per goods and one per goods per day. The other two update or delete
 * every log row of a given docsId. The four methods with an id argument return an empty list or 0
 * without querying when it is null.
 */
package com.fenlerel.mwsp.module.app.courierApp.db.logic.impl;

import com.fenlerel.mwsp.module.app.courierApp.db.entity.SupplyGoodsLog4CourierEntity;
import com.fenlerel.mwsp.module.app.courierApp.db.logic.ISupplyGoodsLog4CourierLogic;
import com.fenlerel.mwsp.module.app.courierApp.db.mapper.ISupplyGoodsLog4CourierMapper;
import com.google.common.collect.Lists;
import com.google.inject.Inject;
import com.mumu.walnut.basicservice.common.constants.AuditStateEnum;
import com.mumu.walnut.basicservice.common.constants.WealthTypeEnum;
import com.mumu.webbase.common.mapper.MapperDao;
import com.mumu.webbase.common.mapper.where.Wheres;

import java.util.List;

public class SupplyGoodsLog4CourierLogicImpl extends MapperDao<SupplyGoodsLog4CourierEntity> implements ISupplyGoodsLog4CourierLogic {
	
	/**
	 * Returned by getDao and used for both stats queries; the constructor passes its own injected
	 * mapper to MapperDao.
	 */
	@Inject
	ISupplyGoodsLog4CourierMapper _daoMapper;

	@Inject
	public SupplyGoodsLog4CourierLogicImpl(ISupplyGoodsLog4CourierMapper daompper) {
		super(daompper, SupplyGoodsLog4CourierEntity.class);
	}

	@Override
	public ISupplyGoodsLog4CourierMapper getDao() {
		return _daoMapper;
	}
	
	@Override
	public List<SupplyGoodsLog4CourierEntity> getGoodsStatsFromDriver(Long driverId,Long beginTime,Long endTime) {
		if(null == driverId){
			return Lists.newArrayList();
		}
		//按司机、审核通过、商品类型的日志筛选，sum（count）汇总数量
		Wheres wheres = Wheres.where().equal("driverId", driverId).equal("auditState", AuditStateEnum.Pass.getIndex()).equal("wealthType", WealthTypeEnum.goods.getIndex()).groupBy("goodsId");
		// Each time bound is optional and exclusive; with both null every passed goods log of the
		// driver counts.
		if(null != beginTime){
			wheres = wheres.gt("submitTime", beginTime);
		}
		if(null != endTime){
			wheres = wheres.lt("submitTime", endTime);
		}
		return _daoMapper.getWhereEntityWithGroupBy(SupplyGoodsLog4CourierEntity.class, wheres, null,
				"goods_id as goodsId,goods_type as goodsType,goods_name as goodsName,wealth_type as wealthType,sum(count) as count, driver_id as driverId",null,null,null);
	}
	
	@Override
	public List<SupplyGoodsLog4CourierEntity> getGoodsStatsFromDriver2(Long driverId,Long beginTime,Long endTime) {
		if(null == driverId){
			return Lists.newArrayList();
		}
		//按司机、审核通过、商品类型的日志筛选，按商品和天分组 sum（count）汇总数量
		Wheres wheres = Wheres.where().equal("driverId", driverId).equal("auditState", AuditStateEnum.Pass.getIndex()).equal("wealthType", WealthTypeEnum.goods.getIndex());
		if(null != beginTime){
			wheres = wheres.gt("submitTime", beginTime);
		}
		if(null != endTime){
			wheres = wheres.lt("submitTime", endTime);
		}
		// submit_time is divided by 1000 before FROM_UNIXTIME, so it holds milliseconds; logs of
		// one goods on the same database-side calendar day merge, e.g. counts 2 and 3 on one day
		// give one row of 5, while on two days they give two rows. submitTime in each row is one
		// of that day's times.
		return _daoMapper.getWhereEntityWithGroupBy(SupplyGoodsLog4CourierEntity.class, wheres, null,
				"goods_id as goodsId,goods_type as goodsType,goods_name as goodsName,wealth_type as wealthType,sum(count) as count, driver_id as driverId,submit_time as submitTime",
				"group by goods_id,goods_type, DATE(FROM_UNIXTIME(submit_time/1000))",null,null);
	}

	@Override
	public long updateAuditState(Long docsId, AuditStateEnum auditState) {
		if(null == docsId || null == auditState){
			return 0;
		}
		// Only auditState is set on this entity; update2 applies it to every log row whose docsId
		// matches, and the method returns update2's result.
		SupplyGoodsLog4CourierEntity updateCode = new SupplyGoodsLog4CourierEntity();
		updateCode.setAuditState(auditState.getIndex());
		Wheres wheres = Wheres.where().equal("docsId", docsId);
		return update2(updateCode, wheres);
	}

	@Override
	public long deleteGoodsLog(Long docsId) {
		if(null == docsId){
			return 0;
		}
		Wheres where = Wheres.where().equal("docsId", docsId);
		
		// Removes every log row of the document and passes back deleteWhere's result.
		return deleteWhere(SupplyGoodsLog4CourierEntity.class, where);
	}

}
