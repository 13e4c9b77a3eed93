/*
 * Typed mapper for MortgageGoodsLogEntity; it declares nothing beyond the generic EntityMapper.
 */
package com.fenlerel.mwsp.module.app.common.db.mapper;

import com.fenlerel.mwsp.module.app.common.db.entity.MortgageGoodsLogEntity;
import com.mumu.webbase.common.mapper.EntityMapper;

public interface IMortgageGoodsLogMapper extends EntityMapper<MortgageGoodsLogEntity> {
}
