// Stand-in for the in-house platform (com.mumu.*): the base of the REST controllers; signs in management-site users.
// A platform user's token is the Redis key "platform:token:<token>" holding the user's id as text. Nothing in
// this program issues these tokens: the management site's sign-in (another program) writes them.
package com.mumu.webbase.api.controller;

import com.google.inject.Inject;
import com.mumu.walnut.basicservice.common.response.MsgResponse;
import com.mumu.walnut.basicservice.module.platform.entity.PlatformUserEntity;
import com.mumu.webbase.module.platform.user.logic.IPlatformUserLogic;
import redis.clients.jedis.Jedis;
import redis.clients.jedis.JedisPool;

public abstract class BaseController {
    /** The code of a missing or bad token (the project's TOKEN_ERROR). */
    private static final Long TOKEN_ERROR = -100000L;

    @Inject
    private JedisPool _basePool;

    @Inject
    private IPlatformUserLogic _basePlatformUserLogic;

    private static String platformTokenKey(String token) {
        return "platform:token:" + token;
    }

    /** The management-site user of the token, or null. */
    protected PlatformUserEntity getUserByToken(String token) {
        if (token == null || token.isEmpty()) {
            return null;
        }
        String id;
        try (Jedis j = _basePool.getResource()) {
            id = j.get(platformTokenKey(token));
        }
        if (id == null) {
            return null;
        }
        try {
            return _basePlatformUserLogic.get(Long.parseLong(id));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** False, with msg set to TOKEN_ERROR, when there is no signed-in user. */
    protected boolean checkLogin(PlatformUserEntity user, MsgResponse msg) {
        if (user != null) {
            return true;
        }
        msg.setCode(TOKEN_ERROR);
        msg.setMsg("please sign in again");
        return false;
    }
}
