// Stand-in for the in-house platform (com.mumu.*): the Redis side of one kind of user ("driver",
// "courier"), shared by the driver and courier user services.
//   <kind>:token:<token> -> user id as text, expires TOKEN_SECONDS after issue
//   <kind>:user:<id>     -> the user record as JSON (fastjson), expires USER_SECONDS after caching
// Tokens are random UUIDs without dashes.
package com.mumu.walnut.basicservice.module.user.service.impl;

import com.alibaba.fastjson.JSON;
import java.util.UUID;
import java.util.function.LongFunction;
import redis.clients.jedis.Jedis;
import redis.clients.jedis.JedisPool;

public final class UserTokenStore<T> {
    /** 30 days. */
    static final long TOKEN_SECONDS = 30L * 24 * 3600;
    /** 1 hour, so that a change made to the table by another program shows within the hour. */
    static final long USER_SECONDS = 3600L;

    private final JedisPool _pool;
    private final String _kind;
    private final Class<T> _cls;
    private final LongFunction<T> _load;

    /** load reads a user from its table by id. */
    public UserTokenStore(JedisPool pool, String kind, Class<T> cls, LongFunction<T> load) {
        _pool = pool;
        _kind = kind;
        _cls = cls;
        _load = load;
    }

    public static String userKey(String kind, Long id) {
        return kind + ":user:" + id;
    }

    /** The user of a token, or null for a null, unknown or expired token. */
    public T byToken(String token) {
        if (token == null || token.isEmpty()) {
            return null;
        }
        String value;
        try (Jedis j = _pool.getResource()) {
            value = j.get(_kind + ":token:" + token);
        }
        try {
            return value == null ? null : get(Long.valueOf(value));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** The user with this id, from the cache, else from its table (then cached); null for none. */
    public T get(Long id) {
        if (id == null) {
            return null;
        }
        String key = userKey(_kind, id);
        try (Jedis j = _pool.getResource()) {
            String json = j.get(key);
            if (json != null) {
                return JSON.parseObject(json, _cls);
            }
            T user = _load.apply(id);
            if (user != null) {
                j.setex(key, USER_SECONDS, JSON.toJSONString(user));
            }
            return user;
        }
    }

    public String newToken(Long userId) {
        if (userId == null) {
            throw new IllegalArgumentException("no " + _kind + " id");
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        try (Jedis j = _pool.getResource()) {
            j.setex(_kind + ":token:" + token, TOKEN_SECONDS, userId.toString());
        }
        return token;
    }

    /** Drops the cached record of a user. */
    public void drop(Long id) {
        try (Jedis j = _pool.getResource()) {
            j.del(userKey(_kind, id));
        }
    }
}
