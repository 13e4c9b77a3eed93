/*
 * Serves two back-office POST endpoints for driver restocking documents: one returns a page of a
 * corporation's documents, each with its log entries attached, and the other records an audit
 * decision on a single document. Both resolve the user from the Authorization header first and
 * return early with whatever checkLogin wrote into the response when that check fails. Each
 * answers with a response object whose code is 0 on success, a negative code for rejected input,
 * or MyAppConstant.RESPONSE_CODE_SYS_ERROR with the exception message when anything throws.
 */
package com.fenlerel.mwsp.module.mgr.controller;

import com.alibaba.fastjson.JSONObject;
import com.fenlerel.mwsp.common.constant.MyAppConstant;
import com.fenlerel.mwsp.module.app.driverApp.db.entity.SupplyGoodsDocs4DriverEntity;
import com.fenlerel.mwsp.module.app.driverApp.db.entity.SupplyGoodsLog4DriverEntity;
import com.fenlerel.mwsp.module.app.driverApp.db.logic.ISupplyGoodsDocs4DriverLogic;
import com.fenlerel.mwsp.module.app.driverApp.db.logic.ISupplyGoodsLog4DriverLogic;
import com.fenlerel.mwsp.module.app.driverApp.vo.SupplyGoodsDocs4DriverView;
import com.fenlerel.mwsp.module.app.driverApp.vo.SupplyGoodsLog4DriverView;
import com.google.common.collect.Lists;
import com.google.inject.Inject;
import com.mumu.walnut.basicservice.common.annotation.RequiresPermissions;
import com.mumu.walnut.basicservice.common.constants.AuditStateEnum;
import com.mumu.walnut.basicservice.common.constants.OrgTypeEnum;
import com.mumu.walnut.basicservice.common.response.ListMsgResponse;
import com.mumu.walnut.basicservice.common.response.MsgResponse;
import com.mumu.walnut.basicservice.common.response.ObjMsgResponse;
import com.mumu.walnut.basicservice.module.platform.entity.PlatformUserEntity;
import com.mumu.walnut.basicservice.module.user.constant.UserTypeEnum;
import com.mumu.webbase.api.controller.BaseController;
import com.mumu.webbase.common.annotation.PermissionName;
import com.mumu.webbase.common.mapper.where.Wheres;
import com.my.mycommon.annotation.NettyController;

import java.util.List;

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
 * 后台——司机补货单
 * 
 *
 */
@Path("/fenlerel/mwsp/mgr/driver/supplyGoodsDocs")
@Produces(MediaType.APPLICATION_JSON)
@NettyController
public class SupplyGoods4Mgr4DriverController extends BaseController {
	/**
	 * Used only in the catch blocks, to record the exception with its stack trace before it is
	 * turned into an error response.
	 */
	protected static final Logger logger = LoggerFactory.getLogger(SupplyGoods4Mgr4DriverController.class);

	/**
	 * Injected by Guice; counts, pages, loads and updates the restocking documents themselves.
	 */
	@Inject
	ISupplyGoodsDocs4DriverLogic _supplyGoodsDocs4DriverLogic;
	
	/**
	 * Supplies the log entries belonging to one document, looked up by the document id.
	 */
	@Inject
	ISupplyGoodsLog4DriverLogic _supplyGoodsLog4DriverLogic;

	/**
	 * 查询司机补货记录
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
	@PermissionName(value = "司机补货单记录查看")
	public MsgResponse getlist(@Context HttpRequest request, @HeaderParam("Authorization") String token,
			String jsonString) {

		// Code 0 and an empty message mean success; each rejection below overwrites both before
		// returning.
		ListMsgResponse msg = new ListMsgResponse();
		msg.setCode(0L);
		msg.setMsg("");

		try {

			PlatformUserEntity loginUser = getUserByToken(token);
			if (!checkLogin(loginUser, msg)) return msg;

			JSONObject jsonObj = JSONObject.parseObject(jsonString);
			Integer pageNum = jsonObj.getInteger("pageNum");
			// A missing pageSize falls back to MyAppConstant.PAGE_MAX_SIZE, while pageNum has no
			// default and is handed to findWhere as parsed.
			Integer pageSize = (Integer) jsonObj.getOrDefault("pageSize", MyAppConstant.PAGE_MAX_SIZE);
			
			Long orgId = jsonObj.getLong("orgId");
			Integer orgType = jsonObj.getInteger("orgType");
			// Only corporation organisations are accepted: a missing orgType, any orgType other
			// than the corp index, or a missing orgId all give code -1.
			if (orgType == null || orgType != OrgTypeEnum.corp.getIndex() || orgId == null) {
				msg.setCode(-1L);
				msg.setMsg("参数错误");
				return msg;

			}
			
			// Unlike orgId and orgType, these two are optional and go into the filter as parsed,
			// even when absent.
			Long userId = jsonObj.getLong("userId");
			Integer userType = jsonObj.getInteger("userType");

			// Sorting by id descending lists the newest documents first.
			Wheres wheres = Wheres.where().equal("orgId", orgId).equal("orgType", orgType)
					.equal("userId", userId).equal("userType", userType).orderDesc("id");
			
			// The count runs on the same conditions as the page query, so it is the total number
			// of matches rather than the size of this page.
			long ncount = _supplyGoodsDocs4DriverLogic.getWhereCount(SupplyGoodsDocs4DriverEntity.class, wheres);
			msg.setCount(ncount);

			List<SupplyGoodsDocs4DriverEntity> docsList = _supplyGoodsDocs4DriverLogic
					.findWhere(SupplyGoodsDocs4DriverEntity.class, wheres, pageNum, pageSize);
			
			
			// Each document on the page costs one more query for its logs, so a page of 20
			// documents makes 22 queries in all, counting the count and the page query.
			for (SupplyGoodsDocs4DriverEntity docs : docsList) {
				SupplyGoodsDocs4DriverView docsView = new SupplyGoodsDocs4DriverView(docs);
				
				List<SupplyGoodsLog4DriverEntity> logList = _supplyGoodsLog4DriverLogic.getSupplyLogListByDocs(docs.getId());
				List<SupplyGoodsLog4DriverView> logViewList = Lists.newArrayList();
				
				for (SupplyGoodsLog4DriverEntity log : logList) {
					logViewList.add(new SupplyGoodsLog4DriverView(log));
				}
				
				docsView.setLogList(logViewList);

				msg.getData().add(docsView);
			}

			return msg;

		} catch (Exception e) {
			// Catches anything thrown above, including a failure while parsing the body, and
			// reports it with the system-error code.
			logger.error(e.getMessage(), e);
			msg.setCode(MyAppConstant.RESPONSE_CODE_SYS_ERROR);
			msg.setMsg(e.getMessage());

			return msg;
		}

	}
	
	
	/**
	 * 补货单明细审核
	 * 
	 * @param request
	 * @param token
	 * @param jsonString
	 * @return
	 */
	@POST
	@Path("audit")
	@Produces(MediaType.APPLICATION_JSON)
	@RequiresPermissions(value = { "mwsp.supplyGoodsDocs.driver.audit" })
	@PermissionName(value = "司机补货单记录审核")
	public MsgResponse auditDocs(@Context HttpRequest request, @HeaderParam("Authorization") String token,
			String jsonString) {

		ObjMsgResponse msg = new ObjMsgResponse();
		msg.setCode(0L);
		msg.setMsg("");

		try {

			PlatformUserEntity loginUser = getUserByToken(token);
			
			if (!checkLogin(loginUser, msg)) {
				return msg;
			}

			JSONObject jsonObj = JSONObject.parseObject(jsonString);
			// The JSON key is "DocsId" with a capital D, and the lookup is case-sensitive.
			Long DocsId = jsonObj.getLong("DocsId");// 待审核的补货单
			Integer auditState = jsonObj.getInteger("auditState");
			String auditNotes = jsonObj.getString("auditNotes");
			if (auditState == null || DocsId == null ) {
				msg.setCode(-1L);
				msg.setMsg("参数错误");
				return msg;

			}

			// valueOf maps the integer to an enum constant and yields null for an unknown value,
			// giving -2; None and Request are also refused, so an audit cannot set a document back
			// to either of those states.
			AuditStateEnum auditStateEnum = AuditStateEnum.valueOf(auditState);
			if (auditStateEnum == null || auditState == AuditStateEnum.None.getIndex()
					|| auditState == AuditStateEnum.Request.getIndex()) {
				msg.setCode(-2L);
				msg.setMsg("参数错误");
				return msg;
			}

			
			// An id that matches no document gives -3.
			SupplyGoodsDocs4DriverEntity docsEntity = _supplyGoodsDocs4DriverLogic.get(DocsId);
			if (docsEntity == null) {
				msg.setCode(-3L);
				msg.setMsg("参数错误");
				return msg;
			}


			// Only a document that has already passed is locked; documents in any other state,
			// including a previous rejection, can be audited again.
			if (docsEntity.getAuditState() == AuditStateEnum.Pass.getIndex()) {
				msg.setCode(-10L);
				msg.setMsg("已经审核通过");
				return msg;
			}

			// The audit is stamped with the current epoch milliseconds, and the auditor is always
			// recorded with the sys user type, whatever type the logged-in user has.
			docsEntity.setAuditTime(System.currentTimeMillis());
			docsEntity.setAuditUserId(loginUser.getId());
			docsEntity.setAuditUserType(UserTypeEnum.sys.getIndex());
			docsEntity.setAuditUserName(loginUser.getName());
			docsEntity.setAuditNotes(auditNotes);
			docsEntity.setAuditState(auditState);
			
			// Persists the six audit fields set above in a single update.
			_supplyGoodsDocs4DriverLogic.update(docsEntity);



		} catch (Exception e) {
			logger.error(e.getMessage(), e);
			msg.setCode(MyAppConstant.RESPONSE_CODE_SYS_ERROR);
			msg.setMsg(e.getMessage());
			return msg;
		}

		// On success the response keeps code 0 and carries no data object.
		return msg;
	}

}
