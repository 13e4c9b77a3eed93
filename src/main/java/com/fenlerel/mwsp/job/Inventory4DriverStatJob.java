/*
 * Quartz job that asks the driver inventory logic to calculate inventory as of the current
 * epoch-millisecond time, passing true as its second argument, then logs completion.
 */
package com.fenlerel.mwsp.job;

import com.fenlerel.mwsp.module.app.driverApp.db.logic.Iinventory4DriverLogic;
import com.google.inject.Inject;
import com.google.inject.Singleton;

import org.quartz.Job;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 司机权下物品统计
 */
@Singleton
public class Inventory4DriverStatJob implements Job {
    private static final Logger LOGGER = LoggerFactory.getLogger(Inventory4DriverStatJob.class);

    @Inject
    Iinventory4DriverLogic _driverInventoryLogic;

    @Override
    public void execute(JobExecutionContext context) throws JobExecutionException {
        try {
            _driverInventoryLogic.calculationInventory(System.currentTimeMillis(), true);
        } catch (Exception e) {
            // Failures are logged and swallowed, so Quartz never gets a JobExecutionException and
            // the completion line still prints.
            LOGGER.error(e.getMessage(), e);
        }

        LOGGER.info("{}, done2222222.", "Inventory4DriverStatJob");
    }
}
