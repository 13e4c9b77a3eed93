/*
 * Holds one goods total as five boxed, mutable fields with no checks, so any of them can be null.
 * It is filled either through the all-fields constructor or through the no-argument constructor
 * and setters, and read back through the getters.
 */
package com.fenlerel.mwsp.module.app.courierApp.bean;

/**
 * Goods total used while counting stock: one goods (id and type) with its wealth type, name and
 * count.
 */
public class GoodsInfoBean {
    private Long goodsId;           // goods id
    private Integer goodsType;      // goods type
    private Integer wealthType;     // wealth type
    private String goodsName;       // goods name
    private Integer count;          // count

    public GoodsInfoBean() {
    }

    /**
     * Arguments go in field order: id, goods type, wealth type, name, count. The two Integer types
     * sit next to each other, so swapping them compiles without error.
     */
    public GoodsInfoBean(Long goodsId, Integer goodsType, Integer wealthType, String goodsName, Integer count) {
        this.goodsId = goodsId;
        this.goodsType = goodsType;
        this.wealthType = wealthType;
        this.goodsName = goodsName;
        this.count = count;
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

    public Integer getWealthType() {
        return wealthType;
    }

    public void setWealthType(Integer wealthType) {
        this.wealthType = wealthType;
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
}
