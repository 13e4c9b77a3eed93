// Stand-in for the in-house platform (com.mumu.*): the corp order service.
package com.mumu.walnut.eshopservice.module.order.service.impl;

import com.google.inject.Inject;
import com.mumu.walnut.eshopservice.module.order.entity.CorpOrderEntity;
import com.mumu.walnut.eshopservice.module.order.mapper.CorpOrderMapper;
import com.mumu.walnut.eshopservice.module.order.service.ICorpOrderService;
import com.mumu.webbase.common.mapper.MapperDao;
import com.mumu.webbase.common.mapper.where.Wheres;
import java.util.List;

public class CorpOrderServiceImpl implements ICorpOrderService {
    private final MapperDao<CorpOrderEntity> _dao;

    @Inject
    public CorpOrderServiceImpl(CorpOrderMapper mapper) {
        _dao = new MapperDao<>(mapper, CorpOrderEntity.class);
    }

    @Override
    public CorpOrderEntity getOrderByCode(String code) {
        if (code == null || code.isEmpty()) {
            return null;
        }
        List<CorpOrderEntity> list = _dao.findWhere(CorpOrderEntity.class, Wheres.where().equal("code", code), 0, 1);
        return list.isEmpty() ? null : list.get(0);
    }

    @Override
    public boolean update(CorpOrderEntity order) {
        return order != null && order.getId() != null && _dao.update(order) > 0;
    }
}
