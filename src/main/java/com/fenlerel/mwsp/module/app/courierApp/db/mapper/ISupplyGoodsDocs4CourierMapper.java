/*
 * Mapper for SupplyGoodsDocs4CourierEntity that adds nothing beyond the operations inherited from
 * EntityMapper.
 */
package com.fenlerel.mwsp.module.app.courierApp.db.mapper;

import com.fenlerel.mwsp.module.app.courierApp.db.entity.SupplyGoodsDocs4CourierEntity;
import com.mumu.webbase.common.mapper.EntityMapper;

public interface ISupplyGoodsDocs4CourierMapper extends EntityMapper<SupplyGoodsDocs4CourierEntity> {
	
}
