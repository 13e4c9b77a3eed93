/*
 * Application-wide constants: a debug flag, a page limit, the REST base path and the package to
 * scan for REST classes, header names for the token and a weixinId, error codes, an authorization
 * scope and a SHA base string, plus a private logger helper.
 */
package com.fenlerel.mwsp.common.constant;

import com.google.common.base.Preconditions;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MyAppConstant {

	//是否处于debug环境
	public static final boolean _DEBUG = true;
	
	//最大的API输出记录值
	public final static Integer PAGE_MAX_SIZE = 50;	
	//定义 REST URL  根目录
	public final static String BASE_URL = "/fenlerel/mwsp";
	//restSever最外层拦截器里取得的token存放属性
	public final static String AUTHORIZATION_PROPERTY = "Authorization";
	public final static String HTTP_HEADER_WEIXINID = "weixinId";
	
	/**
	 * Same value as TOKEN_ERROR in AppConstant, so either constant identifies a token failure.
	 */
	public static final Long TOKEN_ERROR = -100000L;
    /**
     * 系统错误时候的错误代码
     */
	public final static Long RESPONSE_CODE_SYS_ERROR = -1111111L;	
	
	/**
	 * 静默授权，不会弹出授权页面，级别是snsapi_base
	 */
	public static final String AUTH_SCOP_BASE = "snsapi_base";	
	/**
	 * SHA密匙，与字符串结合
	 */
	public static final String SHA_BASE = "<SHA_BASE_SECRET>";

	
    /**
     * Rest类所在的package路径
     */
	public static final String REST_EASY_REST_PACKAGES = "com.fenlerel.mwsp.module";
		
	/**
	 * checkNotNull throws NullPointerException on a null name before any logger lookup.
	 */
	private static Logger getLogger(String name) {
		Preconditions.checkNotNull(name);

		return LoggerFactory.getLogger(name);
	}
}
