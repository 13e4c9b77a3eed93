// Stand-in for the in-house platform (com.mumu.*): IWarehouseInfoLogic over t_warehouse_info.
package com.mumu.webbase.module.org.warehouse.logic.impl;

import com.google.inject.Inject;
import com.mumu.walnut.basicservice.module.org.warehouse.entity.WarehouseInfoEntity;
import com.mumu.walnut.basicservice.module.org.warehouse.mapper.WarehouseInfoMapper;
import com.mumu.webbase.common.mapper.MapperDao;
import com.mumu.webbase.module.org.warehouse.logic.IWarehouseInfoLogic;

public class WarehouseInfoLogicImpl extends MapperDao<WarehouseInfoEntity> implements IWarehouseInfoLogic {

    @Inject
    public WarehouseInfoLogicImpl(WarehouseInfoMapper mapper) {
        super(mapper, WarehouseInfoEntity.class);
    }
}
