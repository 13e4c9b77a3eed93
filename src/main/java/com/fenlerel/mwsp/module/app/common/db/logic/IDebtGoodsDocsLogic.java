/*
 * Logic contract for debt-goods documents: the generic entity operations plus finding a document's
 * return document.
 */
package com.fenlerel.mwsp.module.app.common.db.logic;

import com.fenlerel.mwsp.module.app.common.db.entity.DebtGoodsDocsEntity;
import com.mumu.webbase.common.mapper.IEntityLogic;

public interface IDebtGoodsDocsLogic extends IEntityLogic<DebtGoodsDocsEntity> {

    DebtGoodsDocsEntity getReturnDocs(Long debtDocsId);
}
