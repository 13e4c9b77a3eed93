// Stand-in for the in-house platform (com.mumu.*): the MyBatis mapper of corp orders.
package com.mumu.walnut.eshopservice.module.order.mapper;

import com.mumu.walnut.eshopservice.module.order.entity.CorpOrderEntity;
import com.mumu.webbase.common.mapper.EntityMapper;

public interface CorpOrderMapper extends EntityMapper<CorpOrderEntity> {
}
