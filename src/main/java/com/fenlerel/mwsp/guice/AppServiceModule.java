/*
 * Assembles a Guice service module that first installs the shared web-base modules for core,
 * logic, organisation users, platform, WeChat and e-shop. It then maps each application service
 * interface to its implementation class through the inherited bindService helper. The bindings are
 * grouped by client: driver-app document and log logic, courier-app document and log logic,
 * driver-app and inventory logic, the common debt and mortgage goods records, and the courier and
 * organisation order services. Call order does not matter here, because Guice gathers every
 * install and binding during configure before it builds any object.
 */
package com.fenlerel.mwsp.guice;

import com.fenlerel.mwsp.module.app.common.db.logic.IDebtGoodsDocsLogic;
import com.fenlerel.mwsp.module.app.common.db.logic.IDebtGoodsLogLoigc;
import com.fenlerel.mwsp.module.app.common.db.logic.IMortgageGoodsDocsLogic;
import com.fenlerel.mwsp.module.app.common.db.logic.IMortgageGoodsLogLogic;
import com.fenlerel.mwsp.module.app.common.db.logic.impl.DebtGoodsDocsLogicImpl;
import com.fenlerel.mwsp.module.app.common.db.logic.impl.DebtGoodsLogLoigcImpl;
import com.fenlerel.mwsp.module.app.common.db.logic.impl.MortgageGoodsDocsLogicImpl;
import com.fenlerel.mwsp.module.app.common.db.logic.impl.MortgageGoodsLogLogicImpl;
import com.fenlerel.mwsp.module.app.courierApp.db.logic.IRefundGoodsDocs4CourierLogic;
import com.fenlerel.mwsp.module.app.courierApp.db.logic.IRefundGoodsLog4CourierLogic;
import com.fenlerel.mwsp.module.app.courierApp.db.logic.ISubmitGoodsDocs4CourierLogic;
import com.fenlerel.mwsp.module.app.courierApp.db.logic.ISubmitGoodsLog4CourierLogic;
import com.fenlerel.mwsp.module.app.courierApp.db.logic.ISupplyGoodsDocs4CourierLogic;
import com.fenlerel.mwsp.module.app.courierApp.db.logic.ISupplyGoodsLog4CourierLogic;
import com.fenlerel.mwsp.module.app.courierApp.db.logic.impl.RefundGoodsDocs4CourierLogicImpl;
import com.fenlerel.mwsp.module.app.courierApp.db.logic.impl.RefundGoodsLog4CourierLogicImpl;
import com.fenlerel.mwsp.module.app.courierApp.db.logic.impl.SubmitGoodsDocs4CourierLogicImpl;
import com.fenlerel.mwsp.module.app.courierApp.db.logic.impl.SubmitGoodsLog4CourierLogicImpl;
import com.fenlerel.mwsp.module.app.courierApp.db.logic.impl.SupplyGoodsDocs4CourierLogicImpl;
import com.fenlerel.mwsp.module.app.courierApp.db.logic.impl.SupplyGoodsLog4CourierLogicImpl;
import com.fenlerel.mwsp.module.app.courierApp.service.ICourierLogic;
import com.fenlerel.mwsp.module.app.courierApp.service.IOrgOrderLogic;
import com.fenlerel.mwsp.module.app.courierApp.service.impl.CourierLogicImpl;
import com.fenlerel.mwsp.module.app.courierApp.service.impl.OrgOrderLogicImpl;
import com.fenlerel.mwsp.module.app.driverApp.db.logic.IDriverAppLogic;
import com.fenlerel.mwsp.module.app.driverApp.db.logic.IRefundGoodsDocs4DriverLogic;
import com.fenlerel.mwsp.module.app.driverApp.db.logic.ISupplyGoodsDocs4DriverLogic;
import com.fenlerel.mwsp.module.app.driverApp.db.logic.ISupplyGoodsLog4DriverLogic;
import com.fenlerel.mwsp.module.app.driverApp.db.logic.Iinventory4DriverLogic;
import com.fenlerel.mwsp.module.app.driverApp.db.logic.impl.DriverAppLogicImpl;
import com.fenlerel.mwsp.module.app.driverApp.db.logic.impl.Inventory4DriverLogicImpl;
import com.fenlerel.mwsp.module.app.driverApp.db.logic.impl.RefundGoodsDocs4DriverLogicImpl;
import com.fenlerel.mwsp.module.app.driverApp.db.logic.impl.SupplyGoodsDocs4DriverLogicImpl;
import com.fenlerel.mwsp.module.app.driverApp.db.logic.impl.SupplyGoodsLog4DriverLogicImpl;
import com.mumu.webbase.guice.WebBaseServiceFactory;
import com.my.mycommon.service.ServiceModule;

/**
 * Extending ServiceModule supplies the bindService helper used throughout configure; the class
 * holds no state of its own.
 */
public class AppServiceModule extends ServiceModule {

    /**
     * Guice calls configure while the injector is being created, so every binding below is fixed
     * before any service is requested.
     */
    @Override
    protected void configure() {
    	// CORE and PLATFORM are also installed by MyWebServiceModule. Guice skips a module
    	// instance it has already installed into the same injector, so repeating them here adds no
    	// second set of bindings.
    	install(WebBaseServiceFactory.BASIC_MODULE_CORE);
    	// MyWebServiceModule installs none of these four web-base modules, unlike CORE and
    	// PLATFORM.
    	install(WebBaseServiceFactory.BASIC_MODULE_LOGIC);
    	install(WebBaseServiceFactory.BASIC_MODULE_ORG_USER);
    	install(WebBaseServiceFactory.BASIC_MODULE_PLATFORM);
    	install(WebBaseServiceFactory.BASIC_MODULE_WECHAT);
    	install(WebBaseServiceFactory.BASIC_MODULE_ESHOP);
    	
    	// Each bindService call pairs one interface with one concrete class, so code that injects
    	// the interface gets this implementation; swapping an implementation means changing only
    	// the second argument here.
    	bindService(ISupplyGoodsLog4DriverLogic.class, SupplyGoodsLog4DriverLogicImpl.class);
    	bindService(ISupplyGoodsDocs4DriverLogic.class, SupplyGoodsDocs4DriverLogicImpl.class);
    	bindService(IRefundGoodsDocs4DriverLogic.class, RefundGoodsDocs4DriverLogicImpl.class);
    	
    	// Courier-app logic is bound as document and log pairs for supply, refund and submit
    	// goods, six bindings in all.
    	bindService(ISupplyGoodsDocs4CourierLogic.class, SupplyGoodsDocs4CourierLogicImpl.class);
    	bindService(ISupplyGoodsLog4CourierLogic.class, SupplyGoodsLog4CourierLogicImpl.class);
    	bindService(IRefundGoodsDocs4CourierLogic.class, RefundGoodsDocs4CourierLogicImpl.class);
    	bindService(IRefundGoodsLog4CourierLogic.class, RefundGoodsLog4CourierLogicImpl.class);
    	bindService(ISubmitGoodsDocs4CourierLogic.class, SubmitGoodsDocs4CourierLogicImpl.class);
    	bindService(ISubmitGoodsLog4CourierLogic.class, SubmitGoodsLog4CourierLogicImpl.class);
    	
    	bindService(IDriverAppLogic.class, DriverAppLogicImpl.class);
    	bindService(Iinventory4DriverLogic.class, Inventory4DriverLogicImpl.class);
    	
    	// These four bindings use interfaces from the app.common package rather than from a driver
    	// or courier package.
    	bindService(IDebtGoodsDocsLogic.class, DebtGoodsDocsLogicImpl.class);
    	bindService(IDebtGoodsLogLoigc.class, DebtGoodsLogLoigcImpl.class);
    	bindService(IMortgageGoodsDocsLogic.class, MortgageGoodsDocsLogicImpl.class);
    	bindService(IMortgageGoodsLogLogic.class, MortgageGoodsLogLogicImpl.class);
    	
    	// ICourierLogic and IOrgOrderLogic come from the courier-app service package rather than
    	// its db.logic package.
    	bindService(ICourierLogic.class, CourierLogicImpl.class);
    	// Every injection of IOrgOrderLogic receives OrgOrderLogicImpl.
    	bindService(IOrgOrderLogic.class, OrgOrderLogicImpl.class);
    }
    
    
}
