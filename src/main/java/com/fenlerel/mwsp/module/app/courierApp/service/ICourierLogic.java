package com.fenlerel.mwsp.module.app.courierApp.service;

import com.mumu.walnut.basicservice.common.response.MsgResponse;
import com.mumu.walnut.basicservice.module.sms.ISMS;

public interface ICourierLogic 
{
	/**
	 * 发送短信验证
	 * @param telephone
	 * @return
	 */
	MsgResponse verificationCode(String telephone)throws Exception;
	/**
	 * Looks up an SMS channel by name.
	 */
	ISMS getTelephoneSms(String smsProcessName)throws Exception;
	/**
	 * Records one location point for a courier, given as longitude then latitude.
	 */
	void addCourierTrack(Long courierId, Double lng, Double lat);
}
