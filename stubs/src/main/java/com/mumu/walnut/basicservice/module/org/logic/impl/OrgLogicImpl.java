// Stand-in for the in-house platform (com.mumu.*): IOrgLogic over t_corp_info, t_shop_info and t_courier_user.
package com.mumu.walnut.basicservice.module.org.logic.impl;

import com.google.inject.Inject;
import com.mumu.walnut.basicservice.common.constants.OrgTypeEnum;
import com.mumu.walnut.basicservice.module.org.base.OrgInfoEntity;
import com.mumu.walnut.basicservice.module.org.corp.entity.CorpInfoEntity;
import com.mumu.walnut.basicservice.module.org.corp.mapper.CorpInfoMapper;
import com.mumu.walnut.basicservice.module.org.logic.IOrgLogic;
import com.mumu.walnut.basicservice.module.org.shop.entity.ShopInfoEntity;
import com.mumu.walnut.basicservice.module.org.shop.mapper.ShopInfoMapper;
import com.mumu.walnut.basicservice.module.user.entity.CourierUserEntity;
import com.mumu.walnut.basicservice.module.user.mapper.CourierUserMapper;
import com.mumu.webbase.common.mapper.MapperDao;
import com.mumu.webbase.common.mapper.where.Wheres;
import java.util.ArrayList;
import java.util.List;

public class OrgLogicImpl implements IOrgLogic {
    private final MapperDao<CorpInfoEntity> _corps;
    private final MapperDao<ShopInfoEntity> _shops;
    private final MapperDao<CourierUserEntity> _couriers;

    @Inject
    public OrgLogicImpl(CorpInfoMapper corpMapper, ShopInfoMapper shopMapper, CourierUserMapper courierMapper) {
        _corps = new MapperDao<>(corpMapper, CorpInfoEntity.class);
        _shops = new MapperDao<>(shopMapper, ShopInfoEntity.class);
        _couriers = new MapperDao<>(courierMapper, CourierUserEntity.class);
    }

    @Override
    public CorpInfoEntity getCorp(Long orgId, Integer orgType) {
        if (orgId == null || orgType == null) {
            return null;
        }
        if (orgType == OrgTypeEnum.corp.getIndex()) {
            return _corps.get(orgId);
        }
        if (orgType == OrgTypeEnum.shop.getIndex()) {
            ShopInfoEntity shop = _shops.get(orgId);
            return shop == null || shop.getCorpId() == null ? null : _corps.get(shop.getCorpId());
        }
        return null;
    }

    @Override
    public List<OrgInfoEntity> getCourierOrgInfo(String telephone) {
        List<OrgInfoEntity> orgs = new ArrayList<>();
        if (telephone == null || telephone.isEmpty()) {
            return orgs;
        }
        List<CourierUserEntity> couriers = _couriers.findWhere(CourierUserEntity.class,
                Wheres.where().equal("mobile", telephone).orderDesc("id"), null, null);
        List<String> seen = new ArrayList<>();
        for (CourierUserEntity courier : couriers) {
            OrgInfoEntity org = getOrg(courier.getOrgId(), courier.getOrgType());
            if (org != null && !seen.contains(org.getType() + ":" + org.getId())) {
                seen.add(org.getType() + ":" + org.getId());
                orgs.add(org);
            }
        }
        return orgs;
    }

    @Override
    public OrgInfoEntity getOrg(Long orgId, Integer orgType) {
        if (orgId == null || orgType == null) {
            return null;
        }
        if (orgType == OrgTypeEnum.corp.getIndex()) {
            return _corps.get(orgId);
        }
        if (orgType == OrgTypeEnum.shop.getIndex()) {
            return _shops.get(orgId);
        }
        return null;
    }
}
