/*
 * Contract for supply goods log rows on top of the shared IEntityLogic operations, adding mapper
 * access, two driver-scoped goods queries over a begin and end day, and audit state update and
 * deletion for one docs id.
 */
package com.fenlerel.mwsp.module.app.courierApp.db.logic;

import com.fenlerel.mwsp.module.app.courierApp.db.entity.SupplyGoodsLog4CourierEntity;
import com.fenlerel.mwsp.module.app.courierApp.db.mapper.ISupplyGoodsLog4CourierMapper;
import com.mumu.walnut.basicservice.common.constants.AuditStateEnum;
import com.mumu.webbase.common.mapper.IEntityLogic;

import java.util.List;

public interface ISupplyGoodsLog4CourierLogic extends IEntityLogic<SupplyGoodsLog4CourierEntity> {

    public ISupplyGoodsLog4CourierMapper getDao();

    // 查询驾驶员仓库补货情况
    public List<SupplyGoodsLog4CourierEntity> getGoodsStatsFromDriver(Long driverId, Long beginDay, Long endDay);

    // 查询驾驶员仓库补货情况
    public List<SupplyGoodsLog4CourierEntity> getGoodsStatsFromDriver2(Long driverId, Long beginDay, Long endDay);

    public long   updateAuditState(Long docsId, AuditStateEnum auditState);
    public long   deleteGoodsLog(Long docsId);
}
