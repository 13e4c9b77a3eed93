// Stand-in for the in-house platform (com.mumu.*): finds the @NettyController classes under the
// given packages (sub-packages included) and hands them to RestfulServer as the named set
// "NETTY.CONTROLLERS".
package com.mumu.webbase.guice;

import com.google.common.reflect.ClassPath;
import com.google.inject.AbstractModule;
import com.google.inject.TypeLiteral;
import com.google.inject.multibindings.Multibinder;
import com.google.inject.name.Names;
import com.my.mycommon.annotation.NettyController;
import java.io.IOException;
import java.io.UncheckedIOException;

public class NettyControllerPackagesModule extends AbstractModule {
    private final String[] _packages;

    public NettyControllerPackagesModule(String[] packages) {
        _packages = packages;
    }

    @Override
    protected void configure() {
        Multibinder<Class<?>> controllers = Multibinder.newSetBinder(binder(), new TypeLiteral<Class<?>>() { },
                Names.named("NETTY.CONTROLLERS"));
        try {
            ClassPath classPath = ClassPath.from(getClass().getClassLoader());
            for (String pkg : _packages) {
                for (ClassPath.ClassInfo info : classPath.getTopLevelClassesRecursive(pkg)) {
                    Class<?> cls = info.load();
                    if (cls.isAnnotationPresent(NettyController.class)) {
                        controllers.addBinding().toInstance(cls);
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
