/*
 * Data access for debt-goods log rows. Plain lookups go through MapperDao, while the per-day
 * statistics use the mapper's group-by query through the field-injected mapper that getDao also
 * returns.
 */
package com.fenlerel.mwsp.module.app.common.db.logic.impl;

import com.fenlerel.mwsp.module.app.common.db.entity.DebGoodsLogEntity;
import com.fenlerel.mwsp.module.app.common.db.logic.IDebtGoodsLogLoigc;
import com.fenlerel.mwsp.module.app.common.db.mapper.IDebGoodsLogMapper;
import com.google.common.collect.Lists;
import com.google.inject.Inject;
import com.mumu.walnut.basicservice.module.user.constant.UserTypeEnum;
import com.mumu.webbase.common.mapper.MapperDao;
import com.mumu.webbase.common.mapper.where.Wheres;

import java.util.List;

public class DebtGoodsLogLoigcImpl extends MapperDao<DebGoodsLogEntity> implements IDebtGoodsLogLoigc {

    @Inject
    IDebGoodsLogMapper _daoMapper;

    @Inject
    public DebtGoodsLogLoigcImpl(IDebGoodsLogMapper daompper) {
        super(daompper, DebGoodsLogEntity.class);
    }

    @Override
    public IDebGoodsLogMapper getDao() {
        return _daoMapper;
    }

    /**
     * Returns the document's logs newest first by id; a null docsId gives an empty mutable list,
     * not null.
     */
    @Override
    public List<DebGoodsLogEntity> getDebGoodsLogList(Long docsId) {
        if (docsId == null) {
            return Lists.newArrayList();
        }

        Wheres where = Wheres.where().equal("docsId", docsId).orderDesc("id");

        List<DebGoodsLogEntity> debGoodsLogList = super.findWhere(DebGoodsLogEntity.class, where, null, null);

        return debGoodsLogList;
    }

    @Override
    public List<DebGoodsLogEntity> getGoodsStatsFromDriver(Long driverId, Long courierId, int type, Long beginTime, Long endTime) {
        if (driverId == null) {
            return Lists.newArrayList();
        }

        // Keeps logs of the given type sent to this driver whose submitTime lies strictly between
        // beginTime and endTime; both bounds are exclusive.
        Wheres where = Wheres.where().equal("toUserId", driverId)
                .equal("toUserType", UserTypeEnum.driver.getIndex())
                .equal("type", type)
                .gt("submitTime", beginTime)
                .lt("submitTime", endTime)
                .orderDesc("id");

        // With a courier given, only that courier's logs count; without one, all senders are
        // summed together.
        if (courierId != null) {
            where = where.equal("userId", courierId)
                    .equal("userType", UserTypeEnum.courier.getIndex());
        }

        // Rows group by goods id, goods type and the calendar day of submit_time, which is divided
        // by 1000 because FROM_UNIXTIME takes seconds; count is summed, so logs of 3 and 5 for one
        // item on one day become one row with count 8.
        List<DebGoodsLogEntity> logsList = _daoMapper.getWhereEntityWithGroupBy(DebGoodsLogEntity.class, where, null,
                "goods_id as goodsId,goods_type as goodsType,goods_name as goodsName,type as type,sum(count) as count, " +
                        "to_user_id as toUserId, to_user_type as toUserType, submit_time as submitTime",
                "group by goods_id,goods_type,DATE(FROM_UNIXTIME(submit_time/1000))", null, null);

        return logsList;
    }
}
