// Stand-in for the in-house platform (com.mumu.*): the SMS channel.
// There is no SMS gateway here: the code is kept in Redis under "sms:code:<mobile>" for CODE_SECONDS and
// written to the log.
package com.mumu.walnut.basicservice.module.sms.impl;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.mumu.walnut.basicservice.module.sms.ISMS;
import java.security.SecureRandom;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import redis.clients.jedis.Jedis;
import redis.clients.jedis.JedisPool;

@Singleton
public class RedisCodeSms implements ISMS {
    private static final Logger logger = LoggerFactory.getLogger(RedisCodeSms.class);
    /** 5 minutes. */
    public static final long CODE_SECONDS = 300L;

    private final SecureRandom _random = new SecureRandom();
    private final JedisPool _pool;

    @Inject
    public RedisCodeSms(JedisPool pool) {
        _pool = pool;
    }

    public static String codeKey(String mobile) {
        return "sms:code:" + mobile;
    }

    @Override
    public String sendVerificationCode(String mobile, int len) {
        if (mobile == null || mobile.isEmpty() || len <= 0) {
            return null;
        }
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < len; i++) {
            code.append(_random.nextInt(10));
        }
        try (Jedis j = _pool.getResource()) {
            j.setex(codeKey(mobile), CODE_SECONDS, code.toString());
        }
        logger.info("SMS (no gateway) to {}: verification code {}", mobile, code);
        return code.toString();
    }

    @Override
    public boolean checkVerificationCode(String mobile, String code) {
        try (Jedis j = _pool.getResource()) {
            return code != null && code.equals(j.get(codeKey(mobile)));
        }
    }
}
