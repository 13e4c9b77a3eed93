// Stand-in for the in-house platform (com.mumu.*): the weixin4j cache (tokens, tickets) kept in Redis.
// A value is Java-serialized under the binary key "wechat:cache:<key>"; when its getExpires() (ms) is
// positive it lives that long less CUTMS. The cached keys are listed in the set "wechat:cache:" + ALLKEY.
package com.mumu.walnut.basicservice.module.wechat.cache;

import com.foxinmy.weixin4j.cache.CacheStorager;
import com.foxinmy.weixin4j.cache.Cacheable;
import com.google.inject.Inject;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import redis.clients.jedis.Jedis;
import redis.clients.jedis.JedisPool;

public class RedisCacheImpl implements CacheStorager<Cacheable> {
    private static final String PREFIX = "wechat:cache:";
    private static final String KEYS = PREFIX + ALLKEY;

    private final JedisPool _pool;

    @Inject
    public RedisCacheImpl(JedisPool pool) {
        _pool = pool;
    }

    private static byte[] key(String key) {
        return (PREFIX + key).getBytes(StandardCharsets.UTF_8);
    }

    private static byte[] serialize(Cacheable value) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(value);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return bytes.toByteArray();
    }

    private static Cacheable deserialize(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes))) {
            return (Cacheable) in.readObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public Cacheable lookup(String key) {
        try (Jedis j = _pool.getResource()) {
            return deserialize(j.get(key(key)));
        }
    }

    @Override
    public void caching(String key, Cacheable value) {
        if (value == null) {
            return;
        }
        byte[] bytes = serialize(value);
        try (Jedis j = _pool.getResource()) {
            if (value.getExpires() > 0) {
                j.psetex(key(key), Math.max(1L, value.getExpires() - CUTMS), bytes);
            } else {
                j.set(key(key), bytes);
            }
            j.sadd(KEYS, key);
        }
    }

    @Override
    public Cacheable evict(String key) {
        try (Jedis j = _pool.getResource()) {
            Cacheable old = deserialize(j.get(key(key)));
            j.del(key(key));
            j.srem(KEYS, key);
            return old;
        }
    }

    @Override
    public void clear() {
        try (Jedis j = _pool.getResource()) {
            for (String key : j.smembers(KEYS)) {
                j.del(key(key));
            }
            j.del(KEYS);
        }
    }
}
