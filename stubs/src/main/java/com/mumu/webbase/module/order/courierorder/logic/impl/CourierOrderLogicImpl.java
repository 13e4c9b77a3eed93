// Stand-in for the in-house platform (com.mumu.*): the table logic of courier orders.
package com.mumu.webbase.module.order.courierorder.logic.impl;

import com.google.inject.Inject;
import com.mumu.walnut.eshopservice.module.order.entity.CourierOrderEntity;
import com.mumu.walnut.eshopservice.module.order.mapper.CourierOrderMapper;
import com.mumu.webbase.common.mapper.MapperDao;
import com.mumu.webbase.module.order.courierorder.logic.ICourierOrderLogic;

public class CourierOrderLogicImpl extends MapperDao<CourierOrderEntity> implements ICourierOrderLogic {

    @Inject
    public CourierOrderLogicImpl(CourierOrderMapper mapper) {
        super(mapper, CourierOrderEntity.class);
    }
}
