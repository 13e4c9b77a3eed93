package com.fenlerel.mwsp.module.app.courierApp.vo;

import java.util.ArrayList;
import java.util.List;

/**
 * Request of a courier handing in goods and money to a driver: driver, position, user type, the
 * document to redo (if any) and the codes of the courier orders handed in.
 */
public class SubmitGoodsApply4CourierView {
    private Long driverId;          // driver who takes the goods in
    private Double lat;             // courier latitude
    private Double lng;             // courier longitude
    private Integer userType;       // user type of the submitter
    private Long docsId;            // document to redo; null or less than 1 for a new one
    /**
     * Starts empty, so a request without codes gives an empty list.
     */
    private List<String> orderCodeList = new ArrayList<String>();

    public SubmitGoodsApply4CourierView() {
    }

    public Long getDriverId() {
        return driverId;
    }

    public void setDriverId(Long driverId) {
        this.driverId = driverId;
    }

    public Double getLat() {
        return lat;
    }

    public void setLat(Double lat) {
        this.lat = lat;
    }

    public Double getLng() {
        return lng;
    }

    public void setLng(Double lng) {
        this.lng = lng;
    }

    public Integer getUserType() {
        return userType;
    }

    public void setUserType(Integer userType) {
        this.userType = userType;
    }

    public Long getDocsId() {
        return docsId;
    }

    public void setDocsId(Long docsId) {
        this.docsId = docsId;
    }

    public List<String> getOrderCodeList() {
        return orderCodeList;
    }

    public void setOrderCodeList(List<String> orderCodeList) {
        this.orderCodeList = orderCodeList;
    }
}
