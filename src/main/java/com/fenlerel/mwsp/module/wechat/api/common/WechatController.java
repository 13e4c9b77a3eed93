/*
 * Serves one GET endpoint that asks the injected wechat logic for a JS signature for an account id
 * and page url, and returns the map it builds as JSON. Any exception is logged and answered with
 * code -2 and a fixed message, still with HTTP 200.
 */
package com.fenlerel.mwsp.module.wechat.api.common;

import com.fenlerel.mwsp.api.controller.ApiBaseController;
import com.google.common.collect.Maps;
import com.google.inject.Inject;
import com.mumu.walnut.basicservice.module.wechat.logic.IWechatLogic;
import com.my.mycommon.annotation.NettyController;

import java.net.URISyntaxException;
import java.util.Map;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.Response;

import org.jboss.resteasy.spi.HttpRequest;
import org.jboss.resteasy.spi.HttpResponse;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Path("/fenlerel/mwsp/wechat")
@Produces("application/json")
@NettyController
public class WechatController extends ApiBaseController {
	protected static final Logger logger = LoggerFactory.getLogger(WechatController.class);

	@Inject
	IWechatLogic _wechatLogic;


	@GET
	@Path("/singn/{weixinId}/jsticket/singn")
	@Produces("application/json")
	public Response weixinsingn(@Context HttpRequest request, @PathParam("weixinId") String weixinId, @QueryParam("url") String url, @Context HttpResponse response)
			throws URISyntaxException {
		Map<String, Object> result = Maps.newHashMap();
		result.put("code", 0L);
		try {
			// The logic's map replaces the local one, so on success the response carries only what
			// createJSSingn returned. The first argument is passed as null.
			result = _wechatLogic.createJSSingn(null, weixinId, url);
			return Response.ok(result).build();
		} catch (Exception e) {
			logger.error(" web oauth error!", e);
			// Reached only when createJSSingn throws, so result is still the local map. Callers
			// must read code, not the HTTP status, to see the failure.
			result.put("code", -2L);
			result.put("msg", "token 无法获取");
			return Response.ok(result).build();
		}
	}
}
