/*
 * Routes order reads and writes to the shop or corp order service. Reads are chosen by matching
 * the organisation type index against OrgTypeEnum, and writes by the order's runtime class.
 */
package com.fenlerel.mwsp.module.app.courierApp.service.impl;

import com.fenlerel.mwsp.module.app.courierApp.service.IOrgOrderLogic;
import com.google.inject.Inject;
import com.mumu.walnut.basicservice.common.constants.OrgTypeEnum;
import com.mumu.walnut.eshopservice.module.order.entity.CorpOrderEntity;
import com.mumu.walnut.eshopservice.module.order.entity.OrderBaseEntity;
import com.mumu.walnut.eshopservice.module.order.entity.ShopOrderEntity;
import com.mumu.walnut.eshopservice.module.order.service.ICorpOrderService;
import com.mumu.walnut.eshopservice.module.order.service.IShopOrderService;

public class OrgOrderLogicImpl implements IOrgOrderLogic{
	
	@Inject
	IShopOrderService _shopOrderService;
	@Inject 
	ICorpOrderService _corpOrderService;

	@Override
	public OrderBaseEntity getOrderByCode(String code, int orgType) {
		if(orgType==OrgTypeEnum.shop.getIndex()){
			return _shopOrderService.getOrderByCode(code);
		}else if(orgType==OrgTypeEnum.corp.getIndex()){
			return _corpOrderService.getOrderByCode(code);
		}
		// Any other type index yields null rather than an error.
		return null;
	}

	@Override
	public boolean updateOrder(OrderBaseEntity order) {
		// A null order, or an order of any other class, falls through to false.
		if(order instanceof ShopOrderEntity){
			return _shopOrderService.updateEshopOrder((ShopOrderEntity)order);
		}
		if(order instanceof  CorpOrderEntity){
			return _corpOrderService.update((CorpOrderEntity) order);
		}
		return false;
	}

}
