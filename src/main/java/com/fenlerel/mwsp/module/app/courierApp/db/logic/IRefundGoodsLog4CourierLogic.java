/*
 * Contract for refund goods log rows: beyond the shared entity operations, it exposes the mapper,
 * sets audit state or deletes rows for one docs id, and sums approved refunded quantities per
 * goods id and goods type, for either a driver or a courier.
 */
package com.fenlerel.mwsp.module.app.courierApp.db.logic;

import com.fenlerel.mwsp.module.app.courierApp.bean.GoodsInfoBean;
import com.fenlerel.mwsp.module.app.courierApp.db.entity.RefundGoodsLog4CourierEntity;
import com.fenlerel.mwsp.module.app.courierApp.db.mapper.IRefundGoodsLog4CourierMapper;
import com.mumu.webbase.common.mapper.IEntityLogic;

import java.util.Map;

public interface IRefundGoodsLog4CourierLogic extends IEntityLogic<RefundGoodsLog4CourierEntity> {

    public IRefundGoodsLog4CourierMapper getDao();

    public long   modifyAuditState(Long docsId, Integer auditState);
    public long   deleteLogs(Long docsId);

    public Map<String, GoodsInfoBean> statProducts4Driver(Long driverId, Long beginTime, Long endTime);

    // 查询 courier 停留在 courier 仓库中的简单物品
    public Map<String, GoodsInfoBean> statProducts4Courier(Long courierId, Long beginTime, Long endTime);

}
