// Stand-in for the in-house platform (com.mumu.*): the table logic of org products.
package com.mumu.webbase.module.product.logic;

import com.mumu.walnut.basicservice.module.product.entity.OrgProductEntity;
import com.mumu.webbase.common.mapper.IEntityLogic;

public interface IOrgProductLogic extends IEntityLogic<OrgProductEntity> {
}
