// Stand-in for the in-house platform (com.mumu.*): the platform's service modules. CORE binds the
// global service; the others' services are bound by the DB modules.
package com.mumu.webbase.guice;

import com.google.inject.AbstractModule;
import com.google.inject.Module;
import com.google.inject.Singleton;
import com.mumu.webbase.service.common.IGlobalService;
import com.mumu.webbase.service.common.impl.GlobalServiceImpl;

public class WebBaseServiceFactory {
    public static final Module BASIC_MODULE_CORE = new AbstractModule() {
        @Override
        protected void configure() {
            bind(IGlobalService.class).to(GlobalServiceImpl.class).in(Singleton.class);
        }
    };
    public static final Module BASIC_MODULE_LOGIC = new AbstractModule() { };
    public static final Module BASIC_MODULE_ORG_USER = new AbstractModule() { };
    public static final Module BASIC_MODULE_PLATFORM = new AbstractModule() { };
    public static final Module BASIC_MODULE_WECHAT = new AbstractModule() { };
    public static final Module BASIC_MODULE_ESHOP = new AbstractModule() { };
}
