// Stand-in for the in-house platform (com.mumu.*): WeChat functions used by this program.
package com.mumu.walnut.basicservice.module.wechat.logic;

import java.util.Map;

public interface IWechatLogic {

    /** Called once at start. */
    void init();

    /**
     * The JS-SDK config for a page of the official account appid: appId, timestamp, nonceStr,
     * signature and url (and code 0). The first argument is not used.
     */
    Map<String, Object> createJSSingn(Object unused, String appid, String url);
}
