// Stand-in for the in-house platform (com.my.*): a module that pairs service interfaces with
// their implementations.
package com.my.mycommon.service;

import com.google.inject.AbstractModule;

public abstract class ServiceModule extends AbstractModule {
    protected <T> void bindService(Class<T> iface, Class<? extends T> impl) {
        bind(iface).to(impl);
    }
}
