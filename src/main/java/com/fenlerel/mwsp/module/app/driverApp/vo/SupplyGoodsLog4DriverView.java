/*
 * Represents one detail line of a supply dispatch document: it points to its parent through docsId
 * and records a goods item, its type, name, wealth type and count. The entity constructor and
 * toEntity copy the same eight values in opposite directions, so a line read from storage can be
 * turned back into a new entity. SupplyGoodsDocs4DriverView holds a list of these in its logList.
 */
package com.fenlerel.mwsp.module.app.driverApp.vo;

import com.fenlerel.mwsp.module.app.driverApp.db.entity.SupplyGoodsLog4DriverEntity;
import com.mumu.walnut.basicservice.common.view.BaseVO;

import org.codehaus.jackson.annotate.JsonIgnore;

/**
 * 物资调度单明细记录-司机版 VO层
 */
public class SupplyGoodsLog4DriverView extends BaseVO {
    private Long id;	
    /**
     * Id of the parent dispatch document this line belongs to.
     */
    private Long docsId;	
    private Long goodsId;	
    private Integer goodsType;	
    private String goodsName;	
    private Integer wealthType;	
    /**
     * Quantity for this line. Because it is an Integer it may be null, so callers that unbox it
     * must check first.
     */
    private Integer count;	
    private Long submitTime;

    public SupplyGoodsLog4DriverView() {
    }

    @JsonIgnore
    public SupplyGoodsLog4DriverView(SupplyGoodsLog4DriverEntity supplyGoodsLog4DriverEntity) {
        this.id = supplyGoodsLog4DriverEntity.getId();
        this.docsId = supplyGoodsLog4DriverEntity.getDocsId();
        this.goodsId = supplyGoodsLog4DriverEntity.getGoodsId();
        this.goodsType = supplyGoodsLog4DriverEntity.getGoodsType();
        this.goodsName = supplyGoodsLog4DriverEntity.getGoodsName();
        this.submitTime = supplyGoodsLog4DriverEntity.getSubmitTime();
        // When the entity has no wealth type, the field is left at its default of null.
        if (supplyGoodsLog4DriverEntity.getWealthType() != null)
            this.wealthType = supplyGoodsLog4DriverEntity.getWealthType();
        this.count = supplyGoodsLog4DriverEntity.getCount();
    }

    /**
     * Creates a new entity on each call. Each setter writes a separate field, so their order has
     * no effect, and null values are passed through as null.
     */
    @JsonIgnore
    public SupplyGoodsLog4DriverEntity toEntity(){
        SupplyGoodsLog4DriverEntity supplyGoodsLog4DriverEntity = new SupplyGoodsLog4DriverEntity();
        supplyGoodsLog4DriverEntity.setSubmitTime(this.submitTime);
        supplyGoodsLog4DriverEntity.setId(this.id);
        supplyGoodsLog4DriverEntity.setDocsId(this.docsId);
        supplyGoodsLog4DriverEntity.setGoodsId(this.goodsId);
        supplyGoodsLog4DriverEntity.setGoodsType(this.goodsType);
        supplyGoodsLog4DriverEntity.setGoodsName(this.goodsName);
        supplyGoodsLog4DriverEntity.setWealthType(this.wealthType);
        supplyGoodsLog4DriverEntity.setCount(this.count);
        return supplyGoodsLog4DriverEntity;
    }
    
    public Long getId() {
            return id;
    }

    public void setId(Long id) {
            this.id = id;
    }
    public Long getDocsId() {
            return docsId;
    }

    public void setDocsId(Long docsId) {
            this.docsId = docsId;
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
    public Integer getWealthType() {
            return wealthType;
    }

    public void setWealthType(Integer wealthType) {
            this.wealthType = wealthType;
    }
    public Integer getCount() {
            return count;
    }

    public void setCount(Integer count) {
            this.count = count;
    }
    public Long getSubmitTime() {
            return submitTime;
    }

    public void setSubmitTime(Long submitTime) {
            this.submitTime = submitTime;
    }
}
