// Stand-in for the in-house platform (com.mumu.*): the shop order service.
package com.mumu.walnut.eshopservice.module.order.service.impl;

import com.google.inject.Inject;
import com.mumu.walnut.eshopservice.module.order.entity.ShopOrderEntity;
import com.mumu.walnut.eshopservice.module.order.mapper.ShopOrderMapper;
import com.mumu.walnut.eshopservice.module.order.service.IShopOrderService;
import com.mumu.webbase.common.mapper.MapperDao;
import com.mumu.webbase.common.mapper.where.Wheres;
import java.util.List;

public class ShopOrderServiceImpl implements IShopOrderService {
    private final MapperDao<ShopOrderEntity> _dao;

    @Inject
    public ShopOrderServiceImpl(ShopOrderMapper mapper) {
        _dao = new MapperDao<>(mapper, ShopOrderEntity.class);
    }

    @Override
    public ShopOrderEntity getOrderByCode(String code) {
        if (code == null || code.isEmpty()) {
            return null;
        }
        List<ShopOrderEntity> list = _dao.findWhere(ShopOrderEntity.class, Wheres.where().equal("code", code), 0, 1);
        return list.isEmpty() ? null : list.get(0);
    }

    @Override
    public boolean updateEshopOrder(ShopOrderEntity order) {
        return order != null && order.getId() != null && _dao.update(order) > 0;
    }
}
