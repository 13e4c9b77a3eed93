/*
 * Totals the goods a courier handled over a time window. It takes the courier's finished orders
 * completed inside the window, then sums their order-product counts per goods in SQL. Goods whose
 * type is not orgProduct are dropped, and shop goods are folded onto their linked platform product
 * id so that counts for the same product merge. The result is a map keyed by goods id followed by
 * goods type, each entry a GoodsInfoBean marked with the goods wealth type. Lookups go through the
 * injected order, order-product and goods logic, while this class's own mapper serves only the
 * base class and getDao.
 */
package com.fenlerel.mwsp.module.app.courierApp.db.logic.impl;

import com.fenlerel.mwsp.module.app.courierApp.bean.GoodsInfoBean;
import com.fenlerel.mwsp.module.app.courierApp.db.entity.SupplyGoodsDocs4CourierEntity;
import com.fenlerel.mwsp.module.app.courierApp.db.logic.ISupplyGoodsDocs4CourierLogic;
import com.fenlerel.mwsp.module.app.courierApp.db.mapper.ISupplyGoodsDocs4CourierMapper;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.inject.Inject;
import com.mumu.walnut.basicservice.common.constants.GoodsTypeEnum;
import com.mumu.walnut.basicservice.common.constants.OrgTypeEnum;
import com.mumu.walnut.basicservice.common.constants.WealthTypeEnum;
import com.mumu.walnut.basicservice.module.product.entity.GoodsInfoEntity;
import com.mumu.walnut.basicservice.module.product.entity.OrgProductEntity;
import com.mumu.walnut.eshopservice.common.constants.Order4LogisticsProgressEnum;
import com.mumu.walnut.eshopservice.module.order.entity.CourierOrderEntity;
import com.mumu.walnut.eshopservice.module.order.entity.OrderProductEntity;
import com.mumu.webbase.common.mapper.MapperDao;
import com.mumu.webbase.common.mapper.where.Wheres;
import com.mumu.webbase.module.order.courierorder.logic.ICourierOrderLogic;
import com.mumu.webbase.module.order.eshop.logic.IOrderProductLogic;
import com.mumu.webbase.module.product.logic.IGoodsLogic;
import com.mumu.webbase.service.common.impl.GlobalServiceImpl;

import java.util.List;
import java.util.Map;

public class SupplyGoodsDocs4CourierLogicImpl extends MapperDao<SupplyGoodsDocs4CourierEntity> implements
		ISupplyGoodsDocs4CourierLogic {
	
	/**
	 * Returned by getDao; the constructor hands its own injected mapper to MapperDao, so the base
	 * class and getDao receive the mapper through separate injections.
	 */
	@Inject
	ISupplyGoodsDocs4CourierMapper _daoMapper;
	@Inject
	IOrderProductLogic _orderProductLogic;
	@Inject
	ICourierOrderLogic _courierOrderLogic;
	@Inject
	IGoodsLogic _goodsLogic;

	@Inject
	public SupplyGoodsDocs4CourierLogicImpl(ISupplyGoodsDocs4CourierMapper daompper) {
		super(daompper, SupplyGoodsDocs4CourierEntity.class);
	}

	@Override
	public ISupplyGoodsDocs4CourierMapper getDao() {
		return _daoMapper;
	}
	
	@Override
	public Map<String, GoodsInfoBean> statOrderProducts(Long courierId,Long beginTime, Long endTime) {
		// Finished orders of this courier whose completeTime lies strictly between beginTime and
		// endTime; both bounds are exclusive.
		Wheres wheresOrder = Wheres.where().equal("courierId", courierId)
				.equal("nstatus", Order4LogisticsProgressEnum.finished.getIndex()).gt("completeTime", beginTime).lt("completeTime", endTime).orderDesc("id");

		List<CourierOrderEntity> orderlist = _courierOrderLogic.findWhere(CourierOrderEntity.class, wheresOrder, null, null);
		// No finished order in the window means nothing to count, so the method goes straight to
		// the empty map at the end.
		if(orderlist!=null && orderlist.size()>=1){
			List<Object> courierOrderIdList = Lists.newArrayList();
			for(CourierOrderEntity order : orderlist){
				courierOrderIdList.add(order.getId());
			}
			// Products must also be created strictly inside the same window and belong to one of
			// the orders found above, so a product created before beginTime is left out even if
			// its order completed in the window.
			Wheres worderhere = Wheres.where().equal("courierId", courierId).gt("createTime", beginTime).lt("createTime", endTime).in("courierOrderId",courierOrderIdList).orderDesc("id");
			// One row per goods_id and goods_type, with count summed across all matching products.
			List<OrderProductEntity> orderproductlist = _orderProductLogic.getDaoMapper()
	                .getWhereEntityWithGroupBy(OrderProductEntity.class, worderhere, null,
	                        "org_id as orgId, org_type as orgType, goods_id as goodsId, goods_type as goodsType,goods_name as goodsName,courier_id as courierId, sum(count) as count", "group by goods_id,goods_type", null, null);
			
			Map<String, GoodsInfoBean> statMap = Maps.newHashMap();
			for (OrderProductEntity op : orderproductlist) {
				Long goodsId = op.getGoodsId();
				Integer goodsType = op.getGoodsType();
				if (goodsType != GoodsTypeEnum.orgProduct.getIndex()) { // 如果不是自己的商品，跳过
					continue;
				} else if (op.getOrgType() == OrgTypeEnum.shop.getIndex()) { // 如果是商家微店的商品，则查找对应的平台微店商品id
					// 查询微店的商品详情
					GoodsInfoEntity goodsTempInfo = _goodsLogic.getGoods(op.getGoodsType(),  op.getGoodsId(), false);
					// Goods the lookup cannot find are logged and left out of the totals.
					if (goodsTempInfo == null) {
						GlobalServiceImpl.ErrorLogger.error("商品不存在 ！！！ {} {}", op.getGoodsType(), op.getGoodsId());
						continue;
					}
					// The cast relies on getGoods returning an OrgProductEntity for this goods
					// type; any other subtype throws ClassCastException.
					OrgProductEntity orgProduct = (OrgProductEntity) goodsTempInfo;
					// Shop goods with no positive linked productId are not counted at all.
					if (orgProduct.getProductId() == null || orgProduct.getProductId() <= 0) {
						continue;
					} else {// 如果是平台的商品，则使用平台的商品id
						goodsType = GoodsTypeEnum.orgProduct.getIndex();
						goodsId = orgProduct.getProductId();
					}
				}
			
				// Key is goodsId then goodsType joined as text, e.g. goodsId 12 and type 3 give
				// "123"; two shop goods linked to the same product id get the same key.
				String key = goodsId + "" + goodsType;
				GoodsInfoBean bean = new GoodsInfoBean();
				bean.setGoodsId(goodsId);
				bean.setGoodsType(goodsType);
				// Adds the count already stored under this key, e.g. rows of 4 and 6 for the same
				// key leave 10.
				bean.setCount(op.getCount() + (statMap.containsKey(key) ? statMap.get(key).getCount() : 0));
				bean.setWealthType(WealthTypeEnum.goods.getIndex());
				// A later row with the same key replaces the earlier bean and carries its count.
				statMap.put(key, bean);
			}
			return statMap;
		}
		return Maps.newHashMap();
	}

}
