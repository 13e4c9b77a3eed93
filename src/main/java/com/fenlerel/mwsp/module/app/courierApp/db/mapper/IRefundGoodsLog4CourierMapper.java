/*
 * Mapper for RefundGoodsLog4CourierEntity that adds nothing beyond the operations inherited from
 * EntityMapper.
 */
package com.fenlerel.mwsp.module.app.courierApp.db.mapper;

import com.fenlerel.mwsp.module.app.courierApp.db.entity.RefundGoodsLog4CourierEntity;
import com.mumu.webbase.common.mapper.EntityMapper;

public interface IRefundGoodsLog4CourierMapper extends EntityMapper<RefundGoodsLog4CourierEntity> {
	
}
