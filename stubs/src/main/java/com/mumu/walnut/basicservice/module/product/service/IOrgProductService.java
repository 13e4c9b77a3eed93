// Stand-in for the in-house platform (com.mumu.*): the org product service.
package com.mumu.walnut.basicservice.module.product.service;

import com.mumu.walnut.basicservice.module.product.entity.OrgProductEntity;

public interface IOrgProductService {

    /** The org product with this id, or null. */
    OrgProductEntity get(Long id);
}
