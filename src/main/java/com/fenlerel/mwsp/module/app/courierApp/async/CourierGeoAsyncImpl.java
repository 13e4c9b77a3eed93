/*
 * Records a single courier position as a background task: when doIo runs, it passes the stored
 * courier id and coordinates to the logic's addCourierTrack.
 */
package com.fenlerel.mwsp.module.app.courierApp.async;

import com.fenlerel.mwsp.module.app.courierApp.service.ICourierLogic;
import com.my.mycommon.async.AbstractBindTaskOper;

public class CourierGeoAsyncImpl extends AbstractBindTaskOper{

    ICourierLogic _appLogic;
    final Long _courierId;
    final double _lng;
    final double _lat;

    public CourierGeoAsyncImpl(ICourierLogic logic, Long courierId, double lng, double lat){
    	_appLogic = logic;
        _courierId = courierId;
        _lng = lng;
        _lat = lat;
    }

    @Override
    public String getBindTaskID() {
        // The bind id is the courier id as text, so courier 42 gives "42" and a null id gives
        // "null".
        return _courierId + "";
    }

    @Override
    public int doIo() {
    	// Any exception from recording the track is swallowed, and doIo still returns 0.
    	try {
    		_appLogic.addCourierTrack(_courierId, _lng, _lat);
    	}catch (Exception ex) {
    	}
        return 0;
    }
}
