// Stand-in for the in-house platform (com.mumu.*): the table logic of org products.
package com.mumu.webbase.module.product.logic.impl;

import com.google.inject.Inject;
import com.mumu.walnut.basicservice.module.product.entity.OrgProductEntity;
import com.mumu.walnut.basicservice.module.product.mapper.OrgProductMapper;
import com.mumu.webbase.common.mapper.MapperDao;
import com.mumu.webbase.module.product.logic.IOrgProductLogic;

public class OrgProductLogicImpl extends MapperDao<OrgProductEntity> implements IOrgProductLogic {

    @Inject
    public OrgProductLogicImpl(OrgProductMapper mapper) {
        super(mapper, OrgProductEntity.class);
    }
}
