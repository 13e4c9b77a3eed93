// Stand-in for the in-house platform (com.mumu.*): the basic service modules, installed by the application.
// Users, orgs, vehicles and warehouses are bound by webbase's DBBaseCenterModule; the modules here that have
// nothing to bind in this stand-in are empty.
package com.mumu.walnut.basicservice.guice;

import com.google.inject.AbstractModule;
import com.google.inject.Module;
import com.google.inject.Singleton;
import com.google.inject.TypeLiteral;
import com.mumu.walnut.basicservice.common.annotation.ServiceSms;
import com.mumu.walnut.basicservice.module.sms.ISMS;
import com.mumu.walnut.basicservice.module.sms.impl.RedisCodeSms;
import com.mumu.walnut.basicservice.module.sms.impl.SmsResourceServiceImpl;
import com.mumu.walnut.basicservice.module.wechat.logic.IWechatLogic;
import com.mumu.walnut.basicservice.module.wechat.logic.impl.WechatLogicImpl;
import com.my.basicservcie.INameResourceService;

public class BasicModuleFactory {
    public static final Module BASIC_MODULE_CORE_SERVICE = new AbstractModule() { };
    public static final Module BASIC_MODULE_CORE_DB = new AbstractModule() { };
    public static final Module BASIC_MODULE_PRODUCT_DB = new AbstractModule() { };
    public static final Module BASIC_MODULE_PRODUCT_SERVICE = new AbstractModule() { };
    public static final Module BASIC_MODULE_SMS_CONF = new AbstractModule() { };

    /** ISMS and the SMS channels by name (@ServiceSms INameResourceService<ISMS>). */
    public static final Module BASIC_MODULE_MSG_SERVICE = new AbstractModule() {
        @Override
        protected void configure() {
            bind(ISMS.class).to(RedisCodeSms.class).in(Singleton.class);
            bind(new TypeLiteral<INameResourceService<ISMS>>() { }).annotatedWith(ServiceSms.class)
                    .to(SmsResourceServiceImpl.class).in(Singleton.class);
        }
    };

    public static final Module BASIC_MODULE_USER_SERVICE = new AbstractModule() { };
    public static final Module BASIC_MODULE_USER_DB = new AbstractModule() { };

    /** IWechatLogic. */
    public static final Module BASIC_MODULE_WEIXIN_SERVICE = new AbstractModule() {
        @Override
        protected void configure() {
            bind(IWechatLogic.class).to(WechatLogicImpl.class).in(Singleton.class);
        }
    };

    public static final Module BASIC_MODULE_WEIXIN_DB = new AbstractModule() { };
    public static final Module BASIC_MODULE_WECHATPAY_CONF = new AbstractModule() { };
    public static final Module BASIC_MODULE_WECHATPAY_SERVICE = new AbstractModule() { };

    private BasicModuleFactory() {
    }
}
