/*
 * Answers browser preflight requests. For an OPTIONS request it replaces the response with an
 * empty 200 carrying CORS headers, using the shared CORS handler to pick the allowed origin. Every
 * request, OPTIONS or not, is then passed to the next handler.
 */
package com.fenlerel.mwsp.resteasy.handle;

import io.netty.channel.ChannelHandler;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.SimpleChannelInboundHandler;


import org.jboss.resteasy.plugins.server.netty.NettyHttpRequest;
import org.jboss.resteasy.plugins.server.netty.NettyHttpResponse;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@ChannelHandler.Sharable
public class OPTIONHandler extends SimpleChannelInboundHandler<NettyHttpRequest> {

	protected static final Logger logger = LoggerFactory.getLogger(OPTIONHandler.class);

	private final CorsHeadersChannelHandler _cors;

	public OPTIONHandler(CorsHeadersChannelHandler cors) {
		_cors = cors;
	}

	@Override
	protected void channelRead0(ChannelHandlerContext ctx, NettyHttpRequest request) throws Exception {
		// Upper-casing first lets "options" in any case match. getHttpMethod must not return null.
		if ("OPTIONS".equals(request.getHttpMethod().toUpperCase())) {
			NettyHttpResponse response = request.getResponse();
			// reset discards any status, headers or body already set, such as those from the CORS
			// handler, which is why the CORS headers are added again below.
			response.reset();
			response.setStatus(200);
			String host = _cors.allowOrigin(request);
			response.getOutputHeaders().add("Access-Control-Allow-Credentials", true);
			response.getOutputHeaders().add("Access-Control-Allow-Origin", host);
			response.getOutputHeaders().add("Access-Control-Allow-Methods", "GET,POST,PUT,DELETE,OPTIONS");
			response.getOutputHeaders().add("Access-Control-Allow-Headers", "X-Requested-With, Content-Type, Content-Length,Version_dd," +
					"AccessKeyId_dd,Signature_dd,Authorization");
			/* Not suspended, simply finish  */
			if (!request.getAsyncContext().isSuspended()) {
				response.finish();
			}
		}
		// Runs for OPTIONS requests too, after the response may already be finished.
		ctx.fireChannelRead(request);
	}

}
