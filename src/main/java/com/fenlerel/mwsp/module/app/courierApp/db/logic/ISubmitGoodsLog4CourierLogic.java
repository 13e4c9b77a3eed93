/*
 * Contract for courier submit goods log rows: delete, list and set audit state for the rows of one
 * docs id, count rows by code, and read per-day approved goods totals for a driver.
 */
package com.fenlerel.mwsp.module.app.courierApp.db.logic;

import com.fenlerel.mwsp.module.app.courierApp.db.entity.SubmitGoodsLog4CourierEntity;
import com.mumu.walnut.basicservice.common.constants.AuditStateEnum;
import com.mumu.webbase.common.mapper.IEntityLogic;

import java.util.List;

public interface ISubmitGoodsLog4CourierLogic extends IEntityLogic<SubmitGoodsLog4CourierEntity> {

    public long   deleteSubmitGoodsLogByDocs(Long docsId);
    public long   getCountByCourierCode(String courierCode);

    public List<SubmitGoodsLog4CourierEntity> getSubmitLogs(Long docsId);
    public long   updateAuditState(Long docsId, AuditStateEnum auditState);

    List<SubmitGoodsLog4CourierEntity> getGoodsStatsFromDriver(Long driverId, Long beginDay, Long endDay);
}
