/*
 * Logic contract for mortgage-goods documents: generic entity operations, replacing a document's
 * log lines, finding its return document, and finding the deposit document of an order code.
 */
package com.fenlerel.mwsp.module.app.common.db.logic;

import com.fenlerel.mwsp.module.app.common.db.entity.MortgageGoodsDocsEntity;
import com.fenlerel.mwsp.module.app.common.db.entity.MortgageGoodsLogEntity;
import com.mumu.webbase.common.mapper.IEntityLogic;

import java.util.List;

public interface IMortgageGoodsDocsLogic extends IEntityLogic<MortgageGoodsDocsEntity> {

    boolean addDocsLog(MortgageGoodsDocsEntity docsEntity, List<MortgageGoodsLogEntity> logEntityList);

    MortgageGoodsDocsEntity getReturnDocs(Long mortgageDocsId);

    MortgageGoodsDocsEntity getMortgageGoodsDocsByOrderCode(String orderCode);
}
