/*
 * Serves courier submit goods log rows through the MapperDao base and an injected mapper.
 * Deletion, listing and audit state changes select rows by docs id, and a null id returns 0 or an
 * empty list instead of querying. The driver statistics query groups approved rows into per-day
 * totals.
 */
package com.fenlerel.mwsp.module.app.courierApp.db.logic.impl;

import com.fenlerel.mwsp.module.app.courierApp.db.entity.SubmitGoodsLog4CourierEntity;
import com.fenlerel.mwsp.module.app.courierApp.db.logic.ISubmitGoodsLog4CourierLogic;
import com.fenlerel.mwsp.module.app.courierApp.db.mapper.ISubmitGoodsLog4CourierMapper;
import com.google.common.collect.Lists;
import com.google.inject.Inject;
import com.mumu.walnut.basicservice.common.constants.AuditStateEnum;
import com.mumu.webbase.common.mapper.MapperDao;
import com.mumu.webbase.common.mapper.where.Wheres;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class SubmitGoodsLog4CourierLogicImpl extends MapperDao<SubmitGoodsLog4CourierEntity> implements ISubmitGoodsLog4CourierLogic {

    @Inject
    ISubmitGoodsLog4CourierMapper _dao;

    @Inject
    public SubmitGoodsLog4CourierLogicImpl(ISubmitGoodsLog4CourierMapper daompper) {
        super(daompper,SubmitGoodsLog4CourierEntity.class);
    }

    @Override
    public long deleteSubmitGoodsLogByDocs(Long docsId) {

        if (docsId == null) {
            return 0;
        }

        Wheres wheres = Wheres.where().equal("docsId", docsId);
        return _dao.deleteWhere(SubmitGoodsLog4CourierEntity.class, wheres);
    }

    @Override
    public long getCountByCourierCode(String code) {

        // StringUtils.isEmpty covers both null and "", so neither reaches the count query.
        if (StringUtils.isEmpty(code)) {
            return 0;
        }

        // Counts rows whose code column equals the argument exactly.
        Wheres wheres = Wheres.where().equal("code", code);
        return _dao.getCountWhere(SubmitGoodsLog4CourierEntity.class, wheres);
    }

    @Override
    public List<SubmitGoodsLog4CourierEntity> getSubmitLogs(Long docsId) {

        if (docsId == null) {
            // Returns a new empty list rather than null when no docs id is given.
            return Lists.newArrayList();
        }

        Wheres wheres = Wheres.where().equal("docsId", docsId);
        List<SubmitGoodsLog4CourierEntity> submitLogList = this.findWhere(SubmitGoodsLog4CourierEntity.class,
                                                                            wheres,
                                                                            null,
                                                                            null);
        return submitLogList;
    }

    @Override
    public long updateAuditState(Long docsId, AuditStateEnum auditState) {

        if (docsId == null || auditState == null) {
            return 0;
        }

        // Carries only the audit state index; update2 receives it with the docs id filter, and its
        // count is returned.
        SubmitGoodsLog4CourierEntity updateCode = new SubmitGoodsLog4CourierEntity();
        updateCode.setAuditState(auditState.getIndex());

        Wheres wheres = Wheres.where().equal("docsId", docsId);
        return this.update2(updateCode, wheres);

    }


    //获取司机车上物品
    @Override
    public List<SubmitGoodsLog4CourierEntity> getGoodsStatsFromDriver(Long driverId, Long beginDay, Long endDay) {
        if(driverId == null){
            return Lists.newArrayList();
        }

        Wheres wheres = Wheres.where().equal("driverId",driverId).equal("auditState", AuditStateEnum.Pass.getIndex());

        // Each time bound is added only when present, so with both null every approved row of the
        // driver is grouped.
        if(beginDay != null){
            wheres = wheres.gt("submitTime", beginDay);
        }

        if(endDay != null){
            wheres = wheres.lt("submitTime", endDay);
        }

        // Sums count and money per goods id, goods type, user do type, pay type, wealth type and
        // calendar day; submit_time is divided by 1000 because FROM_UNIXTIME takes seconds, e.g.
        // two approved rows of one goods on one day with counts 2 and 5 return as one row with
        // count 7.
        return this._dao.getWhereEntityWithGroupBy(
                SubmitGoodsLog4CourierEntity.class, wheres,
                null,
                "goods_id as goodsId,goods_type as goodsType,goods_name as goodsName,user_do_type as userDoType,sum(count) as count, sum(money) as money, pay_type as payType,wealth_type as wealthType, is_recycled as isRecycled,driver_id as driverId,submit_time as submitTime",
                "group by goods_id,goods_type,user_do_type,pay_type,wealth_type, DATE(FROM_UNIXTIME(submit_time/1000))",
                null, null);
    }
}
