/*
 * Shares one running program across the tests. injector() launches main on a daemon thread, waits
 * until MWSPApp.theApp is set, and keeps the launcher's Guice injector. get and conf read beans
 * and global settings from that injector, and call sends HTTP requests to the configured ip and
 * port, with post and get parsing the JSON answer.
 */
package com.fenlerel.mwsp.app;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.ImmutableMap;
import com.google.inject.Injector;
import com.google.inject.Key;
import com.google.inject.TypeLiteral;
import com.google.inject.name.Names;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;

/**
 * Starts the program once per test run as main does (on a daemon thread, in the test's working
 * directory) and calls it over HTTP.
 */
public final class RunningApp {
    private static Injector injector;
    private static final HttpClient HTTP = HttpClient.newHttpClient();

    private RunningApp() {
    }

    /**
     * Synchronized so that tests running at once start the program only one time. The wait is at
     * most 600 × 100 ms = 60 s; if theApp is still null after that, the loop gives up and the
     * injector is read from _launcher anyway.
     */
    public static synchronized Injector injector() throws Exception {
        if (injector == null) {
            Thread main = new Thread(() -> {
                try {
                    MWSPApp.main(new String[0]);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }, "mwsp-main");
            // A daemon thread, so the running program does not keep the test JVM alive after the
            // tests end.
            main.setDaemon(true);
            main.start();
            for (int i = 0; i < 600 && MWSPApp.theApp == null; i++) {
                Thread.sleep(100);
            }
            injector = MWSPApp._launcher.getInjector();
        }
        return injector;
    }

    public static <T> T get(Class<T> cls) throws Exception {
        return injector().getInstance(cls);
    }

    /**
     * Reads from the named APP.GLOBAL.CONF map; a key missing from it gives null.
     */
    public static String conf(String key) throws Exception {
        return injector().getInstance(Key.get(new TypeLiteral<ImmutableMap<String, String>>() { },
                Names.named("APP.GLOBAL.CONF"))).get(key);
    }

    /** The answer of a request with this method, Authorization token (or null) and JSON body (or null). */
    public static HttpResponse<String> call(String method, String path, String token, String body) throws Exception {
        // Content-Type is set to JSON even when the request has no body.
        HttpRequest.Builder req = HttpRequest.newBuilder(URI.create("http://" + conf("ip") + ":" + conf("port") + path))
                .method(method, body == null ? HttpRequest.BodyPublishers.noBody() : HttpRequest.BodyPublishers.ofString(body))
                .header("Content-Type", "application/json");
        if (token != null) {
            req.header("Authorization", token);
        }
        return HTTP.send(req.build(), HttpResponse.BodyHandlers.ofString());
    }

    public static JSONObject post(String path, String token, Object body) throws Exception {
        // A null body is sent as no body at all, not as the JSON text null.
        return JSON.parseObject(call("POST", path, token, body == null ? null : JSON.toJSONString(body)).body());
    }

    public static JSONObject get(String path, String token) throws Exception {
        return JSON.parseObject(call("GET", path, token, null).body());
    }
}
