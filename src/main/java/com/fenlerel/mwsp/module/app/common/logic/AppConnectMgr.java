/*
 * Tracks which Socket.IO client each logged-in courier and driver is connected on. courierLogin
 * and driverLogin resolve the token through the injected user service. They then reuse or create
 * the bean for that user id in the matching concurrent map and overwrite its user and client, so a
 * later login for the same id replaces the earlier socket. logout runs when a socket disconnects
 * and removes beans of either kind that are still bound to that socket's session id. Both maps
 * belong to this singleton, so every caller shares them.
 */
package com.fenlerel.mwsp.module.app.common.logic;

import com.alibaba.fastjson.JSONObject;
import com.fenlerel.mwsp.module.app.common.socketEvent.AppEventDefine;
import com.fenlerel.mwsp.module.app.common.socketEvent.bean.CourierSocketBean;
import com.fenlerel.mwsp.module.app.common.socketEvent.bean.DriverSocketBean;
import com.corundumstudio.socketio.SocketIOClient;
import com.google.common.collect.Maps;
import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.mumu.walnut.basicservice.common.response.ObjMsgResponse;
import com.mumu.walnut.basicservice.module.user.entity.CourierUserEntity;
import com.mumu.walnut.basicservice.module.user.entity.DriverUserEntity;
import com.mumu.walnut.basicservice.module.user.service.ICourierUserService;
import com.mumu.walnut.basicservice.module.user.service.IDriverUserService;
import com.my.mycommon.utils.TimeUtils;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Singleton
public class AppConnectMgr {
    private static final Logger logger = LoggerFactory.getLogger(AppConnectMgr.class);
    @Inject
    protected ICourierUserService _courierUserService;
    @Inject
    protected IDriverUserService _driverUserService;

    /**
     * One bean per courier id; a repeat login updates that bean rather than adding a second entry.
     */
    Map<Long, CourierSocketBean> _courierSocketMap = Maps.newConcurrentMap();
    /**
     * Drivers are kept in their own map, so a courier and a driver with equal ids do not overwrite
     * each other.
     */
    Map<Long, DriverSocketBean> _driverSocketMap = Maps.newConcurrentMap();

    /**
     * The services are field-injected after this constructor returns, so they must not be used
     * here.
     */
    @Inject
    public AppConnectMgr() {

    }

    /**
     * Resolves the token to a courier and binds this socket to that courier. Only an unknown token
     * or a failed lookup gets a reply, a FAIL on the courier logined event; nothing is stored then.
     */
    public void courierLogin(String token, SocketIOClient client) {
        try {
            CourierUserEntity userEntity = _courierUserService.getCourierByToken(token);
            if (userEntity == null) {
                //用户未登陆
                ObjMsgResponse msg = ObjMsgResponse.FAIL("未登陆");
                client.sendEvent(AppEventDefine.MSG_SC_COURIER_LOGIN, JSONObject.toJSONString(msg));
                return;
            }

            // Reusing an existing bean means a reconnect swaps the client in place, and the old
            // socket is no longer reachable through this map.
            CourierSocketBean userBean = _courierSocketMap.get(userEntity.getId());
            if (userBean == null) {
                userBean = new CourierSocketBean();
                _courierSocketMap.put(userEntity.getId(), userBean);
            }
            userBean.setUser(userEntity);
            userBean.setClient(client);
            logger.info("快递员:{} 登陆时间:{}", userEntity.getUserName(), TimeUtils.formatYMDHMSTime(System.currentTimeMillis()));
        } catch (Exception ex) {
            // Any exception is logged and answered with a FAIL; the map may be left unchanged.
            logger.error(ex.getMessage(), ex);
            client.sendEvent(AppEventDefine.MSG_SC_COURIER_LOGIN, JSONObject.toJSONString(ObjMsgResponse.FAIL(ex.getMessage())));
        }
    }

    /**
     * Mirrors courierLogin for drivers, using the driver service, the driver map and the driver
     * logined event. A successful login sends no reply; only an unknown token or an exception
     * answers with FAIL.
     */
    public void driverLogin(String token, SocketIOClient client) {
        try {
            DriverUserEntity userEntity = _driverUserService.getDriverByToken(token);
            if (userEntity == null) {
                //用户未登陆
                ObjMsgResponse msg = ObjMsgResponse.FAIL("未登陆");
                client.sendEvent(AppEventDefine.MSG_SC_DRIVER_LOGIN, JSONObject.toJSONString(msg));
                return;
            }

            DriverSocketBean userBean = _driverSocketMap.get(userEntity.getId());
            if (userBean == null) {
                userBean = new DriverSocketBean();
                _driverSocketMap.put(userEntity.getId(), userBean);
            }
            userBean.setUser(userEntity);
            userBean.setClient(client);
            logger.info("司机:{} 登陆时间:{}", userEntity.getUserName(), TimeUtils.formatYMDHMSTime(System.currentTimeMillis()));
        } catch (Exception ex) {
            logger.error(ex.getMessage(), ex);
            client.sendEvent(AppEventDefine.MSG_SC_DRIVER_LOGIN, JSONObject.toJSONString(ObjMsgResponse.FAIL(ex.getMessage())));
        }
    }

    /**
     * Unbinds a disconnected socket: drops the courier and driver records that still hold it.
     */
    public void logout(SocketIOClient client) {
        // removeIf on the values view deletes the map entries themselves. Matching is by session
        // id, so if a newer login already replaced this user's client, the bean no longer matches
        // and stays bound to the newer socket.
        _courierSocketMap.values().removeIf(bean -> client.getSessionId().equals(bean.getClient().getSessionId()));
        // Both maps are checked because a disconnect does not say which kind of user the socket
        // carried.
        _driverSocketMap.values().removeIf(bean -> client.getSessionId().equals(bean.getClient().getSessionId()));
    }

}
