// Stand-in for the in-house platform (com.mumu.*): the Redis keys of user tokens and cached users.
//   driver:token:<token>   -> driver id as text, expires TOKEN_SECONDS after issue
//   courier:token:<token>  -> courier id as text, expires TOKEN_SECONDS after issue
//   driver:user:<id>       -> the driver record as JSON (fastjson), expires USER_SECONDS after caching
//   courier:user:<id>      -> the courier record as JSON (fastjson), expires USER_SECONDS after caching
// Tokens are random UUIDs without dashes.
package com.mumu.walnut.basicservice.module.user.service.impl;

import java.util.UUID;

public final class UserRedisKeys {
    /** 30 days. */
    public static final long TOKEN_SECONDS = 30L * 24 * 3600;
    /** 1 hour, so that a change made to the table by another program shows within the hour. */
    public static final long USER_SECONDS = 3600L;

    private UserRedisKeys() {
    }

    public static String driverToken(String token) { return "driver:token:" + token; }
    public static String courierToken(String token) { return "courier:token:" + token; }
    public static String driverUser(Long id) { return "driver:user:" + id; }
    public static String courierUser(Long id) { return "courier:user:" + id; }

    public static String newToken() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /** The id stored under a token key, or null. */
    public static Long parseId(String value) {
        if (value == null) {
            return null;
        }
        try {
            return Long.valueOf(value);
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
