// Stand-in for the in-house platform (com.mumu.*): the org product service.
package com.mumu.walnut.basicservice.module.product.service.impl;

import com.google.inject.Inject;
import com.mumu.walnut.basicservice.module.product.entity.OrgProductEntity;
import com.mumu.walnut.basicservice.module.product.service.IOrgProductService;
import com.mumu.webbase.module.product.logic.IOrgProductLogic;

public class OrgProductServiceImpl implements IOrgProductService {
    private final IOrgProductLogic _logic;

    @Inject
    public OrgProductServiceImpl(IOrgProductLogic logic) {
        _logic = logic;
    }

    @Override
    public OrgProductEntity get(Long id) {
        return id == null ? null : _logic.get(id);
    }
}
