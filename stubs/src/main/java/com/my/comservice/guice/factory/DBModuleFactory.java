// Stand-in for the in-house platform (com.my.*): the DB settings and sharding modules. The
// program's DB modules read their settings themselves, so both are empty here.
package com.my.comservice.guice.factory;

import com.google.inject.AbstractModule;
import com.google.inject.Module;

public class DBModuleFactory {
    public static final Module BASE_MODULE_DB_XML_CONF = new AbstractModule() { };
    public static final Module BASE_MODULE_DAL_SHARD = new AbstractModule() { };
}
