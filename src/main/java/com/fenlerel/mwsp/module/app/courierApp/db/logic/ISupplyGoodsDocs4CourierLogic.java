package com.fenlerel.mwsp.module.app.courierApp.db.logic;

import com.fenlerel.mwsp.module.app.courierApp.bean.GoodsInfoBean;
import com.fenlerel.mwsp.module.app.courierApp.db.entity.SupplyGoodsDocs4CourierEntity;
import com.fenlerel.mwsp.module.app.courierApp.db.mapper.ISupplyGoodsDocs4CourierMapper;
import com.mumu.webbase.common.mapper.IEntityLogic;

import java.util.Map;

public interface ISupplyGoodsDocs4CourierLogic extends IEntityLogic<SupplyGoodsDocs4CourierEntity> {

    public ISupplyGoodsDocs4CourierMapper getDao();

    /**
     * Goods statistics for one courier's finished orders between the two times, one GoodsInfoBean per map entry.
     */
    public Map<String, GoodsInfoBean> statOrderProducts(Long courierId, Long beginTime, Long endTime);
}
