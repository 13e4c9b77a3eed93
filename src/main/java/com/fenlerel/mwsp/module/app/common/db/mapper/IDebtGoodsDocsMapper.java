/*
 * Typed mapper for DebtGoodsDocsEntity; it declares nothing beyond the generic EntityMapper.
 */
package com.fenlerel.mwsp.module.app.common.db.mapper;

import com.fenlerel.mwsp.module.app.common.db.entity.DebtGoodsDocsEntity;
import com.mumu.webbase.common.mapper.EntityMapper;

public interface IDebtGoodsDocsMapper extends EntityMapper<DebtGoodsDocsEntity>{
}
