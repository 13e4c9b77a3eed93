/*
 * Implements the driver-app operations: listing an organisation's vehicles given the numbers
 * drivers already use, and recording a driver's position. The vehicle list comes from two lookups
 * in sequence, first the used vehicle numbers, then the organisation's vehicles queried with those
 * numbers. A location is not written here but wrapped in a DriverGeoAsyncImpl task and submitted
 * to GlobalServiceImpl's IO operation service.
 */
package com.fenlerel.mwsp.module.app.driverApp.db.logic.impl;

import com.fenlerel.mwsp.module.app.driverApp.async.DriverGeoAsyncImpl;
import com.fenlerel.mwsp.module.app.driverApp.db.logic.IDriverAppLogic;
import com.google.inject.Inject;
import com.mumu.walnut.basicservice.module.org.vehicle.entity.VehicleInfoEntity;
import com.mumu.walnut.basicservice.module.user.service.IDriverUserTracksService;
import com.mumu.webbase.module.org.corp.logic.ICorpInfoLogic;
import com.mumu.webbase.module.org.vehicle.logic.IVehicleInfoLogic;
import com.mumu.webbase.module.user.driver.logic.IDriverUserLogic;
import com.mumu.webbase.service.common.impl.GlobalServiceImpl;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DriverAppLogicImpl implements IDriverAppLogic {

    @Inject
    IDriverUserLogic _driverLoigc;
    @Inject
    IVehicleInfoLogic _vehicleInfoLogic;

    @Inject
    ICorpInfoLogic _corpInfoLogic;

    @Inject
    IDriverUserTracksService _tracksService;

    protected static final Logger logger = LoggerFactory.getLogger(DriverAppLogicImpl.class);

    @Inject
    public DriverAppLogicImpl() {
    }

    @Override
    public List<VehicleInfoEntity> getFreeVehicleList(Integer orgType, Long orgId) {
        // A missing org type or id returns null rather than an empty list, so callers must
        // null-check.
        if(orgId ==null || orgType == null ){
            return null;
        }
        // Locking on the class object makes calls in this JVM run the two lookups one after
        // another without interleaving, across all instances.
        synchronized(DriverAppLogicImpl.class) {
            List<String> vehicleNumList = _driverLoigc.getVehicleNumUsedByDriver(orgId, orgType);
            return _vehicleInfoLogic.getVehicleListByNumbers(orgType, orgId, vehicleNumList, 0);
        }
    }

    @Override
    public void addDriverLocation(Long id, Double lng, Double lat) {
        // A position with any null part is dropped without error.
        if(id ==null || lat == null || lng == null
        ) {
            return;
        }
        // Exceptions from building or submitting the task are logged and do not reach the caller.
        try {
            DriverGeoAsyncImpl impl = new DriverGeoAsyncImpl(_tracksService,id,lng,lat);
            GlobalServiceImpl.getIoOperationService().execute(impl);
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
        }

    }
}
