/*
 * Wraps one driver inventory calculation as a bound async task. The logic, the driver id and the
 * calculation time are fixed at construction, and doIo runs the calculation once with them.
 */
package com.fenlerel.mwsp.module.app.driverApp.async;

import com.fenlerel.mwsp.module.app.driverApp.db.logic.Iinventory4DriverLogic;
import com.my.mycommon.async.AbstractBindTaskOper;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DriverCalculateInventoryAsyncImpl extends AbstractBindTaskOper{
    protected static final Logger logger = LoggerFactory.getLogger(DriverCalculateInventoryAsyncImpl.class);

    Iinventory4DriverLogic _driverInventoryLogic;
    final Long _driverId;
    final Long _calculatTime;

    public DriverCalculateInventoryAsyncImpl(Iinventory4DriverLogic driverInventoryLogic,Long id, Long calculatTime){
        _driverInventoryLogic = driverInventoryLogic;
        _driverId = id;
        _calculatTime = calculatTime;
    }
    /**
     * Exceptions are logged and swallowed, and 0 is returned whether or not the calculation
     * succeeded.
     */
    @Override
    public int doIo() {
        try {
            _driverInventoryLogic.calculationInventory(_driverId,_calculatTime);
        }catch (Exception ex){
            logger.error(ex.getMessage(),ex);
        }
        return 0;
    }

    /**
     * The bind id is the driver id as text, so a null id gives "null".
     */
    @Override
    public String getBindTaskID() {
        return _driverId+"";
    }
}
