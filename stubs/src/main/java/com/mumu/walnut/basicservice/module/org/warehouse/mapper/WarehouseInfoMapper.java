// Stand-in for the in-house platform (com.mumu.*): mapper of t_warehouse_info.
package com.mumu.walnut.basicservice.module.org.warehouse.mapper;

import com.mumu.walnut.basicservice.module.org.warehouse.entity.WarehouseInfoEntity;
import com.mumu.webbase.common.mapper.EntityMapper;

public interface WarehouseInfoMapper extends EntityMapper<WarehouseInfoEntity> {
}
