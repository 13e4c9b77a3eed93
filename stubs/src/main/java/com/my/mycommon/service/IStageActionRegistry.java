// Stand-in for the in-house platform (com.my.*): collects actions run once the injector is built.
package com.my.mycommon.service;

public interface IStageActionRegistry {
    void addAction(Runnable action);
}
