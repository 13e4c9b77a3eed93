/*
 * Serves the driver app's side of payment submissions filed against a driver. It lists those
 * submissions with their payment lines, shows one submission's lines, audits a pending one, and
 * lists the couriers who have submitted. Each endpoint first resolves the driver from the
 * Authorization header through the inherited _driverUserService and stops with TOKEN_ERROR when
 * that fails. It then parses the JSON body with fastjson. Submissions are read or changed only
 * when their driverId matches that driver. Payment lines come from finished courier orders linked
 * to a submission, each decoded by analysisGoodsInfo.
 */
package com.fenlerel.mwsp.module.app.driverApp.controller;

import com.alibaba.fastjson.JSONObject;
import com.fenlerel.mwsp.api.controller.ApiBaseController;
import com.fenlerel.mwsp.common.constant.AppConstant;
import com.fenlerel.mwsp.common.constant.MyAppConstant;
import com.fenlerel.mwsp.module.app.courierApp.bean.GoodsPaymentInfoBean;
import com.fenlerel.mwsp.module.app.courierApp.db.entity.SubmitGoodsDocs4CourierEntity;
import com.fenlerel.mwsp.module.app.courierApp.db.logic.ISubmitGoodsDocs4CourierLogic;
import com.fenlerel.mwsp.module.app.courierApp.db.logic.ISubmitGoodsLog4CourierLogic;
import com.fenlerel.mwsp.module.app.courierApp.vo.SubmitGoodsDocs4CourierView;
import com.fenlerel.mwsp.module.app.driverApp.db.logic.Iinventory4DriverLogic;
import com.fenlerel.mwsp.module.app.vo.CourierUserView;
import com.google.common.collect.Lists;
import com.google.inject.Inject;
import com.mumu.walnut.basicservice.common.constants.AuditStateEnum;
import com.mumu.walnut.basicservice.common.response.ListMsgResponse;
import com.mumu.walnut.basicservice.common.response.MsgResponse;
import com.mumu.walnut.basicservice.common.response.ObjMsgResponse;
import com.mumu.walnut.basicservice.module.user.constant.UserTypeEnum;
import com.mumu.walnut.basicservice.module.user.entity.CourierUserEntity;
import com.mumu.walnut.basicservice.module.user.entity.DriverUserEntity;
import com.mumu.walnut.eshopservice.common.constants.Order4LogisticsProgressEnum;
import com.mumu.walnut.eshopservice.module.order.entity.CourierOrderEntity;
import com.mumu.webbase.common.mapper.where.Wheres;
import com.mumu.webbase.module.order.courierorder.logic.ICourierOrderLogic;
import com.mumu.webbase.module.product.logic.IOrgProductLogic;
import com.mumu.webbase.module.user.driver.logic.IDriverUserLogic;
import com.mumu.webbase.service.common.impl.GlobalServiceImpl;
import com.my.mycommon.annotation.NettyController;
import com.my.mycommon.utils.JSONUtil;

import java.util.List;

import javax.ws.rs.HeaderParam;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Context;

import org.jboss.resteasy.spi.HttpRequest;
import org.jboss.resteasy.spi.HttpResponse;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Routes sit under base2. _driverUserService and _courierUserService are not declared here, so
 * they come from ApiBaseController.
 */
@NettyController
@Path("/fenlerel/mwsp/app/driverapp/base2")
@Produces({ "application/json" })
public class DriverAppController3 extends ApiBaseController {
	protected static final Logger	logger 						= LoggerFactory.getLogger(DriverAppController3.class);
	
	@Inject IDriverUserLogic _driverLoigc;
	@Inject Iinventory4DriverLogic _inventory4DriverLogic;
	@Inject private ICourierOrderLogic _courierOrderLogic;
	@Inject IOrgProductLogic _orgProductLogic;
	@Inject ISubmitGoodsDocs4CourierLogic _submitGoodsDocs4CourierLogic;
	@Inject ISubmitGoodsLog4CourierLogic _submitGoodsLog4CourierLogic;

	
	// Pages through this driver's submissions, optionally narrowed by userId, userType, auditState
	// and a submitTime window, and wraps each in a view carrying its payment lines.
	@POST
	@Path("/driver/getCourierSubmit")
	@Produces({ "application/json" })
	public MsgResponse getCourierSubmit(@Context HttpRequest request, @HeaderParam("Authorization") String token, @Context HttpResponse response, String queryString) {
		// The response starts as success with code 0; every early return or the catch overwrites
		// the code and message.
		ListMsgResponse msg = new ListMsgResponse();
		msg.setCode(0L);
		msg.setMsg("操作成功");
		try {
			DriverUserEntity driverUser =_driverUserService.getDriverByToken(token);
			if(driverUser==null) {
				msg.setCode(AppConstant.TOKEN_ERROR);
				msg.setMsg("请登陆后再试！");
				return msg;
			}
			JSONObject jsonObject = JSONObject.parseObject(queryString);
			// pageNum defaults to 0 and pageSize to PAGE_MAX_SIZE. The cast succeeds only when
			// fastjson parsed the value as an Integer; a quoted number makes it throw, and the
			// catch reports that as a system error.
			Integer pageNum = (Integer) jsonObject.getOrDefault("pageNum", 0);  // 页数
			Integer pageSize = (Integer) jsonObject.getOrDefault("pageSize", MyAppConstant.PAGE_MAX_SIZE); // 每页数量
			Integer auditState = jsonObject.getInteger("auditState");
			Long userId = jsonObject.getLong("userId");
			Integer userType = jsonObject.getInteger("userType");
			Long startTime = jsonObject.getLong("startTime");
			Long endTime = jsonObject.getLong("endTime");
			// Both time bounds are strict: with startTime 1000, a submission stamped exactly 1000
			// is excluded.
			Wheres wheres = Wheres.where().equal("driverId",driverUser.getId()).equal("userId", userId)
										  .equal("userType", userType).equal("auditState", auditState)
										  .gt("submitTime", startTime).lt("submitTime", endTime);		
			_submitGoodsDocs4CourierLogic.getWhereCount(SubmitGoodsDocs4CourierEntity.class, wheres);
			List<SubmitGoodsDocs4CourierEntity> plist = _submitGoodsDocs4CourierLogic.findWhere(SubmitGoodsDocs4CourierEntity.class,wheres,pageNum,pageSize);
			for (SubmitGoodsDocs4CourierEntity submitDocs : plist) {
				SubmitGoodsDocs4CourierView submitview = new SubmitGoodsDocs4CourierView(submitDocs);
				List<GoodsPaymentInfoBean> goodsPaymentList = Lists.newArrayList();
				// The empty list is attached to the view first and filled by the loop below.
				submitview.setGoodsPaymentList(goodsPaymentList);
				// Only orders whose nstatus is finished and whose submitDocsId is this submission
				// contribute payment lines.
				Wheres where2 =Wheres.where().equal("nstatus", Order4LogisticsProgressEnum.finished.getIndex()).equal("submitDocsId",submitDocs.getId());
				List<CourierOrderEntity> ordersList = _courierOrderLogic.findWhere(CourierOrderEntity.class, where2, null, null);
				for(CourierOrderEntity order:ordersList) {
					GoodsPaymentInfoBean goodsPayment = _submitGoodsDocs4CourierLogic.analysisGoodsInfo(order);
					// An order whose payment info cannot be decoded is logged as JSON and skipped,
					// so the submission is still returned, only with fewer lines.
					if(goodsPayment == null) {
						GlobalServiceImpl.ErrorLogger.error("物流订单涉及到的提交货款错误3: {}", JSONUtil.obj2Json(order));
						continue;
					}
					// Each line is tagged with its order's code so the client can match lines to
					// orders.
					goodsPayment.setCourierOrder(order.getCode());
					goodsPaymentList.add(goodsPayment);
				}
				msg.getData().add(submitview);
			}
		}
		catch(Exception e) {
			// On any exception the code becomes RESPONSE_CODE_SYS_ERROR and the message becomes
			// the exception text. Views already added to data stay in the response.
			logger.error(e.getMessage(),e);
			msg.setCode(MyAppConstant.RESPONSE_CODE_SYS_ERROR);
			msg.setMsg(e.getMessage());
		}
		
		return msg;
	}
	
	// Returns a flat list of payment lines for one submission named by submitDocsId in the body.
	@POST
	@Path("/driver/getCourierSubmitDocsDetail")
	@Produces({ "application/json" })
	public MsgResponse getCourierSubmitDocsDetail(@Context HttpRequest request, @HeaderParam("Authorization") String token, @Context HttpResponse response, String queryString) {
		ListMsgResponse msg = new ListMsgResponse();
		msg.setCode(0L);
		msg.setMsg("操作成功");
		try {
			DriverUserEntity driverUser =_driverUserService.getDriverByToken(token);
			if(driverUser==null) {
				msg.setCode(AppConstant.TOKEN_ERROR);
				msg.setMsg("请登陆后再试！");
				return msg;
			}
		
			JSONObject jsonObject = JSONObject.parseObject(queryString);
			Integer submitDocsId = jsonObject.getInteger("submitDocsId");
			if(submitDocsId ==null) {
				msg.setCode(-1L);
				msg.setMsg("参数错误!");
				return msg;
			}	
			SubmitGoodsDocs4CourierEntity submitDocsEntity = _submitGoodsDocs4CourierLogic.get(submitDocsId.intValue());
			
			// A submission owned by another driver gets the same "not found" answer as a missing
			// one, so a caller cannot tell the two apart.
			if(submitDocsEntity == null || !driverUser.getId().equals(submitDocsEntity.getDriverId())) {
				msg.setCode(-1L);
				msg.setMsg("申请不存在");
				return msg;
			}
			// Uses the same finished-order filter as getCourierSubmit, but adds the lines directly
			// to the response instead of to a view.
			Wheres where2 =Wheres.where().equal("nstatus", Order4LogisticsProgressEnum.finished.getIndex()).equal("submitDocsId",submitDocsEntity.getId());
			List<CourierOrderEntity> ordersList = _courierOrderLogic.findWhere(CourierOrderEntity.class, where2, null, null);
			for(CourierOrderEntity order:ordersList) {
				GoodsPaymentInfoBean goodsPayment = _submitGoodsDocs4CourierLogic.analysisGoodsInfo(order);
				if(goodsPayment == null) {
					GlobalServiceImpl.ErrorLogger.error("物流订单涉及到的提交货款错误4: {}", JSONUtil.obj2Json(order));
					continue;
				}
				goodsPayment.setCourierOrder(order.getCode());
				msg.getData().add(goodsPayment);
			}
		}
		catch(Exception e) {
			logger.error(e.getMessage(),e);
			msg.setCode(MyAppConstant.RESPONSE_CODE_SYS_ERROR);
			msg.setMsg(e.getMessage());
		}
		
		return msg;
	}
	
	// The id is glued to "audit" in the path, so driver/audit42/courierSubmit audits submission
	// 42. On success the message is an empty string.
	@POST
	@Path("driver/audit{id}/courierSubmit")
	@Produces({ "application/json" })
	public MsgResponse getaudit(@Context HttpRequest request,@HeaderParam("Authorization") String token,@PathParam("id")Long submitDocsId,String queryString) {
		ListMsgResponse msg = new ListMsgResponse();
		msg.setCode(0L);
		msg.setMsg("");
		try {
			DriverUserEntity driverUser = _driverUserService.getDriverByToken(token);
			if(driverUser == null) {
				// A bad token here returns an ObjMsgResponse failure, not the list response the
				// other branches use.
				return ObjMsgResponse.FAIL(AppConstant.TOKEN_ERROR, "token错误");
			}
			JSONObject queryObj = JSONObject.parseObject(queryString);
			Integer auditState = queryObj.getInteger("auditState");
			// auditType stays null when auditState is absent, and the next check rejects that as a
			// parameter error.
			AuditStateEnum auditType = null;
			if(auditState != null){
				auditType = AuditStateEnum.valueOf(auditState);
			}
			if(submitDocsId ==null ||auditType ==null) {
				msg.setCode(-1L);
				msg.setMsg("参数错误");
				return msg;
			}
			SubmitGoodsDocs4CourierEntity submitDocs = _submitGoodsDocs4CourierLogic.get(submitDocsId);
			if(submitDocs == null || !driverUser.getId().equals(submitDocs.getDriverId())) {
				msg.setCode(-1L);
				msg.setMsg("申请不存在");
				return msg;
			}
			// Only submissions still in the Request state can be audited. A second audit of the
			// same submission is refused, so a decision already made is not overwritten.
			if(submitDocs.getAuditState() != AuditStateEnum.Request.getIndex()) {
				msg.setCode(-1L);
				msg.setMsg("不是申请的单据，无法审核");
				return msg;
			}
			// Stores the raw auditState and records this driver as the auditor, with the driver
			// user type and the current time in milliseconds.
			submitDocs.setAuditState(auditState);
			submitDocs.setAuditUserId(driverUser.getId());
			submitDocs.setAuditUserType(UserTypeEnum.driver.getIndex());
			submitDocs.setAuditUserName(driverUser.getUserName());
			submitDocs.setAuditTime(System.currentTimeMillis());
			// The submission row is updated first, then its log entries get the same audit state
			// through updateAuditState.
			_submitGoodsDocs4CourierLogic.update(submitDocs);
			_submitGoodsLog4CourierLogic.updateAuditState(submitDocs.getId(), auditType);
		}catch(Exception e) {
			logger.error(e.getMessage(),e);
			msg.setCode(MyAppConstant.RESPONSE_CODE_SYS_ERROR);
			msg.setMsg(e.getMessage());
		}
		return msg;		
	}
	// Lists the distinct couriers who have submissions filed against this driver, one entry per
	// userId, optionally filtered by auditState and time window.
	@POST
	@Path("/driver/getCourier/HaveSubmit")
	@Produces({ "application/json" })
	public MsgResponse getCourier4SubmitDocs(@Context HttpRequest request, @HeaderParam("Authorization") String token, @Context HttpResponse response, String queryString) {
		ListMsgResponse msg = new ListMsgResponse();
		msg.setCode(0L);
		msg.setMsg("操作成功");
		try {
			DriverUserEntity driverUser =_driverUserService.getDriverByToken(token);
			if(driverUser==null) {
				msg.setCode(AppConstant.TOKEN_ERROR);
				msg.setMsg("请登陆后再试！");
				return msg;
			}
			JSONObject jsonObject = JSONObject.parseObject(queryString);
			Integer pageNum = (Integer) jsonObject.getOrDefault("pageNum", 0);  // 页数
			Integer pageSize = (Integer) jsonObject.getOrDefault("pageSize", MyAppConstant.PAGE_MAX_SIZE); // 每页数量
			Integer auditState = jsonObject.getInteger("auditState");
			Long startTime = jsonObject.getLong("startTime");
			Long endTime = jsonObject.getLong("endTime");
			// userType is fixed to courier, and groupBy userId collapses many submissions from one
			// courier into one row.
			Wheres wheres = Wheres.where().equal("driverId",driverUser.getId()).equal("auditState", auditState)
										  .equal("userType", UserTypeEnum.courier.getIndex()).gt("submitTime", startTime).
										   lt("submitTime", endTime).groupBy("userId");
										
			_submitGoodsDocs4CourierLogic.getWhereCount(SubmitGoodsDocs4CourierEntity.class, wheres);
			// Only user_id is selected, aliased as userId, so the loop below relies on getUserId
			// alone.
			List<SubmitGoodsDocs4CourierEntity> plist = _submitGoodsDocs4CourierLogic.getDao()
						.getWhereEntityWithGroupBy(SubmitGoodsDocs4CourierEntity.class, wheres,null,"user_id as userId",null, pageNum, pageSize);
			for (SubmitGoodsDocs4CourierEntity submitDocs : plist) {
				Long courierId = submitDocs.getUserId();
				CourierUserEntity courierUser = _courierUserService.get(courierId);
				// A userId with no courier record is logged and left out rather than failing the
				// whole list.
				if(courierUser ==null) {
					 GlobalServiceImpl.ErrorLogger.error("快递员不存在：{}",  courierId);
					continue;
				}
				msg.getData().add(CourierUserView.copy2View(courierUser));
			}
		}
		catch(Exception e) {
			logger.error(e.getMessage(),e);
			msg.setCode(MyAppConstant.RESPONSE_CODE_SYS_ERROR);
			msg.setMsg(e.getMessage());
		}
		
		return msg;
	}
}
