// Stand-in for the in-house platform (com.mumu.*): the corp order service.
package com.mumu.walnut.eshopservice.module.order.service;

import com.mumu.walnut.eshopservice.module.order.entity.CorpOrderEntity;

public interface ICorpOrderService {

    /** The corp order of this code, or null. */
    CorpOrderEntity getOrderByCode(String code);

    /** Writes the order's non-null properties to its row; false when no row has its id. */
    boolean update(CorpOrderEntity order);
}
