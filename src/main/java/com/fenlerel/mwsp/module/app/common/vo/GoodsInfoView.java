package com.fenlerel.mwsp.module.app.common.vo;

/**
 * One goods with its count, recyclable count and money, as listed in goods statistics, stock
 * lists and the goods of a courier order.
 */
public class GoodsInfoView {
    private Long goodsId;           // goods id
    private Integer goodsType;      // goods type
    private String goodsName;       // goods name
    private Integer count;          // count
    private Integer recycleCount;   // recyclable count
    private Integer isRecycled;     // 1 if the goods are recyclable
    private Long money;             // money, in minor units
    private Integer wealthType;     // wealth type

    public GoodsInfoView() {
    }

    /**
     * Fills the goods and its recyclable flag; count, recycleCount, money and wealthType stay
     * null until set. isRecycled may be null.
     */
    public GoodsInfoView(Long goodsId, Integer goodsType, String goodsName, Integer isRecycled) {
        this.goodsId = goodsId;
        this.goodsType = goodsType;
        this.goodsName = goodsName;
        this.isRecycled = isRecycled;
    }

    public Long getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(Long goodsId) {
        this.goodsId = goodsId;
    }

    public Integer getGoodsType() {
        return goodsType;
    }

    public void setGoodsType(Integer goodsType) {
        this.goodsType = goodsType;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public Integer getRecycleCount() {
        return recycleCount;
    }

    public void setRecycleCount(Integer recycleCount) {
        this.recycleCount = recycleCount;
    }

    public Integer getIsRecycled() {
        return isRecycled;
    }

    public void setIsRecycled(Integer isRecycled) {
        this.isRecycled = isRecycled;
    }

    public Long getMoney() {
        return money;
    }

    public void setMoney(Long money) {
        this.money = money;
    }

    public Integer getWealthType() {
        return wealthType;
    }

    public void setWealthType(Integer wealthType) {
        this.wealthType = wealthType;
    }
}
