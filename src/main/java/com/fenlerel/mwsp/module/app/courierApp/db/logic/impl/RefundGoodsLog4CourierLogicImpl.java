/*
 * Reads and changes refund goods log rows through the MapperDao base and an injected mapper. Audit
 * state changes and deletions act on the rows of one docs id. The two stat methods run the same
 * grouped query, one filtered by driver id and one by courier user id and user type, and fold the
 * rows into a map keyed by goods id joined with goods type.
 */
package com.fenlerel.mwsp.module.app.courierApp.db.logic.impl;

import com.fenlerel.mwsp.module.app.courierApp.bean.GoodsInfoBean;
import com.fenlerel.mwsp.module.app.courierApp.db.entity.RefundGoodsLog4CourierEntity;
import com.fenlerel.mwsp.module.app.courierApp.db.logic.IRefundGoodsLog4CourierLogic;
import com.fenlerel.mwsp.module.app.courierApp.db.mapper.IRefundGoodsLog4CourierMapper;
import com.fenlerel.mwsp.module.app.driverApp.db.logic.impl.Inventory4DriverLogicImpl;
import com.google.common.collect.Maps;
import com.google.inject.Inject;
import com.mumu.walnut.basicservice.common.constants.AuditStateEnum;
import com.mumu.walnut.basicservice.module.user.constant.UserTypeEnum;
import com.mumu.webbase.common.mapper.MapperDao;
import com.mumu.webbase.common.mapper.where.Wheres;

import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RefundGoodsLog4CourierLogicImpl extends MapperDao<RefundGoodsLog4CourierEntity> implements IRefundGoodsLog4CourierLogic {

    protected  static final Logger logger = LoggerFactory.getLogger(Inventory4DriverLogicImpl.class);

    /**
     * Field-injected mapper, returned by getDao and used by both stat queries; the constructor's
     * mapper goes to MapperDao instead.
     */
    @Inject
    IRefundGoodsLog4CourierMapper   _dao;

    @Inject
    public RefundGoodsLog4CourierLogicImpl(IRefundGoodsLog4CourierMapper daompper) {
        super(daompper,RefundGoodsLog4CourierEntity.class);
    }

    @Override
    public IRefundGoodsLog4CourierMapper getDao() {
        return _dao;
    }

    @Override
    public long modifyAuditState(Long docsId, Integer auditState) {

        // A null docs id or state returns 0 before any query, so callers see zero rows changed.
        if(docsId == null || auditState == null) {
            return 0;
        }

        Wheres where = Wheres.where().equal("docsId", docsId).orderDesc("id");

        // Only auditState is set on this carrier entity; it goes to update2 with the docs id
        // filter and update2's count is returned as is.
        RefundGoodsLog4CourierEntity modifyObj = new RefundGoodsLog4CourierEntity();
        modifyObj.setAuditState(auditState);

        return this.update2(modifyObj, where);
    }

    @Override
    public long deleteLogs(Long docsId) {
        // Ids below 1 are treated like null, so 0 or a negative id returns 0 and never reaches
        // deleteWhere.
        if(docsId == null || docsId < 1) return 0;

        Wheres where = Wheres.where().equal("docsId", docsId).orderDesc("id");
        return deleteWhere(RefundGoodsLog4CourierEntity.class, where);
    }

    @Override
    public Map<String, GoodsInfoBean> statProducts4Driver(Long driverId, Long beginTime, Long endTime) {
        // A null driver yields a new empty HashMap rather than null, so callers can iterate the
        // result without a check.
        if(driverId == null){
            return Maps.newHashMap();
        }
        logger.info("司机id ：{}   开始时间：{}    结束时间： {}", driverId, beginTime, endTime);

        // Only approved rows for this driver count, and gt and lt make both time bounds exclusive.
        Wheres refundWhere = Wheres.where()
                .equal("driverId", driverId)
                .equal("auditState", AuditStateEnum.Pass.getIndex()) // 审核已通过
                .gt("submitTime", beginTime)
                .lt("submitTime",endTime)
                .orderDesc("id");
        //先根据商品ID,商品类型分组,然后汇总商品的数量
        List<RefundGoodsLog4CourierEntity> refundLogList = _dao.getWhereEntityWithGroupBy(RefundGoodsLog4CourierEntity.class,
                refundWhere,
                null,
                "goods_id as goodsId, goods_type as goodsType,goods_name as goodsName,wealth_type as wealthType,user_id as userId, user_type as userType, sum(count) as count",
                "group by goods_id,goods_type",
                null,
                null);
        logger.info("查找结果 ：{}   ", refundLogList);
        Map<String,GoodsInfoBean> statMap = Maps.newHashMap();
        for(RefundGoodsLog4CourierEntity goodslog : refundLogList){
            // The key is goods id and goods type joined as text, e.g. goods 12 of type 3 gives
            // "123"; grouping by both columns gives one row, and so one entry, per pair.
            String key = goodslog.getGoodsId()+ "" + goodslog.getGoodsType();
            GoodsInfoBean bean = new GoodsInfoBean(goodslog.getGoodsId(),goodslog.getGoodsType(),goodslog.getWealthType(),goodslog.getGoodsName(), goodslog.getCount());
            statMap.put(key,bean);
        }
        return statMap;
    }

    @Override
    public Map<String, GoodsInfoBean> statProducts4Courier(Long courierId, Long beginTime, Long endTime) {

        // Same grouped query as statProducts4Driver, but matched on userId together with the
        // courier user type, so rows of other user types sharing that id are left out.
        Wheres refundWhere = Wheres.where()
                .equal("userId", courierId)
                .equal("userType", UserTypeEnum.courier.getIndex())
                .equal("auditState", AuditStateEnum.Pass.getIndex()) // 审核已通过
                .gt("submitTime", beginTime)
                .lt("submitTime",endTime)
                .orderDesc("id");
        //先根据商品ID,商品类型分组,然后汇总商品的数量
        List<RefundGoodsLog4CourierEntity> refundLogList = this.getDao().getWhereEntityWithGroupBy(RefundGoodsLog4CourierEntity.class,
                refundWhere,
                null,
                "goods_id as goodsId, goods_type as goodsType,goods_name as goodsName,wealth_type as wealthType,user_id as userId, user_type as userType, sum(count) as count",
                "group by goods_id,goods_type",
                null,
                null);

        // Folded exactly like the driver stats: one GoodsInfoBean holding the summed count per
        // goods id and type key.
        Map<String,GoodsInfoBean> statMap = Maps.newHashMap();
        for(RefundGoodsLog4CourierEntity goodslog : refundLogList){
            String key = goodslog.getGoodsId()+ "" + goodslog.getGoodsType();
            GoodsInfoBean bean = new GoodsInfoBean(goodslog.getGoodsId(),goodslog.getGoodsType(),goodslog.getWealthType(),goodslog.getGoodsName(),goodslog.getCount());
            statMap.put(key,bean);
        }

        return statMap;
    }
}
