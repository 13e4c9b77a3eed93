/*
 * Serves the driver app's base endpoints for vehicle selection, the driver profile and work state,
 * warehouse listing and position heartbeats. Each handler resolves the Authorization header to a
 * driver through _driverUserService, inherited from ApiBaseController. When no driver matches, it
 * returns the token-error code before doing any work on the driver's behalf. The resolved driver
 * entity is the state these handlers share: they change its vehicle number or work state, write it
 * back through _driverLoigc, and some echo it as a DriverUserView. Handlers wrapped in try blocks
 * turn any exception into the system-error code carrying the exception message; the others let
 * exceptions leave the method.
 */
package com.fenlerel.mwsp.module.app.driverApp.controller;

import com.alibaba.fastjson.JSONObject;
import com.fenlerel.mwsp.api.controller.ApiBaseController;
import com.fenlerel.mwsp.common.constant.AppConstant;
import com.fenlerel.mwsp.common.constant.MyAppConstant;
import com.fenlerel.mwsp.module.app.driverApp.async.DriverGeoAsyncImpl;
import com.fenlerel.mwsp.module.app.driverApp.db.logic.IDriverAppLogic;
import com.fenlerel.mwsp.module.app.driverApp.vo.DriverUserView;
import com.google.inject.Inject;
import com.mumu.walnut.basicservice.common.constants.workStateTypeEnum;
import com.mumu.walnut.basicservice.common.response.ListMsgResponse;
import com.mumu.walnut.basicservice.common.response.MsgResponse;
import com.mumu.walnut.basicservice.common.response.ObjMsgResponse;
import com.mumu.walnut.basicservice.module.org.vehicle.entity.VehicleInfoEntity;
import com.mumu.walnut.basicservice.module.org.warehouse.entity.WarehouseInfoEntity;
import com.mumu.walnut.basicservice.module.user.entity.DriverUserEntity;
import com.mumu.walnut.basicservice.module.user.entity.DriverUserTracksEntity;
import com.mumu.walnut.basicservice.module.user.service.IDriverUserTracksService;
import com.mumu.webbase.common.mapper.where.Wheres;
import com.mumu.webbase.module.org.vehicle.logic.IVehicleInfoLogic;
import com.mumu.webbase.module.org.warehouse.logic.IWarehouseInfoLogic;
import com.mumu.webbase.module.user.driver.logic.IDriverUserLogic;
import com.mumu.webbase.service.common.impl.GlobalServiceImpl;
import com.my.mycommon.annotation.NettyController;
import com.my.mycommon.utils.JSONUtil;

import java.util.List;

import javax.ws.rs.GET;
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
 * 司机相关的业务
 */
@NettyController
@Path("/fenlerel/mwsp/app/driverapp/base")
@Produces(MediaType.APPLICATION_JSON)
public class DriverAppController extends ApiBaseController {

    protected static final Logger logger = LoggerFactory.getLogger(DriverAppController.class);
    /**
     * Guice-injected; persists the changed driver entity after a vehicle is bound or released or
     * the work state changes.
     */
    @Inject
    IDriverUserLogic _driverLoigc;
    /**
     * Supplies the tracks shown in the profile view and is handed to the asynchronous geo task in
     * ping.
     */
    @Inject
    IDriverUserTracksService _driverTracksService;
    /**
     * Supplies the free vehicle list for the driver's org, used both by the list endpoint and by
     * isSelectableVehicle.
     */
    @Inject
    IDriverAppLogic _driverAppLogic;
    /**
     * Loads a single vehicle by id when a driver binds one.
     */
    @Inject
    IVehicleInfoLogic _vehicleInfoLogic;
    /**
     * Counts and pages warehouse records for the warehouse endpoint.
     */
    @Inject
    IWarehouseInfoLogic _arehouseInfoLogic;
    @POST
    @Path("/canuse/vehiclelist")
    @Produces(MediaType.APPLICATION_JSON)
    public MsgResponse getDriverCanUseVehicleList(@Context HttpRequest request, @HeaderParam("Authorization") String token,
                                                  @Context HttpResponse response, String queryString) {
        // Code 0 and the success message are set first, so an early return or the catch block only
        // has to overwrite them.
        ListMsgResponse msg = new ListMsgResponse();
        try {
            msg.setCode(0L);
            msg.setMsg("获取成功");

            //1 检查登陆是否有效
            DriverUserEntity driverUser = _driverUserService.getDriverByToken(token);
            // A null driver means the token matches no one, and the request stops here with the
            // token-error code.
            if (driverUser == null) {
                msg.setCode(AppConstant.TOKEN_ERROR);
                msg.setMsg("请登陆后再试！");
                return msg;

            }
            if (driverUser == null) {
                msg.setCode(AppConstant.TOKEN_ERROR);
                msg.setMsg("请登陆后再试！");
                return msg;
            }

            // The raw body is only logged; the vehicle list below depends solely on the driver's
            // org type and org id.
            logger.info(queryString);
            //2 根据登陆信息，获取可选择的空闲车辆列表
            List<VehicleInfoEntity> vehicleList = _driverAppLogic.getFreeVehicleList(
                    driverUser.getOrgType(),
                    driverUser.getOrgId() );
            // The free vehicles are appended to the response's data list; an org with no free
            // vehicles still gets code 0, just with nothing added.
            msg.getData().addAll(vehicleList);

        }catch (Exception ex){
            // Any failure inside the try replaces the preset success code with the system-error
            // code and sends the exception message to the client.
            logger.error(ex.getMessage(), ex);
            msg.setCode(MyAppConstant.RESPONSE_CODE_SYS_ERROR);
            msg.setMsg(ex.getMessage());
        }

        return msg;
    }

    /**
     * 获取当前司机的用户信息
     *
     * @param token
     * @param response
     * @return
     */
    @GET
    @Path("/driver/info")
    @Produces(MediaType.APPLICATION_JSON)
    public MsgResponse getDriverInfo(@Context HttpRequest request, @HeaderParam("Authorization") String token,
                                     @Context HttpResponse response) {
        // This handler has no try block, so an exception from the track lookup or the view code
        // propagates out instead of becoming a system-error response.
        ObjMsgResponse msg = new ObjMsgResponse();
        msg.setCode(0L);
        msg.setMsg("获取成功");

        //检查登陆是否有效
        DriverUserEntity driverUser = _driverUserService.getDriverByToken(token);
        if (driverUser == null) {
            msg.setCode(AppConstant.TOKEN_ERROR);
            msg.setMsg("请登陆后再试！");
            return msg;
        }

        // Tracks for the driver's id are attached to a view built from the entity, so the response
        // combines the stored profile with track data.
        List<DriverUserTracksEntity> tracks = _driverTracksService.getTracks(driverUser.getId(), 1);
        DriverUserView userView = new DriverUserView(driverUser);
        userView.addTracks(tracks);
        msg.setData(userView);

        return msg;
    }

    /**
     * 根据车辆ID加载到对应的车辆信息，并绑定到当前用户上
     *
     * @param token
     * @param response
     * @param queryString
     * @return
     */
    @POST
    @Path("/ensure/vehicle")
    @Produces(MediaType.APPLICATION_JSON)
    public MsgResponse ensureVehicle(@Context HttpRequest request, @HeaderParam("Authorization") String token,
                                     @Context HttpResponse response, String queryString) {
        ObjMsgResponse msg = new ObjMsgResponse();
        msg.setCode(0L);
        msg.setMsg("操作成功");

        // The body is parsed before the token is checked, so a request without vehicleId gets the
        // parameter error even when its token is invalid. A body that is not valid JSON makes
        // parseObject throw, and with no try block here that exception leaves the method.
        JSONObject queryObj = JSONObject.parseObject(queryString);
        Long vehicleId = queryObj.getLong("vehicleId");
        if (vehicleId == null) {
            // This early return builds a separate response through ListMsgResponse.FAIL instead of
            // using msg.
            return ListMsgResponse.FAIL(null, "请求参数错误");
        }

        //检查登陆是否有效
        DriverUserEntity driverUser = _driverUserService.getDriverByToken(token);
        if (driverUser == null) {
            msg.setCode(AppConstant.TOKEN_ERROR);
            msg.setMsg("请登陆后再试！");
            return msg;
        }

        VehicleInfoEntity vehicleInfoEntity =_vehicleInfoLogic.get(vehicleId);
        // The same -30 reply covers both an id that loads nothing and a vehicle this driver may
        // not take.
        if(null == vehicleInfoEntity || !isSelectableVehicle(driverUser, vehicleInfoEntity)){
            /*
            -30无对应车辆
             */
            msg.setCode(-30L);
            msg.setMsg("无对应车辆!");
            return msg;
        }

        //设置司机的车辆信息，直接赋值就行了
        driverUser.setVehicelNumber(vehicleInfoEntity.getNumber());

        // Only the vehicle number is copied onto the driver, so the binding is by number, not by
        // vehicle id. The update's result count is logged but not checked, and the response
        // reports success either way.
        long nrelt =  _driverLoigc.update(driverUser);
        logger.info("司机选择车辆结果: {}  -- {}", nrelt ,   JSONUtil.obj2Json(driverUser) );

        // The view echoes the caller's token so the client gets the refreshed driver data together
        // with the token it already holds.
        DriverUserView userView = new DriverUserView(driverUser);
        userView.setToken(token);
        msg.setData(userView);

        return msg;
    }

    /**
     * Accepts a vehicle only if it has a non-empty number that equals either the driver's current
     * vehicle number or the number of a vehicle in the free list for the driver's org type and id.
     * Example: a driver holding A1 who asks for the vehicle numbered A1 passes at the equality
     * check without the free list being queried; a request for B2 passes only if B2 appears among
     * the free vehicles.
     */
    private boolean isSelectableVehicle(DriverUserEntity driverUser, VehicleInfoEntity vehicle) {
        String number = vehicle.getNumber();
        // Rejecting an empty number here also keeps it from matching the empty string that
        // cancleVehicle stores for a driver with no vehicle.
        if (number == null || number.isEmpty()) {
            return false;
        }
        // Re-selecting the vehicle already bound to this driver is allowed even if it is absent
        // from the free list.
        if (number.equals(driverUser.getVehicelNumber())) {
            return true;
        }
        List<VehicleInfoEntity> freeList = _driverAppLogic.getFreeVehicleList(
                driverUser.getOrgType(),
                driverUser.getOrgId());
        // A null list or null entries are skipped, so they lead to rejection rather than an
        // exception.
        if (freeList != null) {
            for (VehicleInfoEntity v : freeList) {
                if (v != null && number.equals(v.getNumber())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 取消车辆绑定，释放车
     *
     * @param token
     * @param response
     * @param queryString
     * @return
     */
    @POST
    @Path("/cancle/vehicle")
    @Produces(MediaType.APPLICATION_JSON)
    public MsgResponse cancleVehicle(@Context HttpRequest request, @HeaderParam("Authorization") String token, @Context HttpResponse response, String queryString) {
        ObjMsgResponse msg = new ObjMsgResponse();
        msg.setCode(0L);
        msg.setMsg("操作成功");

        // The parse result is discarded; the call only makes a malformed body throw, and with no
        // try block that exception leaves the method.
        JSONObject.parseObject(queryString);

        //检查登陆是否有效
        DriverUserEntity driverUser = _driverUserService.getDriverByToken(token);
        if (driverUser == null) {
            msg.setCode(AppConstant.TOKEN_ERROR);
            msg.setMsg("请登陆后再试！");
            return msg;
        }


        // The old number is kept only for the log line below.
        String vehicelNumber = driverUser.getVehicelNumber();

        // Release stores an empty string rather than null. A driver with no vehicle still goes
        // through the same update and gets a success response.
        driverUser.setVehicelNumber("");

        long nrelt =  _driverLoigc.update(driverUser);
        logger.info("司机释放车辆: {}  -- {}", nrelt ,   vehicelNumber );

        return msg;
    }

    /**
     * 司机上下班操作
     *
     * @param token
     * @param response
     * @param queryString
     * @return
     */
    @POST
    @Path("/driver/onoroff")
    @Produces(MediaType.APPLICATION_JSON)
    public MsgResponse driverOnOrOff(@Context HttpRequest request, @HeaderParam("Authorization") String token,
                                     @Context HttpResponse response, String queryString) {
        ObjMsgResponse msg = new ObjMsgResponse();
        msg.setCode(0L);
        msg.setMsg("操作成功");
        //检查登陆是否有效
        DriverUserEntity driverUser = _driverUserService.getDriverByToken(token);
        if (driverUser == null) {
            msg.setCode(AppConstant.TOKEN_ERROR);
            msg.setMsg("请登陆后再试！");
            return msg;
        }

        // Here the token is checked before the body is read, the reverse of ensureVehicle.
        JSONObject jsonObject = JSONObject.parseObject(queryString);
        Integer workState = jsonObject.getInteger("workState");
        // Only a missing workState is answered with -20.
        if (workState == null) {
            /*
            -20参数不正确
             */
            msg.setCode(-20L);
            msg.setMsg("参数不正确!");
            return msg;
        }

        // The incoming integer goes through workStateTypeEnum, and the entity stores the enum's
        // index. The update time is set to the current milliseconds before the write.
        driverUser.setWorkState( workStateTypeEnum.valueOf(workState).getIndex());
        driverUser.setUpdateTime( System.currentTimeMillis());

        //设置后要更新
        _driverLoigc.update(driverUser);

        DriverUserView userView = new DriverUserView(driverUser);
        userView.setToken(token);
        msg.setData(userView);

        return msg;
    }

    /**
     * 获取可用仓库信息
     *
     * @param token
     * @param response
     * @param queryString
     * @return
     */
    @POST
    @Path("/canuse/warehouse")
    @Produces(MediaType.APPLICATION_JSON)
    public MsgResponse warehouse(@Context HttpRequest request,
                                    @HeaderParam("Authorization") String token,
                                    @Context HttpResponse response,
                                    String queryString) {
        ListMsgResponse msg = new ListMsgResponse();
        msg.setCode(0L);
        msg.setMsg("操作成功");

        try {
            //检查登陆是否有效
            DriverUserEntity driverUser = _driverUserService.getDriverByToken(token);
            if (driverUser == null) {
                msg.setCode(AppConstant.TOKEN_ERROR);
                msg.setMsg("请登陆后再试！");
                return msg;
            }

            // 获取请求参数
            JSONObject jsonObject = JSONObject.parseObject(queryString);
            // pageNum defaults to 0 and pageSize to PAGE_MAX_SIZE. The casts need the parsed
            // values to be Integer objects, so a value fastjson holds as another type, such as a
            // quoted string, throws ClassCastException and ends in the system-error branch.
            Integer pageNum = (Integer) jsonObject.getOrDefault("pageNum", 0);
            Integer pageSize = (Integer) jsonObject.getOrDefault("pageSize", MyAppConstant.PAGE_MAX_SIZE);

            // 查询说明：当前的查询条件为（归属组织orgId == 司机的orgId）
            Wheres where = Wheres.where().equal("orgId", driverUser.getOrgId()).equal("orgType", driverUser.getOrgType());
            // One filter, on the driver's org id and org type, drives both the count and the page
            // query. The count therefore covers every matching warehouse, while data holds only
            // the requested page.
            Long whereCount = _arehouseInfoLogic.getWhereCount(WarehouseInfoEntity.class, where);
            msg.setCount(whereCount);
            List<WarehouseInfoEntity> warehouseInfoEntityList = _arehouseInfoLogic.findWhere(WarehouseInfoEntity.class,
                    where,
                    pageNum,
                    pageSize);
            msg.getData().addAll(warehouseInfoEntityList);
        }catch (Exception e) {
            logger.error(e.getMessage(), e);
            msg.setCode(MyAppConstant.RESPONSE_CODE_SYS_ERROR);
            msg.setMsg(e.getMessage());
        }

        return msg;
    }

    /**
     * 获取仓库商品信息
     *
     * @param token
     * @param response
     * @param queryString
     * @return
     */
    @POST
    @Path("/warehouse/goodslist")
    @Produces(MediaType.APPLICATION_JSON)
    public MsgResponse warehouseGoodsList(@Context HttpRequest request, @HeaderParam("Authorization") String token,
                                     @Context HttpResponse response, String queryString) {
        ListMsgResponse msg = new ListMsgResponse();
        msg.setCode(0L);
        msg.setMsg("操作成功");

        try {
            //检查登陆是否有效
            DriverUserEntity driverUser = _driverUserService.getDriverByToken(token);
            // Only the token is checked; a valid driver gets code 0 with nothing added to the data
            // list.
            if (driverUser == null) {
                msg.setCode(AppConstant.TOKEN_ERROR);
                msg.setMsg("请登陆后再试！");
                return msg;
            }

        }catch (Exception e) {
            logger.error(e.getMessage(), e);
            msg.setCode(MyAppConstant.RESPONSE_CODE_SYS_ERROR);
            msg.setMsg(e.getMessage());
        }

        return msg;
    }


    /**
     * 心跳接口
     *
     * @param token
     * @param response
     * @param queryString
     * @return
     */
    @POST
    @Path("/ping")
    @Produces(MediaType.APPLICATION_JSON)
    public MsgResponse ping(@Context HttpRequest request, @HeaderParam("Authorization") String token,
                            @Context HttpResponse response, String queryString) {
        ListMsgResponse msg = new ListMsgResponse();
        msg.setCode(0L);
        msg.setMsg("操作成功");

        try {
            //检查登陆是否有效
            DriverUserEntity driverUser = _driverUserService.getDriverByToken(token);
            if (driverUser == null) {
                msg.setCode(AppConstant.TOKEN_ERROR);
                msg.setMsg("请登陆后再试！");
                return msg;
            }

            //获取经纬度
            JSONObject dataObj = JSONObject.parseObject(queryString);
            // A missing lat or lng key yields null from getDouble, and that null is passed to the
            // geo task unchanged.
            Double lat = dataObj.getDouble("lat");
            Double lng = dataObj.getDouble("lng");

            //add async
            DriverGeoAsyncImpl geoAsync = new DriverGeoAsyncImpl(
                    _driverTracksService,
                    driverUser.getId(),
                    lng,
                    lat);
            // The track is written on the shared IO executor, so the heartbeat returns before the
            // position is stored. A failure inside that task cannot change this response's code.
            GlobalServiceImpl.getIoOperationService().execute(geoAsync);

        } catch (Exception e) {
            logger.error(e.getMessage(), e);
            msg.setCode(MyAppConstant.RESPONSE_CODE_SYS_ERROR);
            msg.setMsg(e.getMessage());
        }

        return msg;
    }

}
