// Stand-in for the in-house platform (com.mumu.*): looks up goods of any kind by type and id.
package com.mumu.webbase.module.product.logic.impl;

import com.google.inject.Inject;
import com.mumu.walnut.basicservice.common.constants.GoodsTypeEnum;
import com.mumu.walnut.basicservice.module.product.entity.GoodsInfoEntity;
import com.mumu.webbase.module.product.logic.IGoodsLogic;
import com.mumu.webbase.module.product.logic.IOrgProductLogic;

public class GoodsLogicImpl implements IGoodsLogic {
    private final IOrgProductLogic _orgProductLogic;

    @Inject
    public GoodsLogicImpl(IOrgProductLogic orgProductLogic) {
        _orgProductLogic = orgProductLogic;
    }

    @Override
    public GoodsInfoEntity getGoods(Integer goodsType, Long goodsId, boolean unused) {
        if (goodsType == null || goodsId == null) {
            return null;
        }
        if (goodsType == GoodsTypeEnum.orgProduct.getIndex()) {
            return _orgProductLogic.get(goodsId);
        }
        return null;
    }
}
