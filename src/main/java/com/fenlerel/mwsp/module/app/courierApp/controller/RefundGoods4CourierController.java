/*
 * Serves the HTTP endpoints through which couriers apply to return goods to a driver and drivers
 * review those applications. Each endpoint parses a JSON body, resolves the caller from the
 * Authorization token, checks ownership and audit state, then reads or writes two stores: refund
 * documents, one per application, and refund log rows, one per returned product, linked by docsId.
 * Applying, cancelling and auditing move a document through the AuditStateEnum states, and the log
 * rows are kept in step with their document's state. Failures are reported through the response
 * code and message, and caught exceptions are logged and returned as a system error code.
 */
package com.fenlerel.mwsp.module.app.courierApp.controller;

import com.alibaba.fastjson.JSONObject;
import com.fenlerel.mwsp.api.controller.ApiBaseController;
import com.fenlerel.mwsp.common.constant.AppConstant;
import com.fenlerel.mwsp.common.constant.MyAppConstant;
import com.fenlerel.mwsp.module.app.courierApp.db.entity.RefundGoodsDocs4CourierEntity;
import com.fenlerel.mwsp.module.app.courierApp.db.entity.RefundGoodsLog4CourierEntity;
import com.fenlerel.mwsp.module.app.courierApp.db.logic.IRefundGoodsDocs4CourierLogic;
import com.fenlerel.mwsp.module.app.courierApp.db.logic.IRefundGoodsLog4CourierLogic;
import com.fenlerel.mwsp.module.app.courierApp.vo.RefundGoodsApply4CourierView;
import com.fenlerel.mwsp.module.app.courierApp.vo.RefundGoodsDocs4CourierView;
import com.fenlerel.mwsp.module.app.courierApp.vo.RefundGoodsLog4CourierView;
import com.google.common.collect.Lists;
import com.google.inject.Inject;
import com.mumu.walnut.basicservice.common.constants.AuditStateEnum;
import com.mumu.walnut.basicservice.common.constants.GoodsTypeEnum;
import com.mumu.walnut.basicservice.common.response.ListMsgResponse;
import com.mumu.walnut.basicservice.common.response.MsgResponse;
import com.mumu.walnut.basicservice.common.response.ObjMsgResponse;
import com.mumu.walnut.basicservice.module.org.vehicle.entity.VehicleInfoEntity;
import com.mumu.walnut.basicservice.module.product.entity.GoodsInfoEntity;
import com.mumu.walnut.basicservice.module.user.constant.UserTypeEnum;
import com.mumu.walnut.basicservice.module.user.entity.CourierUserEntity;
import com.mumu.walnut.basicservice.module.user.entity.DriverUserEntity;
import com.mumu.walnut.basicservice.module.user.entity.OrgUserEntity;
import com.mumu.walnut.basicservice.module.user.service.ICourierUserService;
import com.mumu.webbase.common.annotation.DefinePermission;
import com.mumu.webbase.common.mapper.where.Wheres;
import com.mumu.webbase.module.org.vehicle.logic.IVehicleInfoLogic;
import com.mumu.webbase.module.product.logic.IGoodsLogic;
import com.mumu.webbase.module.user.driver.logic.IDriverUserLogic;
import com.my.mycommon.annotation.NettyController;

import java.util.Date;
import java.util.List;
import java.util.Objects;

import javax.ws.rs.HeaderParam;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;

import org.jboss.resteasy.spi.HttpRequest;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 业务主体操作接口
 */
@Path("/fenlerel/mwsp/RefundGoods/courier")
@Produces({MediaType.APPLICATION_JSON})
@NettyController
@DefinePermission(name = "快递员退货货品接口")
public class RefundGoods4CourierController extends ApiBaseController {

    // Shared by all endpoints; each catch block logs the exception message and stack trace here
    // before turning it into an error response.
    protected final static Logger logger = LoggerFactory.getLogger(SupplyGoods4CourierController.class);

    // Reads and writes refund documents, the header record of an application holding courier,
    // driver, vehicle and audit details.
    @Inject
    IRefundGoodsDocs4CourierLogic _refundGoodsDocs4CourierLogic;

    // Reads and writes refund log rows, the per-product lines of an application; their audit state
    // is changed in bulk by document id.
    @Inject
    IRefundGoodsLog4CourierLogic _refundGoodsLog4CourierLogic;

    // Used only to confirm that each product named in a new application exists.
    @Inject
    IGoodsLogic _goodsLogic;
    // Resolves the courier from the token in the apply and cancel endpoints, which only couriers
    // can use.
    @Inject
    private ICourierUserService _courierUserService;
    // Loads the driver a courier is returning goods to.
    @Inject
    IDriverUserLogic _driverUserLogic;

    // Looks up the driver's vehicle by number so a new document can record the vehicle id.
    @Inject
    IVehicleInfoLogic _vehicleInfoLogic;

    // Lists refund documents for the caller, newest first, with the total count and one page of
    // rows. The body carries userType, pageNum, an optional pageSize, auditState and vehicleId. A
    // courier is matched on userId and a driver on driverId, so each sees the documents they
    // submitted or received.
    @POST
    @Path("findlist")
    @Produces({MediaType.APPLICATION_JSON})
    public MsgResponse getlist(
            @Context HttpRequest request,
            @HeaderParam("Authorization") String token,
            String queryString) {

        // Code 0 with an empty message means success; the catch block below overwrites both on
        // error.
        ListMsgResponse msg = new ListMsgResponse();
        msg.setCode(0L);
        msg.setMsg("");
        try {
            JSONObject queryObj = JSONObject.parseObject(queryString);
            Integer userType = queryObj.getInteger("userType");

            // getUserByToken is inherited from ApiBaseController; userType tells it which kind of
            // user the token belongs to, and a null result asks the client to log in again.
            OrgUserEntity userEntity = getUserByToken(userType, token);
            if (userEntity == null)
                return ObjMsgResponse.FAIL(AppConstant.TOKEN_ERROR, "请重新登陆");

            Integer pageNum = queryObj.getInteger("pageNum");
            // pageSize falls back to 20 only when the key is absent; a key present with a null
            // value yields null.
            Integer pageSize = queryObj.containsKey("pageSize") ? queryObj.getInteger("pageSize") : 20;

            Integer auditState = queryObj.getInteger("auditState");
            Long driverId = null;
            Long userId = null;
            Long auditUserId = null;
            // Only one of userId and driverId is filled, depending on which role called; for any
            // other userType both stay null.
            if (userType == UserTypeEnum.courier.getIndex())
                userId = userEntity.getId();
            if (userType == UserTypeEnum.driver.getIndex()) {
                driverId = userEntity.getId();
                auditUserId = userEntity.getId();
            }

            Long vehicleId = queryObj.getLong("vehicleId");

            Long orgId = userEntity.getOrgId();
            Integer orgType = userEntity.getOrgType();

            Wheres where = Wheres.where()
                    .equal("auditState", auditState)
                    .equal("driverId", driverId)
                    .equal("userId", userId)
                    .equal("vehicleId", vehicleId)
                    .orderDesc("id");

            // The count uses the same conditions as the page query, so the client can work out the
            // number of pages, e.g. 45 matching documents at pageSize 20 give three pages.
            msg.setCount(_refundGoodsDocs4CourierLogic.getWhereCount(RefundGoodsDocs4CourierEntity.class, where));
            List<RefundGoodsDocs4CourierEntity> entityList = _refundGoodsDocs4CourierLogic.findWhere(RefundGoodsDocs4CourierEntity.class, where, pageNum, pageSize);
            for (RefundGoodsDocs4CourierEntity entity : entityList)
                msg.getData().add(entity);
            return msg;
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
            msg.setCode(MyAppConstant.RESPONSE_CODE_SYS_ERROR);
            msg.setMsg(e.getMessage());
        }
        return msg;
    }

    // Returns every log row of one refund document, unpaged, with their count. The ownership
    // column depends on userType: a courier must be the row's userId, any other caller is matched
    // as the row's driverId, so a caller who is not party to the document gets an empty list
    // rather than an error.
    @POST
    @Path("{id}/detail")
    @Produces({MediaType.APPLICATION_JSON})
    public MsgResponse getdetail(
            @Context HttpRequest request,
            @HeaderParam("Authorization") String token,
            @PathParam("id") Long refundDocsId,
            String queryString) {

        ListMsgResponse msg = new ListMsgResponse();
        msg.setCode(0L);
        msg.setMsg("");
        try {
            JSONObject queryObj = JSONObject.parseObject(queryString);

            Integer userType = queryObj.getInteger("userType");

            OrgUserEntity userEntity = getUserByToken(userType, token);
            if (userEntity == null)
                return ObjMsgResponse.FAIL(AppConstant.TOKEN_ERROR, "请重新登陆");

            Wheres where = Wheres.where()
                    .equal("docsId", refundDocsId)
                    .equal(userType == UserTypeEnum.courier.getIndex() ? "userId" : "driverId", userEntity.getId())
                    .orderDesc("id");
            msg.setCount(_refundGoodsLog4CourierLogic.getWhereCount(RefundGoodsLog4CourierEntity.class, where));
            List<RefundGoodsLog4CourierEntity> entityList = _refundGoodsLog4CourierLogic.findWhere(RefundGoodsLog4CourierEntity.class, where, null, null);
            msg.getData().addAll(entityList);
            return msg;
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
            msg.setCode(MyAppConstant.RESPONSE_CODE_SYS_ERROR);
            msg.setMsg(e.getMessage());
        }
        return msg;
    }

    // Like getdetail, but returns only the log rows whose goodsType is orgProduct and leaves the
    // count unset. A null path id is rejected as a parameter error before any query runs.
    @POST
    @Path("{id}/goods/detail")
    @Produces({MediaType.APPLICATION_JSON})
    public MsgResponse getgoodsdetail(
            @Context HttpRequest request,
            @HeaderParam("Authorization") String token,
            @PathParam("id") Long refundDocsId,
            String queryString) {

        ListMsgResponse msg = new ListMsgResponse();
        msg.setCode(0L);
        msg.setMsg("");
        try {
            JSONObject queryObj = JSONObject.parseObject(queryString);
            Integer userType = queryObj.getInteger("userType");

            OrgUserEntity userEntity = getUserByToken(userType, token);
            if (userEntity == null)
                return ObjMsgResponse.FAIL(AppConstant.TOKEN_ERROR, "请重新登陆");

            if(refundDocsId==null)
            {
                msg.setCode(-1L);
                msg.setMsg("参数错误");
                return msg;
            }

            Wheres where = Wheres.where()
                    .equal("docsId", refundDocsId)
                    .equal(userType == UserTypeEnum.courier.getIndex() ? "userId" : "driverId", userEntity.getId())
                    .orderDesc("id");

            List<RefundGoodsLog4CourierEntity> entityList = _refundGoodsLog4CourierLogic.findWhere(RefundGoodsLog4CourierEntity.class, where, null, null);

            for (RefundGoodsLog4CourierEntity entity : entityList) {
                // Rows of other goods types are dropped here in memory, not in the query.
                if(entity.getGoodsType().intValue() == GoodsTypeEnum.orgProduct.getIndex()){
                    msg.getData().add(entity);
                }
            }
            return msg;
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
            msg.setCode(MyAppConstant.RESPONSE_CODE_SYS_ERROR);
            msg.setMsg(e.getMessage());
        }
        return msg;
    }

    // Handles a courier's return application: with an id in the body it resubmits an existing
    // document for audit, otherwise it creates a new document plus one log row per product. Only
    // couriers can call it, and driverId is required in both cases. On success the response
    // carries code 0 and no data.
    @POST
    @Path("apply")
    @Produces({MediaType.APPLICATION_JSON})
    public MsgResponse getgoodsapply(
            @Context HttpRequest request,
            @HeaderParam("Authorization") String token,
            String queryString) {

        ListMsgResponse msg = new ListMsgResponse();
        msg.setCode(0L);
        msg.setMsg("");

        try {
            CourierUserEntity courierUser = _courierUserService.getCourierByToken(token);
            if (courierUser == null)
                return ObjMsgResponse.FAIL(AppConstant.TOKEN_ERROR, "token错误");

            // The body maps onto RefundGoodsApply4CourierView: id, driverId, lat, lng and the
            // produts list.
            RefundGoodsApply4CourierView bean = JSONObject.parseObject(queryString, RefundGoodsApply4CourierView.class);

            Long driverId = bean.getDriverId();
            Long userLat = bean.getLat();
            Long userLng = bean.getLng();
            List<RefundGoodsLog4CourierView> produts = bean.getProduts();

            // Epoch milliseconds used for the document's submitTime; each log row later takes its
            // own System.currentTimeMillis(), so the two may differ slightly.
            Long submitTime = new Date().getTime();
            Long id = bean.getId();
            if (driverId == null) {
                msg.setCode(-1L);
                msg.setMsg("参数错误");
                return msg;
            }
            // Resubmission path: the document must belong to this courier, must not already be
            // passed and must keep the same driver; it is then reset to Request.
            if (id != null) { //重新退货申请

                RefundGoodsDocs4CourierEntity refunddocentity = _refundGoodsDocs4CourierLogic.get(id);
                if (refunddocentity == null || !Objects.equals(refunddocentity.getUserId(), courierUser.getId())) {
                    msg.setCode(-1L);
                    msg.setMsg("申请不存在");
                    return msg;
                }

                // A passed application is final; any other state, such as Rejected, may be sent
                // again.
                if (refunddocentity.getAuditState()==AuditStateEnum.Pass.getIndex()) {
                    msg.setCode(-1L);
                    msg.setMsg("申请已经通过");
                    return msg;
                }

                DriverUserEntity dirverUserEntity = _driverUserLogic.get(driverId);
                if (dirverUserEntity == null) {
                    msg.setCode(-1L);
                    msg.setMsg("司机不存在");
                    return msg;
                }

                if (dirverUserEntity.getVehicelNumber() == null) {
                    msg.setCode(-1L);
                    msg.setMsg("司机没有车辆");
                    return msg;
                }

                // The driver cannot be changed on resubmission; the driver fields set below only
                // refresh name and mobile from the current driver record.
                if(refunddocentity.getDriverId().longValue()!=driverId.longValue())
                {
                    msg.setCode(-1L);
                    msg.setMsg("需要向借货的司机申请退货");
                    return msg;
                }
                // Kept so the log rows can be put back if the document update fails.
                Integer oldState =refunddocentity.getAuditState();

                refunddocentity.setAuditState(AuditStateEnum.Request.getIndex());
                refunddocentity.setDriverId(dirverUserEntity.getId());
                refunddocentity.setDriverName(dirverUserEntity.getUserName());
                refunddocentity.setDriverMobile(dirverUserEntity.getMobile());


                // Log rows are switched to Request first; modifyAuditState returns the number of
                // rows changed, and fewer than one is treated as failure with code -20.
                long nrelt = _refundGoodsLog4CourierLogic.modifyAuditState(refunddocentity.getId(),AuditStateEnum.Request.getIndex());
                if(nrelt<1){
                    msg.setCode(-20L);
                    msg.setMsg("操作失败!");
                    return msg;
                }

                nrelt = _refundGoodsDocs4CourierLogic.update(refunddocentity);
                if(nrelt<1){
                    // Compensating step: without it the log rows would stay in Request while the
                    // document keeps its old state.
                    _refundGoodsLog4CourierLogic.modifyAuditState(refunddocentity.getId(),oldState);
                    msg.setCode(-21L);
                    msg.setMsg("操作失败!");
                    return msg;
                }
            } else {

                // New application path. It needs at least one product, each with a non-zero count
                // and found by _goodsLogic from its type and id; the first bad item ends the
                // request.
                if (produts.size() == 0) {
                    msg.setCode(-1L);
                    msg.setMsg("没有补货商品");
                    return msg;
                }

                for (RefundGoodsLog4CourierView productsItem : produts) {
                    if (productsItem.getCount() == null || productsItem.getCount() == 0) {
                        msg.setCode(-1L);
                        msg.setMsg("补给产品数量不能空");
                        return msg;
                    }
                    GoodsInfoEntity goodsentity = _goodsLogic.getGoods(productsItem.getGoodsType(), productsItem.getGoodsId(), false);
                    if (goodsentity == null) {
                        msg.setCode(-1L);
                        msg.setMsg("产品不存在");
                        return msg;
                    }
                }

                // At most 100 of the courier's documents, newest first, are checked for open
                // applications.
                Wheres where = Wheres.where()
                        .equal("userId", courierUser.getId())
                        .orderDesc("id");

                List<RefundGoodsDocs4CourierEntity> refunddoclist = _refundGoodsDocs4CourierLogic.findWhere(RefundGoodsDocs4CourierEntity.class, where, 0, 100);

                // A pending or rejected document blocks a new one, so a rejected application must
                // be resubmitted through the id path or cancelled before the courier can apply
                // again.
                if (refunddoclist != null) {
                    for (RefundGoodsDocs4CourierEntity item : refunddoclist) {
                        if (item.getAuditState()==AuditStateEnum.Request.getIndex()) {
                            msg.setCode(-1L);
                            msg.setMsg("有待审核退货申请未处理");
                            return msg;
                        }
                        if (item.getAuditState()==AuditStateEnum.Rejected.getIndex()) {
                            msg.setCode(-1L);
                            msg.setMsg("有驳回退货申请未处理");
                            return msg;
                        }
                    }
                }

                // The document is built as a view and converted with viewToEntity; the courier's
                // org, identity and reported lat and lng are copied onto it.
                RefundGoodsDocs4CourierView refundGoodsdocView = new RefundGoodsDocs4CourierView();
                refundGoodsdocView.setOrgId(courierUser.getOrgId());
                refundGoodsdocView.setOrgType(courierUser.getOrgType());
                refundGoodsdocView.setUserType(UserTypeEnum.courier.getIndex());
                refundGoodsdocView.setUserId(courierUser.getId());
                refundGoodsdocView.setUserName(courierUser.getUserName());
                refundGoodsdocView.setUserMobile(courierUser.getMobile());
                refundGoodsdocView.setUserLat(userLat);
                refundGoodsdocView.setUserLng(userLng);
                refundGoodsdocView.setSubmitTime(submitTime);
                // The driver must exist and have a vehicle number, because the vehicle is looked
                // up by that number within the driver's org type and org.
                DriverUserEntity dirverUserEntity = _driverUserLogic.get(driverId);
                if (dirverUserEntity == null) {
                    msg.setCode(-1L);
                    msg.setMsg("司机不存在");
                    return msg;
                }
                if (dirverUserEntity.getVehicelNumber() == null) {
                    msg.setCode(-1L);
                    msg.setMsg("司机没有车辆");
                    return msg;
                }

                refundGoodsdocView.setDriverId(driverId);
                refundGoodsdocView.setDriverMobile(dirverUserEntity.getMobile());
                refundGoodsdocView.setDriverName(dirverUserEntity.getUserName());
                VehicleInfoEntity vehicleInfoEntity =
                        _vehicleInfoLogic.getVehicleByNumbers(dirverUserEntity.getOrgType(), dirverUserEntity.getOrgId(), dirverUserEntity.getVehicelNumber());
                if (vehicleInfoEntity == null) {
                    msg.setCode(-1L);
                    msg.setMsg("司机车辆不存在");
                    return msg;
                }
                refundGoodsdocView.setVehicleId(vehicleInfoEntity.getId());
                refundGoodsdocView.setVehicleNumber(vehicleInfoEntity.getNumber());
                // New documents start in Request, awaiting the driver's audit.
                refundGoodsdocView.setAuditState(AuditStateEnum.Request.getIndex());

                RefundGoodsDocs4CourierEntity refundGoodsDocs4Entity = refundGoodsdocView.viewToEntity();
                // The document is saved before the log rows because each row needs the saved
                // document's id as its docsId.
                RefundGoodsDocs4CourierEntity resultentity = _refundGoodsDocs4CourierLogic.save(refundGoodsDocs4Entity);

                List<RefundGoodsLog4CourierEntity> goodsListEntity = Lists.newArrayList();

                // Each product view becomes a log row tagged with the courier, the driver and
                // Request state, matching its document.
                for (RefundGoodsLog4CourierView productsItem : produts) {

                    productsItem.setDocsId(resultentity.getId());
                    RefundGoodsLog4CourierEntity logentity = productsItem.viewToEntity();
                    logentity.setUserId(courierUser.getId());
                    logentity.setUserType(UserTypeEnum.courier.getIndex());
                    logentity.setDriverId(dirverUserEntity.getId());
                    logentity.setSubmitTime(System.currentTimeMillis());

                    logentity.setAuditState(AuditStateEnum.Request.getIndex());

                    goodsListEntity.add(logentity);

                }

                // Rows are written in one savelist call; the list is non-empty here because
                // produts was checked above.
                if (goodsListEntity.size() > 0)
                    _refundGoodsLog4CourierLogic.savelist(goodsListEntity);
            }

        } catch (Exception e) {
            logger.error(e.getMessage(), e);
            msg.setCode(MyAppConstant.RESPONSE_CODE_SYS_ERROR);
            msg.setMsg(e.getMessage());
        }

        return msg;
    }


    // Lets a courier withdraw an application that has not passed. The document is looked up by id
    // together with the courier's userId, so another courier's document reads as not found; the
    // document is deleted first and then its log rows by document id.
    @POST
    @Path("{id}/cancle")
    @Produces({MediaType.APPLICATION_JSON})
    public MsgResponse getcancle(
            @Context HttpRequest request,
            @HeaderParam("Authorization") String token,
            @PathParam("id") Long refundDocsId,
            String queryString) {

        ListMsgResponse msg = new ListMsgResponse();
        msg.setCode(0L);
        msg.setMsg("");
        try {
            CourierUserEntity courierUser = _courierUserService.getCourierByToken(token);
            if (courierUser == null)
                return ObjMsgResponse.FAIL(AppConstant.TOKEN_ERROR, "token错误");

            if(refundDocsId==null)
            {
                msg.setCode(-1L);
                msg.setMsg("参数错误");
                return msg;
            }

            Wheres where = Wheres.where()
                    .equal("id", refundDocsId)
                    .equal("userId", courierUser.getId());
            List<RefundGoodsDocs4CourierEntity> entityList = _refundGoodsDocs4CourierLogic.findWhere(RefundGoodsDocs4CourierEntity.class, where, null, null);
            // Takes the first match, or null when the query returns nothing or a null list.
            RefundGoodsDocs4CourierEntity entity = (entityList == null || entityList.isEmpty()) ? null : entityList.get(0);
            if (entity == null) {
                msg.setCode(-1L);
                msg.setMsg("申请不存在");
                return msg;
            }

            // Passed applications are kept; pending and rejected ones can be removed.
            if (entity.getAuditState() == AuditStateEnum.Pass.getIndex()) {
                msg.setCode(-1L);
                msg.setMsg("申请已经通过");
                return msg;
            }

            _refundGoodsDocs4CourierLogic.delete(entity);
            _refundGoodsLog4CourierLogic.deleteLogs(entity.getId());

        } catch (Exception e) {
            logger.error(e.getMessage(), e);
            msg.setCode(MyAppConstant.RESPONSE_CODE_SYS_ERROR);
            msg.setMsg(e.getMessage());
        }
        return msg;
    }

    // Lets the driver named on a document set its audit state, for example Pass or Rejected, taken
    // from auditState in the body. Only userType driver is accepted, and the document must exist,
    // must not already be passed and must name this driver. Document and log rows are updated
    // together with the same compensating rollback as resubmission.
    @POST
    @Path("{id}/audit")
    @Produces({MediaType.APPLICATION_JSON})
    public MsgResponse getaudit(
            @Context HttpRequest request,
            @HeaderParam("Authorization") String token,
            @PathParam("id") Long refundDocsId,
            String queryString) {

        ListMsgResponse msg = new ListMsgResponse();
        msg.setCode(0L);
        msg.setMsg("");
        try {
            JSONObject queryObj = JSONObject.parseObject(queryString);
            Integer userType = queryObj.getInteger("userType");
            OrgUserEntity userEntity = getUserByToken(userType, token);
            if (userEntity == null)
                return ObjMsgResponse.FAIL(AppConstant.TOKEN_ERROR, "请重新登陆");

            Integer auditState = queryObj.getInteger("auditState");

            // The null check below rejects a body whose auditState the enum lookup does not
            // resolve.
            AuditStateEnum auditStateEnum = AuditStateEnum.valueOf(auditState);

            if (refundDocsId == null || auditStateEnum == null) {
                msg.setCode(-1L);
                msg.setMsg("参数错误");
                return msg;
            }

            if(userType!=UserTypeEnum.driver.getIndex())
            {
                msg.setCode(-1L);
                msg.setMsg("参数错误");
                return msg;
            }

            RefundGoodsDocs4CourierEntity entity = _refundGoodsDocs4CourierLogic.get(refundDocsId);
            if (entity == null) {
                msg.setCode(-1L);
                msg.setMsg("申请不存在");
                return msg;
            }

            // Once passed, a document's state is frozen; repeating Pass or trying to reject it
            // both fail here.
            if(entity.getAuditState()==AuditStateEnum.Pass.getIndex()) {
                msg.setCode(-1L);
                msg.setMsg("已经申请通过");
                return msg;
            }

            if(!Objects.equals(entity.getDriverId(), userEntity.getId()))
            {
                msg.setCode(-1L);
                msg.setMsg("审核人必须是接货人!");
                return msg;
            }

            if (entity.getDriverId().longValue() != userEntity.getId().longValue()) {
                msg.setCode(-1L);
                msg.setMsg("只能审核属于自己的!");
                return msg;
            }
            Integer oldState = entity.getAuditState();

            // The audit fields record who decided and when, in epoch milliseconds.
            entity.setAuditState(auditState);
            entity.setAuditTime(System.currentTimeMillis());
            entity.setAuditUserId(userEntity.getId());
            entity.setAuditUserType(userType);
            entity.setAuditUserName(userEntity.getUserName());

            // Log rows are updated first; if the document update then fails, they are returned to
            // oldState.
            long nrelt = _refundGoodsLog4CourierLogic.modifyAuditState(entity.getId(),auditStateEnum.getIndex());
            if(nrelt<1){
                msg.setCode(-20L);
                msg.setMsg("操作失败!");
                return msg;
            }

            nrelt = _refundGoodsDocs4CourierLogic.update(entity);
            if(nrelt<1){
                _refundGoodsLog4CourierLogic.modifyAuditState(entity.getId(),oldState);
                msg.setCode(-21L);
                msg.setMsg("操作失败!");
                return msg;
            }

        } catch (Exception e) {
            logger.error(e.getMessage(), e);
            msg.setCode(MyAppConstant.RESPONSE_CODE_SYS_ERROR);
            msg.setMsg(e.getMessage());
        }
        return msg;
    }
}
