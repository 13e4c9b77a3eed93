/*
 * Contract for courier submit goods documents that adds mapper access and turns a courier order
 * into a payment summary of its goods, total counts and recyclable counts.
 */
package com.fenlerel.mwsp.module.app.courierApp.db.logic;

import com.fenlerel.mwsp.module.app.courierApp.bean.GoodsPaymentInfoBean;
import com.fenlerel.mwsp.module.app.courierApp.db.entity.SubmitGoodsDocs4CourierEntity;
import com.fenlerel.mwsp.module.app.courierApp.db.mapper.ISubmitGoodsDocs4CourierMapper;
import com.mumu.walnut.eshopservice.module.order.entity.CourierOrderEntity;
import com.mumu.webbase.common.mapper.IEntityLogic;

public interface ISubmitGoodsDocs4CourierLogic extends IEntityLogic<SubmitGoodsDocs4CourierEntity> {
    public ISubmitGoodsDocs4CourierMapper getDao();
	public GoodsPaymentInfoBean analysisGoodsInfo(CourierOrderEntity order);
}
