/*
 * Data access for mortgage-goods log rows, tied to their document by docsId. Plain lookups and
 * updates use MapperDao; the driver statistics use the group-by query of the field-injected mapper
 * that getDao returns.
 */
package com.fenlerel.mwsp.module.app.common.db.logic.impl;

import com.fenlerel.mwsp.module.app.common.db.entity.MortgageGoodsLogEntity;
import com.fenlerel.mwsp.module.app.common.db.logic.IMortgageGoodsLogLogic;
import com.fenlerel.mwsp.module.app.common.db.mapper.IMortgageGoodsLogMapper;
import com.google.common.collect.Lists;
import com.google.inject.Inject;
import com.mumu.walnut.basicservice.common.constants.AuditStateEnum;
import com.mumu.walnut.basicservice.module.user.constant.UserTypeEnum;
import com.mumu.webbase.common.mapper.MapperDao;
import com.mumu.webbase.common.mapper.where.Wheres;

import java.util.List;

public class MortgageGoodsLogLogicImpl extends MapperDao<MortgageGoodsLogEntity> implements IMortgageGoodsLogLogic {

    @Inject
    IMortgageGoodsLogMapper _dao;

    @Inject
    public MortgageGoodsLogLogicImpl(IMortgageGoodsLogMapper daompper) {
        super(daompper, MortgageGoodsLogEntity.class);
    }

    @Override
    public IMortgageGoodsLogMapper getDao() {
        return _dao;
    }

    @Override
    public List<MortgageGoodsLogEntity> getGoodsLogList(Long doscsId) {
        // A null id gives null here, not an empty list as the other list lookups do.
        if (doscsId == null) {
            return null;
        }

        Wheres wheres = Wheres.where().equal("docsId", doscsId);

        return super.findWhere(MortgageGoodsLogEntity.class, wheres, null, null);
    }

    @Override
    public long updateAuditState(Long docsId, Long auditUserId, Integer auditUserType, AuditStateEnum auditState) {
        if (docsId == null || auditState == null) {
            return 0;
        }

        // Template entity holding only the new audit state and auditor; update2 applies it to
        // every row with this docsId, and its count is returned, or 0 when docsId or auditState is
        // null.
        MortgageGoodsLogEntity updateCode = new MortgageGoodsLogEntity();
        updateCode.setAuditState(auditState.getIndex());
        updateCode.setAuditUserId(auditUserId);
        updateCode.setAuditUserType(auditUserType);

        Wheres wheres = Wheres.where().equal("docsId", docsId);

        return super.update2(updateCode, wheres);
    }

    @Override
    public List<MortgageGoodsLogEntity> getGoodsStatsForDriver(Long driverId, Long beginTime, Long endTime) {
        if (driverId == null) {
            return Lists.newArrayList();
        }

        // Keeps rows audited by this driver with createTime strictly inside the range, then groups
        // by goods id, type and calendar day of the millisecond create_time; counts 2 and 6 for
        // one item on one day give one row of 8.
        Wheres where = Wheres.where().equal("auditUserId", driverId)
                .equal("auditUserType", UserTypeEnum.driver.getIndex())
                .gt("createTime", beginTime)
                .lt("createTime", endTime)
                .orderDesc("id");

        List<MortgageGoodsLogEntity> logsList = _dao.getWhereEntityWithGroupBy(MortgageGoodsLogEntity.class, where, null,
                "goods_id as goodsId,goods_type as goodsType,goods_name as goodsName," +
                        "sum(count) as count, audit_user_id as auditUserId, audit_user_type as auditUserType, create_time as createTime",
                "group by goods_id,goods_type,DATE(FROM_UNIXTIME(create_time/1000))", null, null);

        return logsList;
    }
}
