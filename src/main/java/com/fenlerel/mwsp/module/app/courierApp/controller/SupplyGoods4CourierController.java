/*
 * REST endpoints through which a courier asks a driver for goods, and through which the driver
 * approves or rejects the request. A request is a document header (SupplyGoodsDocs4CourierEntity)
 * with goods lines (SupplyGoodsLog4CourierEntity) linked to it by docsId. Apply writes the header
 * and then replaces its lines, cancel deletes both, and audit updates the header and then passes
 * the new audit state to its lines. The warehouse endpoint reads approved lines only, so the state
 * stored on the lines controls the courier's stock. Each handler starts with code 0, returns -1 on
 * a validation failure, a token error when the caller can't be resolved, and the system error code
 * with the exception message when anything throws.
 */
package com.fenlerel.mwsp.module.app.courierApp.controller;

import com.alibaba.fastjson.JSONObject;
import com.fenlerel.mwsp.api.controller.ApiBaseController;
import com.fenlerel.mwsp.common.constant.AppConstant;
import com.fenlerel.mwsp.common.constant.MyAppConstant;
import com.fenlerel.mwsp.module.app.courierApp.bean.GoodsInfoBean;
import com.fenlerel.mwsp.module.app.courierApp.db.entity.SupplyGoodsDocs4CourierEntity;
import com.fenlerel.mwsp.module.app.courierApp.db.entity.SupplyGoodsLog4CourierEntity;
import com.fenlerel.mwsp.module.app.courierApp.db.logic.IRefundGoodsLog4CourierLogic;
import com.fenlerel.mwsp.module.app.courierApp.db.logic.ISupplyGoodsDocs4CourierLogic;
import com.fenlerel.mwsp.module.app.courierApp.db.logic.ISupplyGoodsLog4CourierLogic;
import com.fenlerel.mwsp.module.app.courierApp.vo.SupplyGoodsApply4CourierView;
import com.fenlerel.mwsp.module.app.courierApp.vo.SupplyGoodsDocs4CourierView;
import com.fenlerel.mwsp.module.app.courierApp.vo.SupplyGoodsLogs4CourierView;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.inject.Inject;
import com.mumu.walnut.basicservice.common.constants.AuditStateEnum;
import com.mumu.walnut.basicservice.common.constants.GoodsTypeEnum;
import com.mumu.walnut.basicservice.common.constants.WealthTypeEnum;
import com.mumu.walnut.basicservice.common.response.ListMsgResponse;
import com.mumu.walnut.basicservice.common.response.MsgResponse;
import com.mumu.walnut.basicservice.common.response.ObjMsgResponse;
import com.mumu.walnut.basicservice.module.org.vehicle.entity.VehicleInfoEntity;
import com.mumu.walnut.basicservice.module.product.entity.GoodsInfoEntity;
import com.mumu.walnut.basicservice.module.product.entity.OrgProductEntity;
import com.mumu.walnut.basicservice.module.user.constant.UserTypeEnum;
import com.mumu.walnut.basicservice.module.user.entity.CourierUserEntity;
import com.mumu.walnut.basicservice.module.user.entity.DriverUserEntity;
import com.mumu.walnut.basicservice.module.user.entity.OrgUserEntity;
import com.mumu.walnut.basicservice.module.user.service.ICourierUserService;
import com.mumu.webbase.common.annotation.DefinePermission;
import com.mumu.webbase.common.mapper.where.Wheres;
import com.mumu.webbase.module.order.eshop.logic.IOrderProductLogic;
import com.mumu.webbase.module.org.vehicle.logic.IVehicleInfoLogic;
import com.mumu.webbase.module.product.logic.IGoodsLogic;
import com.mumu.webbase.module.user.driver.logic.IDriverUserLogic;
import com.mumu.webbase.service.common.impl.GlobalServiceImpl;
import com.my.mycommon.annotation.NettyController;
import com.my.mycommon.utils.JSONUtil;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import javax.ws.rs.HeaderParam;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.HttpHeaders;
import javax.ws.rs.core.MediaType;

import org.jboss.resteasy.spi.HttpRequest;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 快递员领货
 */

@Path("/fenlerel/mwsp/supplyGoods/courier")
@Produces(MediaType.APPLICATION_JSON)
@NettyController
@DefinePermission(name = "快递员补给货品接口")
public class SupplyGoods4CourierController  extends ApiBaseController
{
    /**
     * Shared by all handlers; each catch block logs the exception message and stack trace here
     * before turning it into an error response.
     */
    protected static final Logger logger = LoggerFactory.getLogger(SupplyGoods4CourierController.class);

    /**
     * Stores the request headers: lookup by id, filtered counts and pages, save, update and
     * delete, plus the delivered-goods statistics used by the warehouse endpoint.
     */
    @Inject
    ISupplyGoodsDocs4CourierLogic _supplyGoodsDocs4CourierLogic;
    /**
     * Stores the per-goods lines of a request, keyed by docsId; also runs the grouped stock query
     * and the bulk audit-state update.
     */
    @Inject
    ISupplyGoodsLog4CourierLogic _supplyGoodsLog4CourierLogic;
    /**
     * Resolves a goods record from its type and id when a request is validated, so its name and
     * recycle flag can be copied onto the line.
     */
    @Inject
    IGoodsLogic _goodsLogic;

    /**
     * Resolves a courier from the token; apply, cancel and warehouse use it, so only couriers can
     * reach those three endpoints.
     */
    @Inject
    private ICourierUserService _courierUserService;

    /**
     * Used only by apply, to check that the chosen driver exists and has a vehicle number.
     */
    @Inject
    IDriverUserLogic _driverUserLogic;
    /**
     * Used only by apply, to turn the driver's vehicle number into a vehicle id and number on the
     * header.
     */
    @Inject
    IVehicleInfoLogic _vehicleInfoLogic;
    @Inject
    IOrderProductLogic _orderProductLogic;

    /**
     * Supplies per-goods refund totals that the warehouse endpoint adds to the delivered totals
     * before subtracting them from supplies.
     */
    @Inject
    IRefundGoodsLog4CourierLogic _refundGoodsLog4CourierLogic;

    /**
     * 获取补给申请列表
     */
    @POST
    @Path("findlist")
    @Produces(MediaType.APPLICATION_JSON)
    public MsgResponse getlist(@Context HttpRequest request, @HeaderParam(HttpHeaders.AUTHORIZATION) String token, String queryString)
    {
        // Returns one page of request headers visible to the caller, newest first, with the total
        // match count set on the response.
        ListMsgResponse msg = new ListMsgResponse();

        msg.setCode(0l);
        msg.setMsg("");

        try
        {
            // The body is a JSON object; userType decides how the inherited getUserByToken
            // resolves the token and which owner column the caller is matched on.
            JSONObject queryObj = JSONObject.parseObject(queryString);
            Integer userType = queryObj.getInteger("userType");
            OrgUserEntity userEntity = getUserByToken(userType, token);
            if (userEntity == null)
            {
                return ObjMsgResponse.FAIL(AppConstant.TOKEN_ERROR, "请重新登陆");
            }
            Integer pageNum = queryObj.getInteger("pageNum");
            // pageSize falls back to 20 only when the key is absent; pageNum has no default and is
            // passed on as read.
            Integer pageSize = queryObj.containsKey("pageSize") ? queryObj.getInteger("pageSize") : 20;

            Integer auditState = queryObj.getInteger("auditState");
            Long driverId = queryObj.getLong("driverId");

            Long userId = queryObj.getLong("userId");
            // The caller's own id replaces the filter for its role: a courier always gets userId
            // forced, any other type gets driverId forced. The other id still comes from the body,
            // so courier 7 sending driverId 3 is filtered on userId=7 and driverId=3.
            if (userType == UserTypeEnum.courier.getIndex())
            {
                userId = userEntity.getId();
            } else
            {
                driverId = userEntity.getId();
            }
            Long vehicleId = queryObj.getLong("vehicleId");
            Long curOrgId = userEntity.getOrgId();
            Integer curOrgType = userEntity.getOrgType();

            // The same conditions feed both the count and the page query, so the count reflects
            // every matching row, not only the page.
            Wheres where = Wheres.where().equal("auditState", auditState).equal("driverId", driverId).equal("userId", userId).
                    equal("vehicleId", vehicleId).orderDesc("id");
            msg.setCount(_supplyGoodsDocs4CourierLogic.getWhereCount(SupplyGoodsDocs4CourierEntity.class, where));

            List<SupplyGoodsDocs4CourierEntity> entityList = _supplyGoodsDocs4CourierLogic.findWhere(SupplyGoodsDocs4CourierEntity.class, where, pageNum, pageSize);
            for (SupplyGoodsDocs4CourierEntity entity : entityList)
            {
                msg.getData().add(entity);
            }

        } catch (Exception e)
        {
            logger.error(e.getMessage(), e);
            msg.setCode(MyAppConstant.RESPONSE_CODE_SYS_ERROR);
            msg.setMsg(e.getMessage());
        }
        return msg;
    }

    /**
     * 补给货品详情
     */
    @POST
    @Path("{id}/detail")
    @Produces(MediaType.APPLICATION_JSON)
    public MsgResponse getdetail(@Context HttpRequest request, @HeaderParam(HttpHeaders.AUTHORIZATION) String token, @PathParam("id") Long suppleyid, String queryString)
    {
        // Returns one request header, but only to its own courier or driver.
        ObjMsgResponse msg = new ObjMsgResponse();
        msg.setCode(0l);
        msg.setMsg("");

        try
        {
            JSONObject queryObj = JSONObject.parseObject(queryString);
            Integer userType = queryObj.getInteger("userType");
            OrgUserEntity userEntity = getUserByToken(userType, token);
            if (userEntity == null)
            {
                return ObjMsgResponse.FAIL(AppConstant.TOKEN_ERROR, "请重新登陆");
            }
            SupplyGoodsDocs4CourierEntity docentity = _supplyGoodsDocs4CourierLogic.get(suppleyid);
            // A courier must match the header's userId and any other user type its driverId. A
            // missing id and a header owned by someone else get the same not-found answer.
            if (docentity == null || !Objects.equals(userType == UserTypeEnum.courier.getIndex() ? docentity.getUserId() : docentity.getDriverId(), userEntity.getId()))
            {
                msg.setCode(-1l);
                msg.setMsg("申请不存在");
                return msg;
            }
            msg.setData(docentity);
        } catch (Exception e)
        {
            logger.error(e.getMessage(), e);
            msg.setCode(MyAppConstant.RESPONSE_CODE_SYS_ERROR);
            msg.setMsg(e.getMessage());
        }
        return msg;
    }

    /**
     * 补给申请的货品列表
     */
    @POST
    @Path("{id}/goods/detail")
    @Produces(MediaType.APPLICATION_JSON)
    public MsgResponse getgoodsdetail(@Context HttpRequest request, @HeaderParam(HttpHeaders.AUTHORIZATION) String token, @PathParam("id") Long suppleyid, String queryString)
    {
        // Lists the goods lines of one request, restricted to lines owned by the caller, with no
        // paging.
        ListMsgResponse msg = new ListMsgResponse();
        msg.setCode(0l);
        msg.setMsg("");
        try
        {
            JSONObject queryObj = JSONObject.parseObject(queryString);
            Integer userType = queryObj.getInteger("userType");
            OrgUserEntity userEntity = getUserByToken(userType, token);
            if (userEntity == null)
            {
                return ObjMsgResponse.FAIL(AppConstant.TOKEN_ERROR, "请重新登陆");
            }
            if (suppleyid == null)
            {
                msg.setCode(-1l);
                msg.setMsg("参数错误");
                return msg;
            }
            // The owner column is chosen the same way as in the detail endpoint: userId for
            // couriers, driverId otherwise. A request id that exists but belongs to someone else
            // therefore yields an empty list, not an error.
            Wheres where = Wheres.where().equal("docsId", suppleyid).equal(userType == UserTypeEnum.courier.getIndex() ? "userId" : "driverId", userEntity.getId()).orderDesc("id");
            List<SupplyGoodsLog4CourierEntity> entityList = _supplyGoodsLog4CourierLogic.findWhere(SupplyGoodsLog4CourierEntity.class, where, null, null);
            for (SupplyGoodsLog4CourierEntity entity : entityList)
            {
                // Only lines whose goods type is orgProduct are returned; lines of any other goods
                // type are dropped from the response.
                if (entity.getGoodsType() == GoodsTypeEnum.orgProduct.getIndex())
                {
                    msg.getData().add(entity);
                }
            }
        } catch (Exception e)
        {
            logger.error(e.getMessage(), e);
            msg.setCode(MyAppConstant.RESPONSE_CODE_SYS_ERROR);
            msg.setMsg(e.getMessage());
        }
        return msg;
    }

    /**
     * 补给申请
     */
    @POST
    @Path("apply")
    @Produces(MediaType.APPLICATION_JSON)
    public MsgResponse getgoodsapply(@Context HttpRequest request, @HeaderParam(HttpHeaders.AUTHORIZATION) String token, String queryString)
    {
        // Creates a new request, or resubmits an existing one when the body carries an id, then
        // rewrites all of its goods lines.
        ListMsgResponse msg = new ListMsgResponse();
        msg.setCode(0l);
        msg.setMsg("");
        try
        {

            // Only a courier token is accepted here; unlike the list and detail endpoints,
            // userType in the body is not consulted.
            CourierUserEntity courierUser = _courierUserService.getCourierByToken(token);
            if (courierUser == null)
            {
                return ObjMsgResponse.FAIL(AppConstant.TOKEN_ERROR, "token错误");
            }
            // The body maps onto the apply view: optional id, driverId, lat/lng and the goods list
            // under the key spelled produts.
            SupplyGoodsApply4CourierView bean = JSONObject.parseObject(queryString, SupplyGoodsApply4CourierView.class);

            Long driverId = bean.getDriverId();
            Long userLat = bean.getLat();
            Long userLng = bean.getLng();
            List<SupplyGoodsLogs4CourierView> produts = bean.getProduts();
            // The submit time is taken once, in milliseconds, and is stored on the header and
            // copied onto every line.
            Long submitTime = new Date().getTime();
            if (driverId == null)
            {
                msg.setCode(-1l);
                msg.setMsg("参数错误");
                return msg;
            }
            // A request must carry at least one goods line.
            if (produts.size() < 1)
            {
                msg.setCode(-1l);
                msg.setMsg("没有补货商品");
                return msg;
            }
            // Every line is checked before anything is written, so one bad line rejects the whole
            // request and leaves stored headers and lines untouched.
            for (SupplyGoodsLogs4CourierView productsItem : produts)
            {
                if (productsItem.getGoodsId() == null || productsItem.getGoodsType() == null)
                {
                    msg.setCode(-1l);
                    msg.setMsg("参数错误");
                    return msg;
                }
                // A null or zero count is rejected here.
                if (productsItem.getCount() == null || productsItem.getCount() == 0)
                {
                    msg.setCode(-1l);
                    msg.setMsg("补给产品数量不能空");
                    return msg;
                }

                // A line whose type and id don't resolve to a goods record rejects the request;
                // the record's name is copied onto the line so the stored log carries it.
                GoodsInfoEntity goodsentity = _goodsLogic.getGoods(productsItem.getGoodsType(), productsItem.getGoodsId(), false);
                if (goodsentity == null)
                {
                    msg.setCode(-1l);
                    msg.setMsg("产品不存在");
                    return msg;
                }
                productsItem.setGoodsName(goodsentity.getName());

                // isRecycled defaults to 0 and is overwritten only when the goods record is an
                // OrgProductEntity; a null flag there also becomes 0.
                productsItem.setIsRecycled(0);

                if (goodsentity instanceof OrgProductEntity)
                {
                    Integer isRecycled = ((OrgProductEntity) goodsentity).getIsRecycled();
                    productsItem.setIsRecycled(isRecycled == null ? 0 : isRecycled);
                }
            }
            SupplyGoodsDocs4CourierView supplyGoodsdocView = new SupplyGoodsDocs4CourierView();
            // Resubmission: the header must exist, belong to this courier and not be approved yet.
            // Pending and rejected headers can both be resubmitted.
            if (bean.getId() != null)
            {
                SupplyGoodsDocs4CourierEntity olddoc = _supplyGoodsDocs4CourierLogic.get(bean.getId());
                if (olddoc == null || !Objects.equals(olddoc.getUserId(), courierUser.getId()))
                {
                    msg.setCode(-1l);
                    msg.setMsg("申请不存在");
                    return msg;
                }
                if (olddoc.getAuditState() == AuditStateEnum.Pass.getIndex())
                {
                    msg.setCode(-1l);
                    msg.setMsg("已经审核通过");
                    return msg;
                }
                supplyGoodsdocView.setId(bean.getId());
            }

            // Header ownership and position fields always come from the token's courier, never
            // from the body.
            supplyGoodsdocView.setOrgId(courierUser.getOrgId());
            supplyGoodsdocView.setOrgType(courierUser.getOrgType());
            supplyGoodsdocView.setUserType(UserTypeEnum.courier.getIndex());
            supplyGoodsdocView.setUserId(courierUser.getId());
            supplyGoodsdocView.setUserName(courierUser.getUserName());
            supplyGoodsdocView.setUserMobile(courierUser.getMobile());
            supplyGoodsdocView.setUserLat(userLat);
            supplyGoodsdocView.setUserLng(userLng);
            supplyGoodsdocView.setSubmitTime(submitTime);

            // The driver must exist and have a vehicle number. Both checks run before any write.
            DriverUserEntity dirverUserEntity = _driverUserLogic.get(driverId);
            if (dirverUserEntity == null)
            {
                msg.setCode(-1l);
                msg.setMsg("司机不存在");
                return msg;
            }
            if (dirverUserEntity.getVehicelNumber() == null)
            {
                msg.setCode(-1l);
                msg.setMsg("司机没有车辆");
                return msg;
            }
            supplyGoodsdocView.setDriverId(driverId);
            supplyGoodsdocView.setDriverMobile(dirverUserEntity.getMobile());
            supplyGoodsdocView.setDriverName(dirverUserEntity.getUserName());

            // The vehicle is looked up by number within the driver's own organization, and its id
            // and number are stored on the header.
            VehicleInfoEntity vehicleInfoEntity = _vehicleInfoLogic.getVehicleByNumbers(dirverUserEntity.getOrgType(), dirverUserEntity.getOrgId(), dirverUserEntity.getVehicelNumber());
            if (vehicleInfoEntity == null)
            {
                msg.setCode(-1l);
                msg.setMsg("司机车辆不存在");
                return msg;
            }
            supplyGoodsdocView.setVehicleId(vehicleInfoEntity.getId());
            supplyGoodsdocView.setVehicleNumber(vehicleInfoEntity.getNumber());
            // New and resubmitted headers both go back to Request, so a rejected request that is
            // resubmitted waits for a fresh audit.
            supplyGoodsdocView.setAuditState(AuditStateEnum.Request.getIndex());
            SupplyGoodsDocs4CourierEntity supplyGoodsDocs4Entity = supplyGoodsdocView.viewToEntity();

            SupplyGoodsDocs4CourierEntity resultentity = null;
            // A new header takes its id from the saved entity returned by save; on update the
            // passed entity already holds the id taken from the body.
            if (supplyGoodsDocs4Entity.getId() == null)
            {
                resultentity = _supplyGoodsDocs4CourierLogic.save(supplyGoodsDocs4Entity);
            } else
            {
                _supplyGoodsDocs4CourierLogic.update(supplyGoodsDocs4Entity);
                resultentity = supplyGoodsDocs4Entity;
            }
            // Existing lines of this header are deleted before the new list is saved, so a
            // resubmission replaces its lines instead of adding to them.
            _supplyGoodsLog4CourierLogic.deleteGoodsLog(resultentity.getId());
            List<SupplyGoodsLog4CourierEntity> goodsListEntity = Lists.newArrayList();
            for (SupplyGoodsLogs4CourierView productsItem : produts)
            {

                // Each line copies the header's id, organization, owner, submit time and audit
                // state. This lets the warehouse query filter lines alone by owner and state.
                productsItem.setDocsId(resultentity.getId());
                productsItem.setOrgId(resultentity.getOrgId());
                productsItem.setOrgType(resultentity.getOrgType());

                productsItem.setUserId(resultentity.getUserId());
                productsItem.setUserType(resultentity.getUserType());
                productsItem.setSubmitTime(resultentity.getSubmitTime());

                productsItem.setAuditState(resultentity.getAuditState());
                SupplyGoodsLog4CourierEntity supplyLog = productsItem.viewToEntity();

                // The driver id is set on the converted entity, not on the view.
                supplyLog.setDriverId(driverId);
                // Lines sent without a wealth type are stored as goods.
                if (productsItem.getWealthType() == null)
                {
                    supplyLog.setWealthType(WealthTypeEnum.goods.getIndex());
                }
                goodsListEntity.add(supplyLog);

            }
            // All new lines are written in one list save after the loop.
            _supplyGoodsLog4CourierLogic.savelist(goodsListEntity);

        } catch (Exception e)
        {
            logger.error(e.getMessage(), e);
            msg.setCode(MyAppConstant.RESPONSE_CODE_SYS_ERROR);
            msg.setMsg(e.getMessage());
        }
        return msg;
    }

    /**
     * 补给申请取消
     */
    @POST
    @Path("{id}/cancle")
    @Produces(MediaType.APPLICATION_JSON)
    public MsgResponse getcancle(@Context HttpRequest request, @HeaderParam(HttpHeaders.AUTHORIZATION) String token, @PathParam("id") Long suppleyid, String queryString)
    {
        // Deletes a request and its lines, for the courier who owns it.
        ListMsgResponse msg = new ListMsgResponse();
        msg.setCode(0l);
        msg.setMsg("");
        try
        {

            // As with apply, only a courier token can cancel.
            CourierUserEntity courierUser = _courierUserService.getCourierByToken(token);
            if (courierUser == null)
            {
                return ObjMsgResponse.FAIL(AppConstant.TOKEN_ERROR, "token错误");
            }
            if (suppleyid == null)
            {
                msg.setCode(-1l);
                msg.setMsg("参数错误");
                return msg;
            }
            SupplyGoodsDocs4CourierEntity entity = _supplyGoodsDocs4CourierLogic.get(suppleyid);
            if (entity == null || !Objects.equals(entity.getUserId(), courierUser.getId()))
            {
                msg.setCode(-1l);
                msg.setMsg("申请不存在");
                return msg;
            }
            // Approved requests can't be cancelled; pending and rejected ones can.
            if (entity.getAuditState() == AuditStateEnum.Pass.getIndex())
            {
                msg.setCode(-1l);
                msg.setMsg("已经审核通过，无法取消");
                return msg;
            }
            // The header is deleted first, then every line whose docsId matches it, whoever owns
            // the line.
            _supplyGoodsDocs4CourierLogic.delete(entity);
            Wheres where = Wheres.where().equal("docsId", entity.getId()).orderDesc("id");
            _supplyGoodsLog4CourierLogic.deleteWhere(SupplyGoodsLog4CourierEntity.class, where);
        } catch (Exception e)
        {
            logger.error(e.getMessage(), e);
            msg.setCode(MyAppConstant.RESPONSE_CODE_SYS_ERROR);
            msg.setMsg(e.getMessage());
        }
        return msg;
    }

    /**
     * 快递员仓库
     */
    @POST
    @Path("warehouse")
    @Produces(MediaType.APPLICATION_JSON)
    public MsgResponse getcourierWarehouse(@Context HttpRequest request, @HeaderParam(HttpHeaders.AUTHORIZATION) String token, String queryString)
    {
        // Computes the courier's remaining stock per goods item: approved supplies minus delivered
        // and refunded amounts.
        ListMsgResponse msg = new ListMsgResponse();

        msg.setCode(0l);
        msg.setMsg("");

        try
        {
            CourierUserEntity orgUser = _courierUserService.getCourierByToken(token);
            if (orgUser == null)
            {
                return ObjMsgResponse.FAIL(AppConstant.TOKEN_ERROR, "请重新登陆");
            }
            Long orgId = orgUser.getOrgId();
            Integer orgType = orgUser.getOrgType();
            Long userId = orgUser.getId();

            // Only approved lines count as stock, which is why audit copies its state onto the
            // lines.
            Integer auditState = AuditStateEnum.Pass.getIndex();

            Wheres where = Wheres.where().equal("orgType", orgType).equal("auditState", auditState)
                    .equal("userId", userId).equal("userType", UserTypeEnum.courier.getIndex()).orderDesc("id");

            // Sums the counts of this courier's approved lines, grouped by goods id and goods
            // type, into one row per goods item.
            List<SupplyGoodsLog4CourierEntity> supplylists = _supplyGoodsLog4CourierLogic.getDao().getWhereEntityWithGroupBy(SupplyGoodsLog4CourierEntity.class, where, null, "org_id as orgId, org_type as orgType,goods_id as goodsId,goods_type as goodsType,goods_name as goodsName,user_id as userId,user_type as userType,audit_state as auditState, sum(count) as count", "group by goods_id,goods_type", null, null);
            // With no approved supplies the response is a success with an empty list.
            if (supplylists == null || supplylists.size() < 1)
            {
                logger.debug("no goods");
                return msg;
            }
            logger.info("- 补货统计- {}", JSONUtil.obj2Json(supplylists));
            Map<String, GoodsInfoBean> deletesGoodsMap = Maps.newHashMap();
            // The delivered totals seed the deduction map. putAll copies the entries, but the
            // beans are shared, so the refund merge below also changes the counts inside
            // opStatMap.
            Map<String, GoodsInfoBean> opStatMap = _supplyGoodsDocs4CourierLogic.statOrderProducts(userId, null, null);
            deletesGoodsMap.putAll(opStatMap);

            logger.info("- 送货统计- {}", JSONUtil.obj2Json(opStatMap));

            Map<String, GoodsInfoBean> refundStatMap = _refundGoodsLog4CourierLogic.statProducts4Courier(userId, null, null);
            logger.info("- 退货统计- {}", JSONUtil.obj2Json(refundStatMap));

            // Refund totals are added into the deduction map: a matching key increases the
            // delivered count, an unknown key adds a new entry with the refund count.
            for (Map.Entry<String, GoodsInfoBean> entity : refundStatMap.entrySet())
            {
                String key = entity.getKey();
                GoodsInfoBean log = entity.getValue();
                GoodsInfoBean op = deletesGoodsMap.get(key);
                if (op != null)
                {
                    op.setCount(op.getCount() + log.getCount());
                } else
                {
                    op = new GoodsInfoBean(log.getGoodsId(), log.getGoodsType(), log.getWealthType(), log.getGoodsName(), log.getCount());
                    deletesGoodsMap.put(key, op);
                }
            }

            for (SupplyGoodsLog4CourierEntity supplyLog : supplylists)
            {

                // Keys are the goods id and goods type joined as strings, e.g. goods 5 of type 1
                // gives "51". Supplied 10, delivered 6 and refunded 1 leaves 10 - 7 = 3 returned.
                // Goods with no deduction are returned with their full supplied count.
                GoodsInfoBean op = deletesGoodsMap.get(supplyLog.getGoodsId() + "" + supplyLog.getGoodsType());
                if (op == null)
                {
                    msg.getData().add(supplyLog);
                } else
                {
                    Integer haveCount = supplyLog.getCount() - op.getCount();
                    // More out than supplied is written to the global error log with the courier's
                    // JSON, and that goods item is left out of the result.
                    if (haveCount < 0)
                    {
                        GlobalServiceImpl.ErrorLogger.error("严重错误，送货的货品，居然比取货的数量 {}", JSONUtil.obj2Json(orgUser));
                        continue;
                    }
                    // Goods fully used up (e.g. 10 supplied, 10 deducted) are omitted, not listed
                    // with zero.
                    if (haveCount == 0)
                    {
                        continue;
                    }
                    supplyLog.setCount(haveCount);
                    msg.getData().add(supplyLog);
                }
            }
        } catch (Exception e)
        {
            logger.error(e.getMessage(), e);
            msg.setCode(MyAppConstant.RESPONSE_CODE_SYS_ERROR);
            msg.setMsg(e.getMessage());
        }
        return msg;
    }

    /**
     * 审核
     */
    @POST
    @Path("{id}/audit")
    @Produces(MediaType.APPLICATION_JSON)
    public MsgResponse audit(@Context HttpRequest request, @HeaderParam(HttpHeaders.AUTHORIZATION) String token, @PathParam("id") Long supplyDocsId, String queryString)
    {
        // Lets the driver named on a pending request approve or reject it.
        ListMsgResponse msg = new ListMsgResponse();

        msg.setCode(0l);
        msg.setMsg("");

        try
        {
            JSONObject queryObj = JSONObject.parseObject(queryString);
            Integer userType = queryObj.getInteger("userType");
            OrgUserEntity userEntity = getUserByToken(userType, token);
            if (userEntity == null)
            {
                return ObjMsgResponse.FAIL(AppConstant.TOKEN_ERROR, "请重新登陆");
            }

            Integer auditState = queryObj.getInteger("auditState");
            // The requested state is converted to the enum; a null result is answered as a
            // parameter error below.
            AuditStateEnum auditStateEnum = AuditStateEnum.valueOf(auditState);
            if (supplyDocsId == null)
            {
                msg.setCode(-1l);
                msg.setMsg("参数错误");
                return msg;
            }
            if (auditStateEnum == null)
            {
                msg.setCode(-1l);
                msg.setMsg("参数错误");
                return msg;
            }

            SupplyGoodsDocs4CourierEntity SupplyDocs = _supplyGoodsDocs4CourierLogic.get(supplyDocsId);
            if (SupplyDocs == null)
            {
                msg.setCode(-1l);
                msg.setMsg("申请不存在");
                return msg;
            }
            // Only a driver user who is the request's driverId may audit; couriers and other
            // drivers are refused.
            if (userType != UserTypeEnum.driver.getIndex() || !Objects.equals(SupplyDocs.getDriverId(), userEntity.getId()))
            {
                msg.setCode(-1l);
                msg.setMsg("审核人必须是接货人!");
                return msg;
            }
            // Approved and rejected requests are both final here, so only a request in any other
            // state can be audited.
            if (SupplyDocs.getAuditState() == AuditStateEnum.Pass.getIndex())
            {
                msg.setCode(-1l);
                msg.setMsg("已经审核通过");
                return msg;
            }

            if (SupplyDocs.getAuditState() == AuditStateEnum.Rejected.getIndex())
            {
                msg.setCode(-1l);
                msg.setMsg("已经拒绝");
                return msg;
            }
            // The raw integer from the body is stored on the header, along with the audit time in
            // milliseconds and who audited it.
            SupplyDocs.setAuditState(auditState);
            SupplyDocs.setAuditTime(System.currentTimeMillis());

            SupplyDocs.setAuditUserId(userEntity.getId());
            SupplyDocs.setAuditUserType(userType);
            SupplyDocs.setAuditUserName(userEntity.getUserName());
            _supplyGoodsDocs4CourierLogic.update(SupplyDocs);

            // The same state is pushed to every line of the request, since the warehouse endpoint
            // filters lines by their own audit state, not the header's.
            _supplyGoodsLog4CourierLogic.updateAuditState(SupplyDocs.getId(), auditStateEnum);

        } catch (Exception e)
        {
            logger.error(e.getMessage(), e);
            msg.setCode(MyAppConstant.RESPONSE_CODE_SYS_ERROR);
            msg.setMsg(e.getMessage());
        }

        return msg;

    }


}
