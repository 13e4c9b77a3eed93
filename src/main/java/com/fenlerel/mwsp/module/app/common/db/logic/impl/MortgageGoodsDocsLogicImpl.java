/*
 * Data access for mortgage-goods documents and their log lines. A type 0 document is the deposit
 * document of a courier order, and a type 1 document whose parentId points at it is its return
 * document. addDocsLog replaces a saved document's log lines through the log logic, while the
 * static createReturnDocs only builds an unsaved return document.
 */
package com.fenlerel.mwsp.module.app.common.db.logic.impl;

import com.fenlerel.mwsp.module.app.common.db.entity.MortgageGoodsDocsEntity;
import com.fenlerel.mwsp.module.app.common.db.entity.MortgageGoodsLogEntity;
import com.fenlerel.mwsp.module.app.common.db.logic.IMortgageGoodsDocsLogic;
import com.fenlerel.mwsp.module.app.common.db.logic.IMortgageGoodsLogLogic;
import com.fenlerel.mwsp.module.app.common.db.mapper.IMortgageGoodsDocsMapper;
import com.google.common.base.Preconditions;
import com.google.inject.Inject;
import com.mumu.walnut.basicservice.common.constants.AuditStateEnum;
import com.mumu.webbase.common.mapper.MapperDao;
import com.mumu.webbase.common.mapper.where.Wheres;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class MortgageGoodsDocsLogicImpl extends MapperDao<MortgageGoodsDocsEntity> implements IMortgageGoodsDocsLogic {

    @Inject
    IMortgageGoodsLogLogic _logLogic;
    @Inject
    IMortgageGoodsLogLogic _mortgageGoodsLogLoic;

    @Inject
    public MortgageGoodsDocsLogicImpl(IMortgageGoodsDocsMapper daompper) {
        super(daompper, MortgageGoodsDocsEntity.class);
    }

    /**
     * Returns false without touching the database when the list is null or empty or the document
     * has no id yet, so the document must be saved first; docsEntity itself must not be null.
     */
    @Override
    public boolean addDocsLog(MortgageGoodsDocsEntity docsEntity, List<MortgageGoodsLogEntity> logEntityList) {
        if (logEntityList == null || logEntityList.size() < 1 || docsEntity.getId() == null) {
            return false;
        }

        // Each log is pointed at this document and takes its create time before saving,
        // overwriting any docsId it already held.
        for (MortgageGoodsLogEntity log : logEntityList) {
            log.setDocsId(docsEntity.getId());
            log.setCreateTime(docsEntity.getCreateTime());
        }

        // Deleting before saving makes this a replacement: calling it twice with the same list
        // leaves one set of rows.
        Wheres wheres = Wheres.where().equal("docsId", docsEntity.getId());
        // 已存在的押金单记录先移除掉
        _logLogic.deleteWhere(MortgageGoodsLogEntity.class, wheres);
        // savelist reports how many rows it saved; success needs at least one per entity, so 4
        // logs with 4 saved gives true and 3 saved gives false.
        long count = _logLogic.savelist(logEntityList);
        return count >= logEntityList.size();
    }

    public static MortgageGoodsDocsEntity createReturnDocs(MortgageGoodsDocsEntity docsEntity) {
        // Only a type 0 document gets a return document; any other type gives null, and a null
        // type throws on intValue.
        if (docsEntity.getType().intValue() != 0) {
            return null;
        }

        MortgageGoodsDocsEntity returnDocs = new MortgageGoodsDocsEntity();
        returnDocs.setType(1);
        returnDocs.setOrgType(docsEntity.getOrgType());
        returnDocs.setOrgId(docsEntity.getOrgId());
        returnDocs.setParentId(docsEntity.getId());
        returnDocs.setUserId(docsEntity.getUserId());
        returnDocs.setUserType(docsEntity.getUserType());
        returnDocs.setUserName(docsEntity.getUserName());
        // The return document starts at audit state None with createTime now and no submit time,
        // unlike the debt version.
        returnDocs.setAuditState(AuditStateEnum.None.getIndex());
        returnDocs.setCourierOrder(docsEntity.getCourierOrder()); // 同一个订单
        returnDocs.setCreateTime(System.currentTimeMillis());

        return returnDocs;
    }

    @Override
    public MortgageGoodsDocsEntity getReturnDocs(Long docsId) {
        if (docsId == null) {
            return null;
        }

        Wheres wheres = Wheres.where().equal("parentId", docsId).equal("type", 1);
        List<MortgageGoodsDocsEntity> docsList = super.findWhere(MortgageGoodsDocsEntity.class, wheres, 0, 3);
        if (docsList == null || docsList.size() < 1) {
            return null;
        }
        // Same single-return rule as the debt documents: two or more type 1 children make
        // checkArgument throw.
        Preconditions.checkArgument(docsList.size() < 2); // 目前业务逻辑，不允许一个单子产生两个退货单
        return docsList.get(0);
    }

    @Override
    public MortgageGoodsDocsEntity getMortgageGoodsDocsByOrderCode(String orderCode) {
        if (StringUtils.isEmpty(orderCode)) {
            return null;
        }

        // Matching type 0 only means a return document that carries the same courierOrder, as
        // createReturnDocs sets, is never returned here.
        Wheres wheres = Wheres.where().equal("courierOrder", orderCode).equal("type", 0);
        List<MortgageGoodsDocsEntity> docsList = super.findWhere(MortgageGoodsDocsEntity.class, wheres, 0, 3);
        if (docsList == null || docsList.size() < 1) {
            return null;
        }
        Preconditions.checkArgument(docsList.size() < 2); // 目前业务逻辑，不允许一个单子有2份及以上的押金单
        return docsList.get(0);
    }
}
