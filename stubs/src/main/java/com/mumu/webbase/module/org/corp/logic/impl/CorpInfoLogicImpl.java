// Stand-in for the in-house platform (com.mumu.*): ICorpInfoLogic over t_corp_info and t_shop_info.
package com.mumu.webbase.module.org.corp.logic.impl;

import com.google.inject.Inject;
import com.mumu.walnut.basicservice.module.org.corp.entity.CorpInfoEntity;
import com.mumu.walnut.basicservice.module.org.corp.mapper.CorpInfoMapper;
import com.mumu.walnut.basicservice.module.org.shop.entity.ShopInfoEntity;
import com.mumu.walnut.basicservice.module.org.shop.mapper.ShopInfoMapper;
import com.mumu.webbase.common.mapper.MapperDao;
import com.mumu.webbase.common.mapper.where.Wheres;
import com.mumu.webbase.module.org.corp.logic.ICorpInfoLogic;
import java.util.ArrayList;
import java.util.List;

public class CorpInfoLogicImpl extends MapperDao<CorpInfoEntity> implements ICorpInfoLogic {
    private final ShopInfoMapper _shopMapper;

    @Inject
    public CorpInfoLogicImpl(CorpInfoMapper mapper, ShopInfoMapper shopMapper) {
        super(mapper, CorpInfoEntity.class);
        _shopMapper = shopMapper;
    }

    @Override
    public List<Long> getShopIds(Long corpId) {
        List<Long> ids = new ArrayList<>();
        if (corpId == null) {
            return ids;
        }
        for (ShopInfoEntity shop : _shopMapper.getWhereEntityList(ShopInfoEntity.class,
                Wheres.where().equal("corpId", corpId), null, null)) {
            ids.add(shop.getId());
        }
        return ids;
    }
}
