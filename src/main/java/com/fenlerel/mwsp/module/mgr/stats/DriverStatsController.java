/*
 * Builds one statistics object for a driver over an optional time window from five log sources:
 * goods supplied to the driver, goods the driver submitted, two groups of debt logs, and mortgage
 * logs. Each section fetches the raw log list, folds it into per-goods totals in a HashMap keyed
 * by a concatenated id string, and stores both the list and the totals under a fixed key in
 * statsObj. Submitted logs also include the wealth type in the key and add up money instead of
 * count for money rows. orgId, orgType and statsType are only checked for presence; the queries
 * use driverId and the time bounds.
 */
package com.fenlerel.mwsp.module.mgr.stats;

import com.alibaba.fastjson.JSONObject;
import com.fenlerel.mwsp.common.constant.MyAppConstant;
import com.fenlerel.mwsp.module.app.common.db.entity.DebGoodsLogEntity;
import com.fenlerel.mwsp.module.app.common.db.entity.MortgageGoodsLogEntity;
import com.fenlerel.mwsp.module.app.common.db.logic.IDebtGoodsLogLoigc;
import com.fenlerel.mwsp.module.app.common.db.logic.IMortgageGoodsLogLogic;
import com.fenlerel.mwsp.module.app.common.vo.GoodsInfoView;
import com.fenlerel.mwsp.module.app.courierApp.db.entity.SubmitGoodsLog4CourierEntity;
import com.fenlerel.mwsp.module.app.courierApp.db.entity.SupplyGoodsLog4CourierEntity;
import com.fenlerel.mwsp.module.app.courierApp.db.logic.ISubmitGoodsLog4CourierLogic;
import com.fenlerel.mwsp.module.app.courierApp.db.logic.ISupplyGoodsLog4CourierLogic;
import com.google.common.collect.Maps;
import com.google.inject.Inject;
import com.mumu.walnut.basicservice.common.annotation.RequiresPermissions;
import com.mumu.walnut.basicservice.common.constants.WealthTypeEnum;
import com.mumu.walnut.basicservice.common.response.MsgResponse;
import com.mumu.walnut.basicservice.common.response.ObjMsgResponse;
import com.mumu.webbase.api.controller.BaseController;
import com.mumu.webbase.common.annotation.PermissionName;
import com.my.mycommon.annotation.NettyController;

import java.util.List;
import java.util.Map;

import javax.ws.rs.HeaderParam;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;

import org.jboss.resteasy.spi.HttpRequest;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 后台——司机商品统计
 * 
 *
 */
@Path("/fenlerel/mwsp/mgr/driver/stats")
@Produces(MediaType.APPLICATION_JSON)
@NettyController
public class DriverStatsController extends BaseController {
	/**
	 * Used only in the catch block, to record the failure with its stack trace.
	 */
	protected static final Logger logger = LoggerFactory.getLogger(DriverStatsController.class);

	/**
	 * The field name is spelled Loigc; it provides the driver's supply logs through
	 * getGoodsStatsFromDriver2.
	 */
	@Inject
	ISupplyGoodsLog4CourierLogic _supplyGoodsLog4CourierLoigc;
	
	@Inject
	ISubmitGoodsLog4CourierLogic _submitGoodsLog4CourierLogic;
	
	/**
	 * A single logic object serves both debt sections; they differ only in the third argument they
	 * pass.
	 */
	@Inject
	IDebtGoodsLogLoigc _debtGoodsLogLogic;
	
	@Inject
	IMortgageGoodsLogLogic _mortgageGoodsLogLogic;
	

	/**
	 * 统计司机上交及领取的商品
	 * 
	 * @param request
	 * @param token
	 * @param jsonString
	 * @return
	 */
	@POST
	@Path("getlist")
	@Produces(MediaType.APPLICATION_JSON)
	@RequiresPermissions(value = { "mwsp.supplyGoodsDocs.driver.view" })
	@PermissionName(value = "统计司机上交的现金、水票、空桶、押桶、欠桶、商品")
	public MsgResponse statsDriverGoods(@Context HttpRequest request, @HeaderParam("Authorization") String token,
			String jsonString) {

		// Data stays unset until all five sections have finished, so a failure in any one of them
		// returns no partial statistics.
		ObjMsgResponse msg = new ObjMsgResponse();
		msg.setCode(0L);
		msg.setMsg("");

		try {

			JSONObject jsonObj = JSONObject.parseObject(jsonString);
			
			Long orgId = jsonObj.getLong("orgId");
			Integer orgType = jsonObj.getInteger("orgType");
			Long driverId = jsonObj.getLong("driverId");
			Integer statsType = jsonObj.getInteger("statsType");
			// All four values are required, and any one missing gives -1.
			if (orgType == null || orgId == null || driverId == null || statsType == null) {
				msg.setCode(-1L);
				msg.setMsg("参数错误");
				return msg;

			}
			
			// 统计时间段
			Long beginTime = jsonObj.getLong("beginTime");
			// Either bound may be absent; both are passed to every query exactly as parsed.
			Long endTime = jsonObj.getLong("endTime");

			// Top-level keys are the entity class names as strings, with 0 and 1 added to tell the
			// two debt groups apart.
			JSONObject statsObj = new JSONObject();
			
			/******************************统计司机供货总计**************************/
			Map<String, GoodsInfoView> supplyTotals = Maps.newHashMap();
			
			// 获取司机供货列表,以商品ID为key，方便统计数据
			List<SupplyGoodsLog4CourierEntity> supplyLogs = 
					_supplyGoodsLog4CourierLoigc.getGoodsStatsFromDriver2(driverId, beginTime, endTime);
			for (SupplyGoodsLog4CourierEntity entity : supplyLogs) {
				// Goods id and type are joined as strings, so goods 12 of type 3 totals under
				// "123".
				String key = entity.getGoodsId() + "" + entity.getGoodsType();
				GoodsInfoView goodsInfoView =  supplyTotals.get(key);
				// The first row for a key creates the view seeded with its count; later rows add
				// to it, so rows of 5 and 3 total 8.
				if (goodsInfoView == null) {
					goodsInfoView = new GoodsInfoView(entity.getGoodsId(), 
							entity.getGoodsType(), 
							entity.getGoodsName(),
							entity.getIsRecycled());
					goodsInfoView.setCount(entity.getCount());
					supplyTotals.put(key, goodsInfoView);
				} else {
					goodsInfoView.setCount(entity.getCount() + goodsInfoView.getCount());
				}
			}
			JSONObject supplyStats = new JSONObject();
			// The list holds the raw entities, and the total holds the map's values in no
			// particular order.
			supplyStats.put("list", supplyLogs);
			supplyStats.put("total", supplyTotals.values());
			statsObj.put("SupplyGoodsLog4CourierEntity", supplyStats);
			
			
			/******************************统计司机上交总计**************************/
			Map<String, GoodsInfoView> submitTotals = Maps.newHashMap();
			List<SubmitGoodsLog4CourierEntity> submitLogs = 
					_submitGoodsLog4CourierLogic.getGoodsStatsFromDriver(driverId, beginTime, endTime);
			for (SubmitGoodsLog4CourierEntity entity : submitLogs) {
				
				// Adding the wealth type keeps money and non-money rows for the same goods apart;
				// a null wealth type adds the text "null" to the key.
				String key = entity.getGoodsId() + "" + entity.getGoodsType() + entity.getWealthType();
				GoodsInfoView goodsInfoView =  submitTotals.get(key);
				if (goodsInfoView == null) {
					goodsInfoView = new GoodsInfoView(entity.getGoodsId(), 
							entity.getGoodsType(), 
							entity.getGoodsName(),
							entity.getIsRecycled());
					// Unlike the supply totals, each submitted total records its wealth type so
					// the client can tell money sums from counts.
					goodsInfoView.setWealthType(entity.getWealthType());
					submitTotals.put(key, goodsInfoView);
					
					// Money rows total getMoney().intValue(); rows with any other or a null wealth
					// type total their count, and the same rule applies when adding in the else
					// branch below.
					if (entity.getWealthType() != null 
							&& entity.getWealthType() == WealthTypeEnum.money.getIndex()) {
						goodsInfoView.setCount(entity.getMoney().intValue());
					} else {
						goodsInfoView.setCount(entity.getCount());
					}
				} else {
					if (entity.getWealthType() != null 
							&& entity.getWealthType() == WealthTypeEnum.money.getIndex()) {
						goodsInfoView.setCount(entity.getMoney().intValue() + goodsInfoView.getCount());
					} else {
						goodsInfoView.setCount(entity.getCount() + goodsInfoView.getCount());
					}
				}
			}
			
			JSONObject submitStats = new JSONObject();
			submitStats.put("list", submitLogs);
			submitStats.put("total", submitTotals.values());
			statsObj.put("SubmitGoodsLog4CourierEntity", submitStats);

			/**************************统计司机销售欠桶水数*********************************/
			// 记录总计记录
			Map<String, GoodsInfoView> debtTotals = Maps.newHashMap();
			// The third argument, 0 here and 1 in the next section, splits debt logs into the
			// groups stored under DebGoodsLogEntity0 and DebGoodsLogEntity1; the second argument
			// is passed as null.
			List<DebGoodsLogEntity> debtLogs = _debtGoodsLogLogic
					.getGoodsStatsFromDriver(driverId, null, 0, beginTime, endTime);
			
			for (DebGoodsLogEntity entity : debtLogs) {
				String key = entity.getGoodsId() + "" + entity.getGoodsType();

				GoodsInfoView goodsInfoView =  debtTotals.get(key);
				if (goodsInfoView == null) {
					// The debt and mortgage sections pass a fixed 1 as the last constructor
					// argument where supply and submit pass the entity's isRecycled value.
					goodsInfoView = new GoodsInfoView(entity.getGoodsId(), 
							entity.getGoodsType(), 
							entity.getGoodsName(),
							1);
					goodsInfoView.setCount(entity.getCount());
					debtTotals.put(key, goodsInfoView);
				} else {
					goodsInfoView.setCount(entity.getCount() + goodsInfoView.getCount());
				}
			}
			
			JSONObject debtStats = new JSONObject();
			debtStats.put("list", debtLogs);
			debtStats.put("total", debtTotals.values());
			statsObj.put("DebGoodsLogEntity0", debtStats); // 司机欠桶记录

			
			/**************************统计司机还客户欠桶水数*********************************/
			// 记录总计记录
			Map<String, GoodsInfoView> debtReturnTotals = Maps.newHashMap();
			// Same query as above but with group 1, folded the same way into separate totals.
			List<DebGoodsLogEntity> debtReturnLogs = _debtGoodsLogLogic
					.getGoodsStatsFromDriver(driverId, null, 1, beginTime, endTime);
			
			for (DebGoodsLogEntity entity : debtReturnLogs) {
				String key = entity.getGoodsId() + "" + entity.getGoodsType();

				GoodsInfoView goodsInfoView =  debtReturnTotals.get(key);
				if (goodsInfoView == null) {
					goodsInfoView = new GoodsInfoView(entity.getGoodsId(), 
							entity.getGoodsType(), 
							entity.getGoodsName(),
							1);
					goodsInfoView.setCount(entity.getCount());
					debtReturnTotals.put(key, goodsInfoView);
				} else {
					goodsInfoView.setCount(entity.getCount() + goodsInfoView.getCount());
				}
			}
			JSONObject debtReturnStats = new JSONObject();
			debtReturnStats.put("list", debtReturnLogs);
			debtReturnStats.put("total", debtReturnTotals.values());
			statsObj.put("DebGoodsLogEntity1", debtReturnStats); // 司机还欠桶记录

			
			/**************************统计司机销售押桶水数*********************************/
			// 记录总计记录
			Map<String, GoodsInfoView> mortgageTotals = Maps.newHashMap();
			// Mortgage logs are fetched by driver and time window only, with no group argument.
			List<MortgageGoodsLogEntity> mortgageLogs = _mortgageGoodsLogLogic
					.getGoodsStatsForDriver(driverId, beginTime, endTime);
			
			for (MortgageGoodsLogEntity entity : mortgageLogs) {
				String key = entity.getGoodsId() + "" + entity.getGoodsType();

				GoodsInfoView goodsInfoView =  mortgageTotals.get(key);
				if (goodsInfoView == null) {
					goodsInfoView = new GoodsInfoView(entity.getGoodsId(), 
							entity.getGoodsType(), 
							entity.getGoodsName(),
							1);
					goodsInfoView.setCount(entity.getCount());
					mortgageTotals.put(key, goodsInfoView);
				} else {
					goodsInfoView.setCount(entity.getCount() + goodsInfoView.getCount());
				}
			}
			JSONObject mortgageStats = new JSONObject();
			mortgageStats.put("list", mortgageLogs);
			mortgageStats.put("total", mortgageTotals.values());
			
			statsObj.put("MortgageGoodsLogEntity", mortgageStats); // 司机押桶记录
			
			// Reached only after all five sections have succeeded; the response then carries code
			// 0 and the full statsObj.
			msg.setData(statsObj);
			
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
			msg.setCode(MyAppConstant.RESPONSE_CODE_SYS_ERROR);
			msg.setMsg(e.getMessage());

			return msg;
		}

		return msg;

	}



}
