// Stand-in for the in-house platform (com.mumu.*): looks up goods of any kind by type and id.
package com.mumu.webbase.module.product.logic;

import com.mumu.walnut.basicservice.module.product.entity.GoodsInfoEntity;

public interface IGoodsLogic {

    /**
     * The goods of this GoodsTypeEnum index and id: an OrgProductEntity for orgProduct. Null when
     * the goods are missing or of a kind this platform keeps no table for. The flag is not used.
     */
    GoodsInfoEntity getGoods(Integer goodsType, Long goodsId, boolean unused);
}
