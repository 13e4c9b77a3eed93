/*
 * Hosts two Ice servants on one adapter bound to the endpoints string passed in. run registers
 * both under fixed identities, activates the adapter, then blocks until the communicator shuts
 * down. The running flag is true only during that wait.
 */
package com.fenlerel.mwsp.service.zeroc;

import com.zeroc.Ice.Application;
import com.zeroc.Ice.Identity;
import com.zeroc.Ice.ObjectAdapter;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ZerocIceService extends Application {

	private static final Logger logger = LoggerFactory.getLogger(ZerocIceService.class);

	private com.zeroc.Ice.Object _goodsRPCService = null;

	private com.zeroc.Ice.Object _factory = null;

	/**
	 * Volatile because run blocks on one thread while isZerocRun is read from others.
	 */
	private volatile boolean zerocIsRun = false;

	private String locator;

	public ZerocIceService(com.zeroc.Ice.Object objectprox, com.zeroc.Ice.Object factory, String locator) {
		_goodsRPCService = objectprox;
		_factory = factory;
		this.locator = locator;
	}

	@Override
	public int run(String[] args) {
		ObjectAdapter adapter = communicator().createObjectAdapterWithEndpoints("silasGoodsCodeAdapter", this.locator);

		Identity entityId = communicator().stringToIdentity("silasGoodsCodeEntity");
		adapter.add(this._goodsRPCService, entityId);

		Identity testEntityId = communicator().stringToIdentity("silasGoodsCodeTestEntity");
		adapter.add(this._factory, testEntityId);
		// Activation comes after both adds, so both identities can be reached as soon as dispatch
		// begins.
		adapter.activate();
		zerocIsRun = true;
		logger.info("Zeroc ice silas center Serivce Starting");
		// Blocks the calling thread until shutdown; the flag is cleared and 0 returned only
		// afterwards.
		communicator().waitForShutdown();
		zerocIsRun = false;
		return 0;
	}

	public boolean isZerocRun() {
		return zerocIsRun;
	}
}
