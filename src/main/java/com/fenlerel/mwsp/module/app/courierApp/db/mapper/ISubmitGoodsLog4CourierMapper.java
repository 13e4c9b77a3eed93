/*
 * Mapper for SubmitGoodsLog4CourierEntity that adds nothing beyond the operations inherited from
 * EntityMapper.
 */
package com.fenlerel.mwsp.module.app.courierApp.db.mapper;

import com.fenlerel.mwsp.module.app.courierApp.db.entity.SubmitGoodsLog4CourierEntity;
import com.mumu.webbase.common.mapper.EntityMapper;

public interface ISubmitGoodsLog4CourierMapper extends EntityMapper<SubmitGoodsLog4CourierEntity> {
	
}
