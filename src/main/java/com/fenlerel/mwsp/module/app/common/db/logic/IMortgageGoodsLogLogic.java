/*
 * Logic contract for mortgage-goods log rows: generic entity operations plus mapper access,
 * listing a document's rows, setting audit state and auditor on all rows of one document at once,
 * and per-day goods totals audited by a driver.
 */
package com.fenlerel.mwsp.module.app.common.db.logic;

import com.fenlerel.mwsp.module.app.common.db.entity.MortgageGoodsLogEntity;
import com.fenlerel.mwsp.module.app.common.db.mapper.IMortgageGoodsLogMapper;
import com.mumu.walnut.basicservice.common.constants.AuditStateEnum;
import com.mumu.webbase.common.mapper.IEntityLogic;

import java.util.List;

public interface IMortgageGoodsLogLogic extends IEntityLogic<MortgageGoodsLogEntity> {

    IMortgageGoodsLogMapper getDao();

    List<MortgageGoodsLogEntity> getGoodsLogList(Long doscsId);

    long updateAuditState(Long docsId, Long auditUserId, Integer auditUserType, AuditStateEnum auditState);

    List<MortgageGoodsLogEntity> getGoodsStatsForDriver(Long driverId, Long beginTime, Long endTime);
}
