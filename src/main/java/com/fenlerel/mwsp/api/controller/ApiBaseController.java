/*
 * Abstract base for API controllers that finds an organization user from a user-type index plus
 * either a token or an id, and lists shop ids for a corporation. The first two helpers branch on
 * the same index: the driver index goes to the driver service, the courier index to the courier
 * service, and null input or any other index gives null. The shop-id helper always returns a new
 * list, empty unless the org type is the corp index and the corp logic returns ids. Subclasses
 * share the injected services.
 */
package com.fenlerel.mwsp.api.controller;

import com.google.common.collect.Lists;
import com.google.inject.Inject;
import com.mumu.walnut.basicservice.common.constants.OrgTypeEnum;
import com.mumu.walnut.basicservice.module.user.constant.UserTypeEnum;
import com.mumu.walnut.basicservice.module.user.entity.OrgUserEntity;
import com.mumu.walnut.basicservice.module.user.logic.IUserLogic;
import com.mumu.walnut.basicservice.module.user.service.ICourierUserService;
import com.mumu.walnut.basicservice.module.user.service.IDriverUserService;
import com.mumu.webbase.api.controller.BaseController;
import com.mumu.webbase.module.org.corp.logic.ICorpInfoLogic;
import com.mumu.webbase.module.org.corp.logic.IOrgLogic;
import com.mumu.webbase.module.product.logic.IGoodsLogic;
import com.mumu.webbase.service.common.IGlobalService;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class ApiBaseController extends BaseController {

    protected static final Logger _baseLogger = LoggerFactory.getLogger(ApiBaseController.class);

    @Inject protected IUserLogic _userLogic;
    @Inject protected IDriverUserService _driverUserService;
    @Inject protected ICourierUserService _courierUserService;
    @Inject protected IOrgLogic _orgLogic;
    @Inject protected IGlobalService _globalService;
    @Inject protected ICorpInfoLogic _corpLogic;
    @Inject protected IGoodsLogic _goodsLoigc;

    /**
     * Null type or an empty token returns null without calling either service, so callers must
     * handle null as "no user".
     */
    protected OrgUserEntity getUserByToken(Integer userType, String token){
        if(userType == null || StringUtils.isEmpty(token)){
            return null;
        }else if(userType == UserTypeEnum.driver.getIndex()){
            return _driverUserService.getDriverByToken(token);
        }else if(userType == UserTypeEnum.courier.getIndex()){
            return _courierUserService.getCourierByToken(token);
        }else {
            return null;
        }
    }

    /**
     * Same dispatch as getUserByToken, but looks the user up by id, so a null id also returns
     * null.
     */
    protected OrgUserEntity getOrgUser(Integer userType, Long userId){
        if(userType == null || userId == null){
            return null;
        }else if(userType == UserTypeEnum.driver.getIndex()){
            return _driverUserService.get(userId);
        }else if(userType == UserTypeEnum.courier.getIndex()){
            return _courierUserService.get(userId);
        }else {
            return null;
        }
    }

    /**
     * Returns List<Object> so the Long ids can sit beside other value types; for example, corp
     * type with ids [3, 7] gives [3, 7].
     */
    protected List<Object> getShopIdFromCorpList(Integer orgType, Long orgId){
        if(orgType == null || orgId == null){
            return Lists.newArrayList();
        }else if(orgType == OrgTypeEnum.corp.getIndex()) {
            List<Object> shopIdList = Lists.newArrayList();
            List<Long> shopId2List = _corpLogic.getShopIds(orgId);
            // A null or empty result from getShopIds leaves the returned list empty rather than
            // null.
            if (shopId2List != null && shopId2List.size() > 0) {
                shopIdList.addAll(shopId2List);
            }
            return shopIdList;
        }else{
            return Lists.newArrayList();
        }
    }

}
