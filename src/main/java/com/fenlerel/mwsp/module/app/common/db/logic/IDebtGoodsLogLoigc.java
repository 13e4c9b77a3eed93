/*
 * Logic contract for debt-goods log rows: generic entity operations, direct mapper access, listing
 * one document's logs, and per-day goods totals received by a driver.
 */
package com.fenlerel.mwsp.module.app.common.db.logic;

import com.fenlerel.mwsp.module.app.common.db.entity.DebGoodsLogEntity;
import com.fenlerel.mwsp.module.app.common.db.mapper.IDebGoodsLogMapper;
import com.mumu.webbase.common.mapper.IEntityLogic;

import java.util.List;

public interface IDebtGoodsLogLoigc extends IEntityLogic<DebGoodsLogEntity> {

    IDebGoodsLogMapper getDao();

    List<DebGoodsLogEntity> getDebGoodsLogList(Long docsId);

    List<DebGoodsLogEntity> getGoodsStatsFromDriver(Long driverId, Long courierId, int type, Long beginTime, Long endTime);
}
