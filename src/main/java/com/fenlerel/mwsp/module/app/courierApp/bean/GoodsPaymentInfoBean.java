package com.fenlerel.mwsp.module.app.courierApp.bean;

import com.fenlerel.mwsp.module.app.common.vo.GoodsInfoView;
import com.fenlerel.mwsp.module.app.common.vo.MortgageGoodsDocsView;

import java.util.ArrayList;
import java.util.List;

/**
 * Goods and money of one courier order: the money and pay type of the order, its goods lines
 * with their totals, and the mortgage document of the order if it has one.
 */
public class GoodsPaymentInfoBean {
    private String courierOrder;                // courier order code
    private Long money;                         // money of the order, in minor units
    private Integer payType;                    // pay type
    private Integer totalCount;                 // goods in all
    private Integer recycleTotalCount;          // recyclable goods in all
    private List<GoodsInfoView> goodsList = new ArrayList<GoodsInfoView>();
    private MortgageGoodsDocsView mortgageDocsView;     // mortgage document of the order, or null

    public GoodsPaymentInfoBean() {
    }

    public String getCourierOrder() {
        return courierOrder;
    }

    public void setCourierOrder(String courierOrder) {
        this.courierOrder = courierOrder;
    }

    public Long getMoney() {
        return money;
    }

    public void setMoney(Long money) {
        this.money = money;
    }

    public Integer getPayType() {
        return payType;
    }

    public void setPayType(Integer payType) {
        this.payType = payType;
    }

    public Integer getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(Integer totalCount) {
        this.totalCount = totalCount;
    }

    public Integer getRecycleTotalCount() {
        return recycleTotalCount;
    }

    public void setRecycleTotalCount(Integer recycleTotalCount) {
        this.recycleTotalCount = recycleTotalCount;
    }

    public List<GoodsInfoView> getGoodsList() {
        return goodsList;
    }

    public void setGoodsList(List<GoodsInfoView> goodsList) {
        this.goodsList = goodsList;
    }

    public MortgageGoodsDocsView getMortgageDocsView() {
        return mortgageDocsView;
    }

    public void setMortgageDocsView(MortgageGoodsDocsView mortgageDocsView) {
        this.mortgageDocsView = mortgageDocsView;
    }
}
