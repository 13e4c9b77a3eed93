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
	protected static final Logger logger = LoggerFactory.getLogger(DriverStatsController.class);

	@Inject
	ISupplyGoodsLog4CourierLogic _supplyGoodsLog4CourierLoigc;
	
	@Inject
	ISubmitGoodsLog4CourierLogic _submitGoodsLog4CourierLogic;
	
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

		ObjMsgResponse msg = new ObjMsgResponse();
		msg.setCode(0L);
		msg.setMsg("");

		try {

			JSONObject jsonObj = JSONObject.parseObject(jsonString);
			
			Long orgId = jsonObj.getLong("orgId");
			Integer orgType = jsonObj.getInteger("orgType");
			Long driverId = jsonObj.getLong("driverId");
			Integer statsType = jsonObj.getInteger("statsType");
			if (orgType == null || orgId == null || driverId == null || statsType == null) {
				msg.setCode(-1L);
				msg.setMsg("参数错误");
				return msg;

			}
			
			// 统计时间段
			Long beginTime = jsonObj.getLong("beginTime");
			Long endTime = jsonObj.getLong("endTime");

			JSONObject statsObj = new JSONObject();
			
			/******************************统计司机供货总计**************************/
			Map<String, GoodsInfoView> goodsInfoViewMap = Maps.newHashMap();
			
			// 获取司机供货列表,以商品ID为key，方便统计数据
			List<SupplyGoodsLog4CourierEntity> lists = 
					_supplyGoodsLog4CourierLoigc.getGoodsStatsFromDriver2(driverId, beginTime, endTime);
			for (SupplyGoodsLog4CourierEntity entity : lists) {
				String key = entity.getGoodsId() + "" + entity.getGoodsType();
				GoodsInfoView goodsInfoView =  goodsInfoViewMap.get(key);
				if (goodsInfoView == null) {
					goodsInfoView = new GoodsInfoView(entity.getGoodsId(), 
							entity.getGoodsType(), 
							entity.getGoodsName(),
							entity.getIsRecycled());
					goodsInfoView.setCount(entity.getCount());
					goodsInfoViewMap.put(key, goodsInfoView);
				} else {
					goodsInfoView.setCount(entity.getCount() + goodsInfoView.getCount());
				}
			}
			JSONObject statsObj1 = new JSONObject();
			statsObj1.put("list", lists);
			statsObj1.put("total", goodsInfoViewMap.values());
			statsObj.put("SupplyGoodsLog4CourierEntity", statsObj1);
			
			
			/******************************统计司机上交总计**************************/
			Map<String, GoodsInfoView> goodsInfoViewMap1 = Maps.newHashMap();
			List<SubmitGoodsLog4CourierEntity> lists1 = 
					_submitGoodsLog4CourierLogic.getGoodsStatsFromDriver(driverId, beginTime, endTime);
			for (SubmitGoodsLog4CourierEntity entity : lists1) {
				
				String key = entity.getGoodsId() + "" + entity.getGoodsType() + entity.getWealthType();
				GoodsInfoView goodsInfoView =  goodsInfoViewMap1.get(key);
				if (goodsInfoView == null) {
					goodsInfoView = new GoodsInfoView(entity.getGoodsId(), 
							entity.getGoodsType(), 
							entity.getGoodsName(),
							entity.getIsRecycled());
					goodsInfoView.setWealthType(entity.getWealthType());
					goodsInfoViewMap1.put(key, goodsInfoView);
					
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
			
			JSONObject statsObj11 = new JSONObject();
			statsObj11.put("list", lists1);
			statsObj11.put("total", goodsInfoViewMap1.values());
			statsObj.put("SubmitGoodsLog4CourierEntity", statsObj11);

			/**************************统计司机销售欠桶水数*********************************/
			// 记录总计记录
			Map<String, GoodsInfoView> goodsInfoViewMap2 = Maps.newHashMap();
			List<DebGoodsLogEntity> lists2 = _debtGoodsLogLogic
					.getGoodsStatsFromDriver(driverId, null, 0, beginTime, endTime);
			
			for (DebGoodsLogEntity entity : lists2) {
				String key = entity.getGoodsId() + "" + entity.getGoodsType();

				GoodsInfoView goodsInfoView =  goodsInfoViewMap2.get(key);
				if (goodsInfoView == null) {
					goodsInfoView = new GoodsInfoView(entity.getGoodsId(), 
							entity.getGoodsType(), 
							entity.getGoodsName(),
							1);
					goodsInfoView.setCount(entity.getCount());
					goodsInfoViewMap2.put(key, goodsInfoView);
				} else {
					goodsInfoView.setCount(entity.getCount() + goodsInfoView.getCount());
				}
			}
			
			JSONObject statsObj12 = new JSONObject();
			statsObj12.put("list", lists2);
			statsObj12.put("total", goodsInfoViewMap2.values());
			statsObj.put("DebGoodsLogEntity0", statsObj12); // 司机欠桶记录

			
			/**************************统计司机还客户欠桶水数*********************************/
			// 记录总计记录
			Map<String, GoodsInfoView> goodsInfoViewMap3 = Maps.newHashMap();
			List<DebGoodsLogEntity> lists3 = _debtGoodsLogLogic
					.getGoodsStatsFromDriver(driverId, null, 1, beginTime, endTime);
			
			for (DebGoodsLogEntity entity : lists3) {
				String key = entity.getGoodsId() + "" + entity.getGoodsType();

				GoodsInfoView goodsInfoView =  goodsInfoViewMap3.get(key);
				if (goodsInfoView == null) {
					goodsInfoView = new GoodsInfoView(entity.getGoodsId(), 
							entity.getGoodsType(), 
							entity.getGoodsName(),
							1);
					goodsInfoView.setCount(entity.getCount());
					goodsInfoViewMap3.put(key, goodsInfoView);
				} else {
					goodsInfoView.setCount(entity.getCount() + goodsInfoView.getCount());
				}
			}
			JSONObject statsObj13 = new JSONObject();
			statsObj13.put("list", lists3);
			statsObj13.put("total", goodsInfoViewMap3.values());
			statsObj.put("DebGoodsLogEntity1", statsObj13); // 司机还欠桶记录

			
			/**************************统计司机销售押桶水数*********************************/
			// 记录总计记录
			Map<String, GoodsInfoView> goodsInfoViewMap4 = Maps.newHashMap();
			List<MortgageGoodsLogEntity> lists4 = _mortgageGoodsLogLogic
					.getGoodsStatsForDriver(driverId, beginTime, endTime);
			
			for (MortgageGoodsLogEntity entity : lists4) {
				String key = entity.getGoodsId() + "" + entity.getGoodsType();

				GoodsInfoView goodsInfoView =  goodsInfoViewMap4.get(key);
				if (goodsInfoView == null) {
					goodsInfoView = new GoodsInfoView(entity.getGoodsId(), 
							entity.getGoodsType(), 
							entity.getGoodsName(),
							1);
					goodsInfoView.setCount(entity.getCount());
					goodsInfoViewMap4.put(key, goodsInfoView);
				} else {
					goodsInfoView.setCount(entity.getCount() + goodsInfoView.getCount());
				}
			}
			JSONObject statsObj14 = new JSONObject();
			statsObj14.put("list", lists4);
			statsObj14.put("total", goodsInfoViewMap4.values());
			
			statsObj.put("MortgageGoodsLogEntity", statsObj14); // 司机押桶记录
			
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
