// Stand-in for the in-house platform (com.my.*): a Guava service whose start and stop run
// execStart and execStop.
package com.my.mycommon.service;

import com.google.common.util.concurrent.AbstractIdleService;

public abstract class LifeServiceSupport extends AbstractIdleService {
    protected abstract void execStart();

    protected abstract void execStop();

    @Override
    protected void startUp() {
        execStart();
    }

    @Override
    protected void shutDown() {
        execStop();
    }
}
