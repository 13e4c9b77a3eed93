/*
 * Serves REST endpoints for mortgage goods documents, where each document header
 * (MortgageGoodsDocsEntity) owns item lines (MortgageGoodsLogEntity) linked by docsId. Each
 * handler parses the JSON body, resolves the caller from the Authorization token, then reads or
 * writes through the two logic objects and wraps the result in a response whose code is 0 on
 * success. A document is created by savemortgage with audit state None and moved on by
 * changeAuditStatus. Once it reaches Pass it can no longer be changed or deleted, but it can get
 * one return document. Deleting removes the header first, then its item lines.
 */
package com.fenlerel.mwsp.module.app.common.controller;

import com.alibaba.fastjson.JSONObject;
import com.fenlerel.mwsp.api.controller.ApiBaseController;
import com.fenlerel.mwsp.common.constant.AppConstant;
import com.fenlerel.mwsp.common.constant.MyAppConstant;
import com.fenlerel.mwsp.module.app.common.db.entity.MortgageGoodsDocsEntity;
import com.fenlerel.mwsp.module.app.common.db.entity.MortgageGoodsLogEntity;
import com.fenlerel.mwsp.module.app.common.db.logic.IMortgageGoodsDocsLogic;
import com.fenlerel.mwsp.module.app.common.db.logic.IMortgageGoodsLogLogic;
import com.fenlerel.mwsp.module.app.common.db.logic.impl.MortgageGoodsDocsLogicImpl;
import com.fenlerel.mwsp.module.app.common.db.mapper.IMortgageGoodsLogMapper;
import com.fenlerel.mwsp.module.app.common.vo.GoodsInfoView;
import com.fenlerel.mwsp.module.app.common.vo.MortgageGoodsDocsView;
import com.fenlerel.mwsp.module.app.common.vo.MortgageGoodsLogView;
import com.fenlerel.mwsp.module.app.courierApp.db.logic.ISubmitGoodsLog4CourierLogic;
import com.google.common.collect.Lists;
import com.google.inject.Inject;
import com.mumu.walnut.basicservice.common.constants.AuditStateEnum;
import com.mumu.walnut.basicservice.common.constants.GoodsTypeEnum;
import com.mumu.walnut.basicservice.common.response.ListMsgResponse;
import com.mumu.walnut.basicservice.common.response.MsgResponse;
import com.mumu.walnut.basicservice.common.response.ObjMsgResponse;
import com.mumu.walnut.basicservice.module.product.entity.GoodsInfoEntity;
import com.mumu.walnut.basicservice.module.product.entity.OrgProductEntity;
import com.mumu.walnut.basicservice.module.user.entity.CourierUserEntity;
import com.mumu.walnut.basicservice.module.user.entity.OrgUserEntity;
import com.mumu.walnut.basicservice.module.user.service.ICourierUserService;
import com.mumu.walnut.eshopservice.module.order.entity.CourierOrderEntity;
import com.mumu.walnut.eshopservice.module.order.service.ICourierOrderService;
import com.mumu.webbase.common.annotation.DefinePermission;
import com.mumu.webbase.common.mapper.where.Wheres;
import com.mumu.webbase.module.product.logic.IGoodsLogic;
import com.my.mycommon.annotation.NettyController;

import java.util.List;

import javax.ws.rs.HeaderParam;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Context;

import org.apache.commons.lang3.StringUtils;
import org.jboss.resteasy.spi.HttpRequest;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * @Description: 押货接口
 */
@Path("/fenlerel/mwsp/MortgageGoods")
@Produces({ "application/json" })
@NettyController
@DefinePermission(name = "押货接口")
public class MortgageGoodsController extends ApiBaseController {
    // Each handler's catch block logs the full stack trace here before it sends the exception
    // message back to the client.
    protected final static Logger logger = LoggerFactory.getLogger(MortgageGoodsController.class);

    // Handles document headers: counts, paged lookups, lookup by courier order code, lookup of
    // return documents, and addDocsLog, which stores the item lines of a saved document.
    @Inject
    IMortgageGoodsDocsLogic _mortgageGoodsDocsLogic;

    // Handles item lines keyed by docsId; its mapper (getDao) is called directly for the grouped
    // totals in submitdocStats.
    @Inject
    IMortgageGoodsLogLogic _mortgageGoodsLogLogic;

    // Used only by getgoodsdetail, which checks a courier token instead of an org user token.
    @Inject
    private ICourierUserService _courierUserService;

    // Resolves goods by type and id when savemortgage checks each item line.
    @Inject
    IGoodsLogic			      _goodsLogic;
    
    // Finds the courier order by its code; that order's customer becomes the owner of a new
    // document.
    @Inject
	ICourierOrderService _courierOrderService;
    
    // A nonzero count for a courier code blocks a new mortgage document for that order.
    @Inject
	ISubmitGoodsLog4CourierLogic _submitGoodsLog4CourierLoigc;

    /**
     * 获取单据列表
     */
    @POST
    @Path("findlist")
    @Produces({ "application/json" })
    public MsgResponse getlist(@Context HttpRequest request, @HeaderParam("Authorization") String token, String queryString) {

        // The response starts as success (code 0, empty message). Each early exit overwrites the
        // code, and the catch block turns any exception into RESPONSE_CODE_SYS_ERROR with the
        // exception text.
        ListMsgResponse msg = new ListMsgResponse();
        msg.setCode(0L);
        msg.setMsg("");
        try {
            JSONObject queryObj = JSONObject.parseObject(queryString);
            Integer userType = queryObj.getInteger("userType");
            // The caller must resolve to a user for the given userType or the request gets
            // TOKEN_ERROR. The filter below uses only body fields, not this user.
            OrgUserEntity userEntity = getUserByToken(userType, token);
            if (userEntity == null)
                return ObjMsgResponse.FAIL(AppConstant.TOKEN_ERROR, "请重新登陆");

            Integer pageNum = queryObj.getInteger("pageNum");
            // pageSize falls back to 20 only when the key is absent, because JSONObject is a Map
            // and getOrDefault applies the default for missing keys.
            Integer pageSize = (Integer) queryObj.getOrDefault("pageSize", 20);
            Integer auditState = queryObj.getInteger("auditState");
            Long vehicleId = queryObj.getLong("vehicleId");
            Integer type = queryObj.getInteger("type");

            Long orgId = queryObj.getLong("orgId");
            Integer orgType = queryObj.getInteger("orgType");

            // Newest documents come first, by descending id.
            Wheres where = Wheres.where().equal("orgId", orgId).equal("orgType", orgType).equal("type", type).equal("auditState", auditState).orderDesc("id");

            // The count uses the same filter without paging, so the client can work out pages. For
            // example, 45 matches with pageSize 20 give count 45 and at most 20 rows.
            msg.setCount(_mortgageGoodsDocsLogic.getWhereCount(MortgageGoodsDocsEntity.class, where));

            List<MortgageGoodsDocsEntity> entityList = _mortgageGoodsDocsLogic.findWhere(MortgageGoodsDocsEntity.class, where, pageNum, pageSize);

            // Entities are added as they are, whereas the other list handlers wrap them in view
            // objects.
            for (MortgageGoodsDocsEntity entity : entityList) {
                msg.getData().add(entity);
            }
            return msg;
        }
        catch (Exception e) {
            logger.error(e.getMessage(), e);
            msg.setCode(MyAppConstant.RESPONSE_CODE_SYS_ERROR);
            msg.setMsg(e.getMessage());
            return msg;
        }
    }

    /**
     * 获取单据的货品明细
     */
    @POST
    @Path("{id}/goods/detail")
    @Produces({ "application/json" })
    public MsgResponse getgoodsdetail(@Context HttpRequest request, @HeaderParam("Authorization") String token, @PathParam(value = "id") Long docsId, String queryString) {

        ListMsgResponse msg = new ListMsgResponse();
        msg.setCode(0L);
        msg.setMsg("");

        try {

            // This endpoint checks a courier token instead of getUserByToken, so no userType is
            // read and the body goes unused.
            CourierUserEntity courierUser = _courierUserService.getCourierByToken(token);
            if (courierUser == null)
                return ObjMsgResponse.FAIL(AppConstant.TOKEN_ERROR, "token错误");

            // docsId comes from the path segment; a null value returns -1 before any query.
            if (docsId == null) {
                msg.setCode(-1L);
                msg.setMsg("参数错误");
                return msg;
            }

            Wheres where = Wheres.where().equal("docsId", docsId).orderDesc("id");

            // Null page number and size mean no paging, so every item line of the document is
            // returned, newest first.
            List<MortgageGoodsLogEntity> entityList = _mortgageGoodsLogLogic.findWhere(MortgageGoodsLogEntity.class, where, null, null);

            for (MortgageGoodsLogEntity entity : entityList) {
                msg.getData().add(new MortgageGoodsLogView(entity));
            }
            return msg;
        }
        catch (Exception e) {
            logger.error(e.getMessage(), e);
            msg.setCode(MyAppConstant.RESPONSE_CODE_SYS_ERROR);
            msg.setMsg(e.getMessage());
            return msg;
        }

    }

   

    /**
     * 按货品汇总当前用户押货单据中的数量
     */
    @POST
    @Path("submitdoc/stats")
    @Produces({ "application/json" })
    public MsgResponse submitdocStats(@Context HttpRequest request, @HeaderParam("Authorization") String token, String queryString) {

        ListMsgResponse msg = new ListMsgResponse();
        msg.setCode(0L);
        msg.setMsg("");
        try {

            JSONObject queryObj = JSONObject.parseObject(queryString);

            Integer userType = queryObj.getInteger("userType");
            OrgUserEntity userEntity = getUserByToken(userType, token);
            if (userEntity == null)
                return ObjMsgResponse.FAIL(AppConstant.TOKEN_ERROR, "请重新登陆");

            Integer	 auditState  = queryObj.getInteger("auditState");


            // Unlike the other list endpoints, this filter is scoped to the caller's own id as the
            // document's userId, which is the value savemortgage copies from the courier order's
            // customer.
            Long userId = userEntity.getId();
            Integer type = queryObj.getInteger("type");

            Wheres   where = Wheres.where().equal("type", type).equal("auditState", auditState).equal("userId", userId).orderDesc("id");

            List<MortgageGoodsDocsEntity>   docsList = _mortgageGoodsDocsLogic.findWhere(MortgageGoodsDocsEntity.class, where, null, null);
            // An empty success returns when no document matches, so the IN filter below is never
            // built from an empty id list.
            if(docsList == null || docsList.size() <1)
                        return msg;

            // Collects the primary keys of the matching documents for the IN filter on docsId.
            List<Object>      docsIdList = Lists.newArrayList();
            for(MortgageGoodsDocsEntity doc:docsList){
                 docsIdList.add(doc.getId());
            }

            Wheres   where2 = Wheres.where().in("docsId",docsIdList);

            IMortgageGoodsLogMapper dao = _mortgageGoodsLogLogic.getDao();


            // The grouped query sums item counts per goods_id and goods_type across all matching
            // documents. It aliases the columns to entity property names so each row maps back
            // onto MortgageGoodsLogEntity. For example, two documents holding 3 and 2 of goods 7
            // give one row with count 5.
            List<MortgageGoodsLogEntity> logstatList =dao.getWhereEntityWithGroupBy(MortgageGoodsLogEntity.class, where2, null, "goods_id as goodsId,goods_type as goodsType, goods_name as goodsName,sum(count) as count "
                    ,"group by goods_id,goods_type",null,null);

            for(MortgageGoodsLogEntity log:logstatList){
                GoodsInfoView view = new GoodsInfoView();
                // count and recycleCount both get the same summed total, and isRecycled is fixed
                // at 1, since savemortgage admits only products whose isRecycled flag is set.
                view.setCount(log.getCount());
                view.setRecycleCount(log.getCount());
                view.setGoodsId(log.getGoodsId());
                view.setGoodsType(log.getGoodsType());
                view.setGoodsName(log.getGoodsName());
                view.setIsRecycled(1);
                msg.getData().add(view);
            }
            return msg;
        }
        catch (Exception e) {
            logger.error(e.getMessage(), e);
            msg.setCode(MyAppConstant.RESPONSE_CODE_SYS_ERROR);
            msg.setMsg(e.getMessage());
            return msg;
        }
    }

    /**
     * 获取单据列表，附带每个单据的货品明细
     */
    @POST
    @Path("submitdoc/findlist")
    @Produces({ "application/json" })
    public MsgResponse getdoclist(@Context HttpRequest request, @HeaderParam("Authorization") String token, String queryString) {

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
            Long vehicleId = queryObj.getLong("vehicleId");
            Integer type = queryObj.getInteger("type");

            Long submitDocsId = queryObj.getLong("submitDocsId");
            String courierOrder = queryObj.getString("courierOrder");

            // The filter uses type, audit state and courier order code only; the resolved caller
            // does not narrow it.
            Wheres where = Wheres.where().equal("type", type).equal("auditState", auditState).equal("courierOrder", courierOrder).orderDesc("id");

            // The list below is not paged, so this count and the returned documents come from the
            // same filter.
            msg.setCount(_mortgageGoodsDocsLogic.getWhereCount(MortgageGoodsDocsEntity.class, where));

            List<MortgageGoodsDocsEntity> entityList = _mortgageGoodsDocsLogic.findWhere(MortgageGoodsDocsEntity.class, where, null,null);

            for (int i=0; i<entityList.size();i++) {
                MortgageGoodsDocsEntity  docentity =  entityList.get(i);
                MortgageGoodsDocsView docview = new MortgageGoodsDocsView(docentity);

                // Each document costs one extra query for its item lines, which are ordered newest
                // first.
                Wheres wheres = Wheres.where().equal("docsId", docview.getId()).orderDesc("id");

                List<MortgageGoodsLogEntity> goodsList = _mortgageGoodsLogLogic.findWhere(MortgageGoodsLogEntity.class, wheres, null, null);
                List<MortgageGoodsLogView>  logViewList = Lists.newArrayList();
                for(MortgageGoodsLogEntity log:goodsList){
                    logViewList.add(new MortgageGoodsLogView(log));
                }

                // The item views are nested in the document view's goodsList, so each returned
                // element carries its own lines.
                docview.getGoodsList().addAll(logViewList);
                msg.getData().add(docview);
            }
            return msg;
        }
        catch (Exception e) {
            logger.error(e.getMessage(), e);
            msg.setCode(MyAppConstant.RESPONSE_CODE_SYS_ERROR);
            msg.setMsg(e.getMessage());
            return msg;
        }
    }

    /**
     * 创建押货记录
     */
    @POST
    @Path("savemortgage")
    @Produces({ "application/json" })
    public MsgResponse savemortgage(@Context HttpRequest request, @HeaderParam("Authorization") String token, String queryString) {

        ObjMsgResponse msg = new ObjMsgResponse();
        msg.setCode(0L);
        msg.setMsg("");
        try {
        	
        	// The raw body is logged at info level before parsing.
        	logger.info(queryString);
        	
            // The body binds straight onto the view, including the nested goodsList of item views.
            MortgageGoodsDocsView  bean = JSONObject.parseObject(queryString, MortgageGoodsDocsView.class);

            // A body that carries an id is rejected; only new documents are accepted here.
            if (bean == null || bean.getId() != null) {
                msg.setCode(-1L);
                msg.setMsg("数据错误");
                return msg;
            }

            if (bean.getOrgId() == null || bean.getOrgType() == null || bean.getUserType() == null || StringUtils.isEmpty(bean.getCourierOrder())) {
                msg.setCode(-1L);
                msg.setMsg("数据错误");
                return msg;
            }
            
            
            // The courier order must exist, because its customer fields later fill the document's
            // owner.
            CourierOrderEntity courierOrderEntity =  _courierOrderService.getOrderByCode(bean.getCourierOrder());
			if(courierOrderEntity == null) {
				msg.setCode(-2L);
				msg.setMsg("物流订单数据错误");
				return msg;
			}
			
			long ncount =  _submitGoodsLog4CourierLoigc.getCountByCourierCode(bean.getCourierOrder());
            if(ncount > 0){
				msg.setCode(-2L);
				msg.setMsg("物流订单已经提交货款,不支持单独添加押桶单");
				return msg;
            }
            
            // A courier order code may have at most one mortgage document.
            MortgageGoodsDocsEntity docentity  = _mortgageGoodsDocsLogic.getMortgageGoodsDocsByOrderCode(bean.getCourierOrder());
            if(docentity !=null){
				msg.setCode(-2L);
				msg.setMsg("物流订单已经有押货单");
				return msg;
            }

            List<MortgageGoodsLogView>  logViewList = bean.getGoodsList();
            if (logViewList == null || logViewList.size() == 0) {
                msg.setCode(-1L);
                msg.setMsg("不能没有产品");
                return msg;
            }

            // The deposit money must be present and at least 1.
            if (bean.getMoney() == null || bean.getMoney() < 1) {
                msg.setCode(-1L);
                msg.setMsg("请填写押金");
                return msg;
            }

            // The operator token is checked only after the body data passes, using the userType
            // from the body.
            OrgUserEntity orgUser = getUserByToken(bean.getUserType(), token);
            if (orgUser == null) {
                msg.setCode(MyAppConstant.TOKEN_ERROR);
                msg.setMsg("token失效，请重新登陆!");
                return msg;
            }

            List<MortgageGoodsLogEntity>  logEntityList = Lists.newArrayList();
            MortgageGoodsLogEntity  logEntity = null;

            // Every item line is checked before anything is saved, so the first bad line returns
            // without writing anything.
            for (MortgageGoodsLogView logView : logViewList) {
                if (logView.getGoodsId() == null || logView.getGoodsType() == null || StringUtils.isEmpty(logView.getGoodsName())) {
                    msg.setCode(-2L);
                    msg.setMsg("产品信息错误");
                    return msg;
                }
                // Only org products are accepted: goodsType must equal the orgProduct index.
                if (logView.getGoodsType() != GoodsTypeEnum.orgProduct.getIndex()) {
                    msg.setCode(-2L);
                    msg.setMsg("产品类型错误");
                    return msg;
                }

                GoodsInfoEntity goodsInfo = _goodsLogic.getGoods(logView.getGoodsType(), logView.getGoodsId(), false);
                if (goodsInfo == null) {
                    msg.setCode(-2L);
                    msg.setMsg("产品不存在");
                    return msg;
                }

                // The goods lookup must yield an OrgProductEntity whose isRecycled flag is
                // non-null and nonzero.
                if ( !(goodsInfo instanceof OrgProductEntity)) {
                    msg.setCode(-3L);
                    msg.setMsg("产品类型错误");
                    return msg;
                }
                OrgProductEntity  orgProduct = (OrgProductEntity)goodsInfo;


                if (orgProduct.getIsRecycled() == null || orgProduct.getIsRecycled() == 0){
                    msg.setCode(-3L);
                    msg.setMsg("该产品不支持该操作");
                    return msg;
                }

                // Each line needs a count of at least 1 and no id, since lines are always new.
                if(logView.getCount() == null || logView.getCount() <1) {
                    msg.setCode(-3L);
                    msg.setMsg("数据错误");
                    return msg;
                }

                if(logView.getId()!=null){
                    msg.setCode(-4L);
                    msg.setMsg("数据错误");
                    return msg;
                }
                
                // Item lines take their org id and org type from the document header, not from the
                // item payload.
                logEntity = logView.toEntity();
                logEntity.setOrgType(bean.getOrgType());
                logEntity.setOrgId  (bean.getOrgId());

                logEntityList.add(logEntity);
            }


            docentity = bean.viewToEntity();
            // New documents start with audit state None; changeAuditStatus moves them on from
            // there.
            docentity.setAuditState(AuditStateEnum.None.getIndex());
            docentity.setUserId(courierOrderEntity.getCustomerId());   //用户数据是系统维护的，不是Org端传来的
            docentity.setUserType(courierOrderEntity.getCustomerType());
            docentity.setUserName(courierOrderEntity.getCustomerName());
             
            // The do* fields record which operator created the document; deleteMortgageDocs later
            // checks them to limit deletion to that operator.
            docentity.setDoUserId(orgUser.getId());
            docentity.setDoUserType(bean.getUserType());
            docentity.setDoUserName(orgUser.getUserName());
            docentity.setCreateTime(System.currentTimeMillis());

            // The header is saved first so that it has an id for addDocsLog to link the item lines
            // to.
            docentity = _mortgageGoodsDocsLogic.save(docentity);

            boolean isok = _mortgageGoodsDocsLogic.addDocsLog(docentity, logEntityList);
            // If storing the lines fails, the saved header is deleted again so no document is left
            // without items.
            if (!isok) {
                _mortgageGoodsDocsLogic.delete(docentity);
                msg.setCode(-100L);
                msg.setMsg("添加失败");
                return msg;
            }

            // The response data is the view parsed from the request, not the saved entity.
            msg.setData(bean);
            return msg;
        }
        catch (Exception e) {
            logger.error(e.getMessage(), e);
            msg.setCode(MyAppConstant.RESPONSE_CODE_SYS_ERROR);
            msg.setMsg(e.getMessage());
            return msg;
        }
    }

    /**
     * 审批
     */
    @POST
    @Path("changeAuditStatus")
    @Produces({ "application/json" })
    public MsgResponse changeStatus(@Context HttpRequest request, @HeaderParam("Authorization") String token, String queryString) {

        ListMsgResponse msg = new ListMsgResponse();

        msg.setCode(0L);
        msg.setMsg("");
        try {
            JSONObject queryObj = JSONObject.parseObject(queryString);
            Integer userType = queryObj.getInteger("userType");
            OrgUserEntity orgUser = getUserByToken(userType, token);
            if (orgUser == null)
                return ObjMsgResponse.FAIL(AppConstant.TOKEN_ERROR, "请重新登陆");

            Integer auditState = queryObj.getInteger("auditState");
            Integer id = queryObj.getInteger("id");
            String auditNotes = queryObj.getString("auditNotes");

            // The id is read as an Integer and looked up as an int.
            MortgageGoodsDocsEntity docsEntity = _mortgageGoodsDocsLogic.get(id.intValue());
            if (docsEntity == null) {
                msg.setCode(-1L);
                msg.setMsg("单据不存在");
                return msg;
            }

            // Only a user of the same org, matching both org id and org type, may audit the
            // document.
            if (!docsEntity.getOrgId().equals(orgUser.getOrgId()) || !docsEntity.getOrgType().equals(orgUser.getOrgType())) {
                msg.setCode(-10L);
                msg.setMsg("\u53ea\u80fd\u64cd\u4f5c\u5c5e\u4e8e\u81ea\u5df1\u7684\u5355\u636e");
                return msg;
            }

            // Pass is final: a passed document takes no further state change.
            if (docsEntity.getAuditState() == AuditStateEnum.Pass.getIndex()) {
                msg.setCode(-1L);
                msg.setMsg("已经审核通过，无法修改");
                return msg;
            }


            // Auditor, time and notes are stamped only for Pass or Rejected. Any other state value
            // changes the state alone and leaves earlier audit fields as they were.
            if (auditState == AuditStateEnum.Pass.getIndex() || auditState == AuditStateEnum.Rejected.getIndex()) {
                docsEntity.setAuditUserId(orgUser.getId());
                docsEntity.setAuditUserType(userType);
                docsEntity.setAuditUserName(orgUser.getUserName());
                docsEntity.setAuditTime(System.currentTimeMillis());
                docsEntity.setAuditNotes(auditNotes);
            }
            docsEntity.setAuditState(auditState);

            // The whole loaded entity is written back with the new state.
            _mortgageGoodsDocsLogic.update(docsEntity);

            return msg;
        }
        catch (Exception e) {
            logger.error(e.getMessage(), e);
            msg.setCode(MyAppConstant.RESPONSE_CODE_SYS_ERROR);
            msg.setMsg(e.getMessage());
            return msg;
        }
    }
    
    
    /**
     * 创建押货退货单
     */
    @POST
    @Path("saveRetunMortgage")
    @Produces({ "application/json" })
    public MsgResponse saveRetunMortgage(@Context HttpRequest request, @HeaderParam("Authorization") String token, String dataString) {

        ObjMsgResponse  msg = new ObjMsgResponse();

        msg.setCode(0L);
        msg.setMsg("");
        try {
        	
        	JSONObject  dataObj =  JSONObject.parseObject(dataString);
        	Integer userType = dataObj.getInteger("userType");
        	
        	OrgUserEntity orgUser = getUserByToken(userType, token);
        	if (orgUser == null) {
                return ObjMsgResponse.FAIL(AppConstant.TOKEN_ERROR, "token错误");
            }
        	
        	Long mortgageDocsId  = dataObj.getLong("mortgageDocsId");
        	if(mortgageDocsId ==null) {
        		msg.setCode(-1L);
                msg.setMsg("参数错误");
                return msg;
        	}
        	
        	MortgageGoodsDocsEntity docsEntity = _mortgageGoodsDocsLogic.get(mortgageDocsId);
        	if(docsEntity == null) {
        		msg.setCode(-2L);
                msg.setMsg("参数错误");
                return msg;
        	}
        	
        	
        	// Only a document that has passed audit can have a return document.
        	if(docsEntity.getAuditState() != AuditStateEnum.Pass.getIndex()) {
        		msg.setCode(-2L);
                msg.setMsg("押货单据没有审核通过，无法退货");
                return msg;
        	}
        	
        	
        	// At most one return document may exist for each original.
        	MortgageGoodsDocsEntity returnDocsEntity = _mortgageGoodsDocsLogic.getReturnDocs(mortgageDocsId);
        	if(returnDocsEntity !=null) {
        		msg.setCode(-10L);
                msg.setMsg("已经存在退货单据，无法新建");
                return msg;
        	}
            
            // The static helper builds the return document from the original, then the operator
            // fields are set to the caller.
            returnDocsEntity = MortgageGoodsDocsLogicImpl.createReturnDocs(docsEntity);

            returnDocsEntity.setDoUserId(orgUser.getId());
            returnDocsEntity.setDoUserType(userType);
            returnDocsEntity.setDoUserName(orgUser.getUserName());
            returnDocsEntity = _mortgageGoodsDocsLogic.save(returnDocsEntity);

            // Unlike savemortgage, this response is built from the saved entity.
            MortgageGoodsDocsView  retunView  = new MortgageGoodsDocsView(returnDocsEntity);
            
            msg.setData(retunView);
            
            return msg;
        }
        catch (Exception e) {
            logger.error(e.getMessage(), e);
            msg.setCode(MyAppConstant.RESPONSE_CODE_SYS_ERROR);
            msg.setMsg(e.getMessage());
            return msg;
        }
    }
    
    
    /**
     * 删除押货单据
     */
    @POST
    @Path("deleteMortgageDocs")
    @Produces({ "application/json" })
    public MsgResponse deleteMortgageDocs(@Context HttpRequest request, @HeaderParam("Authorization") String token, String dataString) {

        ObjMsgResponse  msg = new ObjMsgResponse();

        msg.setCode(0L);
        msg.setMsg("");
        try {
        	
        	JSONObject  dataObj =  JSONObject.parseObject(dataString);
        	Integer userType = dataObj.getInteger("userType");
        	
        	OrgUserEntity orgUser = getUserByToken(userType, token);
        	if (orgUser == null) {
                return ObjMsgResponse.FAIL(AppConstant.TOKEN_ERROR, "token错误");
            }
        	
        	Long mortgageDocsId  = dataObj.getLong("mortgageDocsId");
        	if(mortgageDocsId ==null) {
        		msg.setCode(-1L);
                msg.setMsg("参数错误");
                return msg;
        	}
        	
        	MortgageGoodsDocsEntity docsEntity = _mortgageGoodsDocsLogic.get(mortgageDocsId);
        	if(docsEntity == null) {
        		msg.setCode(-2L);
                msg.setMsg("参数错误");
                return msg;
        	}
        	
        	
        	// Passed documents cannot be deleted.
        	if(docsEntity.getAuditState() == AuditStateEnum.Pass.getIndex()) {
        		msg.setCode(-2L);
                msg.setMsg("已经审核通过，无法删除");
                return msg;
        	}

        	// Only the creator may delete: both id and userType must match the do* fields set by
        	// savemortgage.
        	if (!orgUser.getId().equals(docsEntity.getDoUserId()) || !userType.equals(docsEntity.getDoUserType())) {
        		msg.setCode(-10L);
                msg.setMsg("\u53ea\u80fd\u64cd\u4f5c\u5c5e\u4e8e\u81ea\u5df1\u7684\u5355\u636e");
                return msg;
        	}

 
        	// The header is deleted first, then its item lines are removed in a separate call that
        	// matches on docsId.
        	_mortgageGoodsDocsLogic.delete(docsEntity);
        	
        	Wheres  where = Wheres.where().equal("docsId", mortgageDocsId);
        	_mortgageGoodsLogLogic.deleteWhere(MortgageGoodsLogEntity.class,where);
            
            return msg;
        }
        catch (Exception e) {
            logger.error(e.getMessage(), e);
            msg.setCode(MyAppConstant.RESPONSE_CODE_SYS_ERROR);
            msg.setMsg(e.getMessage());
            return msg;
        }
    }
    
}
