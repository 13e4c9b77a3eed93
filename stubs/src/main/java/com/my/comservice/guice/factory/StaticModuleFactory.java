// Stand-in for the in-house platform (com.my.*): Redis. The pool is made from the keys redis.host
// and redis.port of the application settings (redis/redis.conf.xml).
package com.my.comservice.guice.factory;

import com.google.common.collect.ImmutableMap;
import com.google.inject.AbstractModule;
import com.google.inject.Module;
import com.google.inject.Provides;
import com.google.inject.Singleton;
import com.google.inject.name.Named;
import com.my.mycommon.MapConfig;
import redis.clients.jedis.JedisPool;

public class StaticModuleFactory {
    public static final Module BASIC_MODULE_REDIS_CONF = new AbstractModule() { };

    public static final Module BASIC_MODULE_REDIS_SERVICE = new AbstractModule() {
        @Provides
        @Singleton
        JedisPool jedisPool(@Named("APP.GLOBAL.CONF") ImmutableMap<String, String> conf) {
            return new JedisPool(MapConfig.getString("redis.host", conf, "127.0.0.1"),
                    MapConfig.getInt("redis.port", conf, 6379));
        }
    };
}
