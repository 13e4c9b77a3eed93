/*
 * Holds HTTP-related constants: a module package path, a cookie name for the token, the User-Agent
 * header name, two authorization scope strings, a page size limit and the system and token error
 * codes.
 */
package com.fenlerel.mwsp.common.constant;

/**
 * Http项目相关常量
 */
public class AppConstant {
	/**
	 * Primitive long, so comparing it with a boxed Long unboxes that value, and a null Long would
	 * throw.
	 */
	public final static long corp_fenlerel = 6;
    /**
     * 模块包目录
     */
	public final static String MODULE_PACKAGES = "com.mumu.business.eshop.module";
	/**
	 * 存放令牌的Cookie名称
	 */
	public final static String COOKIE_TOKEN_PUTON = "web360323static22921";
    /**
     * 用户浏览器发过来的 User-Agent 头
     */
	public final static String USER_AGENT = "User-Agent";
	
    /**
     * 弹出授权页面，级别是snsapi_userinfo
     */
    public static final String AUTH_SCOP_USERINFO="snsapi_userinfo";
    /**
     * 仅仅获取静默授权链接，不会弹出授权页面，级别是snsapi_base
     */ 
    public static final String AUTH_SCOP_BASE="snsapi_base";  	
	
    /**
     * 系统的每页最大尺寸
     */
    public final static Integer PAGE_MAX_SIZE = 50;
    /**
     * 系统错误时候的错误代码
     */
    public final static Long SYS_ERROR = -11111L;
    /**
     * token失败时的错误代码
     */   
    public final static Long TOKEN_ERROR = -100000L;    
}
