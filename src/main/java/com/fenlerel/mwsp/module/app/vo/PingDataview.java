/*
 * Answers the courier app's ping with two independent slots, the courier view and the list of
 * pending order views; both stay null until their setters run.
 */
package com.fenlerel.mwsp.module.app.vo;

import java.util.List;

/**
 * Answer to the courier app's ping: the courier and the courier's pending orders.
 */
public class PingDataview {
    private CourierUserView courierUser;
    private List<CourierOrderView2> courierOrderList;

    public PingDataview() {
    }

    public CourierUserView getCourierUser() {
        return courierUser;
    }

    public void setCourierUser(CourierUserView courierUser) {
        this.courierUser = courierUser;
    }

    public List<CourierOrderView2> getCourierOrderList() {
        return courierOrderList;
    }

    public void setCourierOrderList(List<CourierOrderView2> courierOrderList) {
        this.courierOrderList = courierOrderList;
    }
}
