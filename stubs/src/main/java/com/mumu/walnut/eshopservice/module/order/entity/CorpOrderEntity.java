// Stand-in for the in-house platform (com.mumu.*): an order a customer placed with a corp.
package com.mumu.walnut.eshopservice.module.order.entity;

import com.mumu.webbase.common.mapper.Table;

@Table("t_eshop_corp_order")
public class CorpOrderEntity extends OrderBaseEntity {

    public CorpOrderEntity() {
    }
}
