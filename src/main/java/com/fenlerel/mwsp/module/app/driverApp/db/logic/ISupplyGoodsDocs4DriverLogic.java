package com.fenlerel.mwsp.module.app.driverApp.db.logic;

import com.fenlerel.mwsp.module.app.driverApp.db.entity.SupplyGoodsDocs4DriverEntity;
import com.fenlerel.mwsp.module.app.driverApp.db.entity.SupplyGoodsLog4DriverEntity;
import com.mumu.webbase.common.mapper.IEntityLogic;

import java.util.List;

public interface ISupplyGoodsDocs4DriverLogic extends IEntityLogic<SupplyGoodsDocs4DriverEntity> {

    /**
     * 领取商品执行的动作（本身表），执行的条件，本身商品 数量 至少是 log总量的数量
     *  1、判断配送单商品数量是否足够
     *  2、自身DOC数量 减少
     *  3、插入 log
     * @param doc
     * @param supplyGoodsLogEntities
     * @return 是否成功
     */
    public boolean addDocsLog(SupplyGoodsDocs4DriverEntity doc,
                               List<SupplyGoodsLog4DriverEntity> supplyGoodsLogEntities);


}
