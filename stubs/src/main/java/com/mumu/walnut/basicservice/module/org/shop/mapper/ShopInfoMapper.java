// Stand-in for the in-house platform (com.mumu.*): mapper of t_shop_info.
package com.mumu.walnut.basicservice.module.org.shop.mapper;

import com.mumu.walnut.basicservice.module.org.shop.entity.ShopInfoEntity;
import com.mumu.webbase.common.mapper.EntityMapper;

public interface ShopInfoMapper extends EntityMapper<ShopInfoEntity> {
}
