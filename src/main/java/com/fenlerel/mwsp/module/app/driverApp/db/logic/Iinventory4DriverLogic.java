package com.fenlerel.mwsp.module.app.driverApp.db.logic;

import com.fenlerel.mwsp.module.app.driverApp.db.entity.Inventory4DriverEntity;
import com.mumu.webbase.common.mapper.IEntityLogic;

import java.util.List;

public interface Iinventory4DriverLogic extends IEntityLogic<Inventory4DriverEntity> {

    /**
     * 获取实时库存，orgId和goodsId为null则为查询整体
     * @param OrgId,goodsId
     * @return
     */
    public List<Inventory4DriverEntity> getRealInventory(Long OrgId,Long goodsId);

    /**
     * 库存计算方法，根据OrgId和goodsId更新
     * @param orgId,goodsId
     */
    public void calculationInventory(Long OrgId,Long goodsId);

    /**
     * 库存计算方法，根据OrgId或，计算改orgId下所有goodsId，也可以对goodsInfo 所有的库存进行计算。
     * @param OrgId , isAll true : 代表其所有商品id的计算，false：只代表其下的goodsId
     */
    public void calculationInventory(Long OrgId,boolean isAll);
}
