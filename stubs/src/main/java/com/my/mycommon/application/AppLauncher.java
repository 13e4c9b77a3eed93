// Stand-in for the in-house platform (com.my.*): builds the application named by --app_class,
// loads the --app_conf files (Java properties XML on the classpath) into one map bound as
// @Named("APP.GLOBAL.CONF"), makes ONE injector of the application's modules, runs the init-stage
// actions, injects the application and starts it.
package com.my.mycommon.application;

import com.google.common.collect.ImmutableMap;
import com.google.inject.AbstractModule;
import com.google.inject.Guice;
import com.google.inject.Injector;
import com.google.inject.Module;
import com.google.inject.TypeLiteral;
import com.google.inject.name.Names;
import com.my.mycommon.service.IStageActionRegistry;
import com.my.mycommon.service.annotation.InitStage;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

public class AppLauncher {
    private final String[] _args;
    private Injector _injector;
    private ApplicationSupport _app;

    public AppLauncher(String[] args) {
        _args = args;
    }

    private String arg(String name) {
        for (String a : _args) {
            if (a.startsWith("--" + name + "=")) return a.substring(name.length() + 3);
        }
        throw new IllegalArgumentException("missing --" + name);
    }

    public void run() throws Exception {
        final Map<String, String> conf = new HashMap<>();
        for (String file : arg("app_conf").split(",")) {
            Properties props = new Properties();
            try (InputStream in = AppLauncher.class.getClassLoader().getResourceAsStream(file.trim())) {
                if (in == null) throw new IllegalStateException("settings not on the classpath: " + file);
                props.loadFromXML(in);
            }
            for (String key : props.stringPropertyNames()) conf.put(key, props.getProperty(key));
        }
        final ImmutableMap<String, String> confMap = ImmutableMap.copyOf(conf);
        final List<Runnable> initActions = new ArrayList<>();
        _app = (ApplicationSupport) Class.forName(arg("app_class")).getDeclaredConstructor().newInstance();
        List<Module> modules = new ArrayList<>(_app.modules);
        modules.add(new AbstractModule() {
            @Override
            protected void configure() {
                bind(new TypeLiteral<ImmutableMap<String, String>>() { })
                        .annotatedWith(Names.named("APP.GLOBAL.CONF")).toInstance(confMap);
                bind(IStageActionRegistry.class).annotatedWith(InitStage.class)
                        .toInstance(initActions::add);
            }
        });
        _injector = Guice.createInjector(modules);
        for (Runnable action : initActions) action.run();
        _injector.injectMembers(_app);
        _app.startAsync().awaitRunning();
    }

    public Injector getInjector() {
        return _injector;
    }

    public ApplicationSupport getApplication() {
        return _app;
    }
}
