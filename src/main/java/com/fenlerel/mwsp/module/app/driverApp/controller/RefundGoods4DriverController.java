/*
 * Serves the driver app's refund-goods documents over four JSON POST endpoints: paged listing,
 * detail, delete, and create-or-update. Each endpoint first resolves the calling driver from the
 * Authorization header token and answers code -1 when no driver comes back, then limits every read
 * or write to documents whose userId equals that driver's id. Detail and delete share hasDocData
 * to look a document up by id, and it writes the -10 error into the caller's response itself.
 * Exceptions raised inside an endpoint's try block are logged and turned into
 * RESPONSE_CODE_SYS_ERROR with the exception message, so the client gets a response body instead
 * of a thrown error.
 */
package com.fenlerel.mwsp.module.app.driverApp.controller;

import com.alibaba.fastjson.JSONObject;
import com.fenlerel.mwsp.api.controller.ApiBaseController;
import com.fenlerel.mwsp.common.constant.MyAppConstant;
import com.fenlerel.mwsp.module.app.courierApp.db.entity.RefundGoodsDocs4CourierEntity;
import com.fenlerel.mwsp.module.app.courierApp.db.logic.IRefundGoodsDocs4CourierLogic;
import com.fenlerel.mwsp.module.app.driverApp.db.entity.RefundGoodsDocs4DriverEntity;
import com.fenlerel.mwsp.module.app.driverApp.db.logic.IRefundGoodsDocs4DriverLogic;
import com.fenlerel.mwsp.module.app.driverApp.vo.RefundGoodsDocs4DriverView;
import com.google.inject.Inject;
import com.mumu.walnut.basicservice.common.response.ListMsgResponse;
import com.mumu.walnut.basicservice.common.response.MsgResponse;
import com.mumu.walnut.basicservice.common.response.ObjMsgResponse;
import com.mumu.walnut.basicservice.module.user.entity.DriverUserEntity;
import com.mumu.webbase.common.mapper.where.Wheres;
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

@NettyController
@Path("/fenlerel/mwsp/RefundGoods/Driver")
@Produces(MediaType.APPLICATION_JSON)
public class RefundGoods4DriverController extends ApiBaseController{

    protected static final Logger logger = LoggerFactory.getLogger(RefundGoods4DriverController.class);

    /**
     * Reads and writes the driver refund documents; used by every endpoint and by hasDocData.
     */
    @Inject
    IRefundGoodsDocs4DriverLogic _RefundGoodsDocs4DriverLogic;
    /**
     * Used only by editDoc, to check that a referenced courier refund document belongs to the
     * calling driver.
     */
    @Inject
    IRefundGoodsDocs4CourierLogic _RefundGoodsDocs4CourierLogic;


    /**
     * 验证单据是否存在
     *
     * @param id
     * @return RefundGoodsDocs4DriverEntity
     */
    private RefundGoodsDocs4DriverEntity hasDocData(Long id, MsgResponse msg){
        // A missing id and an id with no row both end with code -10 and a null return; since the
        // error is already written into msg, callers just return msg when they get null.
        if(id == null){
            msg.setCode(-10L);
            msg.setMsg("请提供有效的ID！");
            return null;
        }
        RefundGoodsDocs4DriverEntity entity = _RefundGoodsDocs4DriverLogic.get(id);
        if(entity == null){
            msg.setCode(-10L);
            msg.setMsg("该ID无对应数据！");
        }

        return entity;
    }

    /**
     * App端退货单据列表展示
     * @param request
     * @param response
     * @return
     * @throws Exception
     */
    @POST
    @Path("/doc/findlist")
    @Produces(MediaType.APPLICATION_JSON)
    public MsgResponse docFindList(@Context HttpRequest request, @HeaderParam(value = "Authorization") String token, @Context HttpResponse response, String queryString) throws Exception {
        ListMsgResponse listMsg = new ListMsgResponse();
        // Code 0 with an empty message marks success; the error paths below overwrite both.
        listMsg.setCode(0L); listMsg.setMsg("");
        try {
            DriverUserEntity driverUser = _driverUserService.getDriverByToken(token);
            // A null driver means the token resolves to no driver; code -1 tells the app to log in
            // again.
            if(driverUser == null){ listMsg.setCode(-1L); listMsg.setMsg("token失效，请重新登陆!"); return listMsg; }
            JSONObject queryObj = JSONObject.parseObject(queryString);
            // Paging falls back to pageNum 0 and MyAppConstant.PAGE_MAX_SIZE when the body omits
            // them, so a body of {} asks for page 0 with PAGE_MAX_SIZE rows.
            Integer pageNum = (Integer)queryObj.getOrDefault("pageNum", 0);
            Integer pageSize = (Integer)queryObj.getOrDefault("pageSize", MyAppConstant.PAGE_MAX_SIZE);
            // The same filter drives both the count and the page, so count is the driver's total
            // number of documents, not the length of the returned page.
            Wheres where = Wheres.where().equal("userId", driverUser.getId());
            Long whereCount = _RefundGoodsDocs4DriverLogic.getWhereCount(RefundGoodsDocs4DriverEntity.class,where);
            listMsg.setCount(whereCount);
            List<RefundGoodsDocs4DriverEntity> refundGoodsDocs4DriverList =  _RefundGoodsDocs4DriverLogic.findWhere(RefundGoodsDocs4DriverEntity.class,where, pageNum, pageSize);
            // Each entity is wrapped in a RefundGoodsDocs4DriverView before being added, so the
            // response carries views rather than entities.
            for(RefundGoodsDocs4DriverEntity entity :refundGoodsDocs4DriverList){
                RefundGoodsDocs4DriverView view = new RefundGoodsDocs4DriverView(entity);
                listMsg.getData().add(view);
            }
        }catch (Exception e){
            // Failures are reported in the response instead of propagating: the code becomes
            // RESPONSE_CODE_SYS_ERROR and the message is the exception text.
            logger.error(e.getMessage(), e);
            listMsg.setCode(MyAppConstant.RESPONSE_CODE_SYS_ERROR);
            listMsg.setMsg(e.getMessage());
        }
        return listMsg;
    }

    /**
     * 根据id获取单据信息
     *
     * @param request
     * @param response
     * @param queryString [id]:单据id
     * @return MsgResponse
     * @throws Exception
     */
    @POST
    @Path("/doc/detail")
    @Produces(MediaType.APPLICATION_JSON)
    public MsgResponse getDoc(@Context HttpRequest request, @HeaderParam(value = "Authorization") String token, @Context HttpResponse response, String queryString) throws Exception {
        ObjMsgResponse msg = new ObjMsgResponse();
        msg.setCode(0L); msg.setMsg("");
        try {
            JSONObject queryObj = JSONObject.parseObject(queryString);
            // getLong yields null when the body has no id, which hasDocData then rejects with -10.
            Long id = queryObj.getLong("id");
            DriverUserEntity driverUser = _driverUserService.getDriverByToken(token);
            if(driverUser == null){ msg.setCode(-1L); msg.setMsg("token失效，请重新登陆!"); return msg; }

            RefundGoodsDocs4DriverEntity entity = this.hasDocData(id, msg);
            if(entity == null){
                return msg;
            }
            // A document owned by another driver gets the same -10 message as a missing one, so
            // the response does not reveal that the id exists.
            if(!driverUser.getId().equals(entity.getUserId())){ msg.setCode(-10L); msg.setMsg("该ID无对应数据！"); return msg; }
            msg.setData(new RefundGoodsDocs4DriverView(entity));
        } catch (Exception e){
            logger.error(e.getMessage(), e);
            msg.setCode(MyAppConstant.RESPONSE_CODE_SYS_ERROR);
            msg.setMsg(e.getMessage());
        }
        return msg;
    }

    /**
     * 删除单据
     *
     * @param request
     * @param response
     * @param queryString [id]:单据id
     * @return MsgResponse
     * @throws Exception
     */
    @POST
    @Path("/doc/delete")
    @Produces(MediaType.APPLICATION_JSON)
    public MsgResponse deleteDoc(@Context HttpRequest request, @HeaderParam(value = "Authorization") String token, @Context HttpResponse response, String queryString) throws Exception {
        ObjMsgResponse msg = new ObjMsgResponse();
        // The success message is set up front, so a path that reaches the end without an error
        // returns it unchanged.
        msg.setCode(0L);msg.setMsg("删除成功");
        try {
            JSONObject queryObj = JSONObject.parseObject(queryString);
            Long id = queryObj.getLong("id");
            DriverUserEntity driverUser = _driverUserService.getDriverByToken(token);
            if(driverUser == null){ msg.setCode(-1L); msg.setMsg("token失效，请重新登陆!"); return msg; }
            RefundGoodsDocs4DriverEntity entity = this.hasDocData(id, msg);
            if(entity == null){
                return msg;
            }
            // Ownership is checked before the delete, so a driver can only remove documents whose
            // userId is their own id.
            if(!driverUser.getId().equals(entity.getUserId())){ msg.setCode(-10L); msg.setMsg("该ID无对应数据！"); return msg; }
            _RefundGoodsDocs4DriverLogic.delete(entity);
        } catch (Exception e){
            logger.error(e.getMessage(), e);
            msg.setCode(MyAppConstant.RESPONSE_CODE_SYS_ERROR);
            msg.setMsg(e.getMessage());
        }
        return msg;
    }

    /**
     * 编辑/新建单据信息
     *
     * @param request
     * @param response
     * @param view  单据信息，[id]为空时新建
     * @return MsgResponse
     * @throws Exception
     */
    @POST
    @Path("/doc/edit")
    @Produces(MediaType.APPLICATION_JSON)
    public MsgResponse editDoc(@Context HttpRequest request, @HeaderParam(value = "Authorization") String token, @Context HttpResponse response, RefundGoodsDocs4DriverView view) throws Exception {
        ObjMsgResponse msg = new ObjMsgResponse();
        // This preset success text is returned unless a validation branch or the catch replaces
        // it.
        msg.setCode(0L);msg.setMsg("保存成功！");
        try {
            DriverUserEntity driverUser = _driverUserService.getDriverByToken(token);
            if(driverUser == null){ msg.setCode(-1L); msg.setMsg("token失效，请重新登陆!"); return msg; }
            // The entity is built from the request view before any check, and this same object is
            // what save or update receives.
            RefundGoodsDocs4DriverEntity entity = view.toEntity();
            // A courier document reference is optional; when given it must exist and its driverId
            // must equal the caller's id, otherwise the request fails with -30 before anything is
            // written.
            if(view.getCourierDocsId() != null){
                RefundGoodsDocs4CourierEntity courierDoc = _RefundGoodsDocs4CourierLogic.get(view.getCourierDocsId());
                if(courierDoc == null || !driverUser.getId().equals(courierDoc.getDriverId())){ msg.setCode(-30L); msg.setMsg("快递员退货ID无对应数据！"); return msg; }
            }
            // A null view id means create; a non-null one means update of an existing document.
            if(view.getId() == null){
                // 保存新建
                entity.setUserId(driverUser.getId());
                // The owner was just taken from the token rather than the request, so a newly
                // created document always belongs to the caller.
                _RefundGoodsDocs4DriverLogic.save(entity);
            } else{
                // 更新编辑
                RefundGoodsDocs4DriverEntity oldEntity = _RefundGoodsDocs4DriverLogic.get(view.getId());
                // The update runs only when the stored document exists and belongs to the caller;
                // a missing or foreign id both return -10 with nothing written.
                if(oldEntity != null && driverUser.getId().equals(oldEntity.getUserId())) {
                    _RefundGoodsDocs4DriverLogic.update(entity);
                } else{
                    msg.setCode(-10L); msg.setMsg("该id无对应数据！");
                    return msg;
                }
            }
        } catch (Exception e){
            logger.error(e.getMessage(), e);
            msg.setCode(MyAppConstant.RESPONSE_CODE_SYS_ERROR);
            msg.setMsg(e.getMessage());
        }
        return msg;
    }

}
