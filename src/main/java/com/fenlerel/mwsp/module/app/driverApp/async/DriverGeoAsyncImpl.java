/*
 * Records one driver position as a bound async task: construction fixes the tracks service, the
 * driver id and the coordinates, and doIo stores them through addDriverTrack. Each stored entry
 * takes the current time and the coordinates scaled by GeoUtils.SCALE, and the driver's older
 * entries are then pruned by id.
 */
package com.fenlerel.mwsp.module.app.driverApp.async;

import com.mumu.walnut.basicservice.common.utils.GeoUtils;
import com.mumu.walnut.basicservice.module.user.entity.DriverUserTracksEntity;
import com.mumu.walnut.basicservice.module.user.service.IDriverUserTracksService;
import com.my.mycommon.async.AbstractBindTaskOper;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DriverGeoAsyncImpl extends AbstractBindTaskOper{
    protected static final Logger logger = LoggerFactory.getLogger(DriverGeoAsyncImpl.class);

    IDriverUserTracksService _driverTracksService;
    final Long _driverId;
    final double _lng;
    final double _lat;

    /**
     * The coordinates are primitive doubles, so doIo never passes them on as null.
     */
    public DriverGeoAsyncImpl(IDriverUserTracksService service,Long id, double lng, double lat){
        _driverTracksService = service;
        _driverId = id;
        _lng = lng;
        _lat = lat;
    }

    @Override
    public int doIo() {
        try {
            // addDriverTrack logs its own failures, and 0 is returned in every case.
            addDriverTrack(_driverId,_lng,_lat);
        }catch (Exception ex){

        }
        return 0;
    }

    @Override
    public String getBindTaskID() {
        // The bind id is the driver id as text, and toString needs a non-null id.
        return _driverId.toString();
    }

    public void addDriverTrack(Long driverUserId, Double lng, Double lat)
    {
        if(driverUserId==null && lng==null && lat==null){
            return;
        }
        try {
            DriverUserTracksEntity entity = new DriverUserTracksEntity();
            entity.setUserId(driverUserId);
            // lng and lat are unboxed here, and each scaled product is rounded to the nearest
            // long.
            entity.setLng(Math.round(lng * GeoUtils.SCALE));
            entity.setLat(Math.round(lat * GeoUtils.SCALE));
            entity.setTime(System.currentTimeMillis());
            // addTracks returns the stored entity, whose id sets the pruning cutoff: a new id of
            // 250 passes 150.
            entity = _driverTracksService.addTracks(entity);
            // remove tracks lying 100 ids or more behind the new one
            _driverTracksService.deleteTracks(driverUserId,entity.getId()-100L);
        }catch (Exception ex){
            logger.error(ex.getMessage(),ex);
        }
    }
}
