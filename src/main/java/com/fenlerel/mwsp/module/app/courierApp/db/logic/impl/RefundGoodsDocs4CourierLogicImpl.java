/*
 * Binds the refund goods document entity to its mapper for the shared MapperDao operations; the
 * Guice-injected constructor is its only member and hands the entity class to MapperDao along with
 * the mapper.
 */
package com.fenlerel.mwsp.module.app.courierApp.db.logic.impl;

import com.fenlerel.mwsp.module.app.courierApp.db.entity.RefundGoodsDocs4CourierEntity;
import com.fenlerel.mwsp.module.app.courierApp.db.logic.IRefundGoodsDocs4CourierLogic;
import com.fenlerel.mwsp.module.app.courierApp.db.mapper.IRefundGoodsDocs4CourierMapper;
import com.google.inject.Inject;
import com.mumu.webbase.common.mapper.MapperDao;

public class RefundGoodsDocs4CourierLogicImpl extends MapperDao<RefundGoodsDocs4CourierEntity> implements IRefundGoodsDocs4CourierLogic {

    @Inject
    public RefundGoodsDocs4CourierLogicImpl(IRefundGoodsDocs4CourierMapper daompper) {
        super(daompper,RefundGoodsDocs4CourierEntity.class);
    }
}
