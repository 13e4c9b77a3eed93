/*
 * Runs a Socket.IO server as a lifecycle service. When the lifecycle starts it, start builds a
 * server from the global config, registers the injected event listener and starts it; execStop
 * stops that same server. Host, port, a 1 MiB HTTP content limit and address reuse come from
 * getConfig. Startup failures are logged and rethrown, so the lifecycle caller sees them.
 */
package com.fenlerel.mwsp.service.appSocket;

import com.fenlerel.mwsp.module.app.common.socketEvent.AppEventListennter;
import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketConfig;
import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.SocketIOServer;
import com.google.common.collect.ImmutableMap;
import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.google.inject.name.Named;
import com.my.mycommon.MapConfig;
import com.my.mycommon.service.ILifeService;
import com.my.mycommon.service.LifeServiceSupport;

import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Singleton
public class AppSocketService extends LifeServiceSupport implements ILifeService {
	private final Logger logger = LoggerFactory.getLogger(AppSocketService.class);

	private String _name = "chatService";

	private static Map<String, SocketIOClient> clientsMap = new HashMap<>();

	@Named("APP.GLOBAL.CONF")
	@Inject
	ImmutableMap<String, String> _conf;
	@Inject
	AppEventListennter _driverEventListenner;

	/**
	 * Set only by start. execStop assumes start has already run, or this is still null.
	 */
	SocketIOServer _socketServer;

	@Override
	public String getName() {
		return _name;
	}

	@Override
	protected void execStart() {
		start();
	}

	@Override
	protected void execStop() {
		_socketServer.stop();
	}

	private Configuration getConfig() {
		int prot = MapConfig.getInt("app.port", _conf, 9092);
		String localHost = MapConfig.getString("app.ip", _conf, "127.0.0.1");
		logger.info("app config {}:{}", localHost, prot);
		Configuration config = new Configuration();
		config.setHostname(localHost);
		config.setPort(prot);
		// 1024 * 1024 = 1,048,576 bytes is the largest HTTP content the server accepts.
		config.setMaxHttpContentLength(1024 * 1024);
		SocketConfig sc = new SocketConfig();
		sc.setReuseAddress(true);
		config.setSocketConfig(sc);
		return config;
	}

	private SocketIOServer getServer() throws InterruptedException {
		final SocketIOServer server = new SocketIOServer(getConfig());
		// The listener is added before start, so events from the first client connection are
		// already handled.
		server.addListeners(_driverEventListenner);
		return server;
	}

	void start() {
		try {
			_socketServer = getServer();
			_socketServer.start();
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
			// Wrapping as an unchecked exception lets the failure escape execStart, which declares
			// no checked exceptions.
			throw new IllegalStateException(e);
		}
	}

}
