/*
 * Starts the shared business services and hands out two process-wide thread pools. init must run
 * before those services are used; its order is global, then wechat, then courier user, and the
 * first failure stops the rest. Each pool is built lazily on first call by double-checked locking
 * on one shared lock. The volatile fields let other threads see a fully built pool.
 */
package com.fenlerel.mwsp.service;

import com.fenlerel.mwsp.app.MWSPApp;
import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.mumu.walnut.basicservice.module.user.service.ICourierUserService;
import com.mumu.walnut.basicservice.module.wechat.logic.IWechatLogic;
import com.mumu.webbase.service.common.IGlobalService;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Singleton
public class MyAppService {
	protected static final Logger logger = LoggerFactory.getLogger(MyAppService.class);
	@Inject
	IGlobalService _globalService;

	@Inject
	ICourierUserService _courierUserService;

	@Inject
	IWechatLogic _wechatLoigc;

	public void init() throws Exception {
		_globalService.init();
		_wechatLoigc.init();
		_courierUserService.init("mwsp");
	}

	/**
	 * Both pools stay null until first requested. Once created, each is reused for the life of the
	 * process.
	 */
	private static volatile ExecutorService exService = null;
	private static volatile ExecutorService _exService2 = null;

	public static Executor getExecutor() {
		if (exService == null) {
			// Both getters lock on the same class object, so the first creation of either pool
			// blocks the other getter until it finishes.
			synchronized (MWSPApp.class) {
				// Checked again inside the lock so two threads racing past the first check create
				// only one pool.
				if (exService == null) {
					Runtime runtime = Runtime.getRuntime();
					int nrOfProcessors = runtime.availableProcessors();
					logger.info("Executor number:" + nrOfProcessors);
					exService = Executors.newFixedThreadPool(nrOfProcessors);
				}
			}
		}
		return exService;
	}

	public static ExecutorService getExecutorService() {
		if (_exService2 == null) {
			synchronized (MWSPApp.class) {
				if (_exService2 == null) {
					Runtime runtime = Runtime.getRuntime();
					// With 8 processors this gives 128 core threads, at most 256, with 10-minute
					// keep-alive for threads above the core and an unbounded task queue.
					int nrOfProcessors = runtime.availableProcessors() * 16;
					logger.info("ExecutorService number:" + nrOfProcessors);
					_exService2 = new ThreadPoolExecutor(nrOfProcessors, nrOfProcessors * 2, 10, TimeUnit.MINUTES, new LinkedBlockingQueue<>());
				}
			}
		}

		return _exService2;
	}
}
