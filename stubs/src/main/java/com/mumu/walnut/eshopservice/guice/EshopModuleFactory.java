// Stand-in for the in-house platform (com.mumu.*): the eshop part's Guice modules. Its services and tables are bound
// by com.mumu.webbase.guice.db.DBBaseEshopModule, so these two are empty.
package com.mumu.walnut.eshopservice.guice;

import com.google.inject.AbstractModule;
import com.google.inject.Module;

public final class EshopModuleFactory {
    public static final Module BASIC_MODULE_CORE_SERVICE = new AbstractModule() { };
    public static final Module BASIC_MODULE_CORE_DB = new AbstractModule() { };

    private EshopModuleFactory() {
    }
}
