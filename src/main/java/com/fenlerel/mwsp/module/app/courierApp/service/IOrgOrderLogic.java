/*
 * Declares lookup of an order by code and organisation type, and the order's update.
 */
package com.fenlerel.mwsp.module.app.courierApp.service;

import com.mumu.walnut.eshopservice.module.order.entity.OrderBaseEntity;

public interface IOrgOrderLogic {
	OrderBaseEntity getOrderByCode(String code,int orgType);
	boolean updateOrder(OrderBaseEntity order);
}
