package com.fenlerel.mwsp.module.app.courierApp.service;

import com.mumu.walnut.basicservice.common.response.MsgResponse;

public interface ICourierLogic 
{
	/**
	 * 发送短信验证
	 * @param telephone
	 * @return
	 */
	MsgResponse verificationCode(String telephone)throws Exception;
	/**
	 * Records one location point for a courier, given as longitude then latitude.
	 */
	void addCourierTrack(Long courierId, Double lng, Double lat);
}
