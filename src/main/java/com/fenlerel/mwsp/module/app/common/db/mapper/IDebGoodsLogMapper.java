/*
 * Typed mapper for DebGoodsLogEntity; it declares nothing beyond the generic EntityMapper.
 */
package com.fenlerel.mwsp.module.app.common.db.mapper;

import com.fenlerel.mwsp.module.app.common.db.entity.DebGoodsLogEntity;
import com.mumu.webbase.common.mapper.EntityMapper;

public interface IDebGoodsLogMapper extends EntityMapper<DebGoodsLogEntity> {
}
