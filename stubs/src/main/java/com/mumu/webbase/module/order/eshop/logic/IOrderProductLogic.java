// Stand-in for the in-house platform (com.mumu.*): the table logic of order lines.
package com.mumu.webbase.module.order.eshop.logic;

import com.mumu.walnut.eshopservice.module.order.entity.OrderProductEntity;
import com.mumu.webbase.common.mapper.IEntityLogic;

public interface IOrderProductLogic extends IEntityLogic<OrderProductEntity> {
}
