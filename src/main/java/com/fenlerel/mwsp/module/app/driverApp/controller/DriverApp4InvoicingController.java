/*
 * Serves the driver app's invoicing requests. A driver uses these endpoints to file and list their
 * own supply and refund documents, and to read, list and audit the supply, submit and refund
 * documents that couriers filed with that driver. Every endpoint first turns the Authorization
 * header into a DriverUserEntity through the driver user service. If the header is empty or
 * matches no driver, the endpoint stops with the token-error code. Bodies arrive either as a bound
 * view object or as a JSON string parsed with fastjson. A courier document is reached only when a
 * count query shows its driverId equals the caller's id. Results and failures alike go back in the
 * response body: a code, a message and, for lists, a total count plus one page of views.
 */
package com.fenlerel.mwsp.module.app.driverApp.controller;

import com.alibaba.fastjson.JSONObject;
import com.fenlerel.mwsp.api.controller.ApiBaseController;
import com.fenlerel.mwsp.common.constant.AppConstant;
import com.fenlerel.mwsp.common.constant.MyAppConstant;
import com.fenlerel.mwsp.module.app.courierApp.db.entity.RefundGoodsDocs4CourierEntity;
import com.fenlerel.mwsp.module.app.courierApp.db.entity.SubmitGoodsDocs4CourierEntity;
import com.fenlerel.mwsp.module.app.courierApp.db.entity.SupplyGoodsDocs4CourierEntity;
import com.fenlerel.mwsp.module.app.courierApp.db.logic.IRefundGoodsDocs4CourierLogic;
import com.fenlerel.mwsp.module.app.courierApp.db.logic.IRefundGoodsLog4CourierLogic;
import com.fenlerel.mwsp.module.app.courierApp.db.logic.ISubmitGoodsDocs4CourierLogic;
import com.fenlerel.mwsp.module.app.courierApp.db.logic.ISubmitGoodsLog4CourierLogic;
import com.fenlerel.mwsp.module.app.courierApp.db.logic.ISupplyGoodsDocs4CourierLogic;
import com.fenlerel.mwsp.module.app.courierApp.db.logic.ISupplyGoodsLog4CourierLogic;
import com.fenlerel.mwsp.module.app.courierApp.vo.RefundGoodsDocs4CourierView;
import com.fenlerel.mwsp.module.app.courierApp.vo.SubmitGoodsDocs4CourierView;
import com.fenlerel.mwsp.module.app.courierApp.vo.SupplyGoodsDocs4CourierView;
import com.fenlerel.mwsp.module.app.driverApp.db.entity.RefundGoodsDocs4DriverEntity;
import com.fenlerel.mwsp.module.app.driverApp.db.entity.SupplyGoodsDocs4DriverEntity;
import com.fenlerel.mwsp.module.app.driverApp.db.entity.SupplyGoodsLog4DriverEntity;
import com.fenlerel.mwsp.module.app.driverApp.db.logic.IRefundGoodsDocs4DriverLogic;
import com.fenlerel.mwsp.module.app.driverApp.db.logic.ISupplyGoodsDocs4DriverLogic;
import com.fenlerel.mwsp.module.app.driverApp.db.logic.ISupplyGoodsLog4DriverLogic;
import com.fenlerel.mwsp.module.app.driverApp.vo.RefundGoodsDocs4DriverView;
import com.fenlerel.mwsp.module.app.driverApp.vo.SupplyGoodsDocs4DriverView;
import com.fenlerel.mwsp.module.app.driverApp.vo.SupplyGoodsLog4DriverView;
import com.google.inject.Inject;
import com.mumu.walnut.basicservice.common.constants.AuditStateEnum;
import com.mumu.walnut.basicservice.common.response.ListMsgResponse;
import com.mumu.walnut.basicservice.common.response.MsgResponse;
import com.mumu.walnut.basicservice.common.response.ObjMsgResponse;
import com.mumu.walnut.basicservice.module.user.constant.UserTypeEnum;
import com.mumu.walnut.basicservice.module.user.entity.DriverUserEntity;
import com.mumu.walnut.basicservice.module.user.service.IDriverUserService;
import com.mumu.webbase.common.mapper.where.Wheres;
import com.mumu.webbase.module.org.vehicle.logic.IVehicleInfoLogic;
import com.my.mycommon.annotation.NettyController;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.HeaderParam;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;

import org.jboss.resteasy.spi.HttpRequest;
import org.jboss.resteasy.spi.HttpResponse;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Every endpoint follows one pattern. The response starts as code 0 with a success text. The first
 * failed check overwrites the code with a negative value or the token-error code and returns from
 * inside the try. The catch logs the exception and replaces code and message with the system-error
 * code and the exception text. The class path prefixes every method path, so supply applications
 * are posted to /fenlerel/mwsp/driver/invoicing/apply/supply.
 */
@NettyController
@Path("/fenlerel/mwsp/driver/invoicing")
@Produces({MediaType.APPLICATION_JSON})
public class DriverApp4InvoicingController extends ApiBaseController {
    // Shared by all endpoints and written only from the catch blocks, which log each exception
    // message with its stack trace.
    protected final static Logger logger = LoggerFactory.getLogger(DriverApp4InvoicingController.class);

    @Inject
    ISupplyGoodsLog4DriverLogic _SupplyGoodsLog4DriverLogic;
    // Holds the driver's own supply documents. save returns the stored entity, whose id links the
    // goods lines. addDocsLog stores those lines. getWhereCount and findWhere serve the paged
    // supply list.
    @Inject
    ISupplyGoodsDocs4DriverLogic _SupplyGoodsDocs4DriverLogic;

    // Stores the driver's refund documents and serves the refund list query.
    @Inject
    IRefundGoodsDocs4DriverLogic _RefundGoodsDocs4DriverLogic;

    // Maps the Authorization header value to a DriverUserEntity; every endpoint treats a null
    // result as not logged in.
    @Inject
    IDriverUserService _driverUserService;

    @Inject
    IVehicleInfoLogic _vehicleInfoLogic;

    // Reads courier refund documents. applyRefund uses it to check that the referenced courier
    // refund belongs to the calling driver. The courierRefund and refund list endpoints use it for
    // detail, audit and paging.
    @Inject
    IRefundGoodsDocs4CourierLogic _RefundGoodsDocs4CourierLogic;
    // Receives the audit state, as a raw Integer, for the log lines of a courier refund document
    // once that document is audited.
    @Inject
    IRefundGoodsLog4CourierLogic _RefundGoodsLog4CourierLogic;
    // Courier submit documents, read and updated by the courierSubmit endpoints and queried by the
    // two submit lists.
    @Inject
    ISubmitGoodsDocs4CourierLogic _SubmitGoodsDocs4CourierLogic;
    // Receives the audit state, as an AuditStateEnum, for the log lines of an audited courier
    // submit document.
    @Inject
    ISubmitGoodsLog4CourierLogic _SubmitGoodsLog4CourierLogic;
    // Courier supply documents, read and updated by the courierSupply endpoints and queried by the
    // two supply lists.
    @Inject
    ISupplyGoodsDocs4CourierLogic _SupplyGoodsDocs4CourierLogic;
    // Receives the audit state, as an AuditStateEnum, for the log lines of an audited courier
    // supply document.
    @Inject
    ISupplyGoodsLog4CourierLogic _SupplyGoodsLog4CourierLogic;

    // 提交供货申请
    @POST
    @Path("/apply/supply")
    @Produces({MediaType.APPLICATION_JSON})
    public MsgResponse applySupply(@Context HttpRequest request,
                                   @HeaderParam("Authorization") String token,
                                   @Context HttpResponse response, SupplyGoodsDocs4DriverView view) throws Exception {

        // Creates a driver supply document with its goods lines from the bound view. Checks run in
        // this order, and each returns at its first failure: token present (token error), token
        // maps to a driver (token error), header fields complete (-20), every goods line complete
        // (-30). Nothing is written until all checks pass, so a rejected request stores nothing.
        // On success the response keeps code 0 and 申请成功.
        ObjMsgResponse msg = new ObjMsgResponse();
        msg.setCode(0L);
        msg.setMsg("申请成功！");
        try {
            // An empty header is rejected before the user service is asked. Both this case and an
            // unknown token return AppConstant.TOKEN_ERROR; only the message tells them apart.
            if (null == token || token.isEmpty()) {
                msg.setCode(AppConstant.TOKEN_ERROR);
                msg.setMsg("token为空！");
                return msg;
            }
            DriverUserEntity driverUser = _driverUserService.getDriverByToken(token);
            if (driverUser == null) {
                msg.setCode(AppConstant.TOKEN_ERROR);
                msg.setMsg("请登陆后再试！");
                return msg;
            }

            // The client must send supply org id, name and type plus the user's latitude and
            // longitude. An empty org name counts as missing, so supplyOrgName "" returns -20 even
            // when every other field is set.
            if (view.getSupplyOrgId() ==null || view.getSupplyOrgName() == null || view.getSupplyOrgName().isEmpty()||
                    view.getSupplyOrgType()==null || view.getUserLat()==null || view.getUserLng()==null){
                msg.setCode(-20L);
                msg.setMsg("数据不完整，请检查后重新提交！");
                return msg;
            }
            // These server-side values overwrite whatever the client put in the same fields. The
            // submitter, org and submit time come from the token's driver and the clock, and a new
            // document starts in the Request audit state. They must be set before toEntity, which
            // builds the entity from the view's current values.
            view.setSubmitTime(System.currentTimeMillis());
            view.setUserId(driverUser.getId());
            view.setUserName(driverUser.getUserName());
            view.setUserType(UserTypeEnum.driver.getIndex());
            view.setOrgId(driverUser.getOrgId());
            view.setOrgType(driverUser.getOrgType());
            view.setAuditState(AuditStateEnum.Request.getIndex());

            // The document entity is built here but not saved until every goods line has passed
            // its check.
            SupplyGoodsDocs4DriverEntity entity=view.toEntity();

            // The line list must not be null, since a null list throws in the loop and ends as a
            // system error. An empty list passes the checks, and the document is saved with
            // addDocsLog called on an empty list.
            List<SupplyGoodsLog4DriverView> logViewList=view.getLogList();
            for (SupplyGoodsLog4DriverView logView:logViewList){
                // Each goods line needs goods id, goods type, count and wealth type. One
                // incomplete line, say the third of five, rejects the whole request with -30, and
                // none of the five is stored.
                if (logView.getGoodsId()==null || logView.getGoodsType()==null || logView.getCount()==null || logView.getWealthType()==null){
                    msg.setCode(-30L);
                    msg.setMsg("请检查具体提交记录数据！");
                    return msg;
                }
            }

            // The entity returned by save supplies the id written into every goods line, so the
            // lines can be built only after this call.
            SupplyGoodsDocs4DriverEntity savedEntity=_SupplyGoodsDocs4DriverLogic.save(entity);

            List<SupplyGoodsLog4DriverEntity> logEntityList=new ArrayList<>();
            // Each line view gets the saved document's id before conversion, so toEntity copies
            // that link into the line entity.
            for (SupplyGoodsLog4DriverView logView:logViewList){
                logView.setDocsId(savedEntity.getId());
                logEntityList.add(logView.toEntity());
            }
            // The saved document and all its line entities go to the logic layer in one call,
            // after the document itself was saved.
            _SupplyGoodsDocs4DriverLogic.addDocsLog(savedEntity, logEntityList);

        } catch (Exception e) {
            // Exceptions from the user service, conversion or persistence all land here. The
            // client gets the system-error code and the raw exception message in place of the
            // earlier code 0.
            logger.error(e.getMessage(), e);
            msg.setCode(MyAppConstant.RESPONSE_CODE_SYS_ERROR);
            msg.setMsg(e.getMessage());
        }

        return msg;
    }

    // Records a driver refund document that follows up a courier refund document. The courier
    // document must exist and carry this driver's id as its driverId; otherwise the endpoint
    // returns -30. The driver document is saved as a single entity with no goods lines.
    @POST
    @Path("/apply/refund")
    @Produces({MediaType.APPLICATION_JSON})
    public MsgResponse applyRefund(@Context HttpRequest request,
                                   @HeaderParam("Authorization") String token,
                                   @Context HttpResponse response, RefundGoodsDocs4DriverView refundGoodsDocs4DriverView) throws Exception {

        ObjMsgResponse msg = new ObjMsgResponse();
        msg.setCode(0L);
        msg.setMsg("申请成功！");
        try {
            if (null == token || token.isEmpty()) {
                msg.setCode(AppConstant.TOKEN_ERROR);
                msg.setMsg("token为空！");
                return msg;
            }
            DriverUserEntity driverUser = _driverUserService.getDriverByToken(token);
            if (null== driverUser) {
                msg.setCode(AppConstant.TOKEN_ERROR);
                msg.setMsg("请登陆后再试！");
                return msg;
            }

            // Courier document id, destination org type and destination org id are required. If
            // any one is missing, the endpoint returns -20 before the courier document is read.
            if (refundGoodsDocs4DriverView.getCourierDocsId() ==null || refundGoodsDocs4DriverView.getToOrgType() ==null || refundGoodsDocs4DriverView.getToOrgId() ==null ) {
                msg.setCode(-20L);
                msg.setMsg("数据不完整，请检查后重新提交！");
                return msg;
            }

            RefundGoodsDocs4CourierEntity refundGoodsDocs4CourierEntity=_RefundGoodsDocs4CourierLogic.get(refundGoodsDocs4DriverView.getCourierDocsId());
            // A courier refund assigned to another driver gets the same -30 answer as a missing
            // one, so the caller cannot tell the two cases apart. The comparison calls equals on
            // the driver's id, which must be non-null.
            if (null==refundGoodsDocs4CourierEntity || !driverUser.getId().equals(refundGoodsDocs4CourierEntity.getDriverId())) {
                msg.setCode(-30L);
                msg.setMsg("快递员退货ID无对应数据！");
                return msg;
            }

            // Org id and type come from the driver and override client values. They are set on the
            // view so that toEntity carries them.
            refundGoodsDocs4DriverView.setOrgId(driverUser.getOrgId());
            refundGoodsDocs4DriverView.setOrgType(driverUser.getOrgType());

            RefundGoodsDocs4DriverEntity refundDoc = refundGoodsDocs4DriverView.toEntity();
            // userId is set on the converted entity rather than on the view, so the stored
            // document's user is the calling driver whatever the client sent.
            refundDoc.setUserId(driverUser.getId());
            _RefundGoodsDocs4DriverLogic.save(refundDoc);

        } catch (Exception e) {
            logger.error(e.getMessage(), e);
            msg.setCode(MyAppConstant.RESPONSE_CODE_SYS_ERROR);
            msg.setMsg(e.getMessage());
        }
        return msg;
    }


    // Pages through the calling driver's own supply documents, optionally bounded by submit time.
    // The body is a JSON string with optional pageNum, pageSize, startTime and endTime. The
    // returned count covers every matching row, while data holds only the requested page.
    @POST
    @Path("/supply/findlist")
    @Produces({MediaType.APPLICATION_JSON})
    public MsgResponse supplyList(@Context HttpRequest request,
                                  @HeaderParam("Authorization") String token,
                                  @Context HttpResponse response, String queryString) throws Exception {

        ListMsgResponse listMsg = new ListMsgResponse();
        listMsg.setCode(0L);
        try {
            if (null == token || token.isEmpty()) {
                listMsg.setCode(AppConstant.TOKEN_ERROR);
                listMsg.setMsg("token为空！");
                return listMsg;
            }

            DriverUserEntity driverUser = _driverUserService.getDriverByToken(token);
            if (null == driverUser) {
                listMsg.setCode(AppConstant.TOKEN_ERROR);
                listMsg.setMsg("请登陆后再试！");
                return listMsg;
            }

            // A body that cannot be read into an object ends in the catch with the system-error
            // code.
            JSONObject queryObj = JSONObject.parseObject(queryString);
            // Absent keys default to page 0 and MyAppConstant.PAGE_MAX_SIZE rows. The casts need
            // values that fastjson holds as Integer, so "pageNum":"2" sent as a string fails the
            // cast and returns the system error.
            Integer pageNum = (Integer) queryObj.getOrDefault("pageNum", 0);
            Integer pageSize = (Integer) queryObj.getOrDefault("pageSize", MyAppConstant.PAGE_MAX_SIZE);

            Long userId = driverUser.getId();
            Long orgId = driverUser.getOrgId();
            Integer orgType = driverUser.getOrgType();
            // getLong yields null for an absent key, so both time bounds are optional in the
            // request.
            Long startTime = queryObj.getLong("startTime");
            Long endTime = queryObj.getLong("endTime");

            // The first three conditions restrict rows to documents the caller submitted under
            // their own org. Both time bounds are strict: with startTime 1000 and endTime 2000,
            // documents submitted at 1000 or 2000 are left out, while 1001 through 1999 are
            // listed.
            Wheres where = Wheres.where()
                    .equal("userId", userId)
                    .equal("orgId", orgId)
                    .equal("orgType", orgType)
                    .gt("submitTime", startTime)
                    .lt("submitTime", endTime);

            // The count and the page use the same Wheres, so the count is the total number of
            // matches. For example, 45 matching rows with pageSize 20 give count 45 and at most 20
            // items.
            Long whereCount = _SupplyGoodsDocs4DriverLogic.getWhereCount(SupplyGoodsDocs4DriverEntity.class, where);
            listMsg.setCount(whereCount);

            List<SupplyGoodsDocs4DriverEntity> supplyGoodsDocs4DriverList = _SupplyGoodsDocs4DriverLogic.findWhere(SupplyGoodsDocs4DriverEntity.class, where,
                    pageNum, pageSize);

            // Each entity is wrapped in its view type before it is added to the response list.
            for (SupplyGoodsDocs4DriverEntity entity : supplyGoodsDocs4DriverList) {
                SupplyGoodsDocs4DriverView view = new SupplyGoodsDocs4DriverView(entity);
                listMsg.getData().add(view);
            }

        } catch (Exception e) {
            logger.error(e.getMessage(), e);
            listMsg.setCode(MyAppConstant.RESPONSE_CODE_SYS_ERROR);
            listMsg.setMsg(e.getMessage());
        }

        return listMsg;
    }

    // Pages through the calling driver's own refund documents, optionally narrowed to one audit
    // state or one courier refund document. This list has no time filter. Count and page come from
    // the same conditions.
    @POST
    @Path("/refund/findlist")
    @Produces({MediaType.APPLICATION_JSON})
    public MsgResponse refundList(@Context HttpRequest request,
                                  @HeaderParam("Authorization") String token,
                                  @Context HttpResponse response, String queryString) throws Exception {

        ListMsgResponse listMsg = new ListMsgResponse();
        listMsg.setCode(0L);
        try {
            if (null == token || token.isEmpty()) {
                listMsg.setCode(AppConstant.TOKEN_ERROR);
                listMsg.setMsg("token为空！");
                return listMsg;
            }

            DriverUserEntity driverUser = _driverUserService.getDriverByToken(token);
            if (null == driverUser) {
                listMsg.setCode(AppConstant.TOKEN_ERROR);
                listMsg.setMsg("请登陆后再试！");
                return listMsg;
            }

            JSONObject queryObj = JSONObject.parseObject(queryString);
            Integer pageNum = (Integer) queryObj.getOrDefault("pageNum", 0);
            Integer pageSize = (Integer) queryObj.getOrDefault("pageSize", MyAppConstant.PAGE_MAX_SIZE);

            // auditState is read with get and a cast, so it must arrive as an integer.
            // courierDocsId goes through getLong and is null when absent.
            Integer auditState = (Integer) queryObj.get("auditState");
            Long courierDocsId = queryObj.getLong("courierDocsId");

            Long userId = driverUser.getId();
            Long orgId = driverUser.getOrgId();
            Integer orgType = driverUser.getOrgType();

            // The last three conditions restrict rows to refunds the caller filed under their own
            // org. The first two carry the optional client filters.
            Wheres where = Wheres.where()
                    .equal("auditState", auditState)
                    .equal("courierDocsId", courierDocsId)
                    .equal("userId", userId)
                    .equal("orgId", orgId)
                    .equal("orgType", orgType);

            Long whereCount = _RefundGoodsDocs4DriverLogic.getWhereCount(RefundGoodsDocs4DriverEntity.class, where);
            listMsg.setCount(whereCount);

            List<RefundGoodsDocs4DriverEntity> refundGoodsDocs4DriverList = _RefundGoodsDocs4DriverLogic.findWhere(RefundGoodsDocs4DriverEntity.class, where,
                    pageNum, pageSize);

            for (RefundGoodsDocs4DriverEntity entity : refundGoodsDocs4DriverList) {
                RefundGoodsDocs4DriverView view = new RefundGoodsDocs4DriverView(entity);
                listMsg.getData().add(view);
            }

        } catch (Exception e) {
            logger.error(e.getMessage(), e);
            listMsg.setCode(MyAppConstant.RESPONSE_CODE_SYS_ERROR);
            listMsg.setMsg(e.getMessage());
        }

        return listMsg;
    }

    // Records a driver's audit decision on a courier supply document assigned to this driver, then
    // passes the same state to that document's log lines. The body holds docId, which is required,
    // plus auditState and auditNote.
    @POST
    @Path("/courierSupply/audit")
    @Produces({MediaType.APPLICATION_JSON})
    public MsgResponse auditCourierSupply(@Context HttpRequest request,
                                          @HeaderParam("Authorization") String token,
                                          @Context HttpResponse response, String queryString) throws Exception {

        ObjMsgResponse msg = new ObjMsgResponse();
        msg.setCode(0L);
        msg.setMsg("操作成功！");
        try {
            if (null == token || token.isEmpty()) {
                msg.setCode(AppConstant.TOKEN_ERROR);
                msg.setMsg("token为空！");
                return msg;
            }
            DriverUserEntity driverUser = _driverUserService.getDriverByToken(token);
            if (null== driverUser) {
                msg.setCode(AppConstant.TOKEN_ERROR);
                msg.setMsg("请登陆后再试！");
                return msg;
            }
            JSONObject queryObj = JSONObject.parseObject(queryString);

            Long supplyDoc4CourierId = queryObj.getLong("docId");
            Integer auditState   = queryObj.getInteger("auditState");
            String  auditNote    = queryObj.getString("auditNote");

            // A missing docId returns -10 before any database read.
            if (supplyDoc4CourierId == null) {
                msg.setCode(-10L);
                msg.setMsg("申请记录ID为空!");
                return msg;
            }
            // Two reads decide access: get loads the document, and the count confirms a row with
            // this id whose driverId is the caller. Another driver's document gives count 0 and
            // the same -20 as an unknown id.
            SupplyGoodsDocs4CourierEntity supplyGoodsDocs4CourierEntity = _SupplyGoodsDocs4CourierLogic.get(supplyDoc4CourierId);
            Long ownCount = _SupplyGoodsDocs4CourierLogic.getWhereCount(SupplyGoodsDocs4CourierEntity.class,
                    Wheres.where().equal("id", supplyDoc4CourierId).equal("driverId", driverUser.getId()));
            if (supplyGoodsDocs4CourierEntity == null || ownCount == null || ownCount == 0L) {
                msg.setCode(-20L);
                msg.setMsg("该ID没有对应的数据!");
                return msg;
            }
            // Audit time, state, notes and the auditor's identity (id, driver user type, name) are
            // written onto the loaded entity, and update then persists that entity.
            supplyGoodsDocs4CourierEntity.setAuditTime(System.currentTimeMillis());
            supplyGoodsDocs4CourierEntity.setAuditState(auditState);
            supplyGoodsDocs4CourierEntity.setAuditNotes(auditNote);
            supplyGoodsDocs4CourierEntity.setAuditUserId(driverUser.getId());
            supplyGoodsDocs4CourierEntity.setAuditUserType(UserTypeEnum.driver.getIndex());

            supplyGoodsDocs4CourierEntity.setAuditUserName(driverUser.getUserName());

            _SupplyGoodsDocs4CourierLogic.update(supplyGoodsDocs4CourierEntity);
            // The document is updated before its lines. The lines get the state converted with
            // AuditStateEnum.valueOf, while the document keeps the raw integer from the body.
            _SupplyGoodsLog4CourierLogic.updateAuditState(supplyGoodsDocs4CourierEntity.getId(), AuditStateEnum.valueOf(auditState));

        } catch (Exception e) {
            logger.error(e.getMessage(), e);
            msg.setCode(MyAppConstant.RESPONSE_CODE_SYS_ERROR);
            msg.setMsg(e.getMessage());
        }

        return msg;
    }

    // Returns one courier supply document as a view. Access follows the audit endpoint's rules:
    // -10 without docId, -20 when the document is missing or assigned to another driver. Nothing
    // is modified.
    @POST
    @Path("/courierSupply/detail")
    @Produces({MediaType.APPLICATION_JSON})
    public MsgResponse getCourierSupplyDetail(@Context HttpRequest request,
                                          @HeaderParam("Authorization") String token,
                                          @Context HttpResponse response, String queryString) throws Exception {

        ObjMsgResponse msg = new ObjMsgResponse();
        msg.setCode(0L);
        msg.setMsg("操作成功！");
        try {
            if (null == token || token.isEmpty()) {
                msg.setCode(AppConstant.TOKEN_ERROR);
                msg.setMsg("token为空！");
                return msg;
            }
            DriverUserEntity driverUser = _driverUserService.getDriverByToken(token);
            if (null== driverUser) {
                msg.setCode(AppConstant.TOKEN_ERROR);
                msg.setMsg("请登陆后再试！");
                return msg;
            }
            JSONObject queryObj = JSONObject.parseObject(queryString);
            Long supplyDoc4CourierId = queryObj.getLong("docId");
            if (supplyDoc4CourierId == null) {
                msg.setCode(-10L);
                msg.setMsg("ID为空!");
                return msg;
            }
            SupplyGoodsDocs4CourierEntity supplyGoodsDocs4CourierEntity = _SupplyGoodsDocs4CourierLogic.get(supplyDoc4CourierId);
            Long ownCount = _SupplyGoodsDocs4CourierLogic.getWhereCount(SupplyGoodsDocs4CourierEntity.class,
                    Wheres.where().equal("id", supplyDoc4CourierId).equal("driverId", driverUser.getId()));
            if (supplyGoodsDocs4CourierEntity == null || ownCount == null || ownCount == 0L) {
                msg.setCode(-20L);
                msg.setMsg("该ID没有对应的数据!");
                return msg;
            }
            // data is set only on this success path; every early return leaves it empty.
            msg.setData(new SupplyGoodsDocs4CourierView(supplyGoodsDocs4CourierEntity));
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
            msg.setCode(MyAppConstant.RESPONSE_CODE_SYS_ERROR);
            msg.setMsg(e.getMessage());
        }
        return msg;
    }

    // Returns one courier submit document as a view under the same rules as the supply detail: -10
    // without docId, -20 unless a document with that id exists with the caller as driverId.
    @POST
    @Path("/courierSubmit/detail")
    @Produces({MediaType.APPLICATION_JSON})
    public MsgResponse getCourierSubmitDetail(@Context HttpRequest request,
                                          @HeaderParam("Authorization") String token,
                                          @Context HttpResponse response, String queryString) throws Exception {

        ObjMsgResponse msg = new ObjMsgResponse();
        msg.setCode(0L);
        msg.setMsg("操作成功！");
        try {
            if (null == token || token.isEmpty()) {
                msg.setCode(AppConstant.TOKEN_ERROR);
                msg.setMsg("token为空！");
                return msg;
            }
            DriverUserEntity driverUser = _driverUserService.getDriverByToken(token);
            if (null== driverUser) {
                msg.setCode(AppConstant.TOKEN_ERROR);
                msg.setMsg("请登陆后再试！");
                return msg;
            }
            JSONObject queryObj = JSONObject.parseObject(queryString);
            Long docId = queryObj.getLong("docId");
            if (docId == null) {
                msg.setCode(-10L);
                msg.setMsg("ID为空!");
                return msg;
            }
            // The entity is loaded and the ownership count taken before the single combined check,
            // so both queries run even for a foreign id.
            SubmitGoodsDocs4CourierEntity submitGoodsDocs4CourierEntity = _SubmitGoodsDocs4CourierLogic.get(docId);
            Long ownCount = _SubmitGoodsDocs4CourierLogic.getWhereCount(SubmitGoodsDocs4CourierEntity.class,
                    Wheres.where().equal("id", docId).equal("driverId", driverUser.getId()));
            if (submitGoodsDocs4CourierEntity == null || ownCount == null || ownCount == 0L) {
                msg.setCode(-20L);
                msg.setMsg("该ID没有对应的数据!");
                return msg;
            }
            msg.setData(new SubmitGoodsDocs4CourierView(submitGoodsDocs4CourierEntity));
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
            msg.setCode(MyAppConstant.RESPONSE_CODE_SYS_ERROR);
            msg.setMsg(e.getMessage());
        }
        return msg;
    }

    // Records a driver's audit decision on a courier submit document assigned to this driver and
    // passes the state to its log lines. Unlike the supply and refund audits, it converts the
    // audit state to the enum and checks it before touching the database.
    @POST
    @Path("/courierSubmit/audit")
    @Produces({MediaType.APPLICATION_JSON})
    public MsgResponse auditCourierSubmit(@Context HttpRequest request,
                                          @HeaderParam("Authorization") String token,
                                          @Context HttpResponse response, String queryString) throws Exception {

        ObjMsgResponse msg = new ObjMsgResponse();
        msg.setCode(0L);
        msg.setMsg("操作成功！");
        try {
            if (null == token || token.isEmpty()) {
                msg.setCode(AppConstant.TOKEN_ERROR);
                msg.setMsg("token为空！");
                return msg;
            }
            DriverUserEntity driverUser = _driverUserService.getDriverByToken(token);
            if (driverUser== null) {
                msg.setCode(AppConstant.TOKEN_ERROR);
                msg.setMsg("请登陆后再试！");
                return msg;
            }
            JSONObject queryObj = JSONObject.parseObject(queryString);

            Long    docId       = queryObj.getLong("docId");
            Integer auditState   = queryObj.getInteger("auditState");
            String  auditNote   = queryObj.getString("auditNote");

            if (docId == null) {
                msg.setCode(-10L);
                msg.setMsg("ID为空!");
                return msg;
            }
            // If AuditStateEnum.valueOf maps the value to null, the endpoint returns -20 with
            // 参数错误, the same code used later for a missing or foreign document. The message is
            // what tells these cases apart.
            AuditStateEnum auditStateEnum = AuditStateEnum.valueOf(auditState);
            if (auditStateEnum == null) {
                msg.setCode(-20L);
                msg.setMsg("参数错误!");
                return msg;
            }
            // Ownership is confirmed by the count of rows matching both this id and the caller's
            // id as driverId; a zero count rejects the request with -20.
            SubmitGoodsDocs4CourierEntity submitGoodsDocs4CourierEntity = _SubmitGoodsDocs4CourierLogic.get(docId);
            Long ownCount = _SubmitGoodsDocs4CourierLogic.getWhereCount(SubmitGoodsDocs4CourierEntity.class,
                    Wheres.where().equal("id", docId).equal("driverId", driverUser.getId()));
            if (submitGoodsDocs4CourierEntity == null || ownCount == null || ownCount == 0L) {
                msg.setCode(-20L);
                msg.setMsg("该ID没有对应的数据!");
                return msg;
            }
            // The raw integer is stored on the document. The enum checked above is passed to the
            // log update, so both hold the same state.
            submitGoodsDocs4CourierEntity.setAuditTime(System.currentTimeMillis());
            submitGoodsDocs4CourierEntity.setAuditState(auditState);
            submitGoodsDocs4CourierEntity.setAuditNotes(auditNote);
            submitGoodsDocs4CourierEntity.setAuditUserId(driverUser.getId());
            submitGoodsDocs4CourierEntity.setAuditUserType(UserTypeEnum.driver.getIndex());
            submitGoodsDocs4CourierEntity.setAuditUserName(driverUser.getUserName());

            _SubmitGoodsDocs4CourierLogic.update(submitGoodsDocs4CourierEntity);

            //更新log表的受理状态
            _SubmitGoodsLog4CourierLogic.updateAuditState(submitGoodsDocs4CourierEntity.getId(),auditStateEnum);


        } catch (Exception e) {
            logger.error(e.getMessage(), e);
            msg.setCode(MyAppConstant.RESPONSE_CODE_SYS_ERROR);
            msg.setMsg(e.getMessage());
        }

        return msg;
    }

    // Returns one courier refund document as a view. It returns -10 without docId and -20 unless
    // the document exists with the caller as driverId. Nothing is modified.
    @POST
    @Path("/courierRefund/detail")
    @Produces({MediaType.APPLICATION_JSON})
    public MsgResponse getCourierRefundDetail(@Context HttpRequest request,
                                              @HeaderParam("Authorization") String token,
                                              @Context HttpResponse response, String queryString) throws Exception {

        ObjMsgResponse msg = new ObjMsgResponse();
        msg.setCode(0L);
        msg.setMsg("操作成功！");
        try {
            if (null == token || token.isEmpty()) {
                msg.setCode(AppConstant.TOKEN_ERROR);
                msg.setMsg("token为空！");
                return msg;
            }
            DriverUserEntity driverUser = _driverUserService.getDriverByToken(token);
            if (null== driverUser) {
                msg.setCode(AppConstant.TOKEN_ERROR);
                msg.setMsg("请登陆后再试！");
                return msg;
            }
            JSONObject queryObj = JSONObject.parseObject(queryString);
            Long docId = queryObj.getLong("docId");
            if (docId == null) {
                msg.setCode(-10L);
                msg.setMsg("ID为空!");
                return msg;
            }
            RefundGoodsDocs4CourierEntity refundGoodsDocs4CourierEntity = _RefundGoodsDocs4CourierLogic.get(docId);
            Long ownCount = _RefundGoodsDocs4CourierLogic.getWhereCount(RefundGoodsDocs4CourierEntity.class,
                    Wheres.where().equal("id", docId).equal("driverId", driverUser.getId()));
            if (refundGoodsDocs4CourierEntity == null || ownCount == null || ownCount == 0L) {
                msg.setCode(-20L);
                msg.setMsg("该ID没有对应的数据!");
                return msg;
            }
            msg.setData(new RefundGoodsDocs4CourierView(refundGoodsDocs4CourierEntity));
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
            msg.setCode(MyAppConstant.RESPONSE_CODE_SYS_ERROR);
            msg.setMsg(e.getMessage());
        }
        return msg;
    }

    // Records a driver's audit decision on a courier refund document assigned to this driver. The
    // state is passed on as the raw Integer both to the document and to modifyAuditState for its
    // log lines.
    @POST
    @Path("/courierRefund/audit")
    @Produces({MediaType.APPLICATION_JSON})
    public MsgResponse auditCourierRefund(@Context HttpRequest request,
                                          @HeaderParam("Authorization") String token,
                                          @Context HttpResponse response, String queryString) throws Exception {

        ObjMsgResponse msg = new ObjMsgResponse();
        msg.setCode(0L);
        msg.setMsg("操作成功！");
        try {
            if (null == token || token.isEmpty()) {
                msg.setCode(AppConstant.TOKEN_ERROR);
                msg.setMsg("token为空！");
                return msg;
            }
            DriverUserEntity driverUser = _driverUserService.getDriverByToken(token);
            if (null== driverUser) {
                msg.setCode(AppConstant.TOKEN_ERROR);
                msg.setMsg("请登陆后再试！");
                return msg;
            }
            JSONObject queryObj = JSONObject.parseObject(queryString);
            Long docId = queryObj.getLong("docId");
            Integer auditState   = queryObj.getInteger("auditState");
            String  auditNote   = queryObj.getString("auditNote");
            // The docId check comes after all three keys are read, but it still runs before any
            // database access.
            if (docId == null) {
                msg.setCode(-10L);
                msg.setMsg("ID为空!");
                return msg;
            }
            // Loading the entity and counting owned rows both run before the combined check.
            // Either a null entity or a zero count produces -20.
            RefundGoodsDocs4CourierEntity refundGoodsDocs4CourierEntity = _RefundGoodsDocs4CourierLogic.get(docId);
            Long ownCount = _RefundGoodsDocs4CourierLogic.getWhereCount(RefundGoodsDocs4CourierEntity.class,
                    Wheres.where().equal("id", docId).equal("driverId", driverUser.getId()));
            if (refundGoodsDocs4CourierEntity == null || ownCount == null || ownCount == 0L) {
                msg.setCode(-20L);
                msg.setMsg("该ID没有对应的数据!");
                return msg;
            }
            refundGoodsDocs4CourierEntity.setAuditTime(System.currentTimeMillis());
            refundGoodsDocs4CourierEntity.setAuditState(auditState);
            refundGoodsDocs4CourierEntity.setAuditNotes(auditNote);
            refundGoodsDocs4CourierEntity.setAuditUserId(driverUser.getId());
            refundGoodsDocs4CourierEntity.setAuditUserType(UserTypeEnum.driver.getIndex());

            refundGoodsDocs4CourierEntity.setAuditUserName(driverUser.getUserName());

            // The document is persisted first, then its log lines are given the same integer
            // state.
            _RefundGoodsDocs4CourierLogic.update(refundGoodsDocs4CourierEntity);
            _RefundGoodsLog4CourierLogic.modifyAuditState(refundGoodsDocs4CourierEntity.getId(), auditState);

        } catch (Exception e) {
            logger.error(e.getMessage(), e);
            msg.setCode(MyAppConstant.RESPONSE_CODE_SYS_ERROR);
            msg.setMsg(e.getMessage());
        }

        return msg;
    }

    // Pages through supply documents that one courier filed with the calling driver. Optional
    // filters are audit state and a strict submit-time window. The request must name the courier,
    // and the count covers all matches while data holds one page.
    @POST
    @Path("/courier2me/supply/findlist")
    @Produces({MediaType.APPLICATION_JSON})
    public MsgResponse courier2meSupplyFindList(@Context HttpRequest request,
                                        @HeaderParam("Authorization") String token,
                                        @Context HttpResponse response, String queryString) throws Exception {

        ListMsgResponse listMsg = new ListMsgResponse();
        listMsg.setCode(0L);
        try {
            if (null == token || token.isEmpty()) {
                listMsg.setCode(AppConstant.TOKEN_ERROR);
                listMsg.setMsg("token为空！");
                return listMsg;
            }
            DriverUserEntity driverUser = _driverUserService.getDriverByToken(token);
            if (null==driverUser) {
                listMsg.setCode(AppConstant.TOKEN_ERROR);
                listMsg.setMsg("请登陆后再试！");
                return listMsg;
            }
            JSONObject queryObj = JSONObject.parseObject(queryString);
            Integer pageNum   = (Integer)queryObj.getOrDefault("pageNum",0);
            Integer pageSize  = (Integer)queryObj.getOrDefault("pageSize",MyAppConstant.PAGE_MAX_SIZE);
            Long    courierId = queryObj.getLong("courierId");
            Integer auditState = queryObj.getInteger("auditState");

            Long userId = driverUser.getId();
            Long startTime=queryObj.getLong("startTime");
            Long endTime=queryObj.getLong("endTime");

            // Without courierId the endpoint returns -10 before any query runs; the where
            // conditions are built only after this check.
            if (null == courierId) {
                listMsg.setCode(-10L);
                listMsg.setMsg("没有快递员ID！");
                return listMsg;
            }
            // Here the userId column holds the courier who filed the document and driverId holds
            // the caller. With courierId 7 and a driver id of 3, only documents filed by courier 7
            // with driver 3 are listed.
            Wheres where = Wheres.where()
                    .equal("auditState",auditState)
                    .equal("driverId", userId)
                    .equal("userId",courierId)
                    .gt("submitTime",startTime)
                    .lt("submitTime",endTime);

            Long whereCount = _SupplyGoodsDocs4CourierLogic.getWhereCount(SupplyGoodsDocs4CourierEntity.class, where);
            listMsg.setCount(whereCount);

            List<SupplyGoodsDocs4CourierEntity> supplyGoodsDocs4CourierList = _SupplyGoodsDocs4CourierLogic.findWhere(SupplyGoodsDocs4CourierEntity.class, where,
                    pageNum, pageSize);

            for (SupplyGoodsDocs4CourierEntity entity : supplyGoodsDocs4CourierList) {
                SupplyGoodsDocs4CourierView view = new SupplyGoodsDocs4CourierView(entity);
                listMsg.getData().add(view);
            }
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
            listMsg.setCode(MyAppConstant.RESPONSE_CODE_SYS_ERROR);
            listMsg.setMsg(e.getMessage());
        }

        return listMsg;
    }

    // Pages through supply documents that any courier filed with the calling driver. It takes the
    // same filters as the per-courier list, minus the courier condition, so the same body without
    // courierId is accepted.
    @POST
    @Path("/all2me/supply/findlist")
    @Produces({MediaType.APPLICATION_JSON})
    public MsgResponse all2meSupplyFindList(@Context HttpRequest request,
                                        @HeaderParam("Authorization") String token,
                                        @Context HttpResponse response, String queryString) throws Exception {

        ListMsgResponse listMsg = new ListMsgResponse();
        listMsg.setCode(0L);
        try {
            if (null == token || token.isEmpty()) {
                listMsg.setCode(AppConstant.TOKEN_ERROR);
                listMsg.setMsg("token为空！");
                return listMsg;
            }
            DriverUserEntity driverUser = _driverUserService.getDriverByToken(token);
            if (null== driverUser) {
                listMsg.setCode(AppConstant.TOKEN_ERROR);
                listMsg.setMsg("请登陆后再试！");
                return listMsg;
            }
            JSONObject queryObj = JSONObject.parseObject(queryString);
            Integer pageNum   = (Integer)queryObj.getOrDefault("pageNum",0);
            Integer pageSize  = (Integer)queryObj.getOrDefault("pageSize",MyAppConstant.PAGE_MAX_SIZE);
            Integer auditState = queryObj.getInteger("auditState");

            Long userId = driverUser.getId();
            Long startTime=queryObj.getLong("startTime");
            Long endTime=queryObj.getLong("endTime");

            // driverId equal to the caller is the only ownership condition. Audit state and time
            // bounds narrow the result when present, and both time bounds are strict.
            Wheres where = Wheres.where()
                    .equal("auditState",auditState)
                    .equal("driverId", userId)
                    .gt("submitTime",startTime)
                    .lt("submitTime",endTime);

            Long whereCount = _SupplyGoodsDocs4CourierLogic.getWhereCount(SupplyGoodsDocs4CourierEntity.class, where);
            listMsg.setCount(whereCount);

            List<SupplyGoodsDocs4CourierEntity> supplyGoodsDocs4CourierList = _SupplyGoodsDocs4CourierLogic.findWhere(SupplyGoodsDocs4CourierEntity.class, where,
                    pageNum, pageSize);

            for (SupplyGoodsDocs4CourierEntity entity : supplyGoodsDocs4CourierList) {
                SupplyGoodsDocs4CourierView view = new SupplyGoodsDocs4CourierView(entity);
                listMsg.getData().add(view);
            }
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
            listMsg.setCode(MyAppConstant.RESPONSE_CODE_SYS_ERROR);
            listMsg.setMsg(e.getMessage());
        }

        return listMsg;
    }

    // Pages through refund documents that one courier filed with the calling driver. It uses the
    // same body keys, -10 rule for a missing courierId, and where conditions as the per-courier
    // supply list, applied to courier refund documents.
    @POST
    @Path("/courier2me/refund/findlist")
    @Produces({MediaType.APPLICATION_JSON})
    public MsgResponse courier2meRefundFindList(@Context HttpRequest request,
                                        @HeaderParam("Authorization") String token,
                                        @Context HttpResponse response, String queryString) throws Exception {

        ListMsgResponse listMsg = new ListMsgResponse();
        listMsg.setCode(0L);
        try {
            if (null == token || token.isEmpty()) {
                listMsg.setCode(AppConstant.TOKEN_ERROR);
                listMsg.setMsg("token为空！");
                return listMsg;
            }
            DriverUserEntity driverUser = _driverUserService.getDriverByToken(token);
            if (null==driverUser) {
                listMsg.setCode(AppConstant.TOKEN_ERROR);
                listMsg.setMsg("请登陆后再试！");
                return listMsg;
            }
            JSONObject queryObj = JSONObject.parseObject(queryString);
            Integer pageNum   = (Integer)queryObj.getOrDefault("pageNum",0);
            Integer pageSize  = (Integer)queryObj.getOrDefault("pageSize",MyAppConstant.PAGE_MAX_SIZE);
            Long courierId = queryObj.getLong("courierId");
            Integer auditState = queryObj.getInteger("auditState");

            Long userId = driverUser.getId();
            Long startTime=queryObj.getLong("startTime");
            Long endTime=queryObj.getLong("endTime");

            if (null == courierId) {
                listMsg.setCode(-10L);
                listMsg.setMsg("没有快递员ID！");
                return listMsg;
            }
            // userId is the filing courier and driverId the caller. Submit times must fall
            // strictly between startTime and endTime.
            Wheres where = Wheres.where()
                    .equal("auditState",auditState)
                    .equal("driverId", userId)
                    .equal("userId",courierId)
                    .gt("submitTime",startTime)
                    .lt("submitTime",endTime);


            // Counting and paging share one Wheres, so the count is the total of matching refunds,
            // not the page length.
            Long whereCount = _RefundGoodsDocs4CourierLogic.getWhereCount(RefundGoodsDocs4CourierEntity.class, where);
            listMsg.setCount(whereCount);

            List<RefundGoodsDocs4CourierEntity> refundGoodsDocs4CourierList = _RefundGoodsDocs4CourierLogic.findWhere(RefundGoodsDocs4CourierEntity.class, where,
                    pageNum, pageSize);

            for (RefundGoodsDocs4CourierEntity entity : refundGoodsDocs4CourierList) {
                RefundGoodsDocs4CourierView view = new RefundGoodsDocs4CourierView(entity);
                listMsg.getData().add(view);
            }
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
            listMsg.setCode(MyAppConstant.RESPONSE_CODE_SYS_ERROR);
            listMsg.setMsg(e.getMessage());
        }

        return listMsg;
    }

    // Pages through refund documents that any courier filed with the calling driver, filtered by
    // optional audit state and a strict submit-time window.
    @POST
    @Path("/all2me/refund/findlist")
    @Produces({MediaType.APPLICATION_JSON})
    public MsgResponse all2meRefundFindList(@Context HttpRequest request,
                                        @HeaderParam("Authorization") String token,
                                        @Context HttpResponse response, String queryString) throws Exception {

        ListMsgResponse listMsg = new ListMsgResponse();
        listMsg.setCode(0L);
        try {
            if (null == token || token.isEmpty()) {
                listMsg.setCode(AppConstant.TOKEN_ERROR);
                listMsg.setMsg("token为空！");
                return listMsg;
            }
            DriverUserEntity driverUser = _driverUserService.getDriverByToken(token);
            if (null== driverUser) {
                listMsg.setCode(AppConstant.TOKEN_ERROR);
                listMsg.setMsg("请登陆后再试！");
                return listMsg;
            }
            JSONObject queryObj = JSONObject.parseObject(queryString);
            Integer pageNum   = (Integer)queryObj.getOrDefault("pageNum",0);
            Integer pageSize  = (Integer)queryObj.getOrDefault("pageSize",MyAppConstant.PAGE_MAX_SIZE);
            Integer auditState = queryObj.getInteger("auditState");

            Long userId = driverUser.getId();
            Long startTime=queryObj.getLong("startTime");
            Long endTime=queryObj.getLong("endTime");

            // Only driverId ties rows to the caller; no courier condition is applied.
            Wheres where = Wheres.where()
                    .equal("auditState",auditState)
                    .equal("driverId", userId)
                    .gt("submitTime",startTime)
                    .lt("submitTime",endTime);


            Long whereCount = _RefundGoodsDocs4CourierLogic.getWhereCount(RefundGoodsDocs4CourierEntity.class, where);
            listMsg.setCount(whereCount);

            List<RefundGoodsDocs4CourierEntity> refundGoodsDocs4CourierList = _RefundGoodsDocs4CourierLogic.findWhere(RefundGoodsDocs4CourierEntity.class, where,
                    pageNum, pageSize);

            for (RefundGoodsDocs4CourierEntity entity : refundGoodsDocs4CourierList) {
                RefundGoodsDocs4CourierView view = new RefundGoodsDocs4CourierView(entity);
                listMsg.getData().add(view);
            }
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
            listMsg.setCode(MyAppConstant.RESPONSE_CODE_SYS_ERROR);
            listMsg.setMsg(e.getMessage());
        }

        return listMsg;
    }

    // Pages through submit documents that one courier filed with the calling driver. It uses the
    // same body keys, -10 rule and conditions as the other per-courier lists, applied to courier
    // submit documents.
    @POST
    @Path("/courier2me/submit/findlist")
    @Produces({MediaType.APPLICATION_JSON})
    public MsgResponse courier2meSubmitFindList(@Context HttpRequest request,
                                        @HeaderParam("Authorization") String token,
                                        @Context HttpResponse response, String queryString) throws Exception {

        ListMsgResponse listMsg = new ListMsgResponse();
        listMsg.setCode(0L);
        try {
            if (null == token || token.isEmpty()) {
                listMsg.setCode(AppConstant.TOKEN_ERROR);
                listMsg.setMsg("token为空！");
                return listMsg;
            }
            DriverUserEntity driverUser = _driverUserService.getDriverByToken(token);
            if (null==driverUser) {
                listMsg.setCode(AppConstant.TOKEN_ERROR);
                listMsg.setMsg("请登陆后再试！");
                return listMsg;
            }
            JSONObject queryObj = JSONObject.parseObject(queryString);
            Integer pageNum   = (Integer)queryObj.getOrDefault("pageNum",0);
            Integer pageSize  = (Integer)queryObj.getOrDefault("pageSize",MyAppConstant.PAGE_MAX_SIZE);
            Long courierId = queryObj.getLong("courierId");
            Integer auditState = queryObj.getInteger("auditState");

            Long userId = driverUser.getId();
            Long startTime=queryObj.getLong("startTime");
            Long endTime=queryObj.getLong("endTime");

            if (null == courierId) {
                listMsg.setCode(-10L);
                listMsg.setMsg("没有快递员ID！");
                return listMsg;
            }
            // userId is the filing courier and driverId the caller. A document submitted exactly
            // at startTime or endTime is excluded by the strict bounds.
            Wheres where = Wheres.where()
                    .equal("auditState",auditState)
                    .equal("driverId", userId)
                    .equal("userId",courierId)
                    .gt("submitTime",startTime)
                    .lt("submitTime",endTime);


            Long whereCount = _SubmitGoodsDocs4CourierLogic.getWhereCount(SubmitGoodsDocs4CourierEntity.class, where);
            listMsg.setCount(whereCount);

            List<SubmitGoodsDocs4CourierEntity> submitGoodsDocs4CourierList = _SubmitGoodsDocs4CourierLogic.findWhere(SubmitGoodsDocs4CourierEntity.class, where,
                    pageNum, pageSize);

            for (SubmitGoodsDocs4CourierEntity entity : submitGoodsDocs4CourierList) {
                SubmitGoodsDocs4CourierView view = new SubmitGoodsDocs4CourierView(entity);
                listMsg.getData().add(view);
            }
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
            listMsg.setCode(MyAppConstant.RESPONSE_CODE_SYS_ERROR);
            listMsg.setMsg(e.getMessage());
        }

        return listMsg;
    }

    // Pages through submit documents that any courier filed with the calling driver, filtered by
    // optional audit state and a strict submit-time window.
    @POST
    @Path("/all2me/submit/findlist")
    @Produces({MediaType.APPLICATION_JSON})
    public MsgResponse all2meSubmitFindList(@Context HttpRequest request,
                                        @HeaderParam("Authorization") String token,
                                        @Context HttpResponse response, String queryString) throws Exception {

        ListMsgResponse listMsg = new ListMsgResponse();
        listMsg.setCode(0L);
        try {
            if (null == token || token.isEmpty()) {
                listMsg.setCode(AppConstant.TOKEN_ERROR);
                listMsg.setMsg("token为空！");
                return listMsg;
            }
            DriverUserEntity driverUser = _driverUserService.getDriverByToken(token);
            if (null== driverUser) {
                listMsg.setCode(AppConstant.TOKEN_ERROR);
                listMsg.setMsg("请登陆后再试！");
                return listMsg;
            }
            JSONObject queryObj = JSONObject.parseObject(queryString);
            Integer pageNum   = (Integer)queryObj.getOrDefault("pageNum",0);
            Integer pageSize  = (Integer)queryObj.getOrDefault("pageSize",MyAppConstant.PAGE_MAX_SIZE);
            Integer auditState = queryObj.getInteger("auditState");

            Long userId = driverUser.getId();
            Long startTime=queryObj.getLong("startTime");
            Long endTime=queryObj.getLong("endTime");

            // driverId equal to the caller is the only ownership condition on this list.
            Wheres where = Wheres.where()
                    .equal("auditState",auditState)
                    .equal("driverId", userId)
                    .gt("submitTime",startTime)
                    .lt("submitTime",endTime);


            Long whereCount = _SubmitGoodsDocs4CourierLogic.getWhereCount(SubmitGoodsDocs4CourierEntity.class, where);
            listMsg.setCount(whereCount);

            List<SubmitGoodsDocs4CourierEntity> submitGoodsDocs4CourierList = _SubmitGoodsDocs4CourierLogic.findWhere(SubmitGoodsDocs4CourierEntity.class, where,
                    pageNum, pageSize);

            for (SubmitGoodsDocs4CourierEntity entity : submitGoodsDocs4CourierList) {
                SubmitGoodsDocs4CourierView view = new SubmitGoodsDocs4CourierView(entity);
                listMsg.getData().add(view);
            }
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
            listMsg.setCode(MyAppConstant.RESPONSE_CODE_SYS_ERROR);
            listMsg.setMsg(e.getMessage());
        }

        return listMsg;
    }



    // Resolves the driver from the token with the same token-error replies as the other endpoints.
    // It then reads pageNum, pageSize, auditState, startTime and endTime from the JSON body, with
    // the same defaults and Integer casts as the list endpoints.
    @POST
    @Path("/inventory")
    @Produces({MediaType.APPLICATION_JSON})
    public MsgResponse inventory(@Context HttpRequest request,
                                 @HeaderParam("Authorization") String token,
                                 @Context HttpResponse response, String queryString) throws Exception {

        ListMsgResponse listMsg = new ListMsgResponse();
        listMsg.setCode(0L);
        try {
            if (null == token || token.isEmpty()) {
                listMsg.setCode(AppConstant.TOKEN_ERROR);
                listMsg.setMsg("token为空！");
                return listMsg;
            }
            DriverUserEntity driverUser = _driverUserService.getDriverByToken(token);
            if (null == driverUser) {
                listMsg.setCode(AppConstant.TOKEN_ERROR);
                listMsg.setMsg("请登陆后再试！");
                return listMsg;
            }
            // A body that cannot be parsed, or a page value held as a non-Integer, ends in the
            // catch with the system-error code.
            JSONObject queryObj = JSONObject.parseObject(queryString);
            Integer pageNum   = (Integer)queryObj.getOrDefault("pageNum",0);
            Integer pageSize  = (Integer)queryObj.getOrDefault("pageSize",MyAppConstant.PAGE_MAX_SIZE);
            Integer auditState = queryObj.getInteger("auditState");
            Long userId = driverUser.getId();
            Long startTime=queryObj.getLong("startTime");
            Long endTime=queryObj.getLong("endTime");


        } catch (Exception e) {
            logger.error(e.getMessage(), e);
            listMsg.setCode(MyAppConstant.RESPONSE_CODE_SYS_ERROR);
            listMsg.setMsg(e.getMessage());
        }

        return listMsg;
    }

}
