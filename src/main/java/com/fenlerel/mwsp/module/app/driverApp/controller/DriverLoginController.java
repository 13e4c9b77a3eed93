/*
 * Handles driver sign-in for the app: sending an SMS code to a mobile number, logging in with that
 * code, re-issuing a token from an existing one, and switching a driver's work state. SMS calls go
 * through the provider named "default_sms" in _smsProcess. Code login and token login both end the
 * same way: the driver is wrapped in a DriverUserView with a token from
 * _driverUserService.generateToken. The token login and work-state endpoints identify the driver
 * by the Authorization header.
 */
package com.fenlerel.mwsp.module.app.driverApp.controller;

import com.alibaba.fastjson.JSONObject;
import com.fenlerel.mwsp.api.controller.ApiBaseController;
import com.fenlerel.mwsp.common.constant.AppConstant;
import com.fenlerel.mwsp.common.constant.MyAppConstant;
import com.fenlerel.mwsp.module.app.driverApp.vo.DriverUserView;
import com.google.inject.Inject;
import com.mumu.walnut.basicservice.common.annotation.ServiceSms;
import com.mumu.walnut.basicservice.common.constants.workStateTypeEnum;
import com.mumu.walnut.basicservice.common.response.ListMsgResponse;
import com.mumu.walnut.basicservice.common.response.MsgResponse;
import com.mumu.walnut.basicservice.common.response.ObjMsgResponse;
import com.mumu.walnut.basicservice.module.sms.ISMS;
import com.mumu.walnut.basicservice.module.user.entity.DriverUserEntity;
import com.my.basicservcie.INameResourceService;
import com.my.mycommon.annotation.NettyController;

import javax.ws.rs.GET;
import javax.ws.rs.HeaderParam;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Context;

import org.apache.commons.lang3.StringUtils;
import org.jboss.resteasy.spi.HttpRequest;
import org.jboss.resteasy.spi.HttpResponse;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@NettyController
@Path("/fenlerel/mwsp/app/driverapp/base3")
@Produces({ "application/json" })
public class DriverLoginController extends ApiBaseController {
	protected static final Logger	logger = LoggerFactory.getLogger(DriverLoginController.class);
	@Inject
	@ServiceSms 
	protected INameResourceService<ISMS>	_smsProcess;
	
	// An empty code returned by the provider counts as a channel failure. A non-empty one is not
	// returned to the caller, only a success message.
	public MsgResponse sendVerificationCode(String mobile) throws Exception {
		String msscode = getTelephoneSms("default_sms").sendVerificationCode(mobile, 4);
		if(StringUtils.isEmpty(msscode)) {
			return ObjMsgResponse.FAIL(null, "短信通道调用失败");
		}
		return ObjMsgResponse.OK("短信发送成功");
	}
	
	/**
	 * 获取短信的实际逻辑处理。
	 */
	public ISMS getTelephoneSms(String smsProcessName) throws Exception {
		// Looks up the SMS implementation by name. Every caller in this class passes
		// "default_sms".
		return _smsProcess.get(smsProcessName);
	}
	
	@GET
	@Path("/send/{mobile}/logincode")
	@Produces({"application/json"})
	public MsgResponse sendloginCode(@Context HttpRequest request,@PathParam("mobile") String mobile,
			@Context HttpResponse response) throws Exception {
		// Only emptiness is checked; the mobile number's format is left to the SMS provider.
		if(StringUtils.isEmpty(mobile)) {
			return ObjMsgResponse.FAIL(null, "请求参数错误");
		}
		try {

			return sendVerificationCode(mobile);
		}
		catch(Exception e) {
			logger.error(e.getMessage(), e);
			// Any provider exception becomes code -100 with a fixed message.
			return ObjMsgResponse.FAIL(-100L, "发送失败!");
		}
	}
	
	@POST
    @Path("/login")
    @Produces({ "application/json" })
	public MsgResponse login(@Context HttpRequest request, @Context HttpResponse response, String queryString) {
		ObjMsgResponse msg = new ObjMsgResponse();
	
		try {
			JSONObject queryObj = JSONObject.parseObject(queryString);
			String mobile = queryObj.getString("mobile");
			String verificationCode = queryObj.getString("verificationCode");
			if(StringUtils.isEmpty(mobile) || StringUtils.isEmpty(verificationCode) ) {
				return ListMsgResponse.FAIL("请求参数错误");
			}
			// The account is looked up before the code is checked, so an unknown number gets -10
			// without calling the SMS provider.
			DriverUserEntity driverUser = _userLogic.getDriverByMobile(mobile);
			if(driverUser == null) {
				msg.setCode(-10L);
				msg.setMsg("司机账号不存在");
				return msg;
			}
			// A wrong code gets the same generic parameter-error reply as missing fields.
			if(!getTelephoneSms("default_sms").checkVerificationCode(mobile, verificationCode)) {
				return ListMsgResponse.FAIL("请求参数错误");
			}
			DriverUserView userView = new DriverUserView(driverUser);
			// Each successful login generates a new token for the driver's id and returns it with
			// the profile.
			userView.setToken(_driverUserService.generateToken(driverUser.getId()));
			msg.setData(userView);
		}
		catch(Exception e) {
			logger.error(e.getMessage(),e);
			msg.setCode(MyAppConstant.RESPONSE_CODE_SYS_ERROR);
			msg.setMsg(e.getMessage());
		}
		
		return msg;
	}
	
	@POST
    @Path("/loginByToken")
    @Produces({ "application/json" })
	public MsgResponse loginByToken(@Context HttpRequest request, @Context HttpResponse response, @HeaderParam("Authorization") String token) {
		// The response starts as OK. A valid token yields the profile plus a freshly generated
		// token.
		ObjMsgResponse resp = ObjMsgResponse.OK("");
		try {
			DriverUserEntity driverUser = _driverUserService.getDriverByToken(token);
			if(driverUser == null) {
				return ObjMsgResponse.FAIL(AppConstant.TOKEN_ERROR, "token错误");
			}
			DriverUserView userView = new DriverUserView(driverUser);
			userView.setToken(_driverUserService.generateToken(driverUser.getId()));
			resp.setData(userView);
		}
		catch(Exception e) {
			logger.error(e.getMessage(), e);
			// Unlike the other endpoints, failures here hide the exception text behind a fixed
			// message.
			return ObjMsgResponse.FAIL(null, "登录失败!");
		}
		
		return resp;
	}
	
	@POST
	@Path("/workState")
	@Produces({ "application/json" })
	public MsgResponse changeWorkState(@Context HttpRequest request, @HeaderParam("Authorization") String token, @Context HttpResponse response, String queryString) {
		ObjMsgResponse msg = new ObjMsgResponse();
		
		try {
			JSONObject queryObj = JSONObject.parseObject(queryString);
			DriverUserEntity driverUser = _driverUserService.getDriverByToken(token);
			if(driverUser ==null) {
				msg.setCode(-10L);
				msg.setMsg("请登陆");
				return msg;
			}
			workStateTypeEnum workStateType = null;
			Integer workState = queryObj.getInteger("workState");
			if(workState != null) {
				// workStateType stays null when workState is absent, which is answered with -20.
				workStateType = workStateTypeEnum.valueOf(workState);
			}
			if(workStateType ==null) {
				msg.setCode(-20L);
				msg.setMsg("参数错误");
				return msg;
			}
			// The driver is written only when the requested state differs, so repeating the same
			// state is a no-op that still answers with the default response.
			if(driverUser.getWorkState() != workStateType.getIndex()) {
				if(workStateType.getIndex() == workStateTypeEnum.offline.getIndex()) {
				}
				
						
				// The driver's cache entry is removed before the new state and updateTime are
				// written through update.
				_driverUserService.delFromCache(driverUser);
				driverUser.setWorkState(workStateType.getIndex());
				driverUser.setUpdateTime(System.currentTimeMillis());
				_driverUserService.update(driverUser);
			}
		}
		catch(Exception e) {
			logger.error(e.getMessage(), e);
			msg.setCode(MyAppConstant.RESPONSE_CODE_SYS_ERROR);
			msg.setMsg(e.getMessage());
			return msg;
		}
		
		return msg;
	}
}
