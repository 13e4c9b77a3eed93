/*
 * Typed mapper for MortgageGoodsDocsEntity; it declares nothing beyond the generic EntityMapper it
 * extends.
 */
package com.fenlerel.mwsp.module.app.common.db.mapper;

import com.fenlerel.mwsp.module.app.common.db.entity.MortgageGoodsDocsEntity;
import com.mumu.webbase.common.mapper.EntityMapper;

public interface IMortgageGoodsDocsMapper extends EntityMapper<MortgageGoodsDocsEntity> {
}
