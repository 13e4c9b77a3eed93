/*
 * Serves JSON POST endpoints that create, list, audit, edit and cancel debt documents (type 0) and
 * their return documents (type 1), which point back to the debt document through parentId, along
 * with the goods lines stored per document under docsId. Each handler parses the request body with
 * fastjson and resolves the caller from the Authorization header, as an org user of the given
 * userType, a courier or a platform user. It then checks that the caller owns or is owed the
 * document, works through the injected docs and goods-line logic objects, and replies with code 0
 * or a negative validation code. The lifecycle runs in this order: saveDebt stores a debt document
 * in Request state, the owed party then passes or rejects it through driverAuditDebt, and only a
 * passed debt document can get its single return document through saveReturnDebt. Errors thrown
 * inside the try blocks are logged and turned into the system-error code, with the exception
 * message as the reply message.
 */
package com.fenlerel.mwsp.module.app.common.controller;

import com.alibaba.fastjson.JSONObject;
import com.fenlerel.mwsp.api.controller.ApiBaseController;
import com.fenlerel.mwsp.common.constant.AppConstant;
import com.fenlerel.mwsp.common.constant.MyAppConstant;
import com.fenlerel.mwsp.module.app.common.db.entity.DebGoodsLogEntity;
import com.fenlerel.mwsp.module.app.common.db.entity.DebtGoodsDocsEntity;
import com.fenlerel.mwsp.module.app.common.db.logic.IDebtGoodsDocsLogic;
import com.fenlerel.mwsp.module.app.common.db.logic.IDebtGoodsLogLoigc;
import com.fenlerel.mwsp.module.app.common.db.logic.impl.DebtGoodsDocsLogicImpl;
import com.fenlerel.mwsp.module.app.common.vo.DebtGoodsDocsView;
import com.google.common.collect.Lists;
import com.google.inject.Inject;
import com.mumu.walnut.basicservice.common.constants.AuditStateEnum;
import com.mumu.walnut.basicservice.common.constants.GoodsTypeEnum;
import com.mumu.walnut.basicservice.common.response.ListMsgResponse;
import com.mumu.walnut.basicservice.common.response.MsgResponse;
import com.mumu.walnut.basicservice.common.response.ObjMsgResponse;
import com.mumu.walnut.basicservice.module.platform.entity.PlatformUserEntity;
import com.mumu.walnut.basicservice.module.product.entity.GoodsInfoEntity;
import com.mumu.walnut.basicservice.module.user.constant.UserTypeEnum;
import com.mumu.walnut.basicservice.module.user.entity.CourierUserEntity;
import com.mumu.walnut.basicservice.module.user.entity.OrgUserEntity;
import com.mumu.walnut.basicservice.module.user.service.ICourierUserService;
import com.mumu.webbase.common.annotation.DefinePermission;
import com.mumu.webbase.common.mapper.where.Wheres;
import com.mumu.webbase.module.product.logic.IGoodsLogic;
import com.my.mycommon.annotation.NettyController;
import com.my.mycommon.utils.JSONUtil;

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

/**
 * Resource mounted under /fenlerel/mwsp/DebtGoods, where every endpoint is a POST producing JSON.
 * getUserByToken, getOrgUser and checkLogin come from ApiBaseController, and a null user from them
 * is treated here as a bad token.
 */
@SuppressWarnings({"deprecation", "rawtypes"})
@Path("/fenlerel/mwsp/DebtGoods")
@Produces(MediaType.APPLICATION_JSON)
@NettyController
@DefinePermission(name = "\u6b20/\u8fd8\u8d27\u63a5\u53e3")
public class DebtGoodsController extends ApiBaseController {

	protected static final Logger logger = LoggerFactory.getLogger(DebtGoodsController.class);

	// Reads and writes document rows; getReturnDocs(id) looks up the return document attached to
	// the debt document with that id.
	@Inject
	IDebtGoodsDocsLogic _debtGoodsDocsLogic;
	// Reads and writes the goods lines of a document, matched by their docsId column.
	@Inject
	IDebtGoodsLogLoigc _debtGoodsLogLoigc;
	// Used to check that each submitted goods id exists for its goods type and to copy its name
	// into the stored line.
	@Inject
	IGoodsLogic _goodsLoigc;

	// Resolves a courier from the token for the courier-only endpoints, which do not take a
	// userType.
	@Inject
	private ICourierUserService _courierUserService;

	/**
	 * 欠还货单据显示
	 * 
	 * @return
	 */
	@POST
	@Path("findlist")
	@Produces(MediaType.APPLICATION_JSON)
	public MsgResponse getlist(@Context HttpRequest request, @HeaderParam("Authorization") String token,
			String queryString) {
		// Paged list for an org user, where the caller's role picks the filter: couriers see
		// documents they created in their own org, and any other user type sees documents owed to
		// it. Each row is returned as a view with the debt document outside and its return
		// document nested inside, whichever of the two the row was.
		ListMsgResponse msg = new ListMsgResponse();
		msg.setCode(0L);
		msg.setMsg("");

		try {
			JSONObject queryObj = JSONObject.parseObject(queryString);

			Integer pageNum = queryObj.getInteger("pageNum");
			// pageSize defaults to 20. Because the raw value is cast to Integer, it must be sent
			// as a JSON integer; any other form ends in the catch block.
			Integer pageSize = (Integer) queryObj.getOrDefault("pageSize", 20);

			Integer auditState = queryObj.getInteger("auditState");
			Integer userType = queryObj.getInteger("userType");
			OrgUserEntity orgUser = getUserByToken(userType, token);
			if (orgUser == null)
				return ObjMsgResponse.FAIL(AppConstant.TOKEN_ERROR, "token\u9519\u8bef");
			// 关联查询条件
			Long toUserId = queryObj.getLong("toUserId");
			Integer toUserType = queryObj.getInteger("toUserType");
			Integer type = queryObj.getInteger("type");
			Long fromDocId = queryObj.getLong("fromDocId");
			Integer fromDocType = queryObj.getInteger("fromDocType");
			// type is required, and the failure reply reuses the TOKEN_ERROR code, so clients can
			// tell it from a bad token only by the message.
			if (type == null) {
				return ListMsgResponse.FAIL(AppConstant.TOKEN_ERROR, "\u53c2\u6570\u9519\u8bef");
			}
			logger.info(queryString);
			// 关联单据设置要么一起有要么一起没有
			if ((fromDocId == null && fromDocType != null) || (fromDocId != null && fromDocType == null))
				return ListMsgResponse.FAIL(AppConstant.TOKEN_ERROR, "\u53c2\u6570\u9519\u8bef");
			// For non-couriers these three filters stay null, while toUserId and toUserType are
			// overwritten with the caller, so any toUserId sent in the query is ignored. Example:
			// an org user with id 12 and userType 2 always lists with toUserId=12 and
			// toUserType=2.
			Long userId = null;
			Long orgId = null;
			Integer orgType = null;
			// Example: a courier with id 7 in org 3 is filtered by orgId=3, its orgType and
			// userId=7, plus any toUserId or toUserType given in the query.
			if (userType.intValue() == UserTypeEnum.courier.getIndex()) {
				userId = orgUser.getId();
				orgId = orgUser.getOrgId();
				orgType = orgUser.getOrgType();
			} else {
				toUserId = orgUser.getId();
				toUserType = userType;
			}

			Wheres where = Wheres.where().equal("orgId", orgId).equal("orgType", orgType).equal("userId", userId)
					.equal("toUserId", toUserId).equal("toUserType", toUserType).equal("type", type)
					.equal("auditState", auditState).equal("fromDocType", fromDocType).equal("fromDocId", fromDocId)
					.orderDesc("id");

			// The count runs on the same filter without paging, so it counts every match, while
			// data holds at most one page minus any rows skipped below.
			msg.setCount(_debtGoodsDocsLogic.getWhereCount(DebtGoodsDocsEntity.class, where));
			List<DebtGoodsDocsEntity> entityList = _debtGoodsDocsLogic.findWhere(DebtGoodsDocsEntity.class, where,
					pageNum, pageSize);
			for (DebtGoodsDocsEntity entity : entityList) {
				// When listing return documents, a row without parentId is logged and skipped; the
				// count above is not reduced for it.
				if (type != null && type.intValue() == 1 && entity.getParentId() == null) {
					logger.error("\u8fd8\u8d27\u5355\u636e\u9519\u8bef\uff1a \u7f3a\u5c11\u6b20\u8d27\u5355\u7684\u5355\u636e {}", JSONUtil.obj2Json(entity));
					continue;
				}
				DebtGoodsDocsView view = null;
				// A debt row becomes the outer view, with its return document nested if one
				// exists.
				if (entity.getType().intValue() == 0) {
					view = new DebtGoodsDocsView(entity);
					DebtGoodsDocsEntity returnDocsEntity = _debtGoodsDocsLogic.getReturnDocs(entity.getId());
					if (returnDocsEntity != null) {
						DebtGoodsDocsView retunView = new DebtGoodsDocsView(returnDocsEntity);
						view.setReturnDocsView(retunView);

					}

				} else if (entity.getType().intValue() == 1) {
					// A return row is turned around: the parent debt document becomes the outer
					// view and the row itself is nested. A missing parent aborts the whole list
					// with a failure reply, discarding the rows collected so far.
					DebtGoodsDocsEntity docentity = _debtGoodsDocsLogic.get(entity.getParentId());
					if (docentity == null)
						return ListMsgResponse.FAIL(AppConstant.TOKEN_ERROR, "\u8fd8\u6876\u5355\u6570\u636e\u9519\u8bef");
					view = new DebtGoodsDocsView(docentity);
					DebtGoodsDocsView retunView = new DebtGoodsDocsView(entity);
					view.setReturnDocsView(retunView);
				}
				msg.getData().add(view);
			}
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
			msg.setCode(MyAppConstant.RESPONSE_CODE_SYS_ERROR);
			msg.setMsg(e.getMessage());
		}
		return msg;
	}

	/**
	 * 获取欠单详情
	 * 
	 * @param request
	 * @param token
	 * @param debtid
	 * @param queryString
	 * @return
	 */
	@POST
	@Path("{id}/detail")
	@Produces(MediaType.APPLICATION_JSON)
	public MsgResponse getdetail(@Context HttpRequest request, @HeaderParam("Authorization") String token,
			@PathParam("id") Long debtid, String queryString) {
		// Returns one document by path id, if the caller created it or is owed it, with its goods
		// lines and, for a debt document, its return document. A return document gets no nested
		// view here, and its goods lines are looked up under its own id.
		ObjMsgResponse msg = new ObjMsgResponse();
		msg.setCode(0L);
		msg.setMsg("");

		try {
			JSONObject queryObj = JSONObject.parseObject(queryString);
			Integer userType = queryObj.getInteger("userType");
			OrgUserEntity orgUser = getUserByToken(userType, token);
			if (orgUser == null)
				return ObjMsgResponse.FAIL(AppConstant.TOKEN_ERROR, "token\u9519\u8bef");
			DebtGoodsDocsEntity docsEntity = _debtGoodsDocsLogic.get(debtid);
			if (docsEntity == null)
				return ObjMsgResponse.FAIL(AppConstant.TOKEN_ERROR, "\u4e0d\u5b58\u5728");
			// Fails with -10 when neither the creator pair nor the owed pair of the document
			// matches the caller.
			if (!isOwnerOrOwed(docsEntity, orgUser, userType))
				return ObjMsgResponse.FAIL(-10L, "\u53ea\u80fd\u64cd\u4f5c\u5c5e\u4e8e\u81ea\u5df1\u7684\u5355\u636e");

			logger.info(JSONUtil.obj2Json(docsEntity));
			// A null line list is tolerated and simply leaves the view's goods list as built by
			// the constructor.
			List<DebGoodsLogEntity> debGoodsLogList = _debtGoodsLogLoigc.getDebGoodsLogList(docsEntity.getId());
			DebtGoodsDocsView view = new DebtGoodsDocsView(docsEntity);
			if (debGoodsLogList != null)
				view.getGoodsList().addAll(debGoodsLogList);
			if (docsEntity.getType().intValue() == 0) {
				DebtGoodsDocsEntity returnDocsEntity = _debtGoodsDocsLogic.getReturnDocs(docsEntity.getId());
				if (returnDocsEntity != null) {
					DebtGoodsDocsView retunView = new DebtGoodsDocsView(returnDocsEntity);
					view.setReturnDocsView(retunView);
				}
			}
			msg.setData(view);
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
			logger.info(queryString);
			msg.setCode(MyAppConstant.RESPONSE_CODE_SYS_ERROR);
			msg.setMsg(e.getMessage());
		}
		return msg;
	}

	/**
	 * 获取欠单详情
	 * 
	 * @param request
	 * @param token
	 * @param debtDocsId
	 * @param queryString
	 * @return
	 */
	@POST
	@Path("{id}/goods/detail")
	@Produces(MediaType.APPLICATION_JSON)
	public MsgResponse getgoodsdetail(@Context HttpRequest request, @HeaderParam("Authorization") String token,
			@PathParam("id") Long debtDocsId, String queryString) {
		// Lists the goods lines stored under the document id in the path, newest first, keeping
		// only lines whose goodsType is the orgProduct index.
		ListMsgResponse msg = new ListMsgResponse();
		msg.setCode(0L);
		msg.setMsg("");

		try {

			if (debtDocsId == null) {
				msg.setCode(-1L);
				msg.setMsg("\u53c2\u6570\u9519\u8bef");
				return msg;
			}
			JSONObject queryObj = JSONObject.parseObject(queryString);
			Integer userType = queryObj.getInteger("userType");
			OrgUserEntity orgUser = getUserByToken(userType, token);
			if (orgUser == null)
				return ObjMsgResponse.FAIL(AppConstant.TOKEN_ERROR, "token\u9519\u8bef");
			DebtGoodsDocsEntity docsEntity = _debtGoodsDocsLogic.get(debtDocsId);
			// The ownership check applies only when the document exists; for an unknown id the
			// line query still runs on that id.
			if (docsEntity != null && !isOwnerOrOwed(docsEntity, orgUser, userType))
				return ObjMsgResponse.FAIL(-10L, "\u53ea\u80fd\u64cd\u4f5c\u5c5e\u4e8e\u81ea\u5df1\u7684\u5355\u636e");
			Wheres where = Wheres.where().equal("docsId", debtDocsId).orderDesc("id");
			List<DebGoodsLogEntity> entityList = _debtGoodsLogLoigc.findWhere(DebGoodsLogEntity.class, where, null,
					null);
			for (DebGoodsLogEntity entity : entityList) {
				// Lines of any other goods type are dropped from the reply.
				if (entity.getGoodsType().intValue() == GoodsTypeEnum.orgProduct.getIndex())
					msg.getData().add(entity);
			}
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
			msg.setCode(MyAppConstant.RESPONSE_CODE_SYS_ERROR);
			msg.setMsg(e.getMessage());
		}
		return msg;
	}

	/**
	 * 获取欠货清单详情
	 * 
	 * @param request
	 * @param token
	 * @param fromDocId
	 * @param queryString
	 * @return
	 */
	@POST
	@Path("{id}/bysubmitid/goods/detail")
	@Produces(MediaType.APPLICATION_JSON)
	public MsgResponse getbysubmitidlist(@Context HttpRequest request,
			@HeaderParam("Authorization") String token, @PathParam("id") Long fromDocId, String queryString) {
		// The path id is a source document id (fromDocId), not a debt document id. Every document
		// created from that source is found, and all of their goods lines are flattened into one
		// list, grouped by document in descending document id.
		ListMsgResponse msg = new ListMsgResponse();
		msg.setCode(0L);
		msg.setMsg("");

		try {
			JSONObject queryObj = JSONObject.parseObject(queryString);
			Integer userType = queryObj.getInteger("userType");
			OrgUserEntity orgUser = getUserByToken(userType, token);
			if (orgUser == null)
				return ObjMsgResponse.FAIL(AppConstant.TOKEN_ERROR, "token\u9519\u8bef");
			// The token is checked before fromDocId, so a bad token wins over a missing id.
			if (fromDocId == null)
				return ListMsgResponse.FAIL(AppConstant.TOKEN_ERROR, "\u53c2\u6570\u9519\u8bef");

			Wheres where = Wheres.where().equal("fromDocId", fromDocId).orderDesc("id");
			List<DebtGoodsDocsEntity> entityList = _debtGoodsDocsLogic.findWhere(DebtGoodsDocsEntity.class, where,
					null, null);
			// No documents for the source is a success with empty data, not an error.
			if (entityList == null || entityList.size() == 0)
				return msg;

			for (DebtGoodsDocsEntity entity : entityList) {
				Wheres wheres = Wheres.where().equal("docsId", entity.getId()).orderDesc("id");
				List<DebGoodsLogEntity> entitylogList = _debtGoodsLogLoigc.findWhere(DebGoodsLogEntity.class, wheres,
						null, null);
				for (DebGoodsLogEntity entityitem : entitylogList) {
					msg.getData().add(entityitem);
				}
			}

		} catch (Exception e) {
			logger.error(e.getMessage(), e);
			msg.setCode(MyAppConstant.RESPONSE_CODE_SYS_ERROR);
			msg.setMsg(e.getMessage());
		}
		return msg;
	}

	/**
	 * 新增欠货单据
	 * 
	 * @param request
	 * @param token
	 * @param dataString
	 * @return
	 */
	@POST
	@Path("saveDebt")
	@Produces(MediaType.APPLICATION_JSON)
	public MsgResponse saveDebt(@Context HttpRequest request, @HeaderParam("Authorization") String token,
			String dataString) {
		// Creates a debt document and its goods lines. Every check, from the header fields and a
		// non-empty goods list to the token, the target user and each line's count and goods, runs
		// before anything is written, so rejected input stores nothing. The document is saved
		// first so its id can be stamped on the lines.
		ListMsgResponse msg = new ListMsgResponse();
		msg.setCode(0L);
		msg.setMsg("");

		try {

			DebtGoodsDocsView view = JSONUtil.json2Obj(dataString, DebtGoodsDocsView.class);
			// 验证数据合法性
			if (view.getOrgId() == null || view.getOrgType() == null || view.getUserType() == null) {
				msg.setCode(-1L);
				msg.setMsg("\u53c2\u6570\u9519\u8bef");
				return msg;
			}
			if (view.getGoodsList() == null || view.getGoodsList().size() < 1) {
				msg.setCode(-2L);
				msg.setMsg("\u6ca1\u6709\u7269\u54c1!");
				return msg;
			}
			OrgUserEntity orgUser = getUserByToken(view.getUserType(), token);
			if (orgUser == null)
				return ObjMsgResponse.FAIL(AppConstant.TOKEN_ERROR, "token\u9519\u8bef");
			// The owed party named by toUserType and toUserId must resolve to an existing org
			// user.
			OrgUserEntity toUsr = getOrgUser(view.getToUserType(), view.getToUserId());
			if (toUsr == null) {
				msg.setCode(-2L);
				msg.setMsg("\u53c2\u6570\u9519\u8bef");
				return msg;
			}

			List<DebGoodsLogEntity> goodsLogList = Lists.newArrayList();
			List<DebGoodsLogEntity> goodsLogViews = view.getGoodsList();
			for (DebGoodsLogEntity logView : goodsLogViews) {
				// A count that is missing or below 1 rejects the whole request with -21. Example:
				// lines with counts 3 and 0 are rejected because of the second line.
				if (logView.getCount() == null || logView.getCount() < 1) {
					msg.setCode(-21L);
					msg.setMsg("\u53c2\u6570\u9519\u8bef");
					return msg;
				}
				GoodsInfoEntity goods = _goodsLoigc.getGoods(logView.getGoodsType(), logView.getGoodsId(), false);
				if (goods == null) {
					msg.setCode(-21L);
					msg.setMsg("\u53c2\u6570\u9519\u8bef");
					return msg;
				}
				// A fresh entity is built from selected fields only, so any other fields the
				// client sent in a line, such as ids or audit states, are not stored.
				DebGoodsLogEntity goodsLog = new DebGoodsLogEntity();
				goodsLog.setGoodsId(logView.getGoodsId());
				goodsLog.setGoodsType(logView.getGoodsType());
				goodsLog.setGoodsName(goods.getName());
				goodsLog.setCount(logView.getCount());
				goodsLog.setAuditState(AuditStateEnum.Request.getIndex());
				goodsLog.setUserId(orgUser.getId());
				goodsLog.setUserType(view.getUserType());

				goodsLogList.add(goodsLog);
			}

			// Fields the server controls are overwritten after toEntity: type 0, state Request,
			// and the caller as creator and actor.
			DebtGoodsDocsEntity docsEntity = view.toEntity();
			docsEntity.setOrgId(orgUser.getOrgId());
			docsEntity.setOrgType(orgUser.getOrgType());
			docsEntity.setUserId(orgUser.getId());
			docsEntity.setUserName(orgUser.getUserName());
			docsEntity.setType(0);
			docsEntity.setSubmitTime(System.currentTimeMillis());
			docsEntity.setAuditState(AuditStateEnum.Request.getIndex());
			docsEntity.setDoUserId(orgUser.getId());
			docsEntity.setDoUserType(view.getUserType());
			docsEntity.setDoUserName(orgUser.getUserName());
			docsEntity.setToUserName(toUsr.getUserName());
			docsEntity.setToUserId(view.getToUserId());
			docsEntity.setToUserType(view.getToUserType());

			// save returns the stored entity, and its id is what links each goods line to this
			// document.
			docsEntity = _debtGoodsDocsLogic.save(docsEntity);
			for (DebGoodsLogEntity log : goodsLogList) {
				log.setDocsId(docsEntity.getId());
				log.setOrgId(docsEntity.getOrgId());
				log.setOrgType(docsEntity.getOrgType());
				log.setType(0);
				// Each line takes its own current time, which can be a few milliseconds later than
				// the document's submitTime.
				log.setSubmitTime(System.currentTimeMillis());
				// 指定欠货人
				log.setToUserId(view.getToUserId());
				log.setToUserType(view.getToUserType());
			}

			// savelist reports how many lines were stored. A short count removes the document and
			// any lines already stored under its id, then replies -21.
			long addcount = _debtGoodsLogLoigc.savelist(goodsLogList);
			if (addcount < goodsLogList.size()) {
				_debtGoodsDocsLogic.delete(docsEntity);
				_debtGoodsLogLoigc.deleteWhere(DebGoodsLogEntity.class,
						Wheres.where().equal("docsId", docsEntity.getId()));
				msg.setCode(-21L);
				msg.setMsg("\u4fdd\u6301\u5931\u8d25");
				return msg;
			}

		} catch (Exception e) {
			logger.error(e.getMessage(), e);
			msg.setCode(MyAppConstant.RESPONSE_CODE_SYS_ERROR);
			msg.setMsg(e.getMessage());
		}
		return msg;
	}

	/**
	 * 新增还货单
	 * 
	 * @param request
	 * @param token
	 * @param dataString
	 * @return
	 */
	@POST
	@Path("saveReturnDebt")
	@Produces(MediaType.APPLICATION_JSON)
	public MsgResponse saveReturnDebt(@Context HttpRequest request, @HeaderParam("Authorization") String token,
			String dataString) {
		// Creates the return document for a debt document. The debt document must exist and be
		// passed, the target user must exist, no return document may exist yet, and the target
		// must be the debt document's owed party. No goods lines are written here.
		ObjMsgResponse msg = new ObjMsgResponse();
		msg.setCode(0L);
		msg.setMsg("");
		try {
			JSONObject dataObj = JSONObject.parseObject(dataString);
			Integer userType = dataObj.getInteger("userType");
			OrgUserEntity orgUser = getUserByToken(userType, token);
			if (orgUser == null)
				return ObjMsgResponse.FAIL(AppConstant.TOKEN_ERROR, "token\u9519\u8bef");

			Long debtDocsId = dataObj.getLong("debtDocsId");
			Long toUserId = dataObj.getLong("toUserId");
			Integer toUserType = dataObj.getInteger("toUserType");

			if (debtDocsId == null || toUserType == null || toUserId == null) {
				msg.setCode(-1L);
				msg.setMsg("\u53c2\u6570\u9519\u8bef");
				return msg;
			}
			DebtGoodsDocsEntity docsEntity = _debtGoodsDocsLogic.get(debtDocsId);
			if (docsEntity == null) {
				msg.setCode(-2L);
				msg.setMsg("\u53c2\u6570\u9519\u8bef");
				return msg;
			}
			// 欠货单审核通过后才能新建还货单
			if (docsEntity.getAuditState().intValue() != AuditStateEnum.Pass.getIndex()) {
				msg.setCode(-2L);
				msg.setMsg("\u6b20\u8d27\u5355\u636e\u6ca1\u6709\u5ba1\u6838\u901a\u8fc7\uff0c\u65e0\u6cd5\u8fd8\u8d27");
				return msg;
			}
			OrgUserEntity toUsr = getOrgUser(toUserType, toUserId);
			if (toUsr == null) {
				msg.setCode(-3L);
				msg.setMsg("\u53c2\u6570\u9519\u8bef");
				return msg;
			}
			// At most one return document per debt document: a second request gets -10.
			DebtGoodsDocsEntity returnDocsEntity = _debtGoodsDocsLogic.getReturnDocs(debtDocsId);
			if (returnDocsEntity != null) {
				msg.setCode(-10L);
				msg.setMsg("\u5df2\u7ecf\u5b58\u5728\u8fd8\u8d27\u5355\u636e\uff0c\u65e0\u6cd5\u65b0\u5efa");
				return msg;
			}

			// Returns go back to the party the goods were owed to. Example: with toUserId=12 and
			// toUserType=2 on the debt document, a request naming user 12 of type 2 passes, while
			// user 13 or type 3 gets -20.
			if (docsEntity.getToUserId().longValue() != toUsr.getId().longValue()
					|| docsEntity.getToUserType().intValue() != toUserType.intValue()) {
				msg.setCode(-20L);
				msg.setMsg("\u5fc5\u987b\u5411\u6b20\u8d27\u4eba\u8fd8\u8d27!");
				return msg;
			}

			// createReturnDocs builds the entity from the debt document; the creator, target and
			// actor fields are then set from the caller and the resolved target.
			returnDocsEntity = DebtGoodsDocsLogicImpl.createReturnDocs(docsEntity);
			returnDocsEntity.setUserId(orgUser.getId());
			returnDocsEntity.setUserType(userType);
			returnDocsEntity.setUserName(orgUser.getUserName());
			returnDocsEntity.setToUserId(toUsr.getId());
			returnDocsEntity.setToUserType(toUserType);
			returnDocsEntity.setToUserName(toUsr.getUserName());

			returnDocsEntity.setDoUserId(orgUser.getId());
			returnDocsEntity.setDoUserType(userType);
			returnDocsEntity.setDoUserName(orgUser.getUserName());

			returnDocsEntity = _debtGoodsDocsLogic.save(returnDocsEntity);
			// The reply carries the saved return document, including the id assigned on save.
			DebtGoodsDocsView retunView = new DebtGoodsDocsView(returnDocsEntity);
			msg.setData(retunView);
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
			msg.setCode(MyAppConstant.RESPONSE_CODE_SYS_ERROR);
			msg.setMsg(e.getMessage());
		}
		return msg;
	}

	/**
	 * 快递员取消该订单
	 * 
	 * @param request
	 * @param token
	 * @param debtDocsId
	 * @param queryString
	 * @return
	 */
	@POST
	@Path("courier/{id}/cancleDebt")
	@Produces(MediaType.APPLICATION_JSON)
	public MsgResponse courierCancleDebt(@Context HttpRequest request, @HeaderParam("Authorization") String token,
			@PathParam("id") Long debtDocsId, String queryString) {
		// Lets the courier who created a document remove it. With type 0 the path id is the debt
		// document, and it is deleted with its goods lines unless it has passed. With type 1 the
		// path id is the parent debt document, and its return documents are deleted. Any other
		// type returns success and changes nothing.
		ListMsgResponse msg = new ListMsgResponse();
		msg.setCode(0L);
		msg.setMsg("");
		try {
			CourierUserEntity courierUser = _courierUserService.getCourierByToken(token);
			if (courierUser == null)
				return ObjMsgResponse.FAIL(AppConstant.TOKEN_ERROR, "token\u9519\u8bef");
			JSONObject dataObj = JSONObject.parseObject(queryString);
			Integer type = dataObj.getInteger("type");
			if (debtDocsId == null || type == null) {
				msg.setCode(-1L);
				msg.setMsg("\u53c2\u6570\u9519\u8bef");
				return msg;
			}
			DebtGoodsDocsEntity docsEntity = _debtGoodsDocsLogic.get(debtDocsId);
			if (docsEntity == null) {
				msg.setCode(-1L);
				msg.setMsg("\u6b20\u8d27\u5355\u4e0d\u5b58\u5728");
				return msg;
			}
			// The document must have been created by this courier as a courier user type,
			// otherwise -10.
			if (docsEntity.getUserId().longValue() != courierUser.getId().longValue()
					|| docsEntity.getUserType().intValue() != UserTypeEnum.courier.getIndex()) {
				msg.setCode(-10L);
				msg.setMsg("\u53ea\u80fd\u64cd\u4f5c\u5c5e\u4e8e\u81ea\u5df1\u7684\u5355\u636e");
				return msg;
			}
			if (type.intValue() == 0) {
				// 已审核通过的单据无法取消
				if (docsEntity.getAuditState().intValue() == AuditStateEnum.Pass.getIndex()) {
					msg.setCode(-1L);
					msg.setMsg("\u5df2\u7ecf\u5ba1\u6838\u901a\u8fc7\uff0c\u65e0\u6cd5\u53d6\u6d88");
					return msg;
				}
				// The filter is built before the delete because it needs the document id; the
				// document row goes first, then its lines.
				Wheres where = Wheres.where().equal("docsId", docsEntity.getId()).orderDesc("id");
				_debtGoodsDocsLogic.delete(docsEntity);
				_debtGoodsLogLoigc.deleteWhere(DebGoodsLogEntity.class, where);
			} else if (type.intValue() == 1) {
				// Matches return documents by parentId; this branch checks only that at least one
				// exists before deleting them.
				Wheres where = Wheres.where().equal("parentId", docsEntity.getId()).orderDesc("id");
				List<DebtGoodsDocsEntity> debtDocListEntity = _debtGoodsDocsLogic.findWhere(DebtGoodsDocsEntity.class,
						where, null, null);
				if (debtDocListEntity == null || debtDocListEntity.size() == 0) {
					msg.setCode(-1L);
					msg.setMsg("\u8fd8\u8d27\u5355\u4e0d\u5b58\u5728");
					return msg;
				}
				_debtGoodsDocsLogic.deleteWhere(DebtGoodsDocsEntity.class, where);
			}

		} catch (Exception e) {
			logger.error(e.getMessage(), e);
			msg.setCode(MyAppConstant.RESPONSE_CODE_SYS_ERROR);
			msg.setMsg(e.getMessage());
		}
		return msg;
	}

	/**
	 * 法人审核欠/还货单
	 * 
	 * @param request
	 * @param token
	 * @param docsId
	 * @param dataString
	 * @return
	 */
	@POST
	@Path("driver/audit/{id}/debt")
	@Produces(MediaType.APPLICATION_JSON)
	public MsgResponse driverAuditDebt(@Context HttpRequest request, @HeaderParam("Authorization") String token,
			@PathParam("id") Long docsId, String dataString) {
		// The owed party sets the audit state of a document that is in Request or Rejected state.
		// The new state can only be Pass, Rejected or Request, and for a debt document it is
		// copied onto all of its goods lines.
		ListMsgResponse msg = new ListMsgResponse();
		msg.setCode(0L);
		msg.setMsg("");
		try {
			JSONObject dataObj = JSONObject.parseObject(dataString);
			Integer auditState = dataObj.getInteger("auditState");
			Integer userType = dataObj.getInteger("userType");
			OrgUserEntity userEntity = getUserByToken(userType, token);
			if (userEntity == null)
				return ObjMsgResponse.FAIL(AppConstant.TOKEN_ERROR, "\u8bf7\u91cd\u65b0\u767b\u9646");
			if (docsId == null || auditState == null) {
				msg.setCode(-1L);
				msg.setMsg("\u53c2\u6570\u9519\u8bef");
				return msg;
			}
			// A null from valueOf is treated as an unknown state number and answered with -2.
			AuditStateEnum auditType = AuditStateEnum.valueOf(auditState);
			if (auditType == null) {
				msg.setCode(-2L);
				msg.setMsg("\u53c2\u6570\u9519\u8bef");
				return msg;
			}
			// Any known state other than the three listed is refused with -3.
			if (auditType.getIndex() != AuditStateEnum.Pass.getIndex()
					&& auditType.getIndex() != AuditStateEnum.Rejected.getIndex()
					&& auditType.getIndex() != AuditStateEnum.Request.getIndex()) {
				msg.setCode(-3L);
				msg.setMsg("\u53c2\u6570\u9519\u8bef");
				return msg;
			}
			DebtGoodsDocsEntity docsEntity = _debtGoodsDocsLogic.get(docsId);
			if (docsEntity == null) {
				msg.setCode(-1L);
				msg.setMsg("\u5355\u636e\u4e0d\u5b58\u5728");
				return msg;
			}
			// A passed document can no longer be audited, while a rejected one can be audited
			// again. Example: Rejected to Pass is accepted; Pass to Rejected is refused.
			if (docsEntity.getAuditState().intValue() != AuditStateEnum.Request.getIndex()
					&& docsEntity.getAuditState().intValue() != AuditStateEnum.Rejected.getIndex()) {
				msg.setCode(-1L);
				msg.setMsg("\u4e0d\u662f\u7533\u8bf7\u7684\u5355\u636e\uff0c\u65e0\u6cd5\u5ba1\u6838");
				return msg;
			}
			// 只能审核自己的单据
			if (docsEntity.getToUserId().longValue() != userEntity.getId().longValue()
					|| docsEntity.getToUserType().intValue() != userType.intValue()) {
				msg.setCode(-1L);
				msg.setMsg("\u81ea\u80fd\u5ba1\u6838\u81ea\u5df1\u7684");
				logger.info("{} - {}", JSONUtil.obj2Json(docsEntity), JSONUtil.obj2Json(userEntity));
				return msg;
			}
			// The auditor is recorded both as the last actor and as the audit user.
			docsEntity.setDoUserId(userEntity.getId());
			docsEntity.setDoUserName(userEntity.getUserName());
			docsEntity.setDoUserType(userType);
			docsEntity.setAuditUserId(userEntity.getId());
			docsEntity.setAuditUserName(userEntity.getUserName());
			docsEntity.setAuditUserType(userType);
			docsEntity.setAuditState(auditType.getIndex());

			_debtGoodsDocsLogic.update(docsEntity);
			// Only debt documents carry their own goods lines here. update2 writes just the audit
			// state onto every line whose docsId matches.
			if (docsEntity.getType().intValue() == 0) {
				DebGoodsLogEntity logEntity = new DebGoodsLogEntity();
				logEntity.setAuditState(auditType.getIndex());
				_debtGoodsLogLoigc.update2(logEntity, Wheres.where().equal("docsId", docsEntity.getId()));
			}
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
			msg.setCode(MyAppConstant.RESPONSE_CODE_SYS_ERROR);
			msg.setMsg(e.getMessage());
		}
		return msg;
	}

	/**
	 * 查询提交单下的欠货单据
	 * 
	 * @param request
	 * @param token
	 * @param queryString
	 * @return
	 */
	@POST
	@Path("submitdoc/findlist")
	@Produces(MediaType.APPLICATION_JSON)
	public MsgResponse getdoclist(@Context HttpRequest request, @HeaderParam("Authorization") String token,
			String queryString) {
		// Courier view of its own documents, filtered by its org and optionally by type, state,
		// vehicle and submitDocsId. The list is not paged, and every document comes with all of
		// its goods lines.
		ListMsgResponse msg = new ListMsgResponse();
		msg.setCode(0L);
		msg.setMsg("");

		try {
			CourierUserEntity courierUser = _courierUserService.getCourierByToken(token);
			if (courierUser == null)
				return ObjMsgResponse.FAIL(AppConstant.TOKEN_ERROR, "token\u9519\u8bef");
			JSONObject queryObj = JSONObject.parseObject(queryString);
			Integer auditState = queryObj.getInteger("auditState");
			Long userId = courierUser.getId();
			Long vehicleId = queryObj.getLong("vehicleId");
			Integer type = queryObj.getInteger("type");
			Integer submitDocsId = queryObj.getInteger("submitDocsId");
			Long orgId = courierUser.getOrgId();
			Integer orgType = courierUser.getOrgType();
			Wheres where = Wheres.where().equal("orgId", orgId).equal("orgType", orgType).equal("type", type)
					.equal("auditState", auditState).equal("userId", userId).equal("vehicleId", vehicleId)
					.equal("submitDocsId", submitDocsId).orderDesc("id");
			msg.setCount(_debtGoodsDocsLogic.getWhereCount(DebtGoodsDocsEntity.class, where));
			List<DebtGoodsDocsEntity> entityList = _debtGoodsDocsLogic.findWhere(DebtGoodsDocsEntity.class, where,
					null, null);
			// The reply count is the size of the unpaged list that was just fetched.
			msg.setCount(entityList.size() * 1L);
			for (int i = 0; i < entityList.size(); i++) {
				DebtGoodsDocsEntity docentity = entityList.get(i);
				DebtGoodsDocsView docview = new DebtGoodsDocsView(docentity);
				Wheres wheres = Wheres.where().equal("docsId", docview.getId()).orderDesc("id");
				List<DebGoodsLogEntity> logentity = _debtGoodsLogLoigc.findWhere(DebGoodsLogEntity.class, wheres,
						null, null);
				docview.getGoodsList().addAll(logentity);
				msg.getData().add(docview);
			}
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
			msg.setCode(MyAppConstant.RESPONSE_CODE_SYS_ERROR);
			msg.setMsg(e.getMessage());
		}
		return msg;
	}
	
	@POST
	@Path("changeStatus")
	@Produces(MediaType.APPLICATION_JSON)
	public MsgResponse changeStatus(@Context HttpRequest request, @HeaderParam("Authorization") String token,
			String queryString) {
		// Lets the creating courier change the audit state of its own document. Setting Pass is
		// refused, and a type different from the stored one is refused, so the type can only be
		// sent again unchanged.
		ListMsgResponse msg = new ListMsgResponse();
		msg.setCode(0L);
		msg.setMsg("");

		try {
			CourierUserEntity courierUser = _courierUserService.getCourierByToken(token);
			if (courierUser == null)
				return ObjMsgResponse.FAIL(AppConstant.TOKEN_ERROR, "token\u9519\u8bef");
			JSONObject queryObj = JSONObject.parseObject(queryString);
			Integer auditState = queryObj.getInteger("auditState");
			Integer id = queryObj.getInteger("id");
			Integer type = queryObj.getInteger("type");
			// id is required; when it is missing, the unboxing fails and the request ends in the
			// catch block.
			DebtGoodsDocsEntity entity = _debtGoodsDocsLogic.get(id.intValue());
			if(entity == null) {
				msg.setCode(-1L);
				msg.setMsg("\u6b20\uff0c\u8fd8\u6876\u5355\u7533\u8bf7\u4e0d\u5b58\u5728");
				return msg;
			}
			if (entity.getUserId().longValue() != courierUser.getId().longValue()
					|| entity.getUserType().intValue() != UserTypeEnum.courier.getIndex()) {
				msg.setCode(-10L);
				msg.setMsg("\u53ea\u80fd\u64cd\u4f5c\u5c5e\u4e8e\u81ea\u5df1\u7684\u5355\u636e");
				return msg;
			}
			// Example: auditState set to the Pass index gets -3, and so does type 1 sent for a
			// type 0 document.
			if ((auditState != null && auditState.intValue() == AuditStateEnum.Pass.getIndex())
					|| (type != null && type.intValue() != entity.getType().intValue())) {
				msg.setCode(-3L);
				msg.setMsg("\u53c2\u6570\u9519\u8bef");
				return msg;
			}
			// Both values are written as received, including null when either is absent from the
			// body.
			entity.setAuditState(auditState);
			entity.setType(type);
			_debtGoodsDocsLogic.update(entity);
		}catch (Exception e) {
			logger.error(e.getMessage(), e);
			msg.setCode(MyAppConstant.RESPONSE_CODE_SYS_ERROR);
			msg.setMsg(e.getMessage());
		}
		return msg;
	}

	/**
	 * 编辑欠货单据
	 * 
	 * @param request
	 * @param token
	 * @param docsId
	 * @param dataString
	 * @return
	 */
	@POST
	@Path("{id}/deitDebt")
	@Produces(MediaType.APPLICATION_JSON)
	public MsgResponse editDebt(@Context HttpRequest request, @HeaderParam("Authorization") String token,
			@PathParam("id") Long docsId, String dataString) {
		// Replaces a debt document and all of its goods lines, for its creator only. It validates
		// the same way as saveDebt, then deletes the old lines, rewrites the document and stores
		// the new lines. If the new lines cannot all be saved, it restores the old document and
		// old lines. The document goes back to Request state, so an edit needs a new audit.
		ListMsgResponse msg = new ListMsgResponse();
		msg.setCode(0L);
		msg.setMsg("");

		try {

			DebtGoodsDocsView view = JSONUtil.json2Obj(dataString, DebtGoodsDocsView.class);

			// 验证数据合法性
			if (view.getOrgId() == null || view.getOrgType() == null || view.getUserType() == null || docsId == null) {
				msg.setCode(-1L);
				msg.setMsg("\u53c2\u6570\u9519\u8bef");
				return msg;
			}
			if (view.getGoodsList() == null || view.getGoodsList().size() < 1) {
				msg.setCode(-2L);
				msg.setMsg("\u6ca1\u6709\u7269\u54c1!");
				return msg;
			}
			OrgUserEntity orgUser = getUserByToken(view.getUserType(), token);
			if (orgUser == null)
				return ObjMsgResponse.FAIL(AppConstant.TOKEN_ERROR, "token\u9519\u8bef");
			OrgUserEntity toUsr = getOrgUser(view.getToUserType(), view.getToUserId());
			if (toUsr == null) {
				msg.setCode(-2L);
				msg.setMsg("\u53c2\u6570\u9519\u8bef");
				return msg;
			}

			DebtGoodsDocsEntity debtDocsentity = _debtGoodsDocsLogic.get(docsId);
			if (debtDocsentity == null) {
				msg.setCode(-21L);
				msg.setMsg("\u6b20\u8d27\u5355\u4e0d\u5b58\u5728");
				return msg;
			}
			// The caller must be the creator, matched by id and by the userType sent in the body;
			// otherwise -10.
			if (debtDocsentity.getUserId().longValue() == orgUser.getId().longValue()
					&& debtDocsentity.getUserType().intValue() == view.getUserType().intValue()) {
				List<DebGoodsLogEntity> goodsLogList = Lists.newArrayList();
				List<DebGoodsLogEntity> goodsLogViews = view.getGoodsList();
				for (DebGoodsLogEntity logView : goodsLogViews) {
					if (logView.getCount() == null || logView.getCount() < 1) {
						msg.setCode(-21L);
						msg.setMsg("\u53c2\u6570\u9519\u8bef");
						return msg;
					}
					GoodsInfoEntity goods = _goodsLoigc.getGoods(logView.getGoodsType(), logView.getGoodsId(), false);
					if (goods == null) {
						msg.setCode(-21L);
						msg.setMsg("\u53c2\u6570\u9519\u8bef");
						return msg;
					}
					DebGoodsLogEntity goodsLog = new DebGoodsLogEntity();
					goodsLog.setGoodsId(logView.getGoodsId());
					goodsLog.setGoodsType(logView.getGoodsType());
					goodsLog.setGoodsName(goods.getName());
					goodsLog.setCount(logView.getCount());
					goodsLog.setAuditState(AuditStateEnum.Request.getIndex());
					goodsLog.setUserId(orgUser.getId());
					goodsLog.setUserType(view.getUserType());
					// Unlike saveDebt, the owed party is set on each line while the line is built.
					goodsLog.setToUserId(view.getToUserId());
					goodsLog.setToUserType(view.getToUserType());
					goodsLogList.add(goodsLog);
				}
				Wheres where = Wheres.where().equal("docsId", debtDocsentity.getId()).orderDesc("id");
				// The old lines are read before they are deleted, because they are the only copy
				// used to restore the document on failure.
				List<DebGoodsLogEntity> oldLogList = _debtGoodsLogLoigc.findWhere(DebGoodsLogEntity.class, where, null, null);
				_debtGoodsLogLoigc.deleteWhere(DebGoodsLogEntity.class, where);

				// The existing id is set on the entity from the body, so the update overwrites the
				// stored row, with the server-controlled fields set the same way as in saveDebt.
				DebtGoodsDocsEntity docsEntity = view.toEntity();
				docsEntity.setId(debtDocsentity.getId());
				docsEntity.setOrgId(orgUser.getOrgId());
				docsEntity.setOrgType(orgUser.getOrgType());
				docsEntity.setUserId(orgUser.getId());
				docsEntity.setUserName(orgUser.getUserName());
				docsEntity.setType(0);
				docsEntity.setSubmitTime(System.currentTimeMillis());
				docsEntity.setAuditState(AuditStateEnum.Request.getIndex());
				docsEntity.setDoUserId(orgUser.getId());
				docsEntity.setDoUserType(view.getUserType());
				docsEntity.setDoUserName(orgUser.getUserName());
				docsEntity.setToUserId(view.getToUserId());
				docsEntity.setToUserType(view.getToUserType());
				docsEntity.setToUserName(toUsr.getUserName());
				_debtGoodsDocsLogic.update(docsEntity);
				for (DebGoodsLogEntity log : goodsLogList) {
					log.setDocsId(docsEntity.getId());
					log.setOrgId(docsEntity.getOrgId());
					log.setOrgType(docsEntity.getOrgType());
					log.setType(0);
					log.setSubmitTime(System.currentTimeMillis());
				}

				long addcount = _debtGoodsLogLoigc.savelist(goodsLogList);
				if (addcount < goodsLogList.size()) {
					// Rollback: the row as loaded before the edit is written back, any newly
					// stored lines are removed, and the old lines are saved again.
					_debtGoodsDocsLogic.update(debtDocsentity);
					_debtGoodsLogLoigc.deleteWhere(DebGoodsLogEntity.class,
							Wheres.where().equal("docsId", docsEntity.getId()));
					_debtGoodsLogLoigc.savelist(oldLogList);
					msg.setCode(-21L);
					msg.setMsg("\u4fdd\u6301\u5931\u8d25");
					return msg;
				}
			} else {
				msg.setCode(-10L);
				msg.setMsg("\u53ea\u80fd\u64cd\u4f5c\u5c5e\u4e8e\u81ea\u5df1\u7684\u5355\u636e");
				return msg;
			}
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
			msg.setCode(MyAppConstant.RESPONSE_CODE_SYS_ERROR);
			msg.setMsg(e.getMessage());
		}
		return msg;
	}

	/**
	 * 获取欠货还货单据
	 * 
	 * @param request
	 * @param token
	 * @param response
	 * @param queryString
	 * @return
	 * @throws Exception
	 */
	@POST
	@Path("company/findlist")
	@Produces(MediaType.APPLICATION_JSON)
	public MsgResponse CompanyFindList(@Context HttpRequest request, @HeaderParam("Authorization") String token,
			@Context HttpResponse response, String queryString) throws Exception {
		// Platform-user listing across orgs, filtered by org, user, type and state from the query
		// and paged like getlist. Unlike getlist, goods lines are attached to each view.
		ListMsgResponse msg = new ListMsgResponse();
		msg.setCode(0L);
		// The login check runs outside the try block, so an exception there propagates out of the
		// method instead of becoming a system-error reply.
		PlatformUserEntity loginUser = getUserByToken(token);
		// When checkLogin returns false, msg is returned in whatever state that call left it.
		if (!checkLogin(loginUser, msg))
			return msg;
		try {
			JSONObject queryObj = JSONObject.parseObject(queryString);

			Integer pageNum = queryObj.getInteger("pageNum");
			Integer pageSize = (Integer) queryObj.getOrDefault("pageSize", 20);

			Integer auditState = queryObj.getInteger("auditState");
			Integer type = queryObj.getInteger("type");
			Long userId = queryObj.getLong("userId");
			Long orgId = queryObj.getLong("orgId");
			Integer orgType = queryObj.getInteger("orgType");

			Wheres where = Wheres.where().equal("orgId", orgId).equal("orgType", orgType).equal("userId", userId)
					.equal("type", type).equal("auditState", auditState).orderDesc("id");
			logger.info("\u6761\u4ef6\u662f\uff1a{}", where);
			msg.setCount(_debtGoodsDocsLogic.getWhereCount(DebtGoodsDocsEntity.class, where));
			List<DebtGoodsDocsEntity> entityList = _debtGoodsDocsLogic.findWhere(DebtGoodsDocsEntity.class, where,
					pageNum, pageSize);
			logger.info("\u67e5\u8be2\u7ed3\u679c\u662f\uff1a{}", entityList);
			for (DebtGoodsDocsEntity entity : entityList) {
				// Return rows without a parent are logged and skipped, without reducing the count.
				if (type != null && type.intValue() == 1 && entity.getParentId() == null) {
					logger.error("\u8fd8\u8d27\u5355\u636e\u9519\u8bef\uff1a \u7f3a\u5c11\u6b20\u8d27\u5355\u7684\u5355\u636e {}", JSONUtil.obj2Json(entity));
					continue;
				}
				DebtGoodsDocsView view = null;
				if (entity.getType().intValue() == 0) {
					view = new DebtGoodsDocsView(entity);
					DebtGoodsDocsEntity returnDocsEntity = _debtGoodsDocsLogic.getReturnDocs(entity.getId());
					if (returnDocsEntity != null) {
						DebtGoodsDocsView retunView = new DebtGoodsDocsView(returnDocsEntity);
						view.setReturnDocsView(retunView);
					}
					// Goods lines of the debt document are added to its own view.
					List<DebGoodsLogEntity> debGoodsLogList = _debtGoodsLogLoigc.getDebGoodsLogList(entity.getId());
					if(debGoodsLogList != null) {
						view.getGoodsList().addAll(debGoodsLogList);
					}
				} else if (entity.getType().intValue() == 1) {
					DebtGoodsDocsEntity docentity = _debtGoodsDocsLogic.get(entity.getParentId());
					if (docentity == null)
						return ListMsgResponse.FAIL(AppConstant.TOKEN_ERROR, "\u8fd8\u6876\u5355\u6570\u636e\u9519\u8bef");
					view = new DebtGoodsDocsView(docentity);
					DebtGoodsDocsView retunView = new DebtGoodsDocsView(entity);
					view.setReturnDocsView(retunView);
					
					// For a return row, the goods lines looked up under the return document's id
					// are added to the outer view, which is built from the parent debt document.
					List<DebGoodsLogEntity> debGoodsLogList = _debtGoodsLogLoigc.getDebGoodsLogList(entity.getId());
					if(debGoodsLogList != null) {
						view.getGoodsList().addAll(debGoodsLogList);
					}
				}
				msg.getData().add(view);
			}
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
			msg.setCode(MyAppConstant.RESPONSE_CODE_SYS_ERROR);
			msg.setMsg(e.getMessage());
		}
		return msg;
	}

	/** Whether the user of this type made the document or is the one it is owed to. */
	private static boolean isOwnerOrOwed(DebtGoodsDocsEntity docsEntity, OrgUserEntity orgUser, Integer userType) {
		// && binds tighter than ||, so the result is true when the caller matches either the
		// creator pair or the owed pair, each by both id and type. The ids are compared with
		// equals, so boxed values match by value. Example: a caller with id 5 and type 2 passes
		// for a document with userId=5 and userType=2, or with toUserId=5 and toUserType=2, but
		// not for toUserId=5 with toUserType=3.
		return orgUser.getId().equals(docsEntity.getUserId()) && userType.equals(docsEntity.getUserType())
				|| orgUser.getId().equals(docsEntity.getToUserId()) && userType.equals(docsEntity.getToUserType());
	}
}
