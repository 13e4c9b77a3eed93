/*
 * Adds CORS response headers to every RESTEasy request passing through the Netty pipeline, then
 * hands the request on. allowOrigin is also called by OPTIONHandler, so both give the same origin
 * answer. Being Sharable, one instance and its origin set serve all channels and are only read per
 * request.
 */
package com.fenlerel.mwsp.resteasy.handle;

import io.netty.channel.ChannelHandler;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.SimpleChannelInboundHandler;

import java.util.List;
import java.util.Set;

import org.jboss.resteasy.plugins.server.netty.NettyHttpRequest;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@ChannelHandler.Sharable
public class CorsHeadersChannelHandler extends SimpleChannelInboundHandler<NettyHttpRequest> {
	protected static final Logger logger = LoggerFactory.getLogger(CorsHeadersChannelHandler.class);

	/** The origins (the setting cors.origins) whose pages may call with credentials. */
	private final Set<String> _origins;

	public CorsHeadersChannelHandler(Set<String> origins) {
		_origins = origins;
	}

	/** The request's Origin where the settings allow it, else "*". */
	String allowOrigin(NettyHttpRequest request) {
		String host = "*";
		List<String> requestHeader = request.getMutableHeaders().get("Origin");
		// Only the first Origin value is checked, and it must match a configured entry exactly.
		// For example, with origins {A}, a request from A gets "A" back, while one from B or with
		// no Origin header gets "*". _origins must not be null.
		if (requestHeader != null && !requestHeader.isEmpty() && _origins.contains(requestHeader.get(0))) {
			host = requestHeader.get(0);
		}
		return host;
	}

	@Override
	protected void channelRead0(ChannelHandlerContext ctx, NettyHttpRequest request) throws Exception {
		String host = allowOrigin(request);
		// The headers go onto the response before the request is forwarded, so they are set before
		// any handler further on writes the response.
		request.getResponse().getOutputHeaders().add("Access-Control-Allow-Origin", host);
		request.getResponse().getOutputHeaders().add("Access-Control-Allow-Credentials", true);
		// 设置服务器允许哪些方法
		request.getResponse().getOutputHeaders().add("Access-Control-Allow-Methods", "GET,POST,PUT,DELETE,OPTIONS");
		// 设置客户端可选提交信息
		request.getResponse().getOutputHeaders().add("Access-Control-Allow-Headers", "X-Requested-With, Content-Type," +
				"Origin, Content-Length," +
				"Version_dd,AccessKeyId_dd,Signature_dd,Authorization");
		// Without this the request would stop here and never reach the resource methods.
		ctx.fireChannelRead(request);
	}

}
