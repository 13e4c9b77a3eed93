/*
 * Builds a payment summary for a courier order by chaining lookups: the order's pay type, the shop
 * order found by order code, and the order product lines linked by courier order id. Any failure
 * in that chain is logged through GlobalServiceImpl.ErrorLogger and returns null. Each product
 * line is then checked against the org product catalogue and copied into a GoodsInfoView with line
 * money and recyclable count, while the bean's money comes from the shop order payment rather than
 * from summing lines.
 */
package com.fenlerel.mwsp.module.app.courierApp.db.logic.impl;

import com.fenlerel.mwsp.module.app.common.vo.GoodsInfoView;
import com.fenlerel.mwsp.module.app.courierApp.bean.GoodsPaymentInfoBean;
import com.fenlerel.mwsp.module.app.courierApp.db.entity.SubmitGoodsDocs4CourierEntity;
import com.fenlerel.mwsp.module.app.courierApp.db.logic.ISubmitGoodsDocs4CourierLogic;
import com.fenlerel.mwsp.module.app.courierApp.db.mapper.ISubmitGoodsDocs4CourierMapper;
import com.google.common.collect.Lists;
import com.google.inject.Inject;
import com.mumu.walnut.basicservice.common.constants.GoodsTypeEnum;
import com.mumu.walnut.basicservice.common.constants.PayTypeEnum;
import com.mumu.walnut.basicservice.module.product.entity.OrgProductEntity;
import com.mumu.walnut.basicservice.module.product.service.IOrgProductService;
import com.mumu.walnut.eshopservice.module.order.entity.CourierOrderEntity;
import com.mumu.walnut.eshopservice.module.order.entity.OrderProductEntity;
import com.mumu.walnut.eshopservice.module.order.entity.ShopOrderEntity;
import com.mumu.walnut.eshopservice.module.order.service.ICorpOrderService;
import com.mumu.walnut.eshopservice.module.order.service.IOrderProductService;
import com.mumu.walnut.eshopservice.module.order.service.IShopOrderService;
import com.mumu.webbase.common.mapper.MapperDao;
import com.mumu.webbase.common.mapper.where.Wheres;
import com.mumu.webbase.module.order.eshop.logic.IOrderProductLogic;
import com.mumu.webbase.service.common.impl.GlobalServiceImpl;
import com.my.mycommon.utils.JSONUtil;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SubmitGoodsDocs4CourierLogicImpl extends MapperDao<SubmitGoodsDocs4CourierEntity> implements ISubmitGoodsDocs4CourierLogic {

    protected  static final Logger logger = LoggerFactory.getLogger(SubmitGoodsDocs4CourierLogicImpl.class);

    /**
     * Returned by getDao; the constructor's mapper is handed to MapperDao separately.
     */
    @Inject
    ISubmitGoodsDocs4CourierMapper _daoMapper;

    @Inject
    IOrderProductLogic     _orderProductLoigc;

    @Inject
    IOrderProductService   _orderProductService;

    @Inject
    IShopOrderService      _shopOrderSerivce;

    @Inject
    ICorpOrderService      _corpOrderService;

    @Inject
    IOrgProductService _orgProductService;

    @Inject
    public SubmitGoodsDocs4CourierLogicImpl(ISubmitGoodsDocs4CourierMapper daompper) {
        super(daompper,SubmitGoodsDocs4CourierEntity.class);
    }

    @Override
    public ISubmitGoodsDocs4CourierMapper getDao() {
        return _daoMapper;
    }

    @Override
    public GoodsPaymentInfoBean analysisGoodsInfo(CourierOrderEntity order) {

        if (order == null) {
            GlobalServiceImpl.ErrorLogger.error("物流订单null");
            return null;
        }

        // An unrecognised pay type code yields a null enum, and the order is rejected before any
        // further lookup.
        PayTypeEnum payTypeEnum = PayTypeEnum.valueOfType(order.getPayType() );
        if (payTypeEnum == null) {
            GlobalServiceImpl.ErrorLogger.error("物流订单有 错误的支付方式: {}", JSONUtil.obj2Json(order));
            return null;
        }

        ShopOrderEntity shopOrder = _shopOrderSerivce.getOrderByCode(order.getOrderCode());
        if (shopOrder == null) {
            GlobalServiceImpl.ErrorLogger.error("门店订单不存在,物流订单为: {}", JSONUtil.obj2Json(order));
            return null;
        }

        GoodsPaymentInfoBean goodsPayMentBean = new GoodsPaymentInfoBean();

        // Money is the shop order's total payment, independent of the per-line money computed
        // below.
        goodsPayMentBean.setMoney(shopOrder.getPayment());
        goodsPayMentBean.setPayType(payTypeEnum.getIndex());

        // Product lines are found by the courier order's own id, not by the order code used for
        // the shop order.
        Wheres wheres = Wheres.where().equal("courierOrderId", order.getId());
        List<OrderProductEntity> productList = _orderProductLoigc.findWhere(OrderProductEntity.class, wheres, null, null);
        // No lines at all returns null; by contrast, lines that are all skipped in the loop still
        // produce a bean with an empty list and zero totals.
        if (productList == null || productList.size() < 1) {
            GlobalServiceImpl.ErrorLogger.error("订单产品为null {} -- {}", order.getId(), JSONUtil.obj2Json(order));
            return null;
        }

        int totalCount = 0;
        int recycleTotalCount = 0;
        List<GoodsInfoView> goodsList = Lists.newArrayList();
        for (OrderProductEntity product : productList) {

            // Only org product lines are summarised; any other goods type is logged and left out
            // of the list and totals.
            if (product.getGoodsType().intValue() != GoodsTypeEnum.orgProduct.getIndex()) {
                GlobalServiceImpl.ErrorLogger.error("物流订单的物品类型有错误: {}", JSONUtil.obj2Json(product));
                continue;
            }

            OrgProductEntity orgProduct = _orgProductService.get(product.getGoodsId());
            if (orgProduct == null) {
                GlobalServiceImpl.ErrorLogger.error("物流订单的物品错误: {}", JSONUtil.obj2Json(product));
                continue;
            }

            // Catalogue recyclability is only logged here and the line is kept; the recyclable
            // count below depends on the order line's own isRecycled flag.
            if (orgProduct.getIsRecycled() == null || orgProduct.getIsRecycled().intValue() == 0) {
                GlobalServiceImpl.ErrorLogger.error("物品不可回收: {}", JSONUtil.obj2Json(product));
            }

            GoodsInfoView goodsInfo = new GoodsInfoView();
            goodsInfo.setGoodsId(product.getGoodsId());
            goodsInfo.setGoodsType(product.getGoodsType());
            goodsInfo.setGoodsName(product.getGoodsName());
            goodsInfo.setCount(product.getCount());
            // Line money is unit price times count, e.g. price 5 and count 3 give 15.
            goodsInfo.setMoney(product.getPrice() * product.getCount().intValue());

            // Recycle count starts equal to count and drops to 0 when the line's isRecycled is
            // null or 0; e.g. 3 units flagged 1 add 3 to both totals, while 3 units flagged 0 add
            // 3 to totalCount and 0 to recycleTotalCount.
            goodsInfo.setRecycleCount(product.getCount());
            goodsInfo.setIsRecycled(product.getIsRecycled());
            if (product.getIsRecycled() == null || product.getIsRecycled().intValue() == 0) {
                goodsInfo.setRecycleCount(0);
            }

            totalCount += product.getCount().intValue();
            recycleTotalCount += goodsInfo.getRecycleCount().intValue();

            goodsList.add(goodsInfo);
        }

        goodsPayMentBean.setGoodsList(goodsList);
        goodsPayMentBean.setTotalCount(totalCount);
        goodsPayMentBean.setRecycleTotalCount(recycleTotalCount);

        return goodsPayMentBean;
    }

}
