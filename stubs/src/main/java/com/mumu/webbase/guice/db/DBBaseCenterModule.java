// Stand-in for the in-house platform (com.mumu.*): the DB module of users, tracks, orgs, vehicles and warehouses.
// It binds the services over them too (user tokens and caches live in Redis).
package com.mumu.webbase.guice.db;

import com.google.inject.Singleton;
import com.mumu.walnut.basicservice.module.org.corp.mapper.CorpInfoMapper;
import com.mumu.walnut.basicservice.module.org.corp.service.ICorpInfoService;
import com.mumu.walnut.basicservice.module.org.corp.service.impl.CorpInfoServiceImpl;
import com.mumu.walnut.basicservice.module.org.logic.impl.OrgLogicImpl;
import com.mumu.walnut.basicservice.module.org.shop.mapper.ShopInfoMapper;
import com.mumu.walnut.basicservice.module.org.shop.service.IShopService;
import com.mumu.walnut.basicservice.module.org.shop.service.impl.ShopServiceImpl;
import com.mumu.walnut.basicservice.module.org.vehicle.mapper.VehicleInfoMapper;
import com.mumu.walnut.basicservice.module.org.warehouse.mapper.WarehouseInfoMapper;
import com.mumu.walnut.basicservice.module.user.logic.IUserLogic;
import com.mumu.walnut.basicservice.module.user.logic.impl.UserLogicImpl;
import com.mumu.walnut.basicservice.module.user.mapper.CourierTracksMapper;
import com.mumu.walnut.basicservice.module.user.mapper.CourierUserMapper;
import com.mumu.walnut.basicservice.module.user.mapper.DriverUserMapper;
import com.mumu.walnut.basicservice.module.user.mapper.DriverUserTracksMapper;
import com.mumu.walnut.basicservice.module.user.service.ICourierTracksService;
import com.mumu.walnut.basicservice.module.user.service.ICourierUserService;
import com.mumu.walnut.basicservice.module.user.service.IDriverUserService;
import com.mumu.walnut.basicservice.module.user.service.IDriverUserTracksService;
import com.mumu.walnut.basicservice.module.user.service.impl.CourierTracksServiceImpl;
import com.mumu.walnut.basicservice.module.user.service.impl.CourierUserServiceImpl;
import com.mumu.walnut.basicservice.module.user.service.impl.DriverUserServiceImpl;
import com.mumu.walnut.basicservice.module.user.service.impl.DriverUserTracksServiceImpl;
import com.mumu.webbase.module.org.corp.logic.ICorpInfoLogic;
import com.mumu.webbase.module.org.corp.logic.IOrgLogic;
import com.mumu.webbase.module.org.corp.logic.impl.CorpInfoLogicImpl;
import com.mumu.webbase.module.org.vehicle.logic.IVehicleInfoLogic;
import com.mumu.webbase.module.org.vehicle.logic.impl.VehicleInfoLogicImpl;
import com.mumu.webbase.module.org.warehouse.logic.IWarehouseInfoLogic;
import com.mumu.webbase.module.org.warehouse.logic.impl.WarehouseInfoLogicImpl;
import com.mumu.webbase.module.user.driver.logic.IDriverUserLogic;
import com.mumu.webbase.module.user.driver.logic.impl.DriverUserLogicImpl;

public class DBBaseCenterModule extends DBBaseModule {

    public DBBaseCenterModule() {
        super(DriverUserMapper.class, CourierUserMapper.class, DriverUserTracksMapper.class, CourierTracksMapper.class,
                CorpInfoMapper.class, ShopInfoMapper.class, VehicleInfoMapper.class, WarehouseInfoMapper.class);
    }

    private <T> void bindExposed(Class<T> type, Class<? extends T> impl) {
        bind(type).to(impl).in(Singleton.class);
        expose(type);
    }

    @Override
    protected void bindLogic() {
        // basicservice: users and orgs
        bindExposed(IUserLogic.class, UserLogicImpl.class);
        bindExposed(IDriverUserService.class, DriverUserServiceImpl.class);
        bindExposed(ICourierUserService.class, CourierUserServiceImpl.class);
        bindExposed(IDriverUserTracksService.class, DriverUserTracksServiceImpl.class);
        bindExposed(ICourierTracksService.class, CourierTracksServiceImpl.class);
        bindExposed(com.mumu.walnut.basicservice.module.org.logic.IOrgLogic.class, OrgLogicImpl.class);
        bindExposed(ICorpInfoService.class, CorpInfoServiceImpl.class);
        bindExposed(IShopService.class, ShopServiceImpl.class);
        // webbase: the logic over the same tables
        bindExposed(IDriverUserLogic.class, DriverUserLogicImpl.class);
        bindExposed(ICorpInfoLogic.class, CorpInfoLogicImpl.class);
        bindExposed(IOrgLogic.class, com.mumu.webbase.module.org.corp.logic.impl.OrgLogicImpl.class);
        bindExposed(IVehicleInfoLogic.class, VehicleInfoLogicImpl.class);
        bindExposed(IWarehouseInfoLogic.class, WarehouseInfoLogicImpl.class);
    }
}
