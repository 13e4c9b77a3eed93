/*
 * JSON POST endpoints let a logged-in courier or driver list the working drivers of their corp and
 * read one driver's current goods inventory. Both handlers parse the body, read its userType and
 * resolve the caller from the Authorization header, returning the token error code when no user is
 * found. The driver list finds the corp id differently for couriers and drivers and attaches
 * tracks to each driver. The inventory call first checks that the driver belongs to the caller's
 * corp, then maps each inventory row to a goods view. Unexpected exceptions are logged and
 * returned as a system error carrying the exception message.
 */
package com.fenlerel.mwsp.module.app.courierApp.controller;

import com.alibaba.fastjson.JSONObject;
import com.fenlerel.mwsp.api.controller.ApiBaseController;
import com.fenlerel.mwsp.common.constant.AppConstant;
import com.fenlerel.mwsp.common.constant.MyAppConstant;
import com.fenlerel.mwsp.module.app.common.vo.GoodsInfoView;
import com.fenlerel.mwsp.module.app.driverApp.db.entity.Inventory4DriverEntity;
import com.fenlerel.mwsp.module.app.driverApp.db.logic.Iinventory4DriverLogic;
import com.fenlerel.mwsp.module.app.driverApp.vo.DriverUserView;
import com.google.inject.Inject;
import com.mumu.walnut.basicservice.common.constants.OrgTypeEnum;
import com.mumu.walnut.basicservice.common.constants.workStateTypeEnum;
import com.mumu.walnut.basicservice.common.response.ListMsgResponse;
import com.mumu.walnut.basicservice.common.response.MsgResponse;
import com.mumu.walnut.basicservice.common.response.ObjMsgResponse;
import com.mumu.walnut.basicservice.module.org.corp.entity.CorpInfoEntity;
import com.mumu.walnut.basicservice.module.org.corp.service.ICorpInfoService;
import com.mumu.walnut.basicservice.module.org.logic.IOrgLogic;
import com.mumu.walnut.basicservice.module.org.shop.service.IShopService;
import com.mumu.walnut.basicservice.module.product.entity.GoodsInfoEntity;
import com.mumu.walnut.basicservice.module.product.entity.OrgProductEntity;
import com.mumu.walnut.basicservice.module.user.entity.CourierUserEntity;
import com.mumu.walnut.basicservice.module.user.entity.DriverUserEntity;
import com.mumu.walnut.basicservice.module.user.entity.DriverUserTracksEntity;
import com.mumu.walnut.basicservice.module.user.entity.OrgUserEntity;
import com.mumu.walnut.basicservice.module.user.service.IDriverUserTracksService;
import com.mumu.webbase.common.mapper.where.Wheres;
import com.mumu.webbase.module.user.driver.logic.IDriverUserLogic;
import com.mumu.webbase.service.common.impl.GlobalServiceImpl;
import com.my.mycommon.annotation.NettyController;

import java.util.List;

import javax.ws.rs.HeaderParam;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;

import org.jboss.resteasy.spi.HttpRequest;
import org.jboss.resteasy.spi.HttpResponse;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@NettyController
@Path("/fenlerel/mwsp/app/courierapp3")
@Produces(MediaType.APPLICATION_JSON)
public class AppCourierController3 extends ApiBaseController {
    protected static final Logger logger = LoggerFactory.getLogger(AppCourierController3.class);

	/**
	 * Driver lookups used by both endpoints.
	 */
	@Inject
	IDriverUserLogic _driverLoigc;
	/**
	 * Source of a driver's inventory rows as of a given time.
	 */
	@Inject
	Iinventory4DriverLogic _inventory4DriverLogic;
	/**
	 * Resolves the corp for a user's org id and org type.
	 */
	@Inject
	IOrgLogic _orgLoigc;

    @POST
    @Path("/getDriverList")
    @Produces(MediaType.APPLICATION_JSON)
    public MsgResponse getDriverList(@Context HttpRequest request, @HeaderParam("Authorization")String token,
    								  final String dataString, @Context HttpResponse response){
    	// No success code is set here, unlike getDriverInventory, so the response keeps the
    	// ListMsgResponse defaults unless the catch block changes them.
    	ListMsgResponse msg = new ListMsgResponse();
		try {
			// A body that is not a JSON object fails here or on the next line and is reported by
			// the catch block as a system error.
			JSONObject queryObj = JSONObject.parseObject(dataString);
			Integer userType = queryObj.getInteger("userType");
			OrgUserEntity userEntity = getUserByToken(userType, token);
			if(userEntity == null) {
				return ObjMsgResponse.FAIL(AppConstant.TOKEN_ERROR, "请重新登陆");
			}
			Long dirverorgId = null;
			// A courier's own org is not where drivers are stored, so the corp is looked up from
			// the courier's org id and type and its id is used.
			if(userEntity instanceof CourierUserEntity) {
				CorpInfoEntity corp = _orgLoigc.getCorp(userEntity.getOrgId(), userEntity.getOrgType());
				if(corp == null) {
					return ObjMsgResponse.FAIL(AppConstant.TOKEN_ERROR, "该员工不属于任何组织");
				}
				dirverorgId = corp.getId();
			}
			else if(userEntity instanceof DriverUserEntity) {
				// A driver's own org id is used directly as the corp id in the query below.
				dirverorgId = userEntity.getOrgId();
			}else {
				logger.error("错误的用户类型");
				return ObjMsgResponse.FAIL(AppConstant.TOKEN_ERROR, "错误的用户类型");
			}
			// Only drivers of that corp whose workState is work are returned, newest id first.
			Wheres where = Wheres.where().equal("orgId", dirverorgId).equal("orgType", OrgTypeEnum.corp.getIndex())
					.equal("workState", workStateTypeEnum.work.getIndex()).orderDesc("id");

			List<DriverUserEntity> driverList = _driverLoigc.findWhere(DriverUserEntity.class, where, null, null);
			for(DriverUserEntity driver:driverList) {
				DriverUserView view = new DriverUserView(driver);
				// This makes one track query per driver, so the number of calls grows with the
				// number of drivers.
				List<DriverUserTracksEntity> tracksList = _driverTracksService.getTracks(driver.getId(), 1);
				view.addTracks(tracksList);
				msg.getData().add(view);
			}
		} catch (Exception e) {
            logger.error(e.getMessage(), e);
            msg.setCode(MyAppConstant.RESPONSE_CODE_SYS_ERROR);
            msg.setMsg(e.getMessage());
		}
		return msg;
    }

   	@POST
   	@Path("/{id}/driver/getInventory")
   	@Produces(MediaType.APPLICATION_JSON)
   	public MsgResponse getDriverInventory(@Context HttpRequest request,
   										  @HeaderParam("Authorization")String token,
   										  @Context HttpResponse response,
   										  @PathParam("id") Long driverId,
   										  final String queryString) {
   		ListMsgResponse msg = new ListMsgResponse();
   		// Success is set up front; failure paths either return a new FAIL response or overwrite
   		// these values in the catch block.
   		msg.setCode(0l);
   		msg.setMsg("操作成功");
   		try {
   			JSONObject queryObj = JSONObject.parseObject(queryString);
   			Integer userType = queryObj.getInteger("userType");
   			OrgUserEntity orgUser = getUserByToken(userType, token);
   			if(orgUser == null) {
   				return ObjMsgResponse.FAIL(AppConstant.TOKEN_ERROR, "请重新登陆");
   			}
   			// only a driver of the caller's corp, as in the driver list
   			DriverUserEntity driver = _driverLoigc.get(driverId);
   			CorpInfoEntity corp = _orgLoigc.getCorp(orgUser.getOrgId(), orgUser.getOrgType());
   			// A missing driver, a caller with no corp, or a driver from another corp all get the
   			// same -10 error.
   			if(driver == null || corp == null || !corp.getId().equals(driver.getOrgId())) {
   				return ObjMsgResponse.FAIL(-10L, "错误的司机ID");
   			}

   			// The inventory is read as of the current time in milliseconds.
   			long timeNow = System.currentTimeMillis();
   			List<Inventory4DriverEntity> inventorylist = _inventory4DriverLogic.getRealInventory(driverId, timeNow);
   			for(Inventory4DriverEntity goods : inventorylist){
   				GoodsInfoEntity orgGoods = _goodsLoigc.getGoods(goods.getGoodsType(), goods.getGoodsId(), false);
					// A missing goods record is only logged; the row is still returned with
					// isRecycle 0.
					if(orgGoods == null) {
						GlobalServiceImpl.ErrorLogger.error("goodsType:{} goodsId:{} goods is null", goods.getGoodsType(), goods.getGoodsId());
					}
   				Integer isRecycle = 0;
					// Only OrgProductEntity goods carry a recycle flag, and every other goods type
					// stays at 0.
					if(orgGoods != null && orgGoods instanceof OrgProductEntity) {
						isRecycle = ((OrgProductEntity) orgGoods).getIsRecycled();
					}
   				GoodsInfoView goodsInfo = new GoodsInfoView(goods.getGoodsId(), goods.getGoodsType(), goods.getGoodsName(), isRecycle);
   				goodsInfo.setCount(goods.getCount());
                // 默认回收数和库存数一致
                goodsInfo.setRecycleCount(goods.getCount());
                // Non-recyclable goods report nothing to recycle. For example, a count of 5 gives
                // recycleCount 0 when isRecycle is 0 and 5 when it is 1.
                if (isRecycle == 0) {
                    goodsInfo.setRecycleCount(0);
                }
   				msg.getData().add(goodsInfo);
   			} 		
   		} catch (Exception e) {
   			logger.error(e.getMessage(), e);
   			msg.setCode(MyAppConstant.RESPONSE_CODE_SYS_ERROR);
   			msg.setMsg(e.getMessage());
   		}
   		return msg;
   	}

   	/**
   	 * Track service that getDriverList uses to attach each driver's tracks.
   	 */
   	@Inject 
   	IDriverUserTracksService _driverTracksService;
   	@Inject
	ICorpInfoService _corpInfoService;
	@Inject
	IShopService _shopService;
}
