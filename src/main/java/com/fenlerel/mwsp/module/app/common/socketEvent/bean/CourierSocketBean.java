/*
 * Holds a courier user entity together with a socket.io client in two mutable fields, filled
 * through setters after the no-argument constructor.
 */
package com.fenlerel.mwsp.module.app.common.socketEvent.bean;

import com.corundumstudio.socketio.SocketIOClient;
import com.mumu.walnut.basicservice.module.user.entity.CourierUserEntity;

/**
 * A logged-in courier and the socket.io client it is connected with.
 */
public class CourierSocketBean {
    private CourierUserEntity user;
    private SocketIOClient client;

    /**
     * Both fields start null and stay so until their setters run.
     */
    public CourierSocketBean() {
    }

    public CourierUserEntity getUser() {
        return user;
    }

    public void setUser(CourierUserEntity user) {
        this.user = user;
    }

    public SocketIOClient getClient() {
        return client;
    }

    public void setClient(SocketIOClient client) {
        this.client = client;
    }
}
