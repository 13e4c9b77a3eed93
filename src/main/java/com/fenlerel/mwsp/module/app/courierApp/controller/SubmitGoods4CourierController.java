/*
 * Lets couriers gather the goods and payment from their finished delivery orders into a submission
 * document addressed to a working driver and that driver's vehicle, and lets drivers review it.
 * Couriers list today's finished, unclaimed orders, then apply with a chosen set of order codes.
 * That step validates every order, writes or rewrites the document, stores one log row per goods
 * item plus one money row per order, and stamps each order's submitDocsId. The read endpoints and
 * the cancel and audit endpoints rebuild the order set from those log rows. An order's
 * submitDocsId is the shared link: 0 means unclaimed, and any other value is the id of the
 * document that holds it. Exceptions inside the try blocks become a system-error code plus the
 * exception message instead of propagating.
 */
package com.fenlerel.mwsp.module.app.courierApp.controller;

import com.alibaba.fastjson.JSONObject;
import com.fenlerel.mwsp.api.controller.ApiBaseController;
import com.fenlerel.mwsp.common.constant.AppConstant;
import com.fenlerel.mwsp.common.constant.MyAppConstant;
import com.fenlerel.mwsp.module.app.common.db.entity.MortgageGoodsDocsEntity;
import com.fenlerel.mwsp.module.app.common.db.entity.MortgageGoodsLogEntity;
import com.fenlerel.mwsp.module.app.common.db.logic.IDebtGoodsDocsLogic;
import com.fenlerel.mwsp.module.app.common.db.logic.IDebtGoodsLogLoigc;
import com.fenlerel.mwsp.module.app.common.db.logic.IMortgageGoodsDocsLogic;
import com.fenlerel.mwsp.module.app.common.db.logic.IMortgageGoodsLogLogic;
import com.fenlerel.mwsp.module.app.common.vo.GoodsInfoView;
import com.fenlerel.mwsp.module.app.common.vo.MortgageGoodsDocsView;
import com.fenlerel.mwsp.module.app.courierApp.bean.GoodsPaymentInfoBean;
import com.fenlerel.mwsp.module.app.courierApp.db.entity.SubmitGoodsDocs4CourierEntity;
import com.fenlerel.mwsp.module.app.courierApp.db.entity.SubmitGoodsLog4CourierEntity;
import com.fenlerel.mwsp.module.app.courierApp.db.logic.ISubmitGoodsDocs4CourierLogic;
import com.fenlerel.mwsp.module.app.courierApp.db.logic.ISubmitGoodsLog4CourierLogic;
import com.fenlerel.mwsp.module.app.courierApp.vo.SubmitGoodsApply4CourierView;
import com.fenlerel.mwsp.module.app.courierApp.vo.SubmitGoodsDocs4CourierView;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.inject.Inject;
import com.mumu.walnut.basicservice.common.constants.AuditStateEnum;
import com.mumu.walnut.basicservice.common.constants.GoodsTypeEnum;
import com.mumu.walnut.basicservice.common.constants.OrgTypeEnum;
import com.mumu.walnut.basicservice.common.constants.WealthTypeEnum;
import com.mumu.walnut.basicservice.common.constants.workStateTypeEnum;
import com.mumu.walnut.basicservice.common.response.ListMsgResponse;
import com.mumu.walnut.basicservice.common.response.MsgResponse;
import com.mumu.walnut.basicservice.common.response.ObjMsgResponse;
import com.mumu.walnut.basicservice.common.utils.GeoUtils;
import com.mumu.walnut.basicservice.module.org.vehicle.entity.VehicleInfoEntity;
import com.mumu.walnut.basicservice.module.platform.entity.PlatformUserEntity;
import com.mumu.walnut.basicservice.module.user.constant.UserTypeEnum;
import com.mumu.walnut.basicservice.module.user.entity.CourierUserEntity;
import com.mumu.walnut.basicservice.module.user.entity.DriverUserEntity;
import com.mumu.walnut.basicservice.module.user.entity.OrgUserEntity;
import com.mumu.walnut.basicservice.module.user.service.ICourierUserService;
import com.mumu.walnut.eshopservice.common.constants.Order4LogisticsProgressEnum;
import com.mumu.walnut.eshopservice.module.order.entity.CourierOrderEntity;
import com.mumu.walnut.eshopservice.module.order.service.ICourierOrderService;
import com.mumu.webbase.common.annotation.DefinePermission;
import com.mumu.webbase.common.mapper.where.Wheres;
import com.mumu.webbase.module.order.courierorder.logic.ICourierOrderLogic;
import com.mumu.webbase.module.order.eshop.logic.IOrderProductLogic;
import com.mumu.webbase.module.org.vehicle.logic.IVehicleInfoLogic;
import com.mumu.webbase.module.user.driver.logic.IDriverUserLogic;
import com.mumu.webbase.service.common.impl.GlobalServiceImpl;
import com.my.mycommon.annotation.NettyController;
import com.my.mycommon.utils.JSONUtil;
import com.my.mycommon.utils.TimeUtils;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import javax.ws.rs.HeaderParam;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.HttpHeaders;

import org.apache.commons.lang3.StringUtils;
import org.jboss.resteasy.spi.HttpRequest;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Every endpoint under this base path is a POST that produces JSON, including the read-only
 * queries. Each one takes its parameters as a raw JSON string body, with the token in the
 * Authorization header.
 */
@Path("/fenlerel/mwsp/submitGoods/courier")
@Produces("application/json")
@NettyController
@DefinePermission(name = "快递员提交货品接口")
public class SubmitGoods4CourierController extends ApiBaseController {

	protected static final Logger logger = LoggerFactory
			.getLogger(SubmitGoods4CourierController.class);

	/**
	 * Stores the submission documents. Its analysisGoodsInfo turns a courier order into a
	 * GoodsPaymentInfoBean (goods list, money, pay type); the endpoints treat a null result as an
	 * order whose goods cannot be read.
	 */
	@Inject
	ISubmitGoodsDocs4CourierLogic _submitGoodsDocs4CourierLogic;

	/**
	 * Stores the log rows of a document, keyed by docsId, with the courier order code in each row.
	 * Every endpoint recovers a document's orders by collecting the distinct codes of these rows.
	 */
	@Inject
	ISubmitGoodsLog4CourierLogic _submitGoodsLog4CourierLogic;

	/**
	 * Resolves the caller as a courier from the token. It is used by the endpoints that only
	 * couriers may call: cancel, unsubmitted orders and apply.
	 */
	@Inject
	private ICourierUserService _courierUserService;

	@Inject
	IDriverUserLogic _driverUserLogic;

	@Inject
	IVehicleInfoLogic _vehicleInfoLogic;

	/**
	 * Looks up courier orders by code and saves changes to them, chiefly the submitDocsId link.
	 */
	@Inject
	ICourierOrderService _courierOrderService;

	/**
	 * Runs the filtered queries over courier orders, both the list of unsubmitted orders and the
	 * orders currently linked to a document.
	 */
	@Inject
	private ICourierOrderLogic _courierOrderLogic;

	@Inject
	private IDebtGoodsDocsLogic _debtGoodsDocsLogic;
	@Inject
	private IDebtGoodsLogLoigc _debtGoodsLogLoigc;

	@Inject
	IOrderProductLogic _orderProductLoigc;

	/**
	 * Looks up the mortgage goods document of an order code. When one exists, it is attached to
	 * that order's payment info and audited together with the submission.
	 */
	@Inject
	IMortgageGoodsDocsLogic _mortgageGoodsDocsLogic;

	@Inject
	IMortgageGoodsLogLogic _mortgageGoodsLogLogic;

	/**
	 * 查询提交历史
	 * 
	 * @param queryString
	 * @return
	 */
	@POST
	@Path("findlist")
	@Produces({ "application/json" })
	public MsgResponse getlist(@Context HttpRequest request,
			@HeaderParam(HttpHeaders.AUTHORIZATION) String token,
			String queryString) {
		// Responses start as success (code 0, empty message); each failure path replaces the code
		// and message or returns a separate FAIL response.
		ListMsgResponse msg = new ListMsgResponse();
		msg.setCode(0L);
		msg.setMsg("");

		try {
			JSONObject queryObj = JSONObject.parseObject(queryString);
			// The userType in the body, not the token, decides which kind of account
			// getUserByToken resolves the token against.
			Integer userType = queryObj.getInteger("userType");
			OrgUserEntity userEntity = getUserByToken(userType, token);
			if (userEntity == null) {
				return ObjMsgResponse.FAIL(AppConstant.TOKEN_ERROR, "请重新登陆");
			}
			logger.info(queryString);
			Long orgId = userEntity.getOrgId();
			Integer orgType = userEntity.getOrgType();

			// Only courier and driver accounts may list submissions; the empty branch accepts
			// them, and every other account type is refused.
			if (userEntity instanceof CourierUserEntity
					|| userEntity instanceof DriverUserEntity) {

			} else {
				logger.error("错误的用户类型");
				return ObjMsgResponse.FAIL(AppConstant.TOKEN_ERROR, "错误的用户类型");
			}

			Integer pageNum = queryObj.getInteger("pageNum");
			// When pageSize is absent it defaults to 20. The stored value is cast directly, so it
			// has to arrive as a JSON integer; any other form throws and is reported as a system
			// error.
			Integer pageSize = (Integer) queryObj.getOrDefault("pageSize", 20);

			Integer auditState = queryObj.getInteger("auditState");
			Long driverId = null;
			Long userId = null;
			// This branch uses the body's userType rather than the entity class. A driver sees the
			// documents addressed to them (driverId); any other caller sees the documents they
			// submitted (userId), and the unused id stays null.
			if (userType == UserTypeEnum.driver.getIndex()) {
				driverId = userEntity.getId();
			} else {
				userId = userEntity.getId();
			}
			logger.info("usrid:{}", userId);
			logger.info("driverId:{}", driverId);
			Long vehicleId = queryObj.getLong("vehicleId");
			Long startTime = queryObj.getLong("startTime");
			Long endTime = queryObj.getLong("endTime");
			// The time bounds are strict: submitTime must lie after startTime and before endTime.
			// Results are ordered newest id first.
			Wheres where = Wheres.where().equal("auditState", auditState)
					.equal("driverId", driverId).equal("userId", userId)
					.equal("vehicleId", vehicleId).lt("submitTime", endTime)
					.gt("submitTime", startTime).orderDesc("id");

			// The count uses the same filter but no paging, so it reports the total number of
			// matches while data holds only the requested page.
			msg.setCount(_submitGoodsDocs4CourierLogic.getWhereCount(
					SubmitGoodsDocs4CourierEntity.class, where));

			List<SubmitGoodsDocs4CourierEntity> entityList = _submitGoodsDocs4CourierLogic
					.findWhere(SubmitGoodsDocs4CourierEntity.class, where,
							pageNum, pageSize);

			for (SubmitGoodsDocs4CourierEntity entity : entityList) {
				msg.getData().add(new SubmitGoodsDocs4CourierView(entity));
			}
			logger.info(JSONUtil.obj2Json(msg));
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
			msg.setCode(MyAppConstant.RESPONSE_CODE_SYS_ERROR);
			msg.setMsg(e.getMessage());
		}
		return msg;
	}

	@POST
	@Path("{id}/detail")
	@Produces({ "application/json" })
	public MsgResponse getdetail(@Context HttpRequest request,
			@HeaderParam(HttpHeaders.AUTHORIZATION) String token,
			@PathParam(value = "id") Long submitDocsId, String queryString) {
		ObjMsgResponse msg = new ObjMsgResponse();
		msg.setCode(0L);
		msg.setMsg("");

		try {
			JSONObject queryObj = JSONObject.parseObject(queryString);
			Integer userType = queryObj.getInteger("userType");
			OrgUserEntity userEntity = getUserByToken(userType, token);
			if (userEntity == null) {
				return ObjMsgResponse.FAIL(AppConstant.TOKEN_ERROR, "请重新登陆");
			}

			// The document comes from the path id. The check below lets a driver read only the
			// documents addressed to them, and lets a courier read only their own, by comparing
			// against driverId or userId.
			SubmitGoodsDocs4CourierEntity submitDocs = _submitGoodsDocs4CourierLogic
					.get(submitDocsId);
			// only the submitting courier or the addressed driver
			if (submitDocs == null || !userEntity.getId().equals(userEntity instanceof DriverUserEntity
					? submitDocs.getDriverId() : submitDocs.getUserId())) {
				return ObjMsgResponse.FAIL(-10L, "id错误");
			}
			SubmitGoodsDocs4CourierView submitDocsView = new SubmitGoodsDocs4CourierView(
					submitDocs);

			List<GoodsPaymentInfoBean> goodsPaymentList = Lists
					.newArrayList();
			submitDocsView.setGoodsPaymentList(goodsPaymentList);

			// One order produces several log rows: one per goods item plus one money row. Keying
			// the map by code keeps one entry per order; for example, an order with two goods
			// gives three rows but one entry.
			Map<String, String> courierOrderMap = Maps.newHashMap();

			List<SubmitGoodsLog4CourierEntity> submitLogList = _submitGoodsLog4CourierLogic
					.getSubmitLogs(submitDocs.getId());
			// 找出所有涉及到的快递员派订单号
			for (SubmitGoodsLog4CourierEntity log : submitLogList) {
				courierOrderMap.put(log.getCode(), log.getCode());
			}
			logger.info(JSONUtil.obj2Json(courierOrderMap));

			Iterator<Entry<String, String>> it = courierOrderMap.entrySet()
					.iterator();
			while (it.hasNext()) {
				Map.Entry<String, String> orderEntry = it
						.next();
				CourierOrderEntity courierOrder = _courierOrderService
						.getOrderByCode(orderEntry.getKey());
				GoodsPaymentInfoBean goodsPayment = _submitGoodsDocs4CourierLogic
						.analysisGoodsInfo(courierOrder);
				// An order whose goods cannot be read is written to the error logger and left out
				// of the list. The rest of the detail is still returned.
				if (goodsPayment == null) {
					GlobalServiceImpl.ErrorLogger.error(
							"物流订单涉及到的提交货款1 错误: {}",
							JSONUtil.obj2Json(courierOrder));
					continue;
				}
				// The bean is tagged with its order code so each payment entry can be matched to
				// its order.
				goodsPayment.setCourierOrder(courierOrder.getCode());

				// A mortgage goods document found for the same order code is turned into a view
				// with its goods log rows and attached to the payment entry; orders without one
				// carry no such view.
				MortgageGoodsDocsEntity mortgageDocsEntity = _mortgageGoodsDocsLogic
						.getMortgageGoodsDocsByOrderCode(courierOrder.getCode());
				if (mortgageDocsEntity != null) {
					List<MortgageGoodsLogEntity> loglist = _mortgageGoodsLogLogic
							.getGoodsLogList(mortgageDocsEntity.getId());

					MortgageGoodsDocsView mdocsView = new MortgageGoodsDocsView(
							mortgageDocsEntity);
					mdocsView.addGoods(loglist);
					goodsPayment.setMortgageDocsView(mdocsView);
				}

				goodsPaymentList.add(goodsPayment);
			}

			msg.setData(submitDocsView);

		} catch (Exception e) {
			logger.error(e.getMessage(), e);
			msg.setCode(MyAppConstant.RESPONSE_CODE_SYS_ERROR);
			msg.setMsg(e.getMessage());
		}
		return msg;
	}

	/**
	 * 取消申请
	 * 
	 * @param queryString
	 * @return
	 */
	@POST
	@Path("{id}/cancle")
	@Produces({ "application/json" })
	public MsgResponse cancleDocs(@Context HttpRequest request,
			@HeaderParam(HttpHeaders.AUTHORIZATION) String token,
			@PathParam(value = "id") Long submitDocsId, String queryString) {
		ListMsgResponse msg = new ListMsgResponse();
		msg.setCode(0L);
		msg.setMsg("");

		try {

			// Only a courier token can cancel, and the document must have been submitted by that
			// courier.
			CourierUserEntity courierUser = _courierUserService
					.getCourierByToken(token);
			if (courierUser == null) {
				return ObjMsgResponse.FAIL(AppConstant.TOKEN_ERROR, "token错误");
			}

			if (submitDocsId == null) {
				msg.setCode(-1L);
				msg.setMsg("参数错误");
				return msg;
			}

			SubmitGoodsDocs4CourierEntity submitDocs = _submitGoodsDocs4CourierLogic
					.get(submitDocsId);
			if (submitDocs == null || !courierUser.getId().equals(submitDocs.getUserId())) {
				msg.setCode(-1L);
				msg.setMsg("申请不存在");
				return msg;
			}

			// Passed documents are final. A document in any other audit state can still be
			// cancelled.
			if (submitDocs.getAuditState() == AuditStateEnum.Pass.getIndex()) {
				msg.setCode(-1L);
				msg.setMsg("已经通过，无法取消!");
				return msg;
			}

			Map<String, String> courierOrderMap = Maps.newHashMap();

			// The orders are collected from the log rows before anything is deleted, because these
			// rows are the only record of which orders the document holds.
			Wheres wheres = Wheres.where().equal("docsId", submitDocs.getId());
			List<SubmitGoodsLog4CourierEntity> submitLogList = _submitGoodsLog4CourierLogic
					.findWhere(SubmitGoodsLog4CourierEntity.class, wheres,
							null, null);
			// 找出所有涉及到的快递员派订单号
			for (SubmitGoodsLog4CourierEntity log : submitLogList) {
				courierOrderMap.put(log.getCode(), log.getCode());
			}

			Iterator<Entry<String, String>> it = courierOrderMap.entrySet()
					.iterator();
			while (it.hasNext()) {
				Map.Entry<String, String> orderEntry = it
						.next();
				CourierOrderEntity courierOrder = _courierOrderService
						.getOrderByCode(orderEntry.getKey());

				// Setting submitDocsId back to 0 makes the order unclaimed again. It then matches
				// the unsubmitted-order query and passes the claim check in apply.
				courierOrder.setSubmitDocsId(0L);
				_courierOrderService.update(courierOrder);
			}
			// The document and its logs are removed only after every order has been released.
			// Deleting the logs first would leave no way to find those orders.
			_submitGoodsDocs4CourierLogic.delete(submitDocs);

			// 删除logs项
			_submitGoodsLog4CourierLogic
					.deleteSubmitGoodsLogByDocs(submitDocs.getId());

		} catch (Exception e) {
			logger.error(e.getMessage(), e);
			msg.setCode(MyAppConstant.RESPONSE_CODE_SYS_ERROR);
			msg.setMsg(e.getMessage());
		}
		return msg;
	}

	/**
	 * 查询未提交的订单
	 * 
	 * @param queryString
	 * @return
	 */
	@POST
	@Path("nosubmit/order")
	@Produces({ "application/json" })
	public MsgResponse getNosubmitOrder(@Context HttpRequest request,
			@HeaderParam(HttpHeaders.AUTHORIZATION) String token,
			String queryString) {
		ListMsgResponse msg = new ListMsgResponse();
		msg.setCode(0L);
		msg.setMsg("");
		try {

			CourierUserEntity courierUser = _courierUserService
					.getCourierByToken(token);
			if (courierUser == null) {
				return ObjMsgResponse.FAIL(AppConstant.TOKEN_ERROR, "token错误");
			}
			// 这里该用快递员ID
			Long userId = courierUser.getId();
			// The start-of-day value is a strict lower bound on completeTime, so only orders
			// completed during the current day are offered.
			Long submitTime = TimeUtils
					.getBeginOfDay(System.currentTimeMillis());

			Integer nstatus = Order4LogisticsProgressEnum.finished.getIndex();

			// The courier's own orders qualify when they are finished and unclaimed (submitDocsId
			// 0). They come newest first, with no paging.
			Wheres where2 = Wheres.where().equal("courierId", userId)
					.equal("nstatus", nstatus).equal("submitDocsId", 0)
					.gt("completeTime", submitTime).orderDesc("id");
			List<CourierOrderEntity> ordersList = _courierOrderLogic
					.findWhere(CourierOrderEntity.class, where2, null, null);

			logger.info(queryString + " submitTime:" + submitTime + " userId:"
					+ userId + " ordersize:" + ordersList.size());
			// 这里取派单生成提交单
			for (CourierOrderEntity order : ordersList) {
				GoodsPaymentInfoBean goodsPayment = _submitGoodsDocs4CourierLogic
						.analysisGoodsInfo(order);

				// apply rejects only a null analysis, but this list also hides orders whose goods
				// list is empty. Such orders are logged to the error logger and skipped.
				if (goodsPayment == null) {
					GlobalServiceImpl.ErrorLogger
							.error("物流订单涉及到的提交货款2 错误: {}",
									JSONUtil.obj2Json(order));
					continue;
				}

				// No goods.
				if (goodsPayment.getGoodsList() == null
						|| goodsPayment.getGoodsList().size() < 1) {
					GlobalServiceImpl.ErrorLogger.error("该订单没有适合的产品 错误: {}",
							JSONUtil.obj2Json(order));
					continue;
				}

				goodsPayment.setCourierOrder(order.getCode());

				logger.info(JSONUtil.obj2Json(goodsPayment));

				// The mortgage goods view is attached in the same way as in the detail endpoint.
				MortgageGoodsDocsEntity mortgageDocsEntity = _mortgageGoodsDocsLogic
						.getMortgageGoodsDocsByOrderCode(order.getCode());
				if (mortgageDocsEntity != null) {
					List<MortgageGoodsLogEntity> loglist = _mortgageGoodsLogLogic
							.getGoodsLogList(mortgageDocsEntity.getId());

					MortgageGoodsDocsView mdocsView = new MortgageGoodsDocsView(
							mortgageDocsEntity);
					mdocsView.addGoods(loglist);
					goodsPayment.setMortgageDocsView(mdocsView);
				}

				msg.getData().add(goodsPayment);
			}

		} catch (Exception e) {
			logger.error(e.getMessage(), e);
			msg.setCode(MyAppConstant.RESPONSE_CODE_SYS_ERROR);
			msg.setMsg(e.getMessage());
		}
		return msg;
	}

	/**
	 * 申请提交货款
	 * 
	 * @param dataString
	 * @return
	 */
	@POST
	@Path("apply")
	@Produces({ "application/json" })
	public MsgResponse getgoodsapply(@Context HttpRequest request,
			@HeaderParam(HttpHeaders.AUTHORIZATION) String token,
			String dataString) {
		ListMsgResponse msg = new ListMsgResponse();
		msg.setCode(0L);
		msg.setMsg("");
		try {

			CourierUserEntity courierUser = _courierUserService
					.getCourierByToken(token);
			if (courierUser == null) {
				return ObjMsgResponse.FAIL(AppConstant.TOKEN_ERROR, "请重新登陆");
			}

			// The body names the driver to submit to, the courier's position, the userType, an
			// optional docsId to resubmit, and the order codes.
			SubmitGoodsApply4CourierView bean = JSONObject.parseObject(
					dataString, SubmitGoodsApply4CourierView.class);
			logger.info(" 提交信息 {}", JSONUtil.obj2Json(bean));
			Long driverId = bean.getDriverId();
			Double userLat = bean.getLat();
			Double userLng = bean.getLng();
			// 接口为了兼容  UserTypeEnum.courier ,其登录的账号为快递员的ID
			Integer userType = bean.getUserType();

			if (driverId == null) {
				msg.setCode(-1L);
				msg.setMsg("参数错误");
				return msg;
			}

			if (userType == null) {
				msg.setCode(-1L);
				msg.setMsg("参数错误");
				return msg;
			}

			// The driver must exist and be in the work state; the error codes are -10 and -11
			// respectively.
			DriverUserEntity driverUser = _driverUserLogic.get(driverId);
			if (driverUser == null) {
				return ObjMsgResponse.FAIL(-10L, "错误的司机ID");
			}
			if (driverUser.getWorkState() != workStateTypeEnum.work.getIndex()) {
				return ObjMsgResponse.FAIL(-11L, "司机还没有在工作状态!");
			}

			// The vehicle comes from the driver's plate number within the driver's own org. A
			// driver without a plate, or whose plate matches no vehicle, is refused with -1.
			if (StringUtils.isEmpty(driverUser.getVehicelNumber())) {
				msg.setCode(-1L);
				msg.setMsg("司机没有车辆");
				return msg;
			}

			VehicleInfoEntity vehicleInfoEntity = _vehicleInfoLogic
					.getVehicleByNumbers(driverUser.getOrgType(),
							driverUser.getOrgId(),
							driverUser.getVehicelNumber());
			if (vehicleInfoEntity == null) {
				msg.setCode(-1L);
				msg.setMsg("司机车辆不存在");
				return msg;
			}

			// A new document is created only when docsId is missing or below 1, and only if the
			// courier has no courier-type document outside the Pass state. For example, a courier
			// with one document still in Request must resubmit that docsId instead of opening a
			// second one.
			if (bean.getDocsId() == null || bean.getDocsId() < 1) {
				Wheres where1 = Wheres
						.where().equal("userId", courierUser.getId())
						.equal("userType", UserTypeEnum.courier.getIndex())
						.notEqual("auditState", AuditStateEnum.Pass.getIndex());
				List<SubmitGoodsDocs4CourierEntity> submitList = _submitGoodsDocs4CourierLogic
						.findWhere(SubmitGoodsDocs4CourierEntity.class, where1,
								null, null);
				if (submitList != null && submitList.size() > 0) {
					return ObjMsgResponse.FAIL(AppConstant.TOKEN_ERROR,
							"请先处理未完成的提货单");
				}
			}

			SubmitGoodsDocs4CourierEntity submitGoodsdocEntity = null;
			boolean isnewDocs = false;

			// Resubmitting loads the existing document, and a document that has already passed
			// cannot be resubmitted.
			if (bean.getDocsId() != null && bean.getDocsId() >= 1) {
				submitGoodsdocEntity = _submitGoodsDocs4CourierLogic.get(bean
						.getDocsId());
				if (submitGoodsdocEntity != null
						&& submitGoodsdocEntity.getAuditState() == AuditStateEnum.Pass
								.getIndex()) {
					msg.setCode(-1L);
					msg.setMsg("已经审核通过,无法再申请");
					return msg;
				}
			} else {
				isnewDocs = true;
				submitGoodsdocEntity = new SubmitGoodsDocs4CourierEntity();
			}
			// && binds tighter than ||, so the condition refuses a missing document, or an
			// existing one owned by another courier. A new document skips the owner check because
			// its userId is not set yet.
			if (submitGoodsdocEntity == null || !isnewDocs
					&& !courierUser.getId().equals(submitGoodsdocEntity.getUserId())) {
				return ObjMsgResponse.FAIL(-10L, "单据ID错误");
			}

			// An empty list is answered with -1. A missing list throws on size() and is reported
			// as a system error.
			List<String> orderList = bean.getOrderCodeList();

			if (orderList.size() == 0) {
				msg.setCode(-1L);
				msg.setMsg("没有订单数据");
				return msg;
			}

			// One timestamp is used for the document's submitTime; the log rows below each take
			// their own current time.
			Long submitTime = System.currentTimeMillis();
			// 检测这些订单号是否有效
			Map<String, CourierOrderEntity> courierOrderMap = Maps.newHashMap();
			// All orders are validated before anything is written, and the first bad code ends the
			// request: -20 for an unknown order, -21 for one not finished, -22 for another
			// courier's order.
			for (String code : orderList) {
				CourierOrderEntity courierOrder = _courierOrderService
						.getOrderByCode(code);
				if (courierOrder == null) {
					msg.setCode(-20L);
					msg.setMsg("订单错误,订单号:" + code);
					return msg;
				}

				if (courierOrder.getNstatus() != Order4LogisticsProgressEnum.finished
						.getIndex()) {
					msg.setCode(-21L);
					msg.setMsg("物流订单:" + code + " 没有完成");
					return msg;

				}

				// Comparing longValue() compares the ids by value; comparing the two Long objects
				// with != would compare references.
				if (courierOrder.getCourierId().longValue() != courierUser.getId().longValue()) {
					msg.setCode(-22L);
					msg.setMsg("物流订单:" + code + " 不是快递员的");
					return msg;
				}
				// an order of another submission, or one whose goods cannot be read, is refused before anything is written
				if (courierOrder.getSubmitDocsId().longValue() != 0
						&& !courierOrder.getSubmitDocsId().equals(submitGoodsdocEntity.getId())
						|| _submitGoodsDocs4CourierLogic.analysisGoodsInfo(courierOrder) == null) {
					msg.setCode(-20L);
					msg.setMsg("订单错误,订单号:" + code);
					return msg;
				}
				// The map is keyed by code, so a code repeated in the request counts once and gets
				// one set of log rows. For a new document getId() is still null, so any order
				// already claimed by another document fails the check above.
				courierOrderMap.put(code, courierOrder);
			}

			// 生成提交单
			submitGoodsdocEntity.setOrgId(courierUser.getOrgId());
			submitGoodsdocEntity.setOrgType(courierUser.getOrgType());
			submitGoodsdocEntity.setUserType(userType);
			submitGoodsdocEntity.setUserId(courierUser.getId());
			submitGoodsdocEntity.setUserName(courierUser.getUserName());
			// Coordinates are stored as the degree value times GeoUtils.SCALE, rounded to the
			// nearest long; a missing coordinate stays null.
			submitGoodsdocEntity
					.setUserLat(userLat == null ? null : Math.round(userLat
							* GeoUtils.SCALE));
			submitGoodsdocEntity
					.setUserLng(userLng == null ? null : Math.round(userLng
							* GeoUtils.SCALE));
			submitGoodsdocEntity.setSubmitTime(submitTime);
			submitGoodsdocEntity.setDriverId(driverId);
			submitGoodsdocEntity.setDriverMobile(driverUser.getMobile());
			submitGoodsdocEntity.setDriverName(driverUser.getUserName());
			submitGoodsdocEntity.setVehicleId(vehicleInfoEntity.getId());
			submitGoodsdocEntity.setVehicleNumber(vehicleInfoEntity.getNumber());

			// Every submission, new or resubmitted, goes back to Request. A document that was
			// rejected earlier is therefore reviewed again.
			submitGoodsdocEntity.setAuditState(AuditStateEnum.Request.getIndex());
			if (!isnewDocs) {
				_submitGoodsDocs4CourierLogic.update(submitGoodsdocEntity);
			} else {
				// The entity returned by save is kept, because the document id it carries is what
				// the order links and log rows below refer to.
				submitGoodsdocEntity = _submitGoodsDocs4CourierLogic
						.save(submitGoodsdocEntity);
			}

			// orders left out of a resubmitted list are no longer in it
			for (CourierOrderEntity dropped : _courierOrderLogic.findWhere(CourierOrderEntity.class,
					Wheres.where().equal("submitDocsId", submitGoodsdocEntity.getId()), null, null)) {
				// For example, if document 7 held orders A, B and C and is resubmitted with A and
				// C, order B is set back to 0. A newly saved document has no linked orders yet, so
				// nothing is released.
				if (!courierOrderMap.containsKey(dropped.getCode())) {
					dropped.setSubmitDocsId(0L);
					_courierOrderService.update(dropped);
				}
			}

			// 暂时先全部删除
			long deletedCount = _submitGoodsLog4CourierLogic
					.deleteSubmitGoodsLogByDocs(submitGoodsdocEntity.getId());

			// 生成提货日志
			List<SubmitGoodsLog4CourierEntity> submitLogList = Lists
					.newArrayList();

			// 找出 每个派单涉及到的商品和货款
			for (Map.Entry<String, CourierOrderEntity> entry : courierOrderMap
					.entrySet()) {
				CourierOrderEntity courierOrder = entry.getValue();
				// This result was already checked as non-null during validation, so getGoodsList()
				// is read from a bean that exists.
				GoodsPaymentInfoBean goodsPayment = _submitGoodsDocs4CourierLogic
						.analysisGoodsInfo(courierOrder);

				// 每个商品一条记录
				for (GoodsInfoView goodsInfoView : goodsPayment.getGoodsList()) {
					// Each goods row starts in the None audit state and copies the document's
					// driverId; audit later moves all rows of the document to its state. A missing
					// goods name is stored as an empty string.
					SubmitGoodsLog4CourierEntity submitLog = new SubmitGoodsLog4CourierEntity();
					submitLog.setCode(entry.getKey());
					submitLog.setDocsId(submitGoodsdocEntity.getId());
					submitLog.setGoodsId(goodsInfoView.getGoodsId());
					submitLog.setGoodsType(goodsInfoView.getGoodsType());
					submitLog.setGoodsName(goodsInfoView.getGoodsName() == null ? ""
							: goodsInfoView.getGoodsName());
					submitLog.setCount(goodsInfoView.getCount());
					submitLog.setMoney(goodsInfoView.getMoney());
					submitLog.setWealthType(WealthTypeEnum.goods.getIndex());

					submitLog.setPayType(goodsPayment.getPayType());
					submitLog.setIsRecycled(goodsInfoView.getIsRecycled());
					submitLog.setDriverId(submitGoodsdocEntity.getDriverId());
					submitLog.setAuditState(AuditStateEnum.None.getIndex());
					submitLog.setSubmitTime(System.currentTimeMillis());
					submitLogList.add(submitLog);
				}

				// 订单货款记录
				SubmitGoodsLog4CourierEntity submitLog = new SubmitGoodsLog4CourierEntity();
				// Each order also gets one money row: goodsId 0, type none, count 0, the order's
				// total money and pay type. An order with two goods therefore writes three rows.
				submitLog.setCode(entry.getKey());
				submitLog.setDocsId(submitGoodsdocEntity.getId());
				submitLog.setGoodsId(0L);
				submitLog.setGoodsType(GoodsTypeEnum.none.getIndex());
				submitLog.setGoodsName("");

				submitLog.setCount(0);

				submitLog.setMoney(goodsPayment.getMoney());
				submitLog.setWealthType(WealthTypeEnum.money.getIndex());
				submitLog.setPayType(goodsPayment.getPayType());
				submitLog.setIsRecycled(0);
				submitLog.setDriverId(submitGoodsdocEntity.getDriverId());
				submitLog.setAuditState(AuditStateEnum.None.getIndex());
				submitLog.setSubmitTime(System.currentTimeMillis());
				submitLogList.add(submitLog);

				// Linking the order here is what removes it from the unsubmitted list and lets
				// this document resubmit it later.
				courierOrder.setSubmitDocsId(submitGoodsdocEntity.getId());
				_courierOrderService.update(courierOrder);
			}
			// The log entry records how many old rows were deleted together with the full set of
			// replacements.
			logger.info("docsid:{} 插入 {} {}", submitGoodsdocEntity.getId(), deletedCount,
					JSONUtil.obj2Json(submitLogList));

			// The new rows are written in a single savelist call after the loop. By then the
			// document is saved and every order is already linked to it.
			_submitGoodsLog4CourierLogic.savelist(Lists
					.newArrayList(submitLogList));
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
			msg.setCode(MyAppConstant.RESPONSE_CODE_SYS_ERROR);
			msg.setMsg(e.getMessage());
		}
		return msg;
	}

	// 物流提货单审核
	@POST
	@Path("audit")
	@Produces({ "application/json" })
	public MsgResponse auditDocs(@Context HttpRequest request,
			@HeaderParam(HttpHeaders.AUTHORIZATION) String token,
			String dataString) {

		ListMsgResponse msg = new ListMsgResponse();
		msg.setCode(0L);
		msg.setMsg("");

		try {
			JSONObject dataObj = JSONObject.parseObject(dataString);
			// As in findlist, the body's userType decides how the token is resolved.
			Integer userType = dataObj.getInteger("userType");
			OrgUserEntity userEntity = getUserByToken(userType, token);

			if (userEntity == null) {
				return ObjMsgResponse.FAIL(AppConstant.TOKEN_ERROR, "请重新登陆");
			}

			Long docsId = dataObj.getLong("docsId");
			String auditNotes = dataObj.getString("auditNotes");
			Integer AuditState = dataObj.getInteger("auditState");
			// The enum lookup result is checked for null together with docsId, and either missing
			// value returns -1.
			AuditStateEnum auditStateEnum = AuditStateEnum.valueOf(AuditState);
			if (docsId == null || auditStateEnum == null) {
				return ObjMsgResponse.FAIL(-1L, "参数错误");
			}

			Long driverId = dataObj.getLong("driverId");
			String driverName = dataObj.getString("driverName");

			// 暂时只允许司机操作
			if (userEntity instanceof CourierUserEntity) {
				return ObjMsgResponse.FAIL(-1L, "只允许司机审核");
			}

			// Only driver accounts get past this point. The driverId and driverName read from the
			// body are replaced with the account's own values, so client-sent values never reach
			// the update.
			if (userEntity instanceof DriverUserEntity) {
				driverId = userEntity.getId();
				driverName = userEntity.getUserName();
			} else {
				return ObjMsgResponse.FAIL(AppConstant.TOKEN_ERROR, "错误的用户类型");
			}

			SubmitGoodsDocs4CourierEntity submitGoodsdocEntity = _submitGoodsDocs4CourierLogic
					.get(docsId);

			// only the driver the document is addressed to
			if (submitGoodsdocEntity == null || !driverId.equals(submitGoodsdocEntity.getDriverId())) {
				return ObjMsgResponse.FAIL(-10L, "单据ID错误");
			}

			// Only a passed document is final; a rejected one can be audited again, for example
			// rejected first and then passed.
			if (submitGoodsdocEntity.getAuditState() == AuditStateEnum.Pass
					.getIndex()) {
				return ObjMsgResponse.FAIL(-20L, "已经通过");
			}

			// The driver is recorded both as the auditor and as the document's driver, with the
			// audit time and notes.
			submitGoodsdocEntity.setAuditTime(System.currentTimeMillis());
			submitGoodsdocEntity.setAuditUserName(driverName);
			submitGoodsdocEntity.setAuditUserId(driverId);
			submitGoodsdocEntity.setAuditUserType(UserTypeEnum.driver
					.getIndex());
			submitGoodsdocEntity.setDriverId(driverId);
			submitGoodsdocEntity.setDriverName(driverName);
			submitGoodsdocEntity.setAuditNotes(auditNotes);
			submitGoodsdocEntity.setAuditState(auditStateEnum.getIndex());
			_submitGoodsDocs4CourierLogic.update(submitGoodsdocEntity);

			// 修改订单所有提货子项
			_submitGoodsLog4CourierLogic.updateAuditState(
					submitGoodsdocEntity.getId(), auditStateEnum);

			Map<String, String> courierOrderMap = Maps.newHashMap();

			List<SubmitGoodsLog4CourierEntity> submitLogList = _submitGoodsLog4CourierLogic
					.getSubmitLogs(submitGoodsdocEntity.getId());
			// 找出所有涉及到的快递员派订单号
			for (SubmitGoodsLog4CourierEntity log : submitLogList) {
				courierOrderMap.put(log.getCode(), log.getCode());
			}

			// 修改出货单子项
			Iterator<Entry<String, String>> it = courierOrderMap.entrySet()
					.iterator();
			while (it.hasNext()) {
				Map.Entry<String, String> orderEntry = it
						.next();
				// Each distinct order's mortgage goods document, if any, is given the same state,
				// time and auditor, and so are its log rows. Orders without such a document are
				// skipped.
				MortgageGoodsDocsEntity mortgageDocsEntity = _mortgageGoodsDocsLogic
						.getMortgageGoodsDocsByOrderCode(orderEntry.getKey());

				if (mortgageDocsEntity == null) {
					continue;
				}
				mortgageDocsEntity.setAuditTime(System.currentTimeMillis());
				mortgageDocsEntity.setAuditUserId(driverId);
				mortgageDocsEntity.setAuditUserType(UserTypeEnum.driver
						.getIndex());
				mortgageDocsEntity.setAuditUserName(driverName);
				mortgageDocsEntity.setAuditState(auditStateEnum.getIndex());
				_mortgageGoodsDocsLogic.update(mortgageDocsEntity);
				// 修改订单所有审核子项
				_mortgageGoodsLogLogic
						.updateAuditState(mortgageDocsEntity.getId(), driverId,
								UserTypeEnum.driver.getIndex(), auditStateEnum);

			}

		} catch (Exception e) {
			logger.error(e.getMessage(), e);
			msg.setCode(MyAppConstant.RESPONSE_CODE_SYS_ERROR);
			msg.setMsg(e.getMessage());
		}

		return msg;

	}

	/**
	 * 查询提交历史
	 * 
	 * @param queryString
	 * @return
	 */
	@POST
	@Path("company/findlist")
	@Produces({ "application/json" })
	public MsgResponse getlistcompany(@Context HttpRequest request,
			@HeaderParam(HttpHeaders.AUTHORIZATION) String token,
			String queryString) {
		ListMsgResponse msg = new ListMsgResponse();
		msg.setCode(0L);
		msg.setMsg("审核成功");

		// This lookup resolves a platform user from the token and runs before the try block. When
		// checkLogin returns false the response as it stands is returned at once.
		PlatformUserEntity loginUser = getUserByToken(token);
		if (!checkLogin(loginUser, msg)) {
			return msg;
		}

		try {
			JSONObject queryObj = JSONObject.parseObject(queryString);

			Integer pageNum = queryObj.getInteger("pageNum");
			Integer pageSize = (Integer) queryObj.getOrDefault("pageSize", 20);

			Integer auditState = queryObj.getInteger("auditState");
			Long driverId = queryObj.getLong("driverId");

			Long startTime = queryObj.getLong("startTime");
			Long endTime = queryObj.getLong("endTime");

			Long orgId = queryObj.getLong("orgId");
			Integer orgType = queryObj.getInteger("orgType");

			/* 检测参数 */
			if (orgId == null || orgType == null) {
				return ListMsgResponse.FAIL(-10L, "参数错误");
			}
			List<Object> shopIdList = Lists.newArrayList();
			// A corp org is expanded to the ids from getShopIdFromCorpList and filtered with orgId
			// in that list, without any orgType condition. Every other org type must match orgId
			// and orgType exactly.
			if (orgType == OrgTypeEnum.corp.getIndex()) {
				shopIdList = getShopIdFromCorpList(orgType, orgId);
			}

			// The filters are the same as in findlist, except that the driver comes from the body
			// instead of the caller.
			Wheres where = Wheres.where().equal("auditState", auditState)
					.equal("driverId", driverId).lt("submitTime", endTime)
					.gt("submitTime", startTime).orderDesc("id");
			if (orgType == OrgTypeEnum.corp.getIndex()) {
				where = where.in("orgId", shopIdList);
			} else {
				where = where.equal("orgId", orgId).equal("orgType", orgType);
			}
			logger.info("shop:{}  orgid:{} orgtype:{} ",
					JSONUtil.obj2Json(shopIdList), orgId, orgType);

			msg.setCount(_submitGoodsDocs4CourierLogic.getWhereCount(
					SubmitGoodsDocs4CourierEntity.class, where));

			List<SubmitGoodsDocs4CourierEntity> entityList = _submitGoodsDocs4CourierLogic
					.findWhere(SubmitGoodsDocs4CourierEntity.class, where,
							pageNum, pageSize);

			// Each document in the page is expanded the same way as in the detail endpoint: its
			// distinct order codes, their payment info, and any mortgage goods view.
			for (SubmitGoodsDocs4CourierEntity entity : entityList) {

				SubmitGoodsDocs4CourierView submitDocsView = new SubmitGoodsDocs4CourierView(
						entity);

				List<GoodsPaymentInfoBean> goodsPaymentList = Lists
						.newArrayList();

				submitDocsView.setGoodsPaymentList(goodsPaymentList);

				Map<String, String> courierOrderMap = Maps.newHashMap();

				List<SubmitGoodsLog4CourierEntity> submitLogList = _submitGoodsLog4CourierLogic
						.getSubmitLogs(entity.getId());
				// 找出所有涉及到的快递员派订单号
				for (SubmitGoodsLog4CourierEntity log : submitLogList) {
					courierOrderMap.put(log.getCode(), log.getCode());
				}
				logger.info(JSONUtil.obj2Json(courierOrderMap));

				Iterator<Entry<String, String>> it = courierOrderMap.entrySet()
						.iterator();
				while (it.hasNext()) {
					Map.Entry<String, String> orderEntry = it
							.next();
					CourierOrderEntity courierOrder = _courierOrderService
							.getOrderByCode(orderEntry.getKey());
					GoodsPaymentInfoBean goodsPayment = _submitGoodsDocs4CourierLogic
							.analysisGoodsInfo(courierOrder);
					// As in detail, an order whose goods cannot be read is logged and left out,
					// while its document still appears.
					if (goodsPayment == null) {
						GlobalServiceImpl.ErrorLogger.error(
								"物流订单涉及到的提交货款1 错误: {}",
								JSONUtil.obj2Json(courierOrder));
						continue;
					}
					goodsPayment.setCourierOrder(courierOrder.getCode());

					MortgageGoodsDocsEntity mortgageDocsEntity = _mortgageGoodsDocsLogic
							.getMortgageGoodsDocsByOrderCode(courierOrder
									.getCode());
					if (mortgageDocsEntity != null) {
						List<MortgageGoodsLogEntity> loglist = _mortgageGoodsLogLogic
								.getGoodsLogList(mortgageDocsEntity.getId());

						MortgageGoodsDocsView mdocsView = new MortgageGoodsDocsView(
								mortgageDocsEntity);
						mdocsView.addGoods(loglist);
						goodsPayment.setMortgageDocsView(mdocsView);
					}
					goodsPaymentList.add(goodsPayment);
				}
				msg.getData().add(submitDocsView);
			}
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
			msg.setCode(MyAppConstant.RESPONSE_CODE_SYS_ERROR);
			msg.setMsg(e.getMessage());
		}
		return msg;
	}

}
