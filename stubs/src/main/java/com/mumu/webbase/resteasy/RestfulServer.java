// Stand-in for the in-house platform (com.mumu.*): serves the @NettyController resources, taken
// from the injector, with RESTEasy on Netty. The pipeline is HTTP codec and aggregator, RESTEasy's
// request decoder and response encoder, then the given handlers (they read NettyHttpRequest), then
// RESTEasy's request handler. JSON goes through Jackson 1.
package com.mumu.webbase.resteasy;

import com.google.common.util.concurrent.AbstractIdleService;
import com.google.inject.Injector;
import com.google.inject.Key;
import com.google.inject.TypeLiteral;
import com.google.inject.name.Names;
import io.netty.bootstrap.ServerBootstrap;
import io.netty.channel.Channel;
import io.netty.channel.ChannelHandler;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioServerSocketChannel;
import io.netty.handler.codec.http.HttpObjectAggregator;
import io.netty.handler.codec.http.HttpRequestDecoder;
import io.netty.handler.codec.http.HttpResponseEncoder;
import java.util.Set;
import org.codehaus.jackson.jaxrs.JacksonJsonProvider;
import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.map.SerializationConfig;
import org.jboss.resteasy.core.SynchronousDispatcher;
import org.jboss.resteasy.plugins.server.netty.RequestDispatcher;
import org.jboss.resteasy.plugins.server.netty.RequestHandler;
import org.jboss.resteasy.plugins.server.netty.RestEasyHttpRequestDecoder;
import org.jboss.resteasy.plugins.server.netty.RestEasyHttpResponseEncoder;
import org.jboss.resteasy.spi.HttpRequest;
import org.jboss.resteasy.spi.HttpResponse;
import org.jboss.resteasy.spi.ResourceFactory;
import org.jboss.resteasy.spi.ResteasyDeployment;
import org.jboss.resteasy.spi.ResteasyProviderFactory;

public class RestfulServer extends AbstractIdleService {
    private final String _ip;
    private final int _port;
    private final Injector _injector;
    private final ChannelHandler[] _handlers;
    private EventLoopGroup _boss;
    private EventLoopGroup _workers;
    private Channel _channel;

    /** authHeader names the header that carries a caller's token; the controllers read it. */
    public RestfulServer(String ip, int port, String authHeader, Injector injector, ChannelHandler[] handlers) {
        _ip = ip;
        _port = port;
        _injector = injector;
        _handlers = handlers;
    }

    @Override
    protected void startUp() throws Exception {
        ResteasyDeployment deployment = new ResteasyDeployment();
        ObjectMapper mapper = new ObjectMapper();
        mapper.configure(SerializationConfig.Feature.FAIL_ON_EMPTY_BEANS, false);
        mapper.configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        deployment.getProviders().add(new JacksonJsonProvider(mapper));
        deployment.start();
        Set<Class<?>> controllers = _injector.getInstance(
                Key.get(new TypeLiteral<Set<Class<?>>>() { }, Names.named("NETTY.CONTROLLERS")));
        for (Class<?> cls : controllers) {
            deployment.getRegistry().addResourceFactory(new InjectorResourceFactory(cls));
        }
        SynchronousDispatcher dispatcher = (SynchronousDispatcher) deployment.getDispatcher();
        RequestDispatcher requestDispatcher = new RequestDispatcher(dispatcher, deployment.getProviderFactory(), null);
        _boss = new NioEventLoopGroup(1);
        _workers = new NioEventLoopGroup();
        ServerBootstrap bootstrap = new ServerBootstrap().group(_boss, _workers).channel(NioServerSocketChannel.class)
                .childHandler(new ChannelInitializer<SocketChannel>() {
                    @Override
                    protected void initChannel(SocketChannel ch) {
                        ch.pipeline().addLast(new HttpRequestDecoder(), new HttpObjectAggregator(10 * 1024 * 1024),
                                new HttpResponseEncoder(),
                                new RestEasyHttpRequestDecoder(dispatcher, "", RestEasyHttpRequestDecoder.Protocol.HTTP),
                                new RestEasyHttpResponseEncoder());
                        ch.pipeline().addLast(_handlers);
                        ch.pipeline().addLast(new RequestHandler(requestDispatcher));
                    }
                });
        _channel = bootstrap.bind(_ip, _port).sync().channel();
    }

    @Override
    protected void shutDown() throws Exception {
        _channel.close().sync();
        _boss.shutdownGracefully();
        _workers.shutdownGracefully();
    }

    /** Each request gets its resource from the injector. */
    private class InjectorResourceFactory implements ResourceFactory {
        private final Class<?> _cls;

        InjectorResourceFactory(Class<?> cls) {
            _cls = cls;
        }

        @Override
        public Class<?> getScannableClass() {
            return _cls;
        }

        @Override
        public void registered(ResteasyProviderFactory factory) {
        }

        @Override
        public Object createResource(HttpRequest request, HttpResponse response, ResteasyProviderFactory factory) {
            return _injector.getInstance(_cls);
        }

        @Override
        public void requestFinished(HttpRequest request, HttpResponse response, Object resource) {
        }

        @Override
        public void unregistered() {
        }
    }
}
