// Stand-in for the in-house platform (com.my.*): the base of an application, a Guava service that
// hands its Guice modules to the AppLauncher.
package com.my.mycommon.application;

import com.google.common.util.concurrent.AbstractService;
import com.google.inject.Module;
import java.util.ArrayList;
import java.util.List;

public abstract class ApplicationSupport extends AbstractService {
    final List<Module> modules = new ArrayList<>();

    protected void addModule(Module module) {
        modules.add(module);
    }

    @Override
    protected void doStart() {
        notifyStarted();
    }

    @Override
    protected void doStop() {
        notifyStopped();
    }
}
