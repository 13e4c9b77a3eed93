/*
 * Holds one refund goods line as plain properties and converts it to a
 * RefundGoodsLog4CourierEntity. Fields are filled through the setters or the five-argument
 * constructor, and viewToEntity copies them out.
 */
package com.fenlerel.mwsp.module.app.courierApp.vo;

import com.fenlerel.mwsp.module.app.courierApp.db.entity.RefundGoodsLog4CourierEntity;

public class RefundGoodsLog4CourierView
{
	private Long id;
    private Long docsId;
	private Long goodsId;
	private Integer goodsType;
	private String goodsName;
	private Integer wealthType;
	private Integer count;

	public RefundGoodsLog4CourierView(){}

	/**
	 * id and wealthType are not set here and stay null until their setters run.
	 */
	public RefundGoodsLog4CourierView(Long adocsId,Long agoodsId,Integer agoodsType,String agoodsName,Integer acount)
	{
        docsId = adocsId;
		goodsId = agoodsId;
		goodsType = agoodsType;
		goodsName = agoodsName;
		count = acount;
	}

	/**
	 * Builds a new entity and copies all seven fields across, nulls included, leaving the view
	 * itself unchanged.
	 */
	public RefundGoodsLog4CourierEntity viewToEntity()
	{
		RefundGoodsLog4CourierEntity entity=new RefundGoodsLog4CourierEntity();

		entity.setId(this.id);
		entity.setDocsId(this.docsId);
		entity.setCount(this.count);
		entity.setGoodsId(this.goodsId);
		entity.setGoodsType(this.goodsType);
		entity.setGoodsName(this.goodsName);
		entity.setWealthType(this.wealthType);
		return entity;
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
}
