/*
 * Serves the courier mobile app over JSON: SMS-code login and org selection, a token-based profile
 * and heartbeat, paged order lists, the accept, complete and cancel steps of a courier order,
 * work-state switches and the org's product list. A client is expected to call sendloginCode, then
 * login to list the shops and corporations tied to its phone, then selectOrg to get a token. After
 * that, every other endpoint reads the Authorization header and resolves it to a courier through
 * the courier user service. Order endpoints fetch a courier order by code, check that its
 * courierId equals the token courier's id, and then read or change its nstatus; completion and
 * cancellation also update the linked base order. The controller keeps no state of its own between
 * calls beyond the injected services, and WeChat notifications are handed to a global message
 * dispatcher.
 */
package com.fenlerel.mwsp.module.app.courierApp.controller;

import com.alibaba.fastjson.JSONObject;
import com.fenlerel.mwsp.api.controller.ApiBaseController;
import com.fenlerel.mwsp.common.constant.AppConstant;
import com.fenlerel.mwsp.module.app.common.vo.OrgProductView;
import com.fenlerel.mwsp.module.app.courierApp.async.CourierGeoAsyncImpl;
import com.fenlerel.mwsp.module.app.courierApp.service.ICourierLogic;
import com.fenlerel.mwsp.module.app.courierApp.service.IOrgOrderLogic;
import com.fenlerel.mwsp.module.app.courierApp.vo.CourierOrderView3;
import com.fenlerel.mwsp.module.app.vo.CourierOrderView2;
import com.fenlerel.mwsp.module.app.vo.CourierUserView;
import com.fenlerel.mwsp.module.app.vo.CourierUserView2;
import com.fenlerel.mwsp.module.app.vo.OrderGoodsInfoView;
import com.fenlerel.mwsp.module.app.vo.OrgInfoView;
import com.fenlerel.mwsp.module.app.vo.PingDataview;
import com.fenlerel.mwsp.service.MyAppService;
import com.google.common.collect.Lists;
import com.google.inject.Inject;
import com.mumu.walnut.basicservice.common.constants.GoodsTypeEnum;
import com.mumu.walnut.basicservice.common.constants.OrderProgressEnum;
import com.mumu.walnut.basicservice.common.constants.OrgTypeEnum;
import com.mumu.walnut.basicservice.common.constants.workStateTypeEnum;
import com.mumu.walnut.basicservice.common.response.ListMsgResponse;
import com.mumu.walnut.basicservice.common.response.MsgResponse;
import com.mumu.walnut.basicservice.common.response.ObjMsgResponse;
import com.mumu.walnut.basicservice.module.org.base.OrgInfoEntity;
import com.mumu.walnut.basicservice.module.org.corp.entity.CorpInfoEntity;
import com.mumu.walnut.basicservice.module.org.logic.IOrgLogic;
import com.mumu.walnut.basicservice.module.org.shop.entity.ShopInfoEntity;
import com.mumu.walnut.basicservice.module.product.entity.OrgProductEntity;
import com.mumu.walnut.basicservice.module.user.entity.CourierUserEntity;
import com.mumu.walnut.eshopservice.common.constants.Order4LogisticsProgressEnum;
import com.mumu.walnut.eshopservice.common.constants.OrderPayStatusEnum;
import com.mumu.walnut.eshopservice.module.order.entity.CourierOrderEntity;
import com.mumu.walnut.eshopservice.module.order.entity.OrderBaseEntity;
import com.mumu.walnut.eshopservice.module.order.entity.OrderProductEntity;
import com.mumu.walnut.eshopservice.module.order.service.ICourierOrderService;
import com.mumu.walnut.eshopservice.module.order.service.IOrderProductService;
import com.mumu.webbase.common.mapper.where.Wheres;
import com.mumu.webbase.module.order.CourierMakesureOrderMsg;
import com.mumu.webbase.module.order.OrderFinishMsg;
import com.mumu.webbase.module.order.eshop.vo.CourierOrderView;
import com.mumu.webbase.module.order.eshop.vo.OrderProductView;
import com.mumu.webbase.module.product.logic.IGoodsLogic;
import com.mumu.webbase.module.product.logic.IOrgProductLogic;
import com.mumu.webbase.service.common.impl.GlobalServiceImpl;
import com.my.mycommon.annotation.NettyController;
import com.my.mycommon.utils.JSONUtil;

import java.net.URISyntaxException;
import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.HeaderParam;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;

import org.apache.commons.lang3.StringUtils;
import org.jboss.resteasy.spi.HttpRequest;
import org.jboss.resteasy.spi.HttpResponse;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Every endpoint sits under this path prefix and answers in JSON. Nearly every handler catches
 * exceptions in its body, logs them and returns a FAIL response, so the client sees an error code
 * inside a normal reply rather than an HTTP error.
 */
@Path("/fenlerel/mwsp/app/courierapp")
@Produces(MediaType.APPLICATION_JSON)
@NettyController
public class AppCourierController2 extends ApiBaseController {

	/**
	 * Shared by all handlers for exception traces and for logging order-state changes.
	 */
	protected static final Logger logger = LoggerFactory.getLogger(AppCourierController2.class);

	/**
	 * Supplies the SMS processor used to send and check login codes, and is passed into the
	 * asynchronous location task in ping.
	 */
	@Inject
	private ICourierLogic appCourierLogic;
	/**
	 * Looks up courier orders by code or by courier, status and page, and persists status changes
	 * and completion.
	 */
	@Inject
	private ICourierOrderService _courierOrderService;
	/**
	 * Gives the product lines attached to a courier order; cancellation also writes them back
	 * through it.
	 */
	@Inject
	private IOrderProductService _orderProductService;
	/**
	 * Resolves the orgs a phone number belongs to and loads an org by id and type for notification
	 * messages.
	 */
	@Inject
	IOrgLogic _orgLogic;
	/**
	 * Used only by shopProduct to page through the org's product records.
	 */
	@Inject
	IOrgProductLogic _orgProductLogic;

	/**
	 * Looks up and updates the base order whose code a courier order carries, keyed by order code
	 * and org type.
	 */
	@Inject
	IOrgOrderLogic _orderLoigc;

	@Inject
	IGoodsLogic _goodsLogic;

	// 发送验证码
	@GET
	@Path("/send/{telephone}/logincode")
	@Produces(MediaType.APPLICATION_JSON)
	public MsgResponse sendloginCode(@Context HttpRequest request, @PathParam("telephone") String telephone,
			@Context HttpResponse response) throws Exception {
		if (StringUtils.isEmpty(telephone)) {
			return ObjMsgResponse.FAIL(null, "请求参数错误");
		}
		try {
			// The logic layer's response is returned as it is, so its own success or failure code
			// reaches the client unchanged.
			return appCourierLogic.verificationCode(telephone);
		} catch (Exception e) {
			// Any exception while sending is logged with its trace and reported as a generic send
			// failure.
			logger.error(e.getMessage(), e);
			return ObjMsgResponse.FAIL(null, "发送失败!");

		}
	}

	/**
	 * First login step. It checks the SMS code and then returns the orgs tied to the phone so the
	 * client can choose one for selectOrg; no token is issued here.
	 */
	@POST
	@Path("/login")
	@Produces(MediaType.APPLICATION_JSON)
	public MsgResponse login(@Context HttpRequest request, @Context HttpResponse response, String queryString) {

		try {
			JSONObject queryObj = JSONObject.parseObject(queryString);
			String telephone = queryObj.getString("telephone");
			String verificationCode = queryObj.getString("verificationCode");
			if (StringUtils.isEmpty(telephone) || StringUtils.isEmpty(verificationCode)) {
				return ListMsgResponse.FAIL(null, "请求参数错误");
			}
			// selectOrg checks codes against the same processor name, so both steps must validate
			// against the same SMS processor.
			String smsProcessName = "default_sms";
			if (!appCourierLogic.getTelephoneSms(smsProcessName).checkVerificationCode(telephone, verificationCode)) {
				return ListMsgResponse.FAIL(null, "登录失败!");
			}
			ListMsgResponse listMsg = new ListMsgResponse();
			List<OrgInfoEntity> orgList = _orgLogic.getCourierOrgInfo(telephone);
			// A null or empty org list means the phone is not attached to any shop or corporation,
			// and login fails even though the code was correct.
			if (orgList == null || orgList.size() < 1) {
				return ListMsgResponse.FAIL(null, "您未加入单位(门店或者公司)");
			}
			// The org type is taken from the entity's runtime class. Any other subtype is written
			// to the error logger and skipped, so three orgs with one of another type yield two
			// entries, and a list with only such orgs gives an OK reply with no data.
			for (OrgInfoEntity orgInfo : orgList) {
				OrgInfoView orgView = new OrgInfoView(orgInfo);
				if (orgInfo instanceof ShopInfoEntity) {
					orgView.setOrgInfoType(OrgTypeEnum.shop.getIndex());
				} else if (orgInfo instanceof CorpInfoEntity) {
					orgView.setOrgInfoType(OrgTypeEnum.corp.getIndex());
				} else {
					GlobalServiceImpl.ErrorLogger.info("{} 错误", JSONUtil.obj2Json(orgInfo));
					continue;
				}
				listMsg.getData().add(orgView);
			}
			return listMsg;
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
			return ListMsgResponse.FAIL(null, "登录失败!");

		}
	}

	/**
	 * 快递员登陆
	 */
	@POST
	@Path("/loginByToken")
	@Produces(MediaType.APPLICATION_JSON)
	public MsgResponse loginByToken(@Context HttpRequest request, @Context HttpResponse response,
			@HeaderParam("Authorization") String token) {
		// The response is created as OK up front; the handler fills in its data and, when no org
		// is found, changes its code.
		ObjMsgResponse resp = ObjMsgResponse.OK("");

		try {
			// The token comes from the Authorization header. When no courier matches it, the reply
			// carries TOKEN_ERROR so the client can tell a bad token from other failures.
			CourierUserEntity courierUser = _courierUserService.getCourierByToken(token);
			if (courierUser == null) {
				return ObjMsgResponse.FAIL(AppConstant.TOKEN_ERROR, "token错误");
			}

			CourierUserView view = CourierUserView.copy2View(courierUser);
			view.setToken(token);
			resp.setData(view);
			List<OrgInfoEntity> orgList = _orgLogic.getCourierOrgInfo(courierUser.getMobile());
			// With no org the courier view is still returned, but the code is set to -1, so the
			// client has the user data and also knows no org is attached.
			if (orgList == null || orgList.size() < 1) {
				resp.setCode(-1L);
				return resp;
			}
			List<OrgInfoView> orgViewList = Lists.newArrayList();
			// Uses the same type filter as login: unknown org subtypes are logged and left out of
			// the list.
			for (OrgInfoEntity orgInfo : orgList) {
				OrgInfoView orgView = new OrgInfoView(orgInfo);
				if (orgInfo instanceof CorpInfoEntity) {
					orgView.setOrgInfoType(OrgTypeEnum.corp.getIndex());
				} else if (orgInfo instanceof ShopInfoEntity) {
					orgView.setOrgInfoType(OrgTypeEnum.shop.getIndex());
				} else {
					GlobalServiceImpl.ErrorLogger.info("{} 错误", JSONUtil.obj2Json(orgInfo));
					continue;
				}
				orgViewList.add(orgView);
			}
			// This works after resp.setData because resp holds the same view object, so the org
			// list appears in the reply.
			view.setOrgList(orgViewList);
			return resp;
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
			return ObjMsgResponse.FAIL(null, "登录失败!");

		}
	}

	/**
	 * 选择单位登录
	 * 
	 * @param request
	 * @param response
	 * @return MsgResponse
	 * @throws Exception
	 */
	@POST
	@Path("/select/org")
	@Produces(MediaType.APPLICATION_JSON)
	public MsgResponse selectOrg(@Context HttpRequest request, @Context HttpResponse response,
			@HeaderParam("Authorization") String token, String queryString) throws Exception {
		// Second login step. It returns the courier record for the chosen org together with a
		// token.
		ObjMsgResponse resp = ObjMsgResponse.OK("");

		try {
			JSONObject queryObj = JSONObject.parseObject(queryString);
			Long orgId = queryObj.getLong("orgId");
			Integer orgType = queryObj.getInteger("orgType");
			String telephone = queryObj.getString("telephone");
			if (StringUtils.isEmpty(telephone)) {
				return ListMsgResponse.FAIL(null, "请求参数错误");
			}

			// orgId and orgType must both be present, because together with the telephone they
			// select the courier record.
			if (orgId == null || orgType == null) {
				return ListMsgResponse.FAIL(null, "请求参数错误");
			}

			// a given token must be of a courier with this telephone; without one the login code is checked
			CourierUserEntity tokenUser = _courierUserService.getCourierByToken(token);
			// With a valid token the SMS code is not checked at all. For example, a token whose
			// courier has mobile A, sent with telephone B, is refused even if B's code is correct.
			if (tokenUser == null ? !appCourierLogic.getTelephoneSms("default_sms").checkVerificationCode(telephone,
					queryObj.getString("verificationCode")) : !telephone.equals(tokenUser.getMobile())) {
				return ListMsgResponse.FAIL(null, "登录失败!");
			}
			// The courier record is chosen by org id, org type and telephone together, so the org
			// the client picked decides which courier is returned.
			CourierUserEntity courierUser = _courierUserService.getCourierByTelephone(orgId, orgType, telephone);
			CourierUserView view = CourierUserView.copy2View(courierUser);
			// An existing token is kept as it is. A new token is generated only on the SMS path,
			// for the id of the courier just selected.
			String userToken = token;
			if (tokenUser == null) {
				userToken = _courierUserService.generateToken(courierUser.getId());
			}
			view.setToken(userToken);
			resp.setData(view);
			return resp;
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
			return ListMsgResponse.FAIL(null, "登录失败!");

		}
	}

	/**
	 * 获取快递员信息
	 * 
	 * @param request
	 * @param response
	 * @return MsgResponse
	 * @throws Exception
	 */
	@GET
	@Path("/info")
	@Produces(MediaType.APPLICATION_JSON)
	public MsgResponse info(@Context HttpRequest request, @HeaderParam("Authorization") String token,
			@Context HttpResponse response) throws Exception {
		if (StringUtils.isEmpty(token)) {
			return ObjMsgResponse.FAIL(null, "用户未登录");
		}
		try {
			// Only the token is needed; the courier view is built fresh from the stored record on
			// each call.
			CourierUserEntity entity = _courierUserService.getCourierByToken(token);
			if (entity == null) {
				return ObjMsgResponse.FAIL(AppConstant.TOKEN_ERROR, "快递员不存在");
			}
			return ObjMsgResponse.OK(CourierUserView.copy2View(entity));

		} catch (Exception e) {
			logger.error(e.getMessage(), e);
			return ObjMsgResponse.FAIL(null, "获取快递员信息失败!");
		}

	}

	/**
	 * Heartbeat endpoint. It records the courier's position in the background and returns the
	 * courier view together with up to 20 orders still in the none progress state.
	 */
	@POST
	@Path("/ping")
	@Produces(MediaType.APPLICATION_JSON)
	public MsgResponse ping(@Context HttpRequest request, @HeaderParam("Authorization") String token, String dataJson,
			@Context HttpResponse response) throws Exception {

		if (StringUtils.isEmpty(token)) {
			return ObjMsgResponse.FAIL(null, "用户未登录");
		}
		long startTime = System.currentTimeMillis();
		ObjMsgResponse resp = ObjMsgResponse.OK("");

		try {
			// lat and lng are read as Double and passed on unchanged, including null when a key is
			// missing from the body.
			JSONObject dataObj = JSONObject.parseObject(dataJson);
			Double lat = dataObj.getDouble("lat");
			Double lng = dataObj.getDouble("lng");

			CourierUserEntity courierUser = _courierUserService.getCourierByToken(token);
			if (courierUser == null) {
				return ObjMsgResponse.FAIL(AppConstant.TOKEN_ERROR, "快递员不存在");
			}
			// The location update runs on the IO executor, so the reply does not wait for it, and
			// an exception inside it does not reach this handler's catch.
			CourierGeoAsyncImpl geoAsync = new CourierGeoAsyncImpl(appCourierLogic, courierUser.getId(), lng, lat);
			GlobalServiceImpl.getIoOperationService().execute(geoAsync);
			// Only page 0 with 20 rows is fetched. With 25 pending orders, the last 5 are not
			// returned until earlier ones leave the none state.
			final int max = 20;
			// 取得快递信息
			PingDataview pingDataView = new PingDataview();
			List<CourierOrderView2> orderList = Lists.newArrayList();
			List<CourierOrderEntity> courierOrderlists = _courierOrderService.findOrders(courierUser.getId(),
					Order4LogisticsProgressEnum.none.getIndex(), 0, max);
			for (CourierOrderEntity order : courierOrderlists) {
				CourierOrderView2 view = CourierOrderView2.copy2View(order);
				// The client sends this value back as messageId when accepting through makeSure,
				// which only checks that it is present.
				view.setMessageId(order.getId());
				List<OrderProductEntity> products = _orderProductService.findProductsByCourierOrderId(order.getId());
				List<OrderGoodsInfoView> plist = Lists.newArrayList();
				// Every product line is included here, unlike courierOrders and the detail
				// endpoint, which filter by goods type.
				if (products != null && products.size() > 0) {
					for (OrderProductEntity product : products) {
						plist.add(new OrderGoodsInfoView(product));
					}

				}
				view.setProducts(plist);
				orderList.add(view);

			}
			pingDataView.setCourierOrderList(orderList);
			pingDataView.setCourierUser(CourierUserView.copy2View(courierUser));
			resp.setData(pingDataView);
			return resp;
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
			// A failed ping returns FAIL with an empty message and no data.
			return ObjMsgResponse.FAIL(null, "");
		}

	}

	/**
	 * 快递订单
	 * 
	 * @param request
	 * @param response
	 * @return MsgResponse
	 * @throws URISyntaxException
	 */
	@POST
	@Path("/courier/order")
	@Produces(MediaType.APPLICATION_JSON)
	public MsgResponse courierOrders(@Context HttpRequest request, @HeaderParam("Authorization") String token,
			String dataJson, @Context HttpResponse response) throws URISyntaxException {

		// Paged order list for the token's courier. It filters by nstatus and receiptAudit, taken
		// either directly from the body or from a type shortcut.
		if (StringUtils.isEmpty(token)) {
			return ListMsgResponse.FAIL(null, "用户未登录");
		}
		try {
			JSONObject dataObj = JSONObject.parseObject(dataJson);
			// Both paging values must arrive as JSON integers; a quoted number fails the Integer
			// cast and the request ends in the catch branch.
			Integer pageNum = (Integer) dataObj.getOrDefault("pageNum", 0);
			Integer pageSize = (Integer) dataObj.getOrDefault("pageSize", AppConstant.PAGE_MAX_SIZE);
			Integer nstatus = dataObj.getInteger("nstatus");
			Integer type = dataObj.getInteger("type");
			Integer receiptAudit = dataObj.getInteger("receiptAudit");
			// When type is given it overrides any nstatus or receiptAudit in the body. For
			// example, type 3 queries finished orders with receiptAudit -1, and type 5 queries
			// cancelled orders with receiptAudit cleared to null. Without a type, the raw body
			// values, possibly null, go straight to the query.
			if (type != null) {
				switch (type) {
				case 1:// 待配送
					nstatus = Order4LogisticsProgressEnum.sure.getIndex();
					receiptAudit = 0;
					break;
				case 2:// 待确认
					nstatus = Order4LogisticsProgressEnum.finished.getIndex();
					receiptAudit = 0;
					break;
				case 3:// 驳回
					nstatus = Order4LogisticsProgressEnum.finished.getIndex();
					receiptAudit = -1;
					break;
				case 4:// 已完成
					nstatus = Order4LogisticsProgressEnum.finished.getIndex();
					receiptAudit = 1;
					break;
				case 5:// 进货单取消
					nstatus = Order4LogisticsProgressEnum.cancel.getIndex();
					receiptAudit = null;
					break;
				default:
					// A type outside 1 to 5 is rejected before the token is even looked up.
					return ListMsgResponse.FAIL(null, "状态错误");
				}
			}

			// 获取用户信息
			if (pageNum == null) {
				// getOrDefault returns null when the key is present with a JSON null, so this case
				// is reset to the first page here.
				pageNum = 0;
			}

			CourierUserEntity courier = _courierUserService.getCourierByToken(token);
			if (courier == null) {

				return ListMsgResponse.FAIL(AppConstant.TOKEN_ERROR, "快递员未登录");
			}
			ListMsgResponse resp = ListMsgResponse.OK("");
			List<CourierOrderEntity> orders = _courierOrderService.findOrders(courier.getId(), nstatus, receiptAudit,
					pageNum, pageSize);
			for (CourierOrderEntity courierOrder : orders) {
				CourierOrderView3 view = new CourierOrderView3(courierOrder);
				List<OrderProductView> plist = Lists.newArrayList();
				// Product lines are loaded only for orders in the sure state. Orders in any other
				// state are returned without a product list, which saves a lookup per order.
				if (courierOrder.getNstatus() == Order4LogisticsProgressEnum.sure.getIndex()) {
					// 取得子订单信息
					List<OrderProductEntity> products = _orderProductService
							.findProductsByCourierOrderId(courierOrder.getId());
					if (products != null) {
						for (OrderProductEntity product : products) {
							// Ticket and coupon lines are left out of the list; every other goods
							// type is kept.
							if (product.getGoodsType() == GoodsTypeEnum.ticket.getIndex()
									|| product.getGoodsType() == GoodsTypeEnum.coupon.getIndex()) {
								continue;
							}
							plist.add(new OrderProductView(product));

						}

					}
					view.setProducts(plist);
				}

				resp.getData().add(view);

			}
			return resp;
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
			return ListMsgResponse.FAIL(null, "获取快递单详情失败");

		}

	}

	/**
	 * 快递员确认
	 * 
	 * @param request
	 * @param response
	 * @return MsgResponse
	 */
	@POST
	@Path("/{courierCode}/makesure")
	@Produces(MediaType.APPLICATION_JSON)
	public MsgResponse makeSure(@Context HttpRequest request, @HeaderParam("Authorization") String token,
			@PathParam("courierCode") String courierCode, @Context HttpResponse response, String jsonString) {

		try {
			// The checks run from the cheapest to the costliest: path code, token and messageId
			// first, then the database lookups for courier and order.
			if (StringUtils.isEmpty(courierCode)) {
				return ObjMsgResponse.FAIL(null, "快递物流单号错误");
			}
			if (StringUtils.isEmpty(token)) {
				return ObjMsgResponse.FAIL(null, "用户未登录");
			}
			JSONObject jsonObj = JSONObject.parseObject(jsonString);
			Long messageId = jsonObj.getLong("messageId");
			if (messageId == null) {
				return ObjMsgResponse.FAIL(null, "快递员消息ID不能为空");
			}

			// 根据token获取当前快递员
			CourierUserEntity courier = _courierUserService.getCourierByToken(token);
			if (courier == null) {
				return ObjMsgResponse.FAIL(AppConstant.TOKEN_ERROR, "用户未登录");
			}

			// This first lookup only finds the order and its code, which is needed for the lock;
			// the status is read again inside the lock.
			CourierOrderEntity order = _courierOrderService.getOrderByCode(courierCode);
			if (order == null) {
				return ObjMsgResponse.FAIL(null, "物流订单不存在");
			}

			// Locking on the interned code string makes concurrent accepts of the same order in
			// this JVM run one at a time. Re-reading nstatus inside the lock means the second
			// request sees the sure state written by the first and is refused.
			synchronized (order.getCode().intern()) {
				order.setNstatus(_courierOrderService.getOrderByCode(courierCode).getNstatus());
				// An order assigned to another courier gets the same reply as a missing one.
				if (order == null || !(order.getCourierId().longValue() == courier.getId().longValue())) {
					return ObjMsgResponse.FAIL(null, "物流订单不存在");
				}
				// Only orders in a state other than cancel, finished or sure go on. A repeated
				// accept therefore fails with the sure message instead of saving the order again.
				if (order.getNstatus() == Order4LogisticsProgressEnum.cancel.getIndex()) {
					return ObjMsgResponse.FAIL(null, "该订单已经取消");
				}

				if (order.getNstatus() == Order4LogisticsProgressEnum.finished.getIndex()) {
					return ObjMsgResponse.FAIL(null, "该订单已经完成");
				}
				if (order.getNstatus() == Order4LogisticsProgressEnum.sure.getIndex()) {
					return ObjMsgResponse.FAIL(null, "该订单已经由其他快递员派送");
				}

				if (order.getCourierId().longValue() != courier.getId().longValue()) {
					return ObjMsgResponse.FAIL(null, "该物流单不是您的订单");
				}

				// The new status is saved while the lock is still held, so the next waiting
				// request reads the updated state.
				order.setNstatus(Order4LogisticsProgressEnum.sure.getIndex());
				_courierOrderService.updateOrder(order);

				// 发送微信
				MyAppService.getExecutor().execute(new Runnable() {

					@Override
					public void run() {
						logger.info("发送微信消息-快递员接收2");
						// The base order, product lines and order org are all loaded inside the
						// task, away from the request thread, and then passed to the make-sure
						// message.
						OrderBaseEntity orderBase = _orderLoigc.getOrderByCode(order.getOrderCode(), order.getOrgType());
						List<OrderProductEntity> products = _orderProductService
								.findProductsByCourierOrderId(order.getId());
						OrgInfoEntity orgInfo = _orgLogic.getOrg(order.getOrgId(), order.getOrgType());
						GlobalServiceImpl.getMsgDispatcher()
								.put(new CourierMakesureOrderMsg(_globalService, orderBase.getWeixinAppid(),
										orderBase.getOpenid(), orgInfo, orderBase, order, courier, products));

					}
				});
			}
			return ObjMsgResponse.OK("确认成功");
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
			return ObjMsgResponse.FAIL(null, "快递员确认物流单失败");
		}

	}

	/**
	 * 快递员切换工作状态
	 * 
	 * @param request
	 * @param response
	 * @return MsgResponse
	 * @throws Exception
	 */
	@GET
	@Path("/courier/working")
	@Produces(MediaType.APPLICATION_JSON)
	public MsgResponse courierWorking(@Context HttpRequest request, @HeaderParam("Authorization") String token,
			@QueryParam("nstatus") Integer nstatus, @Context HttpResponse response) throws Exception {
		// Sets the courier's work state to work4out or work4in, unless the courier's isWork flag
		// blocks the change.
		if (StringUtils.isEmpty(token)) {
			return ObjMsgResponse.FAIL(null, "用户未登录");
		}
		try {

			// 根据token获取当前快递员
			CourierUserEntity courier = _courierUserService.getCourierByToken(token);
			if (courier == null) {
				return ObjMsgResponse.FAIL(AppConstant.TOKEN_ERROR, "用户未登录");
			}
			// Any isWork above zero stops the change but still answers with an OK code and a
			// message, so the client must read the message to see that nothing changed.
			// courierWork is the endpoint that sets this flag.
			if (courier.getIsWork() > 0) {
				return ObjMsgResponse.OK("您还在休息当中!无法操作");
			}

			synchronized (courier.getId()) {
				// Asking for the current state answers no change needed and skips the save.
				if (nstatus.equals(courier.getWorkState())) {
					return ObjMsgResponse.OK("无需修改");
				}

				// Only the two known indexes change the state. Any other value leaves the state as
				// it was, yet the record is still saved and the reply still says it was changed.
				if (workStateTypeEnum.work4out.getIndex() == nstatus) {
					courier.setWorkState(workStateTypeEnum.work4out.getIndex());
				} else if (workStateTypeEnum.work4in.getIndex() == nstatus) {
					courier.setWorkState(workStateTypeEnum.work4in.getIndex());
				}

				_courierUserService.updateCourier(courier);
			}

			return ObjMsgResponse.OK("修改成功");

		} catch (Exception e) {
			logger.error(e.getMessage(), e);
			return ObjMsgResponse.FAIL(null, "快递员更改工作状态失败");
		}

	}

	/**
	 * Sets the courier's isWork flag straight from the body and returns the updated courier view;
	 * courierWorking refuses changes while this flag is above zero.
	 */
	@Path("/courier/work")
	@POST
	@Produces(MediaType.APPLICATION_JSON)
	public MsgResponse courierWork(@Context HttpRequest request, @HeaderParam("Authorization") String token,
			CourierUserView2 bean) {
		try {
			// The body is checked before the token, so a missing isWork fails even for an unknown
			// token.
			if (bean.getIsWork() == null) {
				return ObjMsgResponse.FAIL(null, "数据参数错误");
			}
			CourierUserEntity courier = _courierUserService.getCourierByToken(token);
			if (courier == null) {
				return ObjMsgResponse.FAIL(AppConstant.TOKEN_ERROR, "用户未登录");
			}
			courier.setIsWork(bean.getIsWork());
			_courierUserService.updateCourier(courier);
			return ObjMsgResponse.OK(CourierUserView.copy2View(courier));

		} catch (Exception e) {
			logger.error(e.getMessage(), e);
			return ObjMsgResponse.FAIL(null, "更改失败");
		}
	}

	@Path("/courier/shopproduct")
	@GET
	@Produces(MediaType.APPLICATION_JSON)
	public MsgResponse shopProduct(@Context HttpRequest request, @HeaderParam("Authorization") String token,
			@QueryParam("pageNum") Integer pageNum, @QueryParam("limit") Integer limit) {
		if (StringUtils.isEmpty(token)) {
			return ListMsgResponse.FAIL(null, "请求参数错误");
		}

		CourierUserEntity courier = _courierUserService.getCourierByToken(token);
		if (courier == null) {
			return ListMsgResponse.FAIL(AppConstant.TOKEN_ERROR, "用户未登录");
		}
		ListMsgResponse msg = ListMsgResponse.OK("");
		try {
			// Only products of the courier's own org are listed, matched on both orgId and
			// orgType.
			Wheres where = Wheres.where().equal("orgId", courier.getOrgId()).equal("orgType", courier.getOrgType());
			// pageNum and limit are passed through exactly as received from the query string.
			List<OrgProductEntity> productList = _orgProductLogic.findWhere(OrgProductEntity.class, where, pageNum, limit);

			for (OrgProductEntity orgprduct : productList) {
				// Records without a real product id are skipped, so a productId of 0 or null never
				// appears in the list.
				if (orgprduct.getProductId() != null && orgprduct.getProductId() >= 1l) {
					OrgProductView view = new OrgProductView(orgprduct);
					msg.getData().add(view);
				}

			}
			return msg;
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
			// On failure the reply keeps any views already added to its data and marks them with
			// code -1111.
			msg.setCode(-1111L);
			msg.setMsg("失败");
			return msg;
		}
	}

	/**
	 * 根据快递单号获取订单详情
	 * 
	 * @param request
	 * @param token
	 * @param courierCode
	 * @return MsgResponse
	 */
	@GET
	@Path("/courier/{courierCode}/detail")
	@Produces(MediaType.APPLICATION_JSON)
	public MsgResponse courierOrdersDetail(@Context HttpRequest request, @HeaderParam("Authorization") String token,
			@PathParam("courierCode") String courierCode, @Context HttpResponse response) {
		// Returns one courier order of the token's courier with its product lines, looked up by
		// courier code.
		if (StringUtils.isEmpty(token) || StringUtils.isEmpty(courierCode)) {
			return ObjMsgResponse.FAIL(null, "请求参数错误");
		}

		ObjMsgResponse msg = ObjMsgResponse.OK("");
		try {

			CourierUserEntity courier = _courierUserService.getCourierByToken(token);
			if (courier == null) {
				return ObjMsgResponse.FAIL(AppConstant.TOKEN_ERROR, "用户未登录");
			}
			CourierOrderEntity order = _courierOrderService.getOrderByCode(courierCode);
			// An order assigned to another courier is reported exactly like a missing one, so the
			// reply does not show that the code exists.
			if (order == null || !(order.getCourierId().longValue() == courier.getId().longValue())) {
				return ObjMsgResponse.FAIL(null, "物流订单不存在");
			}
			CourierOrderView3 view = new CourierOrderView3(order);
			List<OrderProductEntity> products = _orderProductService.findProductsByCourierOrderId(order.getId());
			List<OrderProductView> plist = Lists.newArrayList();
			if (products != null) {
				for (OrderProductEntity product : products) {
					// Only orgProduct lines are kept here, which is stricter than courierOrders,
					// where only tickets and coupons are dropped.
					if (product.getGoodsType() != GoodsTypeEnum.orgProduct.getIndex()) {
						continue;
					}
					OrderProductView orderproduct = new OrderProductView(product);
					plist.add(orderproduct);
				}
			}
			view.setProducts(plist);
			msg.setData(view);
			return msg;
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
			msg.setCode(-1111L);
			msg.setMsg("失败");
			return msg;
		}

	}

	/**
	 * 完成订单快递员确认
	 * 
	 * @param request
	 * @param token
	 * @param courierCode
	 * @param response
	 * @param beanJson
	 * @return MsgResponse
	 * @throws Exception
	 */
	@POST
	@Path("/courier/receipt/{courierCode}/complete")
	@Produces(MediaType.APPLICATION_JSON)
	public MsgResponse courierComplete(@Context HttpRequest request, @HeaderParam("Authorization") String token,
			@PathParam("courierCode") String courierCode, @Context HttpResponse response, String beanJson)
			throws Exception {
		// Delivery-complete step. It marks the courier order finished and paid, marks the base
		// order paid and finished, and then sends a finish message.
		try {
			if (StringUtils.isEmpty(token) || StringUtils.isEmpty(courierCode)) {
				return ObjMsgResponse.FAIL(null, "请求参数错误");
			}
			CourierUserEntity courier = _courierUserService.getCourierByToken(token);
			if (courier == null) {
				return ObjMsgResponse.FAIL(AppConstant.TOKEN_ERROR, "用户未登录");
			}

			CourierOrderEntity courierOrder = _courierOrderService.getOrderByCode(courierCode);

			if (courierOrder == null || !(courierOrder.getCourierId().longValue() == courier.getId().longValue())) {
				return ObjMsgResponse.FAIL(null, "物流订单不存在");
			}

			Integer nstatus = courierOrder.getNstatus();
			// Only finished and cancelled orders are refused. Any other state, including one never
			// accepted through makeSure, goes on to completion.
			if (nstatus != null && nstatus == Order4LogisticsProgressEnum.finished.getIndex()) {
				return ObjMsgResponse.FAIL(null, "物流订单已经完成");
			}
			if (nstatus == Order4LogisticsProgressEnum.cancel.getIndex()) {
				return ObjMsgResponse.FAIL(null, "物流订单已经取消");
			}

			// The courier order is saved as finished, paid and stamped with the current epoch
			// milliseconds before the base order is touched. An exception after this point returns
			// FAIL even though the completion is already stored.
			courierOrder.setNstatus(Order4LogisticsProgressEnum.finished.getIndex());
			courierOrder.setPayStatus(OrderPayStatusEnum.PAY_SUCCESS.getIndex());
			courierOrder.setCompleteTime(System.currentTimeMillis());
			_courierOrderService.orderComplete(courierOrder);

			// 进货单签收
			OrderBaseEntity orderBase = _orderLoigc.getOrderByCode(courierOrder.getOrderCode(),
					courierOrder.getOrgType());
			// A missing base order is only logged; the courier order stays completed and no finish
			// message is sent.
			if (orderBase != null) {
				// The base order's pay status uses getStatus, while the courier order uses
				// getIndex of the same enum, so the two records store different encodings.
				orderBase.setPayStatus(OrderPayStatusEnum.PAY_SUCCESS.getStatus());
				orderBase.setProgressStatus(OrderProgressEnum.FINISHED.getCode());
				boolean suc = _orderLoigc.updateOrder(orderBase);
				logger.error("订单完成状态{}  --  {}", suc, JSONUtil.obj2Json(courierOrder));
			} else {
				logger.error("order have no , courier order : {}", JSONUtil.obj2Json(courierOrder));
			}
			logger.info("发送微信消息--完成2");

			// The org for the message comes from the courier's orgId and orgType, whereas makeSure
			// uses the org stored on the order.
			OrgInfoEntity orgInfo = _orgLogic.getOrg(courier.getOrgId(), courier.getOrgType());
			if (orderBase != null) {
				// Unlike makeSure, the message is built and put to the dispatcher on the request
				// thread, so a failure here turns the reply into FAIL.
				GlobalServiceImpl.getMsgDispatcher().put((new OrderFinishMsg(_globalService, orderBase.getWeixinAppid(),
						orderBase.getOpenid(), orgInfo, orderBase, courierOrder, courier)));
			}

			CourierOrderView view = new CourierOrderView(courierOrder);
			return ObjMsgResponse.OK(view);
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
			// The raw body is read nowhere else and is logged only to help trace failures.
			logger.error(beanJson);
			return ObjMsgResponse.FAIL(null, "系统异常，请联系相关人员");
		}
	}

	/**
	 * 订单取消快递员确认
	 * 
	 * @param request
	 * @param token
	 * @param courierCode
	 * @param response
	 * @param beanJson
	 * @return MsgResponse
	 * @throws Exception
	 */
	@POST
	@Path("/courier/receipt/{courierCode}/cancel")
	@Produces(MediaType.APPLICATION_JSON)
	public MsgResponse courierCancel(@Context HttpRequest request, @HeaderParam("Authorization") String token,
			@PathParam("courierCode") String courierCode, @Context HttpResponse response, String beanJson)
			throws Exception {
		// Cancellation step. It marks the courier order cancelled, detaches its product lines and
		// puts the base order back to not shipped.
		try {
			if (StringUtils.isEmpty(token) || StringUtils.isEmpty(courierCode)) {
				return ObjMsgResponse.FAIL(null, "请求参数错误");
			}
			CourierUserEntity courier = _courierUserService.getCourierByToken(token);
			if (courier == null) {
				return ObjMsgResponse.FAIL(AppConstant.TOKEN_ERROR, "用户未登录");
			}

			CourierOrderEntity courierOrder = _courierOrderService.getOrderByCode(courierCode);

			if (courierOrder == null || !(courierOrder.getCourierId().longValue() == courier.getId().longValue())) {
				return ObjMsgResponse.FAIL(null, "物流订单不存在");
			}

			Integer nstatus = courierOrder.getNstatus();
			// Uses the same gate as completion: finished or cancelled orders are refused, and any
			// other state can be cancelled.
			if (nstatus != null && nstatus == Order4LogisticsProgressEnum.finished.getIndex()) {
				return ObjMsgResponse.FAIL(null, "物流订单已经完成");
			}
			if (nstatus == Order4LogisticsProgressEnum.cancel.getIndex()) {
				return ObjMsgResponse.FAIL(null, "物流订单已经取消");
			}

			courierOrder.setNstatus(Order4LogisticsProgressEnum.cancel.getIndex());
			// The cancelled status is saved before the product lines are detached, so it stands
			// even if detaching fails.
			_courierOrderService.updateOrder(courierOrder);

			// Each product line has its courier order id, courier id and courier time reset to 0.
			// A failure is only logged, so lines after the one that threw can stay linked while
			// the cancel still succeeds.
			try {
				List<OrderProductEntity> products = _orderProductService
						.findProductsByCourierOrderId(courierOrder.getId());
				for (OrderProductEntity pd : products) {
					pd.setCourierOrderId(0L);
					pd.setCourierId(0L);
					pd.setCourierTime(0L);
					_orderProductService.updateOrderProduct(pd);

				}
			} catch (Exception e) {
				logger.error(e.getMessage(), e);
			}
			// 进货单状态
			OrderBaseEntity orderBase = _orderLoigc.getOrderByCode(courierOrder.getOrderCode(),
					courierOrder.getOrgType());
			if (orderBase != null) {
				// Only the progress status goes back to NONE_SHIPPED; the base order's pay status
				// is left as it is.
				orderBase.setProgressStatus(OrderProgressEnum.NONE_SHIPPED.getCode());
				boolean suc = _orderLoigc.updateOrder(orderBase);
				logger.error("订单取消状态{}  --  {}", suc, courierOrder.getOrderCode());
			} else {
				logger.error("order have no , courier order : {}", JSONUtil.obj2Json(courierOrder));
			}
			CourierOrderView view = new CourierOrderView(courierOrder);
			return ObjMsgResponse.OK(view);
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
			logger.error(beanJson);
			return ObjMsgResponse.FAIL(null, "系统异常，请联系相关人员");
		}
	}

	/**
	 * 进货单删除（当前不支持该操作）
	 * 
	 * @param request
	 * @param response
	 * @param orderProductId
	 * @return
	 * @throws Exception
	 */
	@POST
	@Path("/courier/receipt/{orderProductId}/delete")
	@Produces(MediaType.APPLICATION_JSON)
	public MsgResponse receiptDelete(@Context HttpRequest request, @HeaderParam("Authorization") String token,
			@PathParam("orderProductId") Long orderProductId, @Context HttpResponse response) throws Exception {

		// This endpoint always fails. A valid token and id get the unsupported message, and
		// anything else gets the parameter error.
		if (!StringUtils.isEmpty(token) && orderProductId != null) {
			return ObjMsgResponse.FAIL(null, "不支持改操作");
		}

		return ObjMsgResponse.FAIL(null, "请求参数错误");
	}

}
