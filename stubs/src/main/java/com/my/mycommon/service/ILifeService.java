// Stand-in for the in-house platform (com.my.*): a named service that is started and stopped.
package com.my.mycommon.service;

public interface ILifeService {
    String getName();
}
