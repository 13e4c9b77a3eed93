/*
 * Computes a driver's goods stock by merging three sources, each keyed by goods id joined to goods
 * type as a string. Goods refunded to the driver by couriers and goods the driver drew (supply
 * logs) are added, and goods the driver issued to couriers are subtracted. getRealInventory starts
 * from the stored rows for one day and returns only positive counts. calculationInventory
 * recomputes totals and replaces that day's stored rows by deleting, then saving. The batch
 * overload runs the per-driver recalculation for every driver user with a mobile number, either
 * inline or on an I/O executor.
 */
package com.fenlerel.mwsp.module.app.driverApp.db.logic.impl;

import com.fenlerel.mwsp.module.app.courierApp.bean.GoodsInfoBean;
import com.fenlerel.mwsp.module.app.courierApp.db.entity.SupplyGoodsLog4CourierEntity;
import com.fenlerel.mwsp.module.app.courierApp.db.logic.IRefundGoodsLog4CourierLogic;
import com.fenlerel.mwsp.module.app.courierApp.db.logic.ISupplyGoodsLog4CourierLogic;
import com.fenlerel.mwsp.module.app.driverApp.async.DriverCalculateInventoryAsyncImpl;
import com.fenlerel.mwsp.module.app.driverApp.db.entity.Inventory4DriverEntity;
import com.fenlerel.mwsp.module.app.driverApp.db.entity.SupplyGoodsLog4DriverEntity;
import com.fenlerel.mwsp.module.app.driverApp.db.logic.ISupplyGoodsLog4DriverLogic;
import com.fenlerel.mwsp.module.app.driverApp.db.logic.Iinventory4DriverLogic;
import com.fenlerel.mwsp.module.app.driverApp.db.mapper.Inventory4DriverMapper;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.inject.Inject;
import com.mumu.walnut.basicservice.module.user.constant.UserTypeEnum;
import com.mumu.walnut.basicservice.module.user.entity.DriverUserEntity;
import com.mumu.webbase.common.mapper.MapperDao;
import com.mumu.webbase.common.mapper.where.Wheres;
import com.mumu.webbase.module.user.driver.logic.IDriverUserLogic;
import com.mumu.webbase.service.common.impl.GlobalServiceImpl;
import com.my.mycommon.utils.JSONUtil;
import com.my.mycommon.utils.TimeUtils;

import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Inventory4DriverLogicImpl extends MapperDao<Inventory4DriverEntity>
		implements Iinventory4DriverLogic {
	protected static final Logger logger = LoggerFactory
			.getLogger(Inventory4DriverLogicImpl.class);

	/**
	 * Field-injected collaborators, filled in by Guice after the constructor runs, so they are not
	 * usable inside the constructor.
	 */
	@Inject
	ISupplyGoodsLog4CourierLogic _supplyLog4CourierLogic;
	@Inject
	ISupplyGoodsLog4DriverLogic _supplyLog4DriverLogic;
	@Inject
	IDriverUserLogic _userLogic;
	@Inject
	IRefundGoodsLog4CourierLogic _refundGoodsLog4CourierLogic;
	
	@Inject
	public Inventory4DriverLogicImpl(Inventory4DriverMapper daoMapper) {
		super(daoMapper, Inventory4DriverEntity.class);
	}

	@Override
	public List<Inventory4DriverEntity> getRealInventory(Long driverId,
			Long dayTime) {
		// Normalised to start of day so the lookup matches the dayTime written by
		// calculationInventory, which also stores the day's beginning.
		Long dayBegin = TimeUtils.getBeginOfDay(dayTime);
		Wheres wheres = Wheres.where().equal("dayTime", dayBegin)
				.equal("driverId", driverId);
		logger.info("time:{},driver: {}", dayBegin, driverId);
		// Working map from the goods key to the entity whose count is adjusted; the same entity
		// objects end up in the returned list.
		Map<String, Inventory4DriverEntity> driverGoodsMap = Maps.newHashMap();
		List<Inventory4DriverEntity> inventoryList = this.findWhere(
				Inventory4DriverEntity.class, wheres, null, null);
		for (Inventory4DriverEntity inventory : inventoryList) {
			driverGoodsMap.put(inventory.getGoodsId() + ""
					+ inventory.getGoodsType(), inventory);
		}

		// 首先计算快递员的退货量
		Map<String, GoodsInfoBean> refundGoodsStatMap = this._refundGoodsLog4CourierLogic
				.statProducts4Driver(driverId, dayBegin,
						TimeUtils.getTodayEnd(dayTime));
		logger.info("司机收到快递员的总退货量 {}", refundGoodsStatMap);
		for (Entry<String, GoodsInfoBean> goodsEntry : refundGoodsStatMap
				.entrySet()) {
			GoodsInfoBean goodsInfo = goodsEntry.getValue();
			String key = goodsInfo.getGoodsId() + "" + goodsInfo.getGoodsType();
			Inventory4DriverEntity goods4Driver = driverGoodsMap.get(key);
			// Goods seen only in refunds get a fresh entity carrying goods fields and count, but
			// no driverId or dayTime.
			if (goods4Driver == null) {
				goods4Driver = new Inventory4DriverEntity();
				goods4Driver.setGoodsId(goodsInfo.getGoodsId());
				goods4Driver.setGoodsType(goodsInfo.getGoodsType());
				goods4Driver.setGoodsName(goodsInfo.getGoodsName());
				goods4Driver.setCount(goodsInfo.getCount());
				driverGoodsMap.put(goods4Driver.getGoodsId() + ""
						+ goods4Driver.getGoodsType(), goods4Driver);
			} else {
				goods4Driver.setCount(goods4Driver.getCount().intValue()
						+ goodsInfo.getCount().intValue());
			}
		}

		// 其次，叠加进入司机领取的货量
		List<SupplyGoodsLog4DriverEntity> driverSupplyLogsList = this._supplyLog4DriverLogic
				.getSupplyLogStats(driverId, UserTypeEnum.driver.getIndex(),
						dayBegin);
		for (SupplyGoodsLog4DriverEntity log : driverSupplyLogsList) {
			Inventory4DriverEntity goods4Driver = driverGoodsMap.get(log
					.getGoodsId() + "" + log.getGoodsType());
			if (goods4Driver == null) {
				goods4Driver = new Inventory4DriverEntity();
				goods4Driver.setCount(log.getCount());
				goods4Driver.setGoodsId(log.getGoodsId());
				goods4Driver.setGoodsType(log.getGoodsType());
				goods4Driver.setGoodsName(log.getGoodsName());
				driverGoodsMap.put(log.getGoodsId() + "" + log.getGoodsType(),
						goods4Driver);
			} else {
				goods4Driver.setCount(goods4Driver.getCount().intValue()
						+ log.getCount().intValue());
			}
		}

		// 最后，减去发放给快递员的货品计算出司机当前的真实货存
		Map<String, Integer> courierGoods = Maps.newHashMap();
		// Goods the driver handed to couriers; a later row with the same key replaces the earlier
		// count instead of adding to it.
		List<SupplyGoodsLog4CourierEntity> courierSupplyStatsList = this._supplyLog4CourierLogic
				.getGoodsStatsFromDriver(driverId, dayBegin, null);
		for (SupplyGoodsLog4CourierEntity log : courierSupplyStatsList) {
			courierGoods.put(log.getGoodsId() + "" + log.getGoodsType(),
					log.getCount());
		}
		List<Inventory4DriverEntity> realInventoryList = Lists.newArrayList();
		for (Entry<String, Inventory4DriverEntity> entry : driverGoodsMap
				.entrySet()) {
			Integer goods4Courier = courierGoods.get(entry.getKey());
			if (goods4Courier == null) {
				goods4Courier = 0;
			}
			Inventory4DriverEntity inventory = entry.getValue();
			// Example: stored 5 plus refund 2 plus drawn 10 gives 17; with 12 issued to couriers 5
			// remain, and with 20 issued the result is -3.
			int havecount = inventory.getCount() - goods4Courier.intValue();
			if (havecount < 0) {
				// A negative balance is only logged with the entity as JSON; processing continues.
				GlobalServiceImpl.ErrorLogger.error("司机的货品不能为负数！！！ {} -- {}",driverId,
						JSONUtil.obj2Json(inventory));
			}
			// Zero and negative balances are left out of the result, so an item that was fully
			// issued does not appear.
			if (havecount < 1) {
				continue;
			}
			inventory.setCount(havecount);
			realInventoryList.add(inventory);
		}
		return realInventoryList;
	}

	@Override
	public void calculationInventory(final Long driverId,final Long time) {
		if(driverId == null || time == null){
			return ;
		}
		
		Long dayBegin = TimeUtils.getBeginOfDay(time);

		Map<String, GoodsInfoBean> InventoryGoodsMap = Maps.newHashMap();
		Map<String, GoodsInfoBean> deleteInventoryGoodsMap = Maps.newHashMap();
		List<SupplyGoodsLog4DriverEntity> driverSupplyLogsList = this._supplyLog4DriverLogic
				.getSupplyLogStats(driverId, UserTypeEnum.driver.getIndex(),0l);
		for (SupplyGoodsLog4DriverEntity log : driverSupplyLogsList) {
			GoodsInfoBean info = new GoodsInfoBean(log.getGoodsId(),
					log.getGoodsType(), log.getWealthType(), log.getGoodsName(),
					log.getCount());
			InventoryGoodsMap.put(log.getGoodsId() + "" + log.getGoodsType(),
					info);
		}

		// 首先计算快递员的退货量
		Map<String, GoodsInfoBean> refundGoodsStatMap = this._refundGoodsLog4CourierLogic
				.statProducts4Driver(driverId, null,null);
		for (GoodsInfoBean goods : refundGoodsStatMap.values()) {
			String key = goods.getGoodsId() + "" + goods.getGoodsType();
			GoodsInfoBean oldInfo = InventoryGoodsMap.get(key);

			if (oldInfo != null) {
				oldInfo.setCount(oldInfo.getCount() + goods.getCount());
			} else {
				// A refund bean for a new key is stored as is, and later refunds with the same key
				// add to its count.
				InventoryGoodsMap.put(key, goods);
			}
		}

		List<SupplyGoodsLog4CourierEntity> courierSupplyStatsList = this._supplyLog4CourierLogic.getGoodsStatsFromDriver(driverId, 0L,
				null);
		for(SupplyGoodsLog4CourierEntity log : courierSupplyStatsList){
			String key = log.getGoodsId() + "" + log.getGoodsType();
			GoodsInfoBean oldInfo = deleteInventoryGoodsMap.get(key);
			
			// Courier issues are summed per key here. Only keys already in InventoryGoodsMap are
			// written later, so goods that were issued but never supplied or refunded produce no
			// row.
			if(oldInfo == null){
				oldInfo = new GoodsInfoBean(log.getGoodsId(), log.getGoodsType(), log.getWealthType(), log.getGoodsName(), log.getCount());
				deleteInventoryGoodsMap.put(key, oldInfo);
			}else{
				oldInfo.setCount(oldInfo.getCount() + log.getCount());
			}
		}
		 
		Wheres wheres = Wheres.where().equal("dayTime", dayBegin).equal("driverId", driverId);
		// Clears the driver's rows for this day before saving, so rerunning the calculation
		// replaces the rows rather than duplicating them.
		this.deleteWhere(Inventory4DriverEntity.class, wheres);
		try{
			for(Entry<String,GoodsInfoBean> infoEntry:  InventoryGoodsMap.entrySet()){
				GoodsInfoBean goodsInfo = infoEntry.getValue();
				GoodsInfoBean  deleteGoods = deleteInventoryGoodsMap.get(infoEntry.getKey());
				Inventory4DriverEntity inventory = new Inventory4DriverEntity();
				inventory.setDayTime(dayBegin);
				inventory.setDriverId(driverId);
				inventory.setGoodsId(goodsInfo.getGoodsId());
				inventory.setGoodsType(goodsInfo.getGoodsType());
				inventory.setGoodsName(goodsInfo.getGoodsName());
				inventory.setWealthType(goodsInfo.getWealthType());
				if(deleteGoods == null){
					inventory.setCount(goodsInfo.getCount());
				}else{
					// Example: supplied 30 plus refunded 4 gives 34; with 31 issued the saved
					// count is 3.
					inventory.setCount(goodsInfo.getCount()-deleteGoods.getCount());
				}
				this.save(inventory);
			}
		}catch(Exception e){
			// After a failed save, the rows already written for the day are removed, leaving none
			// rather than a partial set; the exception is logged, not rethrown.
			this.deleteWhere(Inventory4DriverEntity.class, wheres);
			logger.error(e.getMessage(), e);
		}

	}
	
	@Override
	public void calculationInventory(final Long time,boolean async){
		Wheres wheres = Wheres.where().notNull("mobile");
		List<DriverUserEntity> userlist = this._userLogic.findWhere(DriverUserEntity.class, wheres, null, null);
		for(DriverUserEntity usr : userlist){
			if(async){
				// With async set, each driver's job goes to the shared I/O executor and this
				// method returns without waiting; otherwise drivers are recalculated one after
				// another on the calling thread.
				DriverCalculateInventoryAsyncImpl impl = new DriverCalculateInventoryAsyncImpl(this,usr.getId(),time);
				GlobalServiceImpl.getIoOperationService().execute(impl);
			}else{
				this.calculationInventory(usr.getId(),time);
			}
		
		}
	}

}
