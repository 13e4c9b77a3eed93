/*
 * Sends SMS verification codes through a channel looked up by name in an injected service. It also
 * stores courier positions as time-stamped track entries whose coordinates are scaled to integers.
 * verificationCode reaches the channel through getTelephoneSms.
 */
package com.fenlerel.mwsp.module.app.courierApp.service.impl;

import com.fenlerel.mwsp.module.app.courierApp.service.ICourierLogic;
import com.google.inject.Inject;
import com.mumu.walnut.basicservice.common.annotation.ServiceSms;
import com.mumu.walnut.basicservice.common.response.MsgResponse;
import com.mumu.walnut.basicservice.common.response.ObjMsgResponse;
import com.mumu.walnut.basicservice.common.utils.GeoUtils;
import com.mumu.walnut.basicservice.module.sms.ISMS;
import com.mumu.walnut.basicservice.module.user.entity.CourierTracksEntity;
import com.mumu.walnut.basicservice.module.user.service.ICourierTracksService;
import com.my.basicservcie.INameResourceService;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CourierLogicImpl implements ICourierLogic
{
	protected static final Logger logger = LoggerFactory.getLogger(CourierLogicImpl.class);
	
	@Inject
	@ServiceSms
	protected INameResourceService<ISMS> _smsProcess=null;
	
	@Inject 
	ICourierTracksService _courierTracksService;

	/**
	 * 发送短信验证
	 * @param telephone
	 * @return
	 */
	public MsgResponse verificationCode(String telephone)throws Exception
	{
		// The default channel is looked up on every call, and a null or empty string from the
		// channel, not an exception, means the send failed.
		String msscode=getTelephoneSms("default_sms").sendVerificationCode(telephone, 4);
		if(StringUtils.isEmpty(msscode)==true)
		{
			return ObjMsgResponse.FAIL(null, "短信通道调用失败");
		}
		return ObjMsgResponse.OK("短信发送成功");
	}

	public ISMS getTelephoneSms(String smsProcessName)throws Exception
	{
		return _smsProcess.get(smsProcessName);
	}

	@Override
	public void addCourierTrack(Long courierId, Double lng, Double lat)
	{
		// A null id or coordinate makes the call a silent no-op, and nothing is stored.
		if(courierId==null || lng==null || lat==null){
			return;
		}
		try {
			CourierTracksEntity entity = new CourierTracksEntity();
			entity.setUserId(courierId);
			// Each coordinate is multiplied by GeoUtils.SCALE and rounded to the nearest long, so
			// any precision finer than the scale is lost.
			entity.setLng(Math.round(lng * GeoUtils.SCALE));
			entity.setLat(Math.round(lat * GeoUtils.SCALE));
			entity.setTime(System.currentTimeMillis());
			_courierTracksService.addTracks(entity);
		}catch (Exception e){
			logger.error(e.getMessage(),e);
		}
	}
}
