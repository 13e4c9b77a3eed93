package com.fenlerel.mwsp.module.app.driverApp.db.entity;

import com.mumu.webbase.common.mapper.Table;

/**
 * Stock of one goods on a driver's vehicle for one day.
 * Stored in table t_driver_inventory; every field is a column (snake_case of its name).
 */
@Table("t_driver_inventory")
public class Inventory4DriverEntity {
    private Long id;             // row id
    private Long dayTime;        // start of the day, epoch ms
    private Long driverId;       // driver id
    private Long goodsId;        // goods id
    private Integer goodsType;   // goods type
    private String goodsName;    // goods name
    private Integer wealthType;  // wealth type
    private Integer count;       // number of goods

    public Inventory4DriverEntity() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getDayTime() {
        return dayTime;
    }

    public void setDayTime(Long dayTime) {
        this.dayTime = dayTime;
    }

    public Long getDriverId() {
        return driverId;
    }

    public void setDriverId(Long driverId) {
        this.driverId = driverId;
    }

    public Long getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(Long goodsId) {
        this.goodsId = goodsId;
    }

    public Integer getGoodsType() {
        return goodsType;
    }

    public void setGoodsType(Integer goodsType) {
        this.goodsType = goodsType;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public Integer getWealthType() {
        return wealthType;
    }

    public void setWealthType(Integer wealthType) {
        this.wealthType = wealthType;
    }

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }
}
