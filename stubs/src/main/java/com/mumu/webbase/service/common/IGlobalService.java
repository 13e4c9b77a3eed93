// Stand-in for the in-house platform (com.mumu.*): the process-wide services.
package com.mumu.webbase.service.common;

public interface IGlobalService {
    void init();
}
