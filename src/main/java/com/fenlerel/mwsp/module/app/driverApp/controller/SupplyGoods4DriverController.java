/*
 * Serves JSON POST endpoints through which a driver, identified by the Authorization header token,
 * creates, lists, views, edits, deletes and submits for audit supply-goods documents, each
 * document carrying a list of goods lines. It also serves endpoints through which a platform user
 * lists an organisation's documents and passes or rejects them. Each endpoint starts its response
 * with code 0, resolves the caller, reads its parameters from the request body and returns early
 * with a negative code at the first failed check. Exceptions inside the try blocks are logged and
 * reported as the system-error code with the exception message. Documents are handled by the docs
 * logic, goods lines by the log logic, and goods existence by the goods logic.
 */
package com.fenlerel.mwsp.module.app.driverApp.controller;

import com.alibaba.fastjson.JSONObject;
import com.fenlerel.mwsp.api.controller.ApiBaseController;
import com.fenlerel.mwsp.common.constant.MyAppConstant;
import com.fenlerel.mwsp.module.app.driverApp.db.entity.SupplyGoodsDocs4DriverEntity;
import com.fenlerel.mwsp.module.app.driverApp.db.entity.SupplyGoodsLog4DriverEntity;
import com.fenlerel.mwsp.module.app.driverApp.db.logic.ISupplyGoodsDocs4DriverLogic;
import com.fenlerel.mwsp.module.app.driverApp.db.logic.ISupplyGoodsLog4DriverLogic;
import com.fenlerel.mwsp.module.app.driverApp.vo.SupplyGoodsDocs4DriverView;
import com.fenlerel.mwsp.module.app.driverApp.vo.SupplyGoodsLog4DriverView;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.inject.Inject;
import com.mumu.walnut.basicservice.common.constants.AuditStateEnum;
import com.mumu.walnut.basicservice.common.constants.WealthTypeEnum;
import com.mumu.walnut.basicservice.common.response.ListMsgResponse;
import com.mumu.walnut.basicservice.common.response.MsgResponse;
import com.mumu.walnut.basicservice.common.response.ObjMsgResponse;
import com.mumu.walnut.basicservice.module.org.base.OrgInfoEntity;
import com.mumu.walnut.basicservice.module.platform.entity.PlatformUserEntity;
import com.mumu.walnut.basicservice.module.product.entity.GoodsInfoEntity;
import com.mumu.walnut.basicservice.module.user.constant.UserTypeEnum;
import com.mumu.walnut.basicservice.module.user.entity.DriverUserEntity;
import com.mumu.webbase.common.mapper.where.Wheres;
import com.mumu.webbase.module.product.logic.IGoodsLogic;
import com.my.mycommon.annotation.NettyController;
import com.my.mycommon.utils.JSONUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import javax.ws.rs.HeaderParam;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;

import org.jboss.resteasy.spi.HttpRequest;
import org.jboss.resteasy.spi.HttpResponse;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Driver endpoints resolve the caller through the inherited driver service, and company endpoints
 * resolve it through the inherited getUserByToken and checkLogin. Error codes used here: -1 for an
 * invalid token or a passed document on delete, -2 for audit-flow violations, -10 to -20 for bad
 * or missing data.
 */
@NettyController
@Path("/fenlerel/mwsp/SupplyGoods/Driver")
@Produces({ MediaType.APPLICATION_JSON })
public class SupplyGoods4DriverController extends ApiBaseController{
	protected final static Logger logger = LoggerFactory.getLogger(SupplyGoods4DriverController.class);

	// Line-item storage: lookups by id, paged queries, and deleteLogsByDoc, which clears every
	// line of a document before it is rewritten or removed.
	@Inject
	ISupplyGoodsLog4DriverLogic _supplyGoodsLog4DriverLogic;
	// Document storage; its addDocsLog attaches a list of line entities to a given document.
	@Inject
	ISupplyGoodsDocs4DriverLogic _supplyGoodsDocs4DriverLogic;
	// Used only to confirm that a submitted goods line refers to existing goods and to copy that
	// goods' name.
	@Inject
	IGoodsLogic _goodsLogic;

	
	// Returns the document for id, or writes code -10 into msg and returns null when id is null or
	// nothing is stored under it; callers return msg as soon as they see null.
	private SupplyGoodsDocs4DriverEntity hasDocData(Long id, MsgResponse msg) {
		if (id == null) {
			msg.setCode(-10L);
			msg.setMsg("请提供有效的ID！");
			return null;
		}
		SupplyGoodsDocs4DriverEntity entity = _supplyGoodsDocs4DriverLogic.get(id);
		if(entity == null) {
			msg.setCode(-10L);
			msg.setMsg("该ID无对应数据！");
			return null;
		}
		return entity;
	}
	
	// A document counts as the driver's own only when both its userId matches and its userType is
	// the driver type, so a row with the same userId but another user type is rejected.
	private boolean isOwnDoc(SupplyGoodsDocs4DriverEntity entity, DriverUserEntity driverUser) {
		return Objects.equals(entity.getUserId(), driverUser.getId())
				&& Objects.equals(entity.getUserType(), UserTypeEnum.driver.getIndex());
	}
	
	// Same contract as hasDocData but for a single goods line.
	private SupplyGoodsLog4DriverEntity hasLogData(Long id, MsgResponse msg) {
		if (id == null) {
			msg.setCode(-10L);
			msg.setMsg("请提供有效的ID！");
			return null;
		}
		SupplyGoodsLog4DriverEntity entity = _supplyGoodsLog4DriverLogic.get(id);
		if(entity == null) {
			msg.setCode(-10L);
			msg.setMsg("该ID无对应数据！");
			return null;
		}
		return entity;
	}
	
	// Validates every submitted line and converts it to an entity; the first bad line aborts the
	// whole batch with null and an error in msg, so callers never persist a partial list. For
	// example, with two lines where the second has count 0, the first is converted, then the
	// second sets -10 and null is returned.
	List<SupplyGoodsLog4DriverEntity> addDocsLog(List<SupplyGoodsLog4DriverView> loglist, MsgResponse msg){
		List<SupplyGoodsLog4DriverEntity> logEntityList = Lists.newArrayList();
		for(SupplyGoodsLog4DriverView log: loglist) {
			// A line is valid only with a count of at least 1 and non-null goodsId, goodsType and
			// wealthType; a null count fails here instead of throwing on unboxing.
			if(log.getCount() != null && log.getCount() >= 1 && log.getGoodsId() != null && log.getGoodsType() != null && log.getWealthType() != null) {
				// The submit time is stamped on the view before toEntity is called.
				log.setSubmitTime(System.currentTimeMillis());
				GoodsInfoEntity goodsInfo = _goodsLogic.getGoods(log.getGoodsType(), log.getGoodsId(), false);
				if(goodsInfo == null) {
					msg.setCode(-10L);
					msg.setMsg("货品不存在!");
					return null;
				}
				// The submitted wealthType is checked against WealthTypeEnum; a null result ends
				// the batch with -10.
				WealthTypeEnum wealthTypeEnum = WealthTypeEnum.valueOf(log.getWealthType());
				if(wealthTypeEnum == null) {
					msg.setCode(-10L);
					msg.setMsg("数据错误!");
					return null;
				}
				// The goods name is taken from the goods record, not from the request.
				SupplyGoodsLog4DriverEntity logEntity = log.toEntity();
				logEntity.setGoodsName(goodsInfo.getName());
				logEntityList.add(logEntity);
			}else {
				msg.setCode(-10L);
				msg.setMsg("数据错误!");
				return null;
			}
		}
		// An empty input list yields an empty result, so this reports it as an error rather than
		// returning an empty list.
		if(logEntityList.size() < 1) {
			msg.setCode(-10L);
			msg.setMsg("数据为空!");
			return null;
		}
		return logEntityList;
	}

	
	// Pages through the calling driver's own documents, newest id first, with optional audit state
	// and submit-time window filters; count holds the total matching rows, data holds only the
	// requested page.
	@POST
	@Path("/doc/findlist")
	@Produces({ MediaType.APPLICATION_JSON })
	public MsgResponse docFindList(@Context HttpRequest request, 
			@HeaderParam(value = "Authorization")String token,
			@Context HttpResponse response,
			String queryString)
					throws Exception {
		ListMsgResponse listMsg = new ListMsgResponse();
		listMsg.setCode(0L);
		listMsg.setMsg("");
		try {
			DriverUserEntity driverUser  = _driverUserService.getDriverByToken(token);
			if(driverUser == null) {
				listMsg.setCode(-1L);
				listMsg.setMsg("token失效，请重新登陆!");
				return listMsg;
			}
			JSONObject queryObj = JSONObject.parseObject(queryString);	
			// The page values are cast straight to Integer, so they must arrive as JSON integers;
			// when absent, page 0 and the PAGE_MAX_SIZE constant are used.
			Integer pageNum = (Integer)queryObj.getOrDefault("pageNum",0);
			Integer pageSize = (Integer)queryObj.getOrDefault("pageSize", MyAppConstant.PAGE_MAX_SIZE);			
			Long startTime = queryObj.getLong("startTime");
			Long endTime = queryObj.getLong("endTime");
			Integer auditState = queryObj.getInteger("auditState");	
			// startTime and endTime are exclusive bounds (gt and lt) on submitTime.
			Wheres where = Wheres.where()
							.equal("userId", driverUser.getId())
							.equal("userType", UserTypeEnum.driver.getIndex())
							.equal("auditState", auditState)
							.gt("submitTime", startTime)
							.lt("submitTime", endTime)
							.orderDesc("id");
			// The same where object drives both the count and the page query, so the total and the
			// page stay consistent.
			Long whereCount = _supplyGoodsDocs4DriverLogic.getWhereCount(SupplyGoodsDocs4DriverEntity.class,where);	
			listMsg.setCount(whereCount);//请设置总条数
			List<SupplyGoodsDocs4DriverEntity> supplyGoodsDocs4DriverList = _supplyGoodsDocs4DriverLogic.findWhere(SupplyGoodsDocs4DriverEntity.class, where, pageNum, pageSize);
			for(SupplyGoodsDocs4DriverEntity entity: supplyGoodsDocs4DriverList) {
				SupplyGoodsDocs4DriverView view = new SupplyGoodsDocs4DriverView(entity);
				listMsg.getData().add(view);		
			}
		}catch(Exception e) {
			logger.error(e.getMessage(),e);
			listMsg.setCode(MyAppConstant.RESPONSE_CODE_SYS_ERROR);
			listMsg.setMsg(e.getMessage());		
		}
		return listMsg;

	}
	
	// Lists the goods lines of one document, restricted to lines whose userId and userType are
	// those of the calling driver.
	@POST
	@Path("/log/findlist")
	@Produces({ MediaType.APPLICATION_JSON })
	public MsgResponse logFindList(@Context HttpRequest request,
			@HeaderParam(value = "Authorization")String token,
			@Context HttpResponse response,
			String queryString)
					throws Exception {
		ListMsgResponse listMsg = new ListMsgResponse();
		listMsg.setCode(0L);
		listMsg.setMsg("");
		try {
			DriverUserEntity driverUser = _driverUserService.getDriverByToken(token);
			if(driverUser == null) {
				listMsg.setCode(-1L);
				listMsg.setMsg("token失效，请重新登陆!");
				return listMsg;
			}
			JSONObject queryObj = JSONObject.parseObject(queryString);
			Integer pageNum = (Integer)queryObj.getOrDefault("pageNum", 0);
			Integer pageSize = (Integer)queryObj.getOrDefault("pageSize", MyAppConstant.PAGE_MAX_SIZE);
			Long docsId = queryObj.getLong("docsId");

			// docsId is required; without it the query would not be tied to a single document.
			if(docsId == null) {
				listMsg.setCode(-10L);
				listMsg.setMsg("参数错误");
				return listMsg;
			}			
			Wheres where = Wheres.where()
							.equal("docsId", docsId)
							.equal("userId", driverUser.getId())
							.equal("userType", UserTypeEnum.driver.getIndex())
							.orderDesc("id");
			Long whereCount = _supplyGoodsLog4DriverLogic.getWhereCount(SupplyGoodsLog4DriverEntity.class,where);
			listMsg.setCount(whereCount);//请设置总条数
			List<SupplyGoodsLog4DriverEntity> supplyGoodsLog4DriverList = _supplyGoodsLog4DriverLogic.findWhere(SupplyGoodsLog4DriverEntity.class, where, pageNum, pageSize);
			for(SupplyGoodsLog4DriverEntity entity: supplyGoodsLog4DriverList) {
				SupplyGoodsLog4DriverView view = new SupplyGoodsLog4DriverView(entity);
				listMsg.getData().add(view);
			}

		}catch(Exception e) {
			logger.error(e.getMessage(),e);
			listMsg.setCode(MyAppConstant.RESPONSE_CODE_SYS_ERROR);
			listMsg.setMsg(e.getMessage());		
		}
		return listMsg;
	}
	
	
	// Returns one document together with its goods lines after confirming that the caller owns it.
	@POST
	@Path("/doc/detail")
	@Produces({ MediaType.APPLICATION_JSON })
	public MsgResponse getDoc(@Context HttpRequest request, 
			@HeaderParam(value = "Authorization")String token,
			@Context HttpResponse response, 
			String queryString)
					throws Exception {
		ObjMsgResponse msg = new ObjMsgResponse();
		msg.setCode(0L);
		msg.setMsg("");
		try {
			JSONObject queryObj = JSONObject.parseObject(queryString);
			Long docsId = queryObj.getLong("docsId");		 
			DriverUserEntity driverUser = _driverUserService.getDriverByToken(token);
			if(driverUser == null) {
				msg.setCode(-1L);
				msg.setMsg("token失效，请重新登陆!");
				return msg;
			}
			
			SupplyGoodsDocs4DriverEntity docsEntity = this.hasDocData(docsId, msg);
			if(docsEntity == null) {	return msg;	}
			// A document owned by someone else gets the same -10 message as a missing one.
			if(!this.isOwnDoc(docsEntity, driverUser)) {
				msg.setCode(-10L);
				msg.setMsg("该ID无对应数据！");
				return msg;
			}
			
			SupplyGoodsDocs4DriverView docsView = new SupplyGoodsDocs4DriverView(docsEntity);
			// Lines are selected by docsId alone, since ownership was checked on the document;
			// only page 0 of size 100 is fetched, so at most 100 lines are returned.
			Wheres where = Wheres.where().equal("docsId", docsEntity.getId());
			List<SupplyGoodsLog4DriverEntity> supplyGoodsLog4DriverEntityList = _supplyGoodsLog4DriverLogic.findWhere(SupplyGoodsLog4DriverEntity.class, where, 0, 100);
			List<SupplyGoodsLog4DriverView> logviewList = new ArrayList<SupplyGoodsLog4DriverView>();
			for(SupplyGoodsLog4DriverEntity supplyGoodsLog4DriverEntity:supplyGoodsLog4DriverEntityList) {
				logviewList.add(new SupplyGoodsLog4DriverView(supplyGoodsLog4DriverEntity));
			}
			docsView.setLogList(logviewList);
			msg.setData(docsView);
		}catch(Exception e) {
			logger.error(e.getMessage(),e);
			msg.setCode(MyAppConstant.RESPONSE_CODE_SYS_ERROR);
			msg.setMsg(e.getMessage());		
		}
		return msg;
	}
	
	// Creates a document, or replaces an existing one that is not yet passed, from a JSON body
	// holding the document and its goods lines. Validation happens before any write: the
	// organisation must exist, the line list must be non-empty, and each line must pass
	// addDocsLog.
	@POST
	@Path("/doc/save")
	@Produces({ MediaType.APPLICATION_JSON })
	public MsgResponse saveDocs(@Context HttpRequest request,
			@HeaderParam(value = "Authorization")String token,
			@Context HttpResponse response,
			String dataString)
					throws Exception {
		ObjMsgResponse msg = new ObjMsgResponse();
		msg.setCode(0L);
		msg.setMsg("新建成功");
		try {
			DriverUserEntity driverUser = _driverUserService.getDriverByToken(token);
			if(driverUser == null) {
				msg.setCode(-1L);
				msg.setMsg("token失效，请重新登陆!");
				return msg;
			}

			SupplyGoodsDocs4DriverView docsView = JSONUtil.json2Obj(dataString, SupplyGoodsDocs4DriverView.class);
			// The organisation is looked up from orgType and orgId in the body; a missing one
			// gives -11, and a missing or empty line list gives -12.
			OrgInfoEntity orgInfo = _orgLogic.getOrgInfo(docsView.getOrgType(), docsView.getOrgId(),false);
			if(orgInfo == null){
				msg.setCode(-11L);
				msg.setMsg("数据错误!");
				return msg;
			}

			List<SupplyGoodsLog4DriverView> loglist = docsView.getLogList();
			if(loglist == null || loglist.size() < 1) {
				msg.setCode(-12L);
				msg.setMsg("数据错误!,");
				return msg;
			}
			// When addDocsLog fails, msg already holds its error, so it is returned unchanged.
			List<SupplyGoodsLog4DriverEntity> logEntityList = this.addDocsLog(loglist, msg);
			if(logEntityList == null || logEntityList.size() < 1) {
				return msg;
			}
			//验证完成，开始提交
			SupplyGoodsDocs4DriverEntity docsEntity = docsView.toEntity();
			// A supplied id is checked against the stored row: it must belong to this driver and
			// must not be in the Pass state. When no row exists under that id, neither check
			// fails.
			if(docsEntity.getId() != null) {
				SupplyGoodsDocs4DriverEntity oldDocsEntity = _supplyGoodsDocs4DriverLogic.get(docsEntity.getId());
				if(oldDocsEntity != null && !this.isOwnDoc(oldDocsEntity, driverUser)) {
					msg.setCode(-10L);
					msg.setMsg("该ID无对应数据！");
					return msg;
				}
				if(oldDocsEntity != null && Objects.equals(oldDocsEntity.getAuditState(), AuditStateEnum.Pass.getIndex())) {
					msg.setCode(-10L);
					msg.setMsg("已经审核通过，无法编辑");
					return msg;
				}
			}
			// Owner fields always come from the token's driver, whatever the body contained.
			docsEntity.setUserId(driverUser.getId());
			docsEntity.setUserType(UserTypeEnum.driver.getIndex());
			docsEntity.setUserName(driverUser.getUserName());
			docsEntity.setSubmitTime(System.currentTimeMillis());
			docsEntity.setSubmitTime(System.currentTimeMillis());

			// When no supply organisation was given, the organisation from orgId and orgType is
			// used as the supplier.
			if(docsEntity.getSupplyOrgId() == null) {
				docsEntity.setSupplyOrgId(orgInfo.getId());
				docsEntity.setSupplyOrgType(orgInfo.getType());
				docsEntity.setSupplyOrgName(orgInfo.getName());
			}
			// Every save puts the document back into the Request audit state, so an edited
			// document must be audited again.
			docsEntity.setAuditState(AuditStateEnum.Request.getIndex());
			// A null id inserts the row and takes the saved entity, whose id the line steps below
			// need; otherwise the existing row is updated.
			if(docsEntity.getId() == null) {
				docsEntity = _supplyGoodsDocs4DriverLogic.save(docsEntity);
			}else {
				_supplyGoodsDocs4DriverLogic.update(docsEntity);
			}
			if(docsEntity.getId() == null) {
				docsEntity = _supplyGoodsDocs4DriverLogic.save(docsEntity);
			}else {
				_supplyGoodsDocs4DriverLogic.update(docsEntity);
			}
			// Old lines are deleted before the new list is attached, so a resave replaces the
			// lines instead of appending to them.
			_supplyGoodsLog4DriverLogic.deleteLogsByDoc(docsEntity.getId());
			_supplyGoodsDocs4DriverLogic.addDocsLog(docsEntity, logEntityList);	
		}catch(Exception e) {
			logger.error(e.getMessage(),e);
			msg.setCode(MyAppConstant.RESPONSE_CODE_SYS_ERROR);
			msg.setMsg(e.getMessage());		
		}
		return msg;
	}
	
	// Moves an owned document from the None audit state to Request; any other current state is
	// refused with -2.
	@POST
	@Path("/doc/requestAudit")
	@Produces({ MediaType.APPLICATION_JSON })
	public MsgResponse requestAuditDocs(@Context HttpRequest request, 
			@HeaderParam(value = "Authorization")String token,
			@Context HttpResponse response,
			String queryString)
					throws Exception {
		ObjMsgResponse msg = new ObjMsgResponse();
		msg.setCode(0L);
		msg.setMsg("删除成功");
		try {
			JSONObject queryObj = JSONObject.parseObject(queryString);
			Long docsId = queryObj.getLong("docsId");

			DriverUserEntity driverUser = _driverUserService.getDriverByToken(token);
			if(driverUser == null) {
				msg.setCode(-1L);
				msg.setMsg("token失效，请重新登陆!");
				return msg;
			}

			SupplyGoodsDocs4DriverEntity entity = this.hasDocData(docsId, msg);
			if(entity == null) {return msg;	}
			if(!this.isOwnDoc(entity, driverUser)) {
				msg.setCode(-10L);
				msg.setMsg("该ID无对应数据！");
				return msg;
			}

			// intValue() unboxes the stored audit state, so a document whose audit state is null
			// fails here with an exception, which is reported as the system-error code.
			if(entity.getAuditState().intValue() != AuditStateEnum.None.getIndex()) {
				msg.setCode(-2L);
				msg.setMsg("已经提交申请");
				return msg;
			}
			entity.setAuditState(AuditStateEnum.Request.getIndex());
			_supplyGoodsDocs4DriverLogic.update(entity);

		}catch(Exception e) {
			logger.error(e.getMessage(),e);
			msg.setCode(MyAppConstant.RESPONSE_CODE_SYS_ERROR);
			msg.setMsg(e.getMessage());		
		}
				return msg;

	}

	
	// Deletes an owned, not-yet-passed document together with all of its goods lines.
	@POST
	@Path("/doc/delete")
	@Produces({ MediaType.APPLICATION_JSON })
	public MsgResponse deleteDoc(@Context HttpRequest request, 
			@HeaderParam(value = "Authorization")String token,
			@Context HttpResponse response, 
			String queryString)
					throws Exception {
		ObjMsgResponse msg = new ObjMsgResponse();
		msg.setCode(0L);
		msg.setMsg("删除成功");
		try {
			JSONObject queryObj = JSONObject.parseObject(queryString);
			Long id = queryObj.getLong("id");
			DriverUserEntity driverUser = _driverUserService.getDriverByToken(token);
			if(driverUser == null) {
				msg.setCode(-1L);
				msg.setMsg("token失效，请重新登陆!");
				return msg;
			}
			SupplyGoodsDocs4DriverEntity entity = this.hasDocData(id, msg);
			if(entity == null) {return msg;}
			if(!this.isOwnDoc(entity, driverUser)) {
				msg.setCode(-10L);
				msg.setMsg("该ID无对应数据！");
				return msg;
			}
			
			if(entity.getAuditState().intValue() == AuditStateEnum.Pass.getIndex()) {
				msg.setCode(-1L);
				msg.setMsg("审核已经通过，无法删除!");
				return msg;
			}
			// The id is copied before the document is deleted, and the lines are then removed by
			// that id.
			long docsId = entity.getId();
			_supplyGoodsDocs4DriverLogic.delete(entity);
			_supplyGoodsLog4DriverLogic.deleteLogsByDoc(docsId);
		}catch(Exception e) {
			logger.error(e.getMessage(),e);
			msg.setCode(MyAppConstant.RESPONSE_CODE_SYS_ERROR);
			msg.setMsg(e.getMessage());		
		}
		return msg;
	}
	
	
	// Updates an existing document from a body bound directly to the view. Unlike saveDocs, it
	// adds the submitted lines to the existing ones without deleting any.
	@POST
	@Path("/doc/edit")
	@Produces({ MediaType.APPLICATION_JSON })
	public MsgResponse editDoc(@Context HttpRequest request,
			@HeaderParam(value = "Authorization")String token,
			@Context HttpResponse response, 
			SupplyGoodsDocs4DriverView docsView)
					throws Exception {
		ObjMsgResponse msg = new ObjMsgResponse();
		msg.setCode(0L);
		msg.setMsg("保存成功！");
		try {
			DriverUserEntity driverUser = _driverUserService.getDriverByToken(token);
			if(driverUser == null) {
				msg.setCode(-1L);
				msg.setMsg("token失效，请重新登陆!");
				return msg;
			}
			SupplyGoodsDocs4DriverEntity updateDocs = docsView.toEntity();
			// toEntity runs before this check, but nothing is written until every check has
			// passed.
			if(docsView.getId() == null) {
				msg.setCode(-10L);
				msg.setMsg("数据错误!");
				return msg;
			}
			// A client may not set the Pass state through an edit.
			if(updateDocs.getAuditState() != null && updateDocs.getAuditState() ==AuditStateEnum.Pass.getIndex()) {
				msg.setCode(-10L);
				msg.setMsg("编辑的审核状态不对!");
				return msg;
			}
			// When a supply organisation id is supplied, it must exist; otherwise the request
			// fails with -20.
			if(updateDocs.getSupplyOrgId() != null) {
				OrgInfoEntity orgInfo = _orgLogic.getOrgInfo(docsView.getSupplyOrgType(), docsView.getSupplyOrgId(),false);
				if(orgInfo == null) {
					msg.setMsg("数据错误!");
					msg.setCode(-20L);
					return msg;
				}
			}

			// The stored row, not the request body, decides ownership and whether it is already
			// passed.
			SupplyGoodsDocs4DriverEntity oldDocsEntity = _supplyGoodsDocs4DriverLogic.get(docsView.getId());
			if(oldDocsEntity == null || !this.isOwnDoc(oldDocsEntity, driverUser)) {
				msg.setCode(-10L);
				msg.setMsg("该id无对应数据！");
				return msg;
			}
			if(oldDocsEntity.getAuditState().intValue() == AuditStateEnum.Pass.getIndex()) {
				msg.setCode(-10L);
				msg.setMsg("已经审核通过，无法编辑");
				return msg;
			}
			List<SupplyGoodsLog4DriverView> loglist = docsView.getLogList();
			// Submitted lines are rejected if two share a goods id and goods type, using the key
			// built below.
			Map<String,SupplyGoodsLog4DriverView> logMap = Maps.newHashMap();
			if(loglist != null) {
				for(SupplyGoodsLog4DriverView view:loglist) {
					// The key is the goods id and goods type joined as text; for example, goodsId
					// 12 with goodsType 3 gives "123".
					String key = view.getGoodsId() + ""+ view.getGoodsType();
					SupplyGoodsLog4DriverView sameGoodsView = logMap.get(key);
					if(sameGoodsView != null) {
						msg.setCode(-10L);
						msg.setMsg("有重复提交的数据");
						return msg;
					}
					logMap.put(key,view);
				}
			}

			// An empty or absent line list skips line handling, and only the document fields are
			// updated.
			if(loglist != null && loglist.size() > 0) {
				List<SupplyGoodsLog4DriverEntity> logEntityList = this.addDocsLog(loglist, msg);
				if(logEntityList == null || logEntityList.size() < 1) {
					return msg;
				}
				// The lines are attached to the stored document, so they refer to its id rather
				// than to the request's copy.
				_supplyGoodsDocs4DriverLogic.addDocsLog(oldDocsEntity, logEntityList);
			}
			// The update uses the entity built from the request, not the stored row.
			_supplyGoodsDocs4DriverLogic.update(updateDocs);
		}catch(Exception e) {
			logger.error(e.getMessage(),e);
			msg.setCode(MyAppConstant.RESPONSE_CODE_SYS_ERROR);
			msg.setMsg(e.getMessage());		
		}
		return msg;
	}

	// Lists the documents of one organisation for a logged-in platform user, optionally filtered
	// by audit state and by a like match on the driver's userName. Each page entry is returned
	// with all of its goods lines.
	@POST
	@Path("/company/doc/findlist")
	@Produces({ MediaType.APPLICATION_JSON })
	public MsgResponse docCompanyFindList(@Context HttpRequest request,
			@HeaderParam(value = "Authorization")String token,
			@Context HttpResponse response,
			String queryString)
					throws Exception {
		ListMsgResponse msg = new ListMsgResponse();
		msg.setCode(0L);
		// The login check runs outside the try, so only failures after it are converted into the
		// system-error code.
		PlatformUserEntity loginUser = this.getUserByToken(token);

		if(!this.checkLogin(loginUser,msg)) {	return msg;	}

		try {	
			JSONObject queryObj = JSONObject.parseObject(queryString);	
			Integer pageNum = (Integer)queryObj.getOrDefault("pageNum",0);
			Integer pageSize = (Integer)queryObj.getOrDefault("pageSize", MyAppConstant.PAGE_MAX_SIZE);
			Long orgId = queryObj.getLong("orgId");
			Long orgType = queryObj.getLong("orgType");
			Long auditState = queryObj.getLong("auditState");
			String name = queryObj.getString("name");
			// orgId and orgType are both required; auditState and name are optional filters.
			if(orgId == null || orgType == null) {
				msg.setCode(-10L);
				msg.setMsg("参数错误");
				return msg;
			}
			Wheres where = Wheres.where()
							.like("userName", name)
							.equal("orgId", orgId)
							.equal("orgType", orgType)
							.equal("auditState", auditState)
							.orderDesc("id");
			Long whereCount = _supplyGoodsDocs4DriverLogic.getWhereCount(SupplyGoodsDocs4DriverEntity.class,where);
			msg.setCount(whereCount);//请设置总条数
			List<SupplyGoodsDocs4DriverEntity> supplyGoodsDocs4DriverList = _supplyGoodsDocs4DriverLogic.findWhere(SupplyGoodsDocs4DriverEntity.class, where, pageNum, pageSize);
			for(SupplyGoodsDocs4DriverEntity entity: supplyGoodsDocs4DriverList) {
				SupplyGoodsDocs4DriverView view = new SupplyGoodsDocs4DriverView(entity);
				Wheres wherelog = Wheres.where().equal("docsId", view.getId()).orderDesc("id");
				// Null page arguments are passed, so every line of the document is loaded, newest
				// id first; this costs one query per listed document.
				List<SupplyGoodsLog4DriverEntity> supplylogentityList = _supplyGoodsLog4DriverLogic.findWhere(SupplyGoodsLog4DriverEntity.class, wherelog,null,null); 
				for(SupplyGoodsLog4DriverEntity entitylog: supplylogentityList) {
					SupplyGoodsLog4DriverView viewlog = new SupplyGoodsLog4DriverView(entitylog);
					view.getLogList().add(viewlog);
				}
				msg.getData().add(view);		
			}
		}catch(Exception e) {
			logger.error(e.getMessage(),e);
			msg.setCode(MyAppConstant.RESPONSE_CODE_SYS_ERROR);
			msg.setMsg(e.getMessage());		
		}
		return msg;
	}
	
	
	// Lets a logged-in platform user pass or reject a document that is waiting in the Request
	// state, recording who audited it and when.
	@POST
	@Path("/company/doc/requestAudit")
	@Produces({ MediaType.APPLICATION_JSON })
	public MsgResponse requestcompanyAuditDocs(@Context HttpRequest request,
			@HeaderParam(value = "Authorization")String token,
			@Context HttpResponse response,
			String queryString)
					throws Exception {
		ObjMsgResponse msg = new ObjMsgResponse();
		msg.setCode(0L);
		msg.setMsg("审核成功");
		PlatformUserEntity loginUser = this.getUserByToken(token);

		if(!this.checkLogin(loginUser,msg)) {	return msg;	}
		try {	
			JSONObject queryObj = JSONObject.parseObject(queryString);
			Long id = queryObj.getLong("id");
			Integer auditState = queryObj.getInteger("auditState");
			if(id == null) {
				msg.setCode(-2L);
				msg.setMsg("参数错误");
				return msg;
			}
			
			// Only Pass and Rejected are accepted as targets; any other value is refused with -2
			// before the document is loaded.
			if(auditState.intValue() != AuditStateEnum.Pass.getIndex() && auditState.intValue() != AuditStateEnum.Rejected.getIndex()) {
				msg.setCode(-2L);
				msg.setMsg("请求方式错误");
				return msg;
			}
			SupplyGoodsDocs4DriverEntity entity = _supplyGoodsDocs4DriverLogic.get(id);
			if(entity == null) {
				msg.setCode(-2L);
				msg.setMsg("记录不存在");
				return msg;
			}
			// Documents in None, Pass or Rejected cannot be audited; only Request moves on.
			if(entity.getAuditState().intValue() != AuditStateEnum.Request.getIndex()) {
				msg.setCode(-2L);
				msg.setMsg("申请不能审核");
				return msg;
			}
			// The auditor is recorded with the corp user type, along with the platform user's id,
			// name and the current time.
			entity.setAuditState(auditState);
			entity.setAuditUserId(loginUser.getId());
			entity.setAuditUserName(loginUser.getName());
			entity.setAuditUserType(UserTypeEnum.corp.getIndex());
			entity.setAuditTime(System.currentTimeMillis());
			_supplyGoodsDocs4DriverLogic.update(entity);
		}catch(Exception e) {
			logger.error(e.getMessage(),e);
			msg.setCode(MyAppConstant.RESPONSE_CODE_SYS_ERROR);
			msg.setMsg(e.getMessage());		
		}
		return msg;
	}
	

}
