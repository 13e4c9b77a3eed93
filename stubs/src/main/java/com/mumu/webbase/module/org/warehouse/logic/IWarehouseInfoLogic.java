// Stand-in for the in-house platform (com.mumu.*): the logic over the warehouses' table.
package com.mumu.webbase.module.org.warehouse.logic;

import com.mumu.walnut.basicservice.module.org.warehouse.entity.WarehouseInfoEntity;
import com.mumu.webbase.common.mapper.IEntityLogic;

public interface IWarehouseInfoLogic extends IEntityLogic<WarehouseInfoEntity> {
}
