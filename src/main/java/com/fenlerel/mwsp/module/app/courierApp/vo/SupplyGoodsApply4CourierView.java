/*
 * Holds a courier's supply goods application: ids, user type, audit state, a docs id, a position
 * as Long latitude and longitude, and the list of supplied goods lines, all read and written
 * through plain accessors.
 */
package com.fenlerel.mwsp.module.app.courierApp.vo;

import java.util.ArrayList;
import java.util.List;

public class SupplyGoodsApply4CourierView
{
	private Long id;
	private Long driverId;
	private Long Lat;
	private Long Lng;
	private Integer userType;
	private Integer auditState;
	private Long docsId;
	private List<SupplyGoodsLogs4CourierView> produts;
	/**
	 * Package-private, and starts produts as an empty list, so a freshly built view never returns
	 * null from getProduts.
	 */
	SupplyGoodsApply4CourierView()
	{
        produts = new ArrayList<>();
	}
	
	public Long getDriverId() {
		return driverId;
	}
	public void setDriverId(Long driverId) {
		this.driverId = driverId;
	}

	public Long getLat() {
		return Lat;
	}

	public void setLat(Long lat) {
		Lat = lat;
	}

	public Long getLng() {
		return Lng;
	}

	public void setLng(Long lng) {
		Lng = lng;
	}

	public List<SupplyGoodsLogs4CourierView> getProduts() {
		return produts;
	}

	public void setProduts(List<SupplyGoodsLogs4CourierView> produts) {
		this.produts = produts;
	}

	public Integer getUserType() {
		return userType;
	}

	public void setUserType(Integer userType) {
		this.userType = userType;
	}

	public Integer getAuditState() {
		return auditState;
	}

	public void setAuditState(Integer auditState) {
		this.auditState = auditState;
	}

	public Long getDocsId() {
		return docsId;
	}

	public void setDocsId(Long docsId) {
		this.docsId = docsId;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}
}
