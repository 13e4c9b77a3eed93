// Stand-in for the in-house platform (com.mumu.*): IWechatLogic.
// WeChat's server is not reachable here, so the jsapi ticket comes from the settings:
// "wechat.jsticket.<appid>", else "wechat.jsticket".
package com.mumu.walnut.basicservice.module.wechat.logic.impl;

import com.google.common.collect.ImmutableMap;
import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.google.inject.name.Named;
import com.mumu.walnut.basicservice.module.wechat.logic.IWechatLogic;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.LinkedHashMap;
import java.util.Map;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Singleton
public class WechatLogicImpl implements IWechatLogic {
    private static final Logger logger = LoggerFactory.getLogger(WechatLogicImpl.class);
    public static final String TICKET_KEY = "wechat.jsticket";
    private static final String NONCE_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";

    private final SecureRandom _random = new SecureRandom();
    private final ImmutableMap<String, String> _conf;

    @Inject
    public WechatLogicImpl(@Named("APP.GLOBAL.CONF") ImmutableMap<String, String> conf) {
        _conf = conf;
    }

    @Override
    public void init() {
        if (isEmpty(_conf.get(TICKET_KEY))) {
            logger.warn("no {} in the settings: JS-SDK signatures will fail", TICKET_KEY);
        } else {
            logger.info("JS-SDK signatures use the ticket of the settings key {}", TICKET_KEY);
        }
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    private String ticket(String appid) {
        String ticket = appid == null ? null : _conf.get(TICKET_KEY + "." + appid);
        return isEmpty(ticket) ? _conf.get(TICKET_KEY) : ticket;
    }

    @Override
    public Map<String, Object> createJSSingn(Object unused, String appid, String url) {
        if (isEmpty(url)) {
            throw new IllegalArgumentException("no url to sign");
        }
        String ticket = ticket(appid);
        if (isEmpty(ticket)) {
            throw new IllegalStateException("no jsapi ticket in the settings (" + TICKET_KEY + ")");
        }
        // The signed url is the page's url without its fragment.
        int hash = url.indexOf('#');
        String page = hash < 0 ? url : url.substring(0, hash);
        StringBuilder nonce = new StringBuilder();
        for (int i = 0; i < 16; i++) {
            nonce.append(NONCE_CHARS.charAt(_random.nextInt(NONCE_CHARS.length())));
        }
        long timestamp = System.currentTimeMillis() / 1000;
        String plain = "jsapi_ticket=" + ticket + "&noncestr=" + nonce + "&timestamp=" + timestamp + "&url=" + page;
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("code", 0L);
        result.put("appId", appid);
        result.put("timestamp", timestamp);
        result.put("nonceStr", nonce.toString());
        result.put("signature", sha1Hex(plain));
        result.put("url", page);
        return result;
    }

    static String sha1Hex(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
