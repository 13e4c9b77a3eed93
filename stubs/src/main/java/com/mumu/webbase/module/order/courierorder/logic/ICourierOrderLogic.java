// Stand-in for the in-house platform (com.mumu.*): the table logic of courier orders.
package com.mumu.webbase.module.order.courierorder.logic;

import com.mumu.walnut.eshopservice.module.order.entity.CourierOrderEntity;
import com.mumu.webbase.common.mapper.IEntityLogic;

public interface ICourierOrderLogic extends IEntityLogic<CourierOrderEntity> {
}
