package com.fenlerel.mwsp.module.app.driverApp.db.logic;

import com.mumu.walnut.basicservice.module.org.vehicle.entity.VehicleInfoEntity;

import java.util.List;

public interface IDriverAppLogic {

    /**
     * 根据配送员的所属放开和放开id，查询其可以选定的 “未被激活” 的车辆列表。
     * @param orgType
     * @param OrgId
     * @return
     */
    public List<VehicleInfoEntity> getFreeVehicleList(Integer orgType, Long OrgId);

    /**
     * 司机app获取经纬度
     * @param id
     * @param lng
     * @param lat
     */
    public void addDriverLocation(Long id, Double lng, Double lat);
}
