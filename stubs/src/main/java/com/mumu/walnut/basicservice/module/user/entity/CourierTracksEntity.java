// Stand-in for the in-house platform (com.mumu.*): one position point of a courier (table t_courier_tracks).
package com.mumu.walnut.basicservice.module.user.entity;

import com.mumu.webbase.common.mapper.Table;

@Table("t_courier_tracks")
public class CourierTracksEntity {
    private Long id;
    private Long userId;
    /** Longitude and latitude scaled by GeoUtils.SCALE and rounded. */
    private Long lng;
    private Long lat;
    /** Epoch ms. */
    private Long time;

    public CourierTracksEntity() {
    }

    public Long getId() { return id; }
    public void setId(Long id) { this.id = id; }
    public Long getUserId() { return userId; }
    public void setUserId(Long userId) { this.userId = userId; }
    public Long getLng() { return lng; }
    public void setLng(Long lng) { this.lng = lng; }
    public Long getLat() { return lat; }
    public void setLat(Long lat) { this.lat = lat; }
    public Long getTime() { return time; }
    public void setTime(Long time) { this.time = time; }
}
