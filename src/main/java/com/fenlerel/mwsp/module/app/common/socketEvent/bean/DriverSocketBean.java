/*
 * Holds a driver user entity together with a socket.io client in two mutable fields, filled
 * through setters after the no-argument constructor.
 */
package com.fenlerel.mwsp.module.app.common.socketEvent.bean;

import com.corundumstudio.socketio.SocketIOClient;
import com.mumu.walnut.basicservice.module.user.entity.DriverUserEntity;

/**
 * A logged-in driver and the socket.io client it is connected with.
 */
public class DriverSocketBean {
    private DriverUserEntity user;
    private SocketIOClient client;

    /**
     * Leaves both fields null; getters return null until the matching setter is called.
     */
    public DriverSocketBean() {
    }

    public DriverUserEntity getUser() {
        return user;
    }

    public void setUser(DriverUserEntity user) {
        this.user = user;
    }

    public SocketIOClient getClient() {
        return client;
    }

    public void setClient(SocketIOClient client) {
        this.client = client;
    }
}
