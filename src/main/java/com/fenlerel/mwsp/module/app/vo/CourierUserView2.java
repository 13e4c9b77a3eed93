package com.fenlerel.mwsp.module.app.vo;

/**
 * Request body of the courier's rest/work switch: {"isWork": n}.
 */
public class CourierUserView2 {
    private Integer isWork;         // greater than 0 while resting

    public CourierUserView2() {
    }

    public Integer getIsWork() {
        return isWork;
    }

    public void setIsWork(Integer isWork) {
        this.isWork = isWork;
    }
}
