/*
 * Mapper for SupplyGoodsLog4CourierEntity that adds nothing beyond the operations inherited from
 * EntityMapper.
 */
package com.fenlerel.mwsp.module.app.courierApp.db.mapper;

import com.fenlerel.mwsp.module.app.courierApp.db.entity.SupplyGoodsLog4CourierEntity;
import com.mumu.webbase.common.mapper.EntityMapper;

public interface ISupplyGoodsLog4CourierMapper extends EntityMapper<SupplyGoodsLog4CourierEntity> {
	
}
