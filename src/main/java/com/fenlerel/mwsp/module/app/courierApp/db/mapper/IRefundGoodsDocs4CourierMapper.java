/*
 * Mapper for RefundGoodsDocs4CourierEntity that adds nothing beyond the operations inherited from
 * EntityMapper.
 */
package com.fenlerel.mwsp.module.app.courierApp.db.mapper;

import com.fenlerel.mwsp.module.app.courierApp.db.entity.RefundGoodsDocs4CourierEntity;
import com.mumu.webbase.common.mapper.EntityMapper;

public interface IRefundGoodsDocs4CourierMapper extends EntityMapper<RefundGoodsDocs4CourierEntity> {
	
}
