/*
 * Holds a courier's refund goods application: its id, the driver id, a position as Long latitude
 * and longitude, and the list of refunded goods lines.
 */
package com.fenlerel.mwsp.module.app.courierApp.vo;

import java.util.ArrayList;
import java.util.List;

public class RefundGoodsApply4CourierView
{
	private Long id;
	private Long driverId;
	private Long Lat;
	private Long Lng;
	private List<RefundGoodsLog4CourierView> produts;
	/**
	 * The constructor is package-private and starts produts as an empty list, so getProduts
	 * returns null only after setProduts(null).
	 */
	RefundGoodsApply4CourierView()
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

	public List<RefundGoodsLog4CourierView> getProduts() {
		return produts;
	}

	public void setProduts(List<RefundGoodsLog4CourierView> produts) {
		this.produts = produts;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}
}
