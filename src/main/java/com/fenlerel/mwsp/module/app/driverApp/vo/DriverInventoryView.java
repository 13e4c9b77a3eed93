/*
 * Holds one driver's id together with a list of goods views for that driver's inventory; both
 * start as null and are stored and returned exactly as set.
 */
package com.fenlerel.mwsp.module.app.driverApp.vo;

import com.fenlerel.mwsp.module.app.common.vo.GoodsInfoView;

import java.util.List;

public class DriverInventoryView {
    private Long driverId;
    private List<GoodsInfoView> inventoryList;

    public Long getDriverId() {
        return driverId;
    }

    public void setDriverId(Long driverId) {
        this.driverId = driverId;
    }

    public List<GoodsInfoView> getInventoryList() {
        return inventoryList;
    }

    public void setInventoryList(List<GoodsInfoView> inventoryList) {
        this.inventoryList = inventoryList;
    }
}
