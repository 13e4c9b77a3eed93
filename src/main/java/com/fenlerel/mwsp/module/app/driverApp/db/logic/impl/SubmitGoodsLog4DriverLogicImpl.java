/*
 * Submit-goods-log entity logic built on the generic MapperDao base, which is given an injected
 * mapper and the entity class. The class declares no methods of its own, so every operation is
 * inherited from the base.
 */
package com.fenlerel.mwsp.module.app.driverApp.db.logic.impl;

import com.fenlerel.mwsp.module.app.driverApp.db.entity.SubmitGoodsLog4DriverEntity;
import com.fenlerel.mwsp.module.app.driverApp.db.logic.ISubmitGoodsLog4DriverLogic;
import com.fenlerel.mwsp.module.app.driverApp.db.mapper.ISubmitGoodsLog4DriverMapper;
import com.google.inject.Inject;
import com.mumu.webbase.common.mapper.MapperDao;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SubmitGoodsLog4DriverLogicImpl extends MapperDao<SubmitGoodsLog4DriverEntity>
        implements ISubmitGoodsLog4DriverLogic {
    protected static final Logger logger = LoggerFactory.getLogger(SubmitGoodsLog4DriverLogicImpl.class);

    /**
     * Guice supplies the mapper at construction. The entity class goes to the base constructor
     * alongside it, tying the base's generic work to this entity type.
     */
    @Inject
    public SubmitGoodsLog4DriverLogicImpl(ISubmitGoodsLog4DriverMapper daoMapper) {
        super(daoMapper, SubmitGoodsLog4DriverEntity.class);
    }
}
