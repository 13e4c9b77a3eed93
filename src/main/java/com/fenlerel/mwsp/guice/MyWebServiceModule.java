/*
 * Assembles the main Guice module from database XML configuration and sharding, Redis
 * configuration and service, a Redis-backed WeChat cache storager, scheduling, the base database
 * modules, and the basic, e-shop, SMS, WeChat, WeChat Pay and cloud storage services. It finishes
 * with controller routing for com.fenlerel.mwsp.module and Quartz jobs, and requests static
 * injection of BootstrapInit.StageInit so its permission task is registered while the injector is
 * created.
 */
package com.fenlerel.mwsp.guice;

import com.fenlerel.mwsp.guice.db.MyDBMWSSModule;
import com.foxinmy.weixin4j.cache.CacheStorager;
import com.google.inject.AbstractModule;
import com.mumu.walnut.basicservice.guice.BasicModuleFactory;
import com.mumu.walnut.basicservice.module.cloudstorage.CloudStorageModule;
import com.mumu.walnut.basicservice.module.wechat.cache.RedisCacheImpl;
import com.mumu.walnut.eshopservice.guice.EshopModuleFactory;
import com.mumu.webbase.guice.NettyControllerPackagesModule;
import com.mumu.webbase.guice.WebBaseServiceFactory;
import com.mumu.webbase.guice.db.DBBaseCenterModule;
import com.mumu.webbase.guice.db.DBBaseEshopModule;
import com.mumu.webbase.guice.db.DBBaseMgrModule;
import com.mumu.webbase.guice.db.DBBasePlatformModule;
import com.mumu.webbase.guice.quartz.QuartzModule;
import com.my.basicservcie.intergration.guice.annotation.ServiceRedis;
import com.my.comservice.guice.factory.DBModuleFactory;
import com.my.comservice.guice.factory.StaticModuleFactory;
import com.my.comservice.service.schedule.intergration.guice.ScheduleServiceModule;

public class MyWebServiceModule extends AbstractModule{

    @Override
    protected void configure() {
    	//DB configure
    	install(DBModuleFactory.BASE_MODULE_DB_XML_CONF);
    	// The database modules come first only for reading order; Guice resolves bindings across
    	// all installed modules regardless of the order of install calls.
    	install(DBModuleFactory.BASE_MODULE_DAL_SHARD);
    	
    	install(StaticModuleFactory.BASIC_MODULE_REDIS_CONF);
    	// The CacheStorager binding that follows is an eager singleton keyed by @ServiceRedis, so
    	// a RedisCacheImpl is built while the injector is created, a failure there stops startup,
    	// and only injection points carrying that annotation receive it.
    	install(StaticModuleFactory.BASIC_MODULE_REDIS_SERVICE);
    	
    	/**IO & schedule*/
		bind(CacheStorager.class).annotatedWith(ServiceRedis.class).to(RedisCacheImpl.class).asEagerSingleton();
		
		install(new ScheduleServiceModule());
        install(new DBBaseCenterModule());
        install(new DBBasePlatformModule());
        install(new DBBaseEshopModule());
        install(new DBBaseMgrModule()); 
        install(new MyDBMWSSModule());
        // The static @Inject method of BootstrapInit.StageInit needs an IStageActionRegistry
        // marked @InitStage and an IPlatformPermissionLogic, so both must be bound in this
        // injector or its creation fails.
        requestStaticInjection(BootstrapInit.StageInit.class);
        
        install(WebBaseServiceFactory.BASIC_MODULE_CORE);
        install(WebBaseServiceFactory.BASIC_MODULE_PLATFORM);
        
        install(BasicModuleFactory.BASIC_MODULE_CORE_SERVICE);
        install(BasicModuleFactory.BASIC_MODULE_CORE_DB);
        install(BasicModuleFactory.BASIC_MODULE_PRODUCT_DB);
        install(BasicModuleFactory.BASIC_MODULE_PRODUCT_SERVICE);
        
        install(EshopModuleFactory.BASIC_MODULE_CORE_SERVICE);
        install(EshopModuleFactory.BASIC_MODULE_CORE_DB);
        
        //SMS短信服务
        install(BasicModuleFactory.BASIC_MODULE_SMS_CONF);
        install(BasicModuleFactory.BASIC_MODULE_MSG_SERVICE);
        
        //微信功能
        install(BasicModuleFactory.BASIC_MODULE_USER_SERVICE);
        install(BasicModuleFactory.BASIC_MODULE_USER_DB);
        install(BasicModuleFactory.BASIC_MODULE_WEIXIN_SERVICE);
        install(BasicModuleFactory.BASIC_MODULE_WEIXIN_DB);
        install(BasicModuleFactory.BASIC_MODULE_WECHATPAY_CONF);
        install(BasicModuleFactory.BASIC_MODULE_WECHATPAY_SERVICE);
        
        //bind cloud Storage
        install(CloudStorageModule.BASIC_MODULE_CLOUDSTORAGE_SERVICE);
        
		///路由
        install(new NettyControllerPackagesModule(
                new String[] {"com.fenlerel.mwsp.module"}));
		///定时任务
		install(new QuartzModule());

    }

}
