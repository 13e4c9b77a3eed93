/*
 * Data access for debt-goods documents built on MapperDao over the injected mapper. A return
 * document is a row with type 1 whose parentId points at the original; createReturnDocs builds one
 * in memory without saving it, and getReturnDocs finds the saved one through that link.
 */
package com.fenlerel.mwsp.module.app.common.db.logic.impl;

import com.fenlerel.mwsp.module.app.common.db.entity.DebtGoodsDocsEntity;
import com.fenlerel.mwsp.module.app.common.db.logic.IDebtGoodsDocsLogic;
import com.fenlerel.mwsp.module.app.common.db.mapper.IDebtGoodsDocsMapper;
import com.google.common.base.Preconditions;
import com.google.inject.Inject;
import com.mumu.walnut.basicservice.common.constants.AuditStateEnum;
import com.mumu.webbase.common.mapper.MapperDao;
import com.mumu.webbase.common.mapper.where.Wheres;

import java.util.List;

public class DebtGoodsDocsLogicImpl extends MapperDao<DebtGoodsDocsEntity> implements IDebtGoodsDocsLogic {

    @Inject
    public DebtGoodsDocsLogicImpl(IDebtGoodsDocsMapper daompper) {
        super(daompper, DebtGoodsDocsEntity.class);
    }

    /**
     * Copies org and source-document fields from the original, sets audit state Request and
     * submitTime now, and leaves the id unset, so the caller must save the result; debtDocsEntity
     * must not be null.
     */
    public static DebtGoodsDocsEntity createReturnDocs(DebtGoodsDocsEntity debtDocsEntity) {
        DebtGoodsDocsEntity returnDocs = new DebtGoodsDocsEntity();
        returnDocs.setType(1);
        returnDocs.setOrgType(debtDocsEntity.getOrgType());
        returnDocs.setOrgId(debtDocsEntity.getOrgId());
        returnDocs.setParentId(debtDocsEntity.getId());
        returnDocs.setAuditState(AuditStateEnum.Request.getIndex());
        returnDocs.setFromDocId(debtDocsEntity.getFromDocId()); // 同一个订单
        returnDocs.setFromDocType(debtDocsEntity.getFromDocType());
        returnDocs.setSubmitTime(System.currentTimeMillis()); //创建即申请

        return returnDocs;
    }

    @Override
    public DebtGoodsDocsEntity getReturnDocs(Long debtDocsId) {
        if (debtDocsId == null) {
            return null;
        }

        Wheres wheres = Wheres.where().equal("parentId", debtDocsId).equal("type", 1);
        List<DebtGoodsDocsEntity> docsList = super.findWhere(DebtGoodsDocsEntity.class, wheres, 0, 3);
        if (docsList == null || docsList.size() < 1) {
            return null;
        }
        // A second match makes Guava's checkArgument throw IllegalArgumentException, rather than
        // one of several return documents being picked.
        Preconditions.checkArgument(docsList.size() < 2); // 目前业务逻辑，不允许一个单子产生两个退货单
        return docsList.get(0);
    }
}
