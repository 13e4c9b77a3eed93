/*
 * Exposes the refund goods document entity through the shared IEntityLogic operations, adding no
 * members of its own.
 */
package com.fenlerel.mwsp.module.app.courierApp.db.logic;

import com.fenlerel.mwsp.module.app.courierApp.db.entity.RefundGoodsDocs4CourierEntity;
import com.mumu.webbase.common.mapper.IEntityLogic;

public interface IRefundGoodsDocs4CourierLogic extends IEntityLogic<RefundGoodsDocs4CourierEntity> {

}
