/*
 * Serves a second set of driver app endpoints under base2: a version probe, a paged list of the
 * driver org's products with nstatus 0, and the driver's current inventory with recycle counts.
 * The two data handlers first resolve the Authorization token through _driverUserService,
 * inherited from ApiBaseController, and stop with a token error when no driver matches. Data comes
 * from the injected logic objects plus the inherited _goodsLoigc. Each handler wraps its work in a
 * try block that turns an exception into the system-error code with the exception message.
 */
package com.fenlerel.mwsp.module.app.driverApp.controller;

import com.alibaba.fastjson.JSONObject;
import com.fenlerel.mwsp.api.controller.ApiBaseController;
import com.fenlerel.mwsp.common.constant.AppConstant;
import com.fenlerel.mwsp.common.constant.MyAppConstant;
import com.fenlerel.mwsp.module.app.common.vo.GoodsInfoView;
import com.fenlerel.mwsp.module.app.common.vo.OrgProductView;
import com.fenlerel.mwsp.module.app.driverApp.db.entity.Inventory4DriverEntity;
import com.fenlerel.mwsp.module.app.driverApp.db.logic.Iinventory4DriverLogic;
import com.google.inject.Inject;
import com.mumu.walnut.basicservice.common.response.ListMsgResponse;
import com.mumu.walnut.basicservice.common.response.MsgResponse;
import com.mumu.walnut.basicservice.common.response.ObjMsgResponse;
import com.mumu.walnut.basicservice.module.product.entity.GoodsInfoEntity;
import com.mumu.walnut.basicservice.module.product.entity.OrgProductEntity;
import com.mumu.walnut.basicservice.module.user.entity.DriverUserEntity;
import com.mumu.webbase.common.mapper.where.Wheres;
import com.mumu.webbase.module.order.courierorder.logic.ICourierOrderLogic;
import com.mumu.webbase.module.product.logic.IOrgProductLogic;
import com.mumu.webbase.service.common.impl.GlobalServiceImpl;
import com.my.mycommon.annotation.NettyController;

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
 * 司机相关的业务
 *
 */
@NettyController
@Path("/fenlerel/mwsp/app/driverapp/base2")
@Produces(MediaType.APPLICATION_JSON)
public class DriverAppController2 extends ApiBaseController {

    protected static final Logger logger = LoggerFactory.getLogger( DriverAppController2.class);

    /**
     * Supplies the driver's inventory as of a given time.
     */
    @Inject
    Iinventory4DriverLogic _inventory4DriverLogic;
    @Inject
    private ICourierOrderLogic _courierOrderLogic;
    /**
     * Counts and pages org product records for the goods list.
     */
    @Inject
    IOrgProductLogic _orgProductLogic;

    @POST
    @Path("/version")
    @Produces(MediaType.APPLICATION_JSON)
    public MsgResponse version(@Context HttpRequest request,
                               @Context HttpResponse response, String queryString) {
        ObjMsgResponse msg = new ObjMsgResponse();
        msg.setCode(0L);
        msg.setMsg("获取成功");

        try {

            // The body is parsed only so that malformed JSON yields the system-error code; a
            // parsable body always gets code 0 with no data.
            JSONObject.parseObject(queryString);

        } catch (Exception e) {
            logger.error(e.getMessage(), e);
            msg.setCode(MyAppConstant.RESPONSE_CODE_SYS_ERROR);
            msg.setMsg(e.getMessage());
        }

        return msg;
    }

    /**
     * 司机拥有的商品
     *
     * @param token
     * @param response
     * @param queryString
     * @return
     */
    @POST
    @Path("/driver/getGoodsList")
    @Produces(MediaType.APPLICATION_JSON)
    public MsgResponse getGoodsList(@Context HttpRequest request, @HeaderParam("Authorization") String token,
                                      @Context HttpResponse response, String queryString) {
        ListMsgResponse msg = new ListMsgResponse();
        msg.setCode(0L);
        msg.setMsg("操作成功");

        try {
            //1 检查登陆是否有效
            DriverUserEntity driverUser = _driverUserService.getDriverByToken(token);
            if (driverUser == null) {
                msg.setCode(AppConstant.TOKEN_ERROR);
                msg.setMsg("请登陆后再试！");
                return msg;
            }

            // 获取请求参数
            JSONObject jsonObject = JSONObject.parseObject(queryString);
            // pageNum defaults to 0 and pageSize to PAGE_MAX_SIZE. A value not held as an Integer
            // makes the cast throw, which ends in the catch block.
            Integer pageNum = (Integer) jsonObject.getOrDefault("pageNum", 0);
            Integer pageSize = (Integer) jsonObject.getOrDefault("pageSize", MyAppConstant.PAGE_MAX_SIZE);

            // 查询说明：当前的查询条件为（归属组织orgId == 当前司机的orgId）
            Wheres wheres = Wheres.where()
                    .equal("orgId", driverUser.getOrgId())
                    .equal("orgType", driverUser.getOrgType())
                    .equal("nstatus", 0);
            // The filter matches the driver's org id, org type and nstatus 0. The count covers all
            // matches, while the loop below wraps only the returned page in OrgProductView
            // objects.
            msg.setCount(_orgProductLogic.getWhereCount(OrgProductEntity.class, wheres));
            List<OrgProductEntity> plist = _orgProductLogic.findWhere(OrgProductEntity.class,
                    wheres, pageNum, pageSize);

            for (OrgProductEntity pd : plist) {
                OrgProductView view = new OrgProductView(pd);
                msg.getData().add(view);
            }

        } catch (Exception e) {
            logger.error(e.getMessage(), e);
            msg.setCode(MyAppConstant.RESPONSE_CODE_SYS_ERROR);
            msg.setMsg(e.getMessage());
        }

        return msg;
    }

    /**
     * 获取司机的库存信息
     *
     * @param token
     * @param response
     * @param queryString
     * @return
     */
    @POST
    @Path("/getInventory")
    @Produces(MediaType.APPLICATION_JSON)
    public MsgResponse getDriverInventory(@Context HttpRequest request, @HeaderParam("Authorization") String token,
                                          @Context HttpResponse response, String queryString) {

        ListMsgResponse msg = new ListMsgResponse();
        msg.setCode(0L);
        msg.setMsg("操作成功");

        try {
            DriverUserEntity driverUser = _driverUserService.getDriverByToken(token);
            if (driverUser == null) {
                // On an invalid token this handler returns a new ObjMsgResponse built by FAIL
                // rather than the ListMsgResponse prepared above.
                return ObjMsgResponse.FAIL(AppConstant.TOKEN_ERROR, "请重新登陆");
            }
            long timeNow = System.currentTimeMillis();
            // Inventory is requested for the current millisecond time, so the list reflects stock
            // as of this request.
            List<Inventory4DriverEntity> inventorylist = _inventory4DriverLogic.getRealInventory(driverUser.getId(), timeNow);

            for (Inventory4DriverEntity goods : inventorylist) {
                GoodsInfoEntity orgGoods;
                // A goods record that cannot be found is logged to ErrorLogger, but the item is
                // still returned, with recycling treated as off.
                orgGoods = _goodsLoigc.getGoods(goods.getGoodsType(), goods.getGoodsId(), false);
                if (orgGoods == null) {
                    GlobalServiceImpl.ErrorLogger.error("{} {} goods is null", goods.getGoodsType(), goods.getGoodsId());
                }

                /**
                 * 对于可回收的商品才设置可回收信息
                 */
                Integer isRecycle = 0;
                //1 判断是否支持回收，
                if (orgGoods != null && orgGoods instanceof OrgProductEntity) {
                    // Only goods that are OrgProductEntity instances carry a recycle flag; every
                    // other goods type keeps isRecycle at 0.
                    isRecycle = ((OrgProductEntity) orgGoods).getIsRecycled();
                }

                GoodsInfoView goodsInfo = new GoodsInfoView(goods.getGoodsId(), goods.getGoodsType(), goods.getGoodsName(), isRecycle);
                goodsInfo.setCount(goods.getCount());
                // recycleCount starts as the full count and is set to 0 when recycling is off. For
                // example, count 5 with isRecycle 1 gives recycleCount 5, and count 5 with
                // isRecycle 0 gives 0.
                goodsInfo.setRecycleCount(goods.getCount());
                if (isRecycle == 0) {
                    goodsInfo.setRecycleCount(0);
                }
                msg.getData().add(goodsInfo);
            }
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
            msg.setCode(MyAppConstant.RESPONSE_CODE_SYS_ERROR);
            msg.setMsg(e.getMessage());
        }

        return msg;
    }



}
