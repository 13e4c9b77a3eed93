/*
 * Socket.IO handlers that forward connection traffic to AppConnectMgr. Each login event passes its
 * string payload as the token to the matching login method, and a disconnect unbinds the socket.
 * Location reports are only logged. The class extends AppEventDefine so the event-name constants
 * can be used directly in the annotations.
 */
package com.fenlerel.mwsp.module.app.common.socketEvent;

import com.fenlerel.mwsp.module.app.common.logic.AppConnectMgr;
import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.annotation.OnConnect;
import com.corundumstudio.socketio.annotation.OnDisconnect;
import com.corundumstudio.socketio.annotation.OnEvent;
import com.google.inject.Inject;
import com.google.inject.Singleton;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Singleton
public class AppEventListennter extends AppEventDefine {
    private static final Logger logger = LoggerFactory.getLogger(AppEventListennter.class);
    /**
     * AppConnectMgr is a singleton, so every handler here works on the same courier and driver
     * maps.
     */
    @Inject
    AppConnectMgr _appConnectMgr;

    /**
     * Connect only logs; the socket is bound to a user only by a later login event, and a
     * disconnect unbinds it.
     */
    @OnConnect
    public void onConnect(SocketIOClient client) {
        logger.info("用户 登陆");
    }

    @OnDisconnect
    public void OnDisconnect(SocketIOClient client) {
        logger.info("用户断开连接");
        _appConnectMgr.logout(client);
    }

    /**
     * The payload is taken as the token string. Any reply is sent by AppConnectMgr on the driver
     * logined event, not returned from here.
     */
    @OnEvent(value = MSG_CS_DRIVER_LOGIN)
    public void onDriverLoginMsg(SocketIOClient client, String token) {
        logger.info("driver user login");
        _appConnectMgr.driverLogin(token, client);
    }

    /**
     * Same flow as the driver login, routed to courierLogin and its courier logined reply.
     */
    @OnEvent(value = MSG_CS_COURIER_LOGIN)
    public void onCourierLoginMsg(SocketIOClient client, String token) {
        logger.info("courier user login");
        _appConnectMgr.courierLogin(token, client);
    }

    /**
     * Two string arguments follow the client, a token and a message. Neither is checked against a
     * logged-in user, and nothing is stored.
     */
    @OnEvent(value = MSG_CS_COURIER_LOCATION)
    public void onCourierLocation(SocketIOClient client, String token, String msg) {
        logger.info("courier user location: {}", msg);
    }

    @OnEvent(value = MSG_CS_DRIVER_LOCATION)
    public void onDriverLocation(SocketIOClient client, String token, String msg) {
        logger.info("driver user location: {}", msg);
    }
}
