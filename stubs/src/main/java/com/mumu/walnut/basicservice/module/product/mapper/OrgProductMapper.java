// Stand-in for the in-house platform (com.mumu.*): the MyBatis mapper of org products.
package com.mumu.walnut.basicservice.module.product.mapper;

import com.mumu.walnut.basicservice.module.product.entity.OrgProductEntity;
import com.mumu.webbase.common.mapper.EntityMapper;

public interface OrgProductMapper extends EntityMapper<OrgProductEntity> {
}
