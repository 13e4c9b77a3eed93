/*
 * Declares a JSON controller, annotated with NettyController, under the driver app warehouse path.
 * It holds only its own logger and takes all other behaviour from ApiBaseController.
 */
package com.fenlerel.mwsp.module.app.driverApp.controller;

import com.fenlerel.mwsp.api.controller.ApiBaseController;
import com.my.mycommon.annotation.NettyController;

import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@NettyController
@Path("/fenlerel/mwsp/app/driverapp/warehouse")
@Produces(MediaType.APPLICATION_JSON)
public class DriverApp4WarehouseController extends ApiBaseController {

    protected static final Logger logger = LoggerFactory.getLogger(DriverApp4WarehouseController.class);
}
