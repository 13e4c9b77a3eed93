// Stand-in for the in-house platform (com.my.*): an IO task; tasks of one bind id run one after
// another, off the caller's thread.
package com.my.mycommon.async;

public abstract class AbstractBindTaskOper {
    public abstract int doIo();

    public abstract String getBindTaskID();
}
