// Stand-in for the in-house platform (com.mumu.*): the error log, the IO service that runs bound
// tasks off the caller's thread (tasks of one bind id one after another) and the message
// dispatcher that sends messages on a thread of its own.
package com.mumu.webbase.service.common.impl;

import com.mumu.webbase.service.common.IGlobalService;
import com.my.mycommon.async.AbstractBindTaskOper;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GlobalServiceImpl implements IGlobalService {
    public static final Logger ErrorLogger = LoggerFactory.getLogger("ErrorLogger");

    private static final IoOperationService IO = new IoOperationService(4);
    private static final MsgDispatcher MSG = new MsgDispatcher();

    @Override
    public void init() {
    }

    public static IoOperationService getIoOperationService() {
        return IO;
    }

    public static MsgDispatcher getMsgDispatcher() {
        return MSG;
    }

    public static class IoOperationService {
        private final ExecutorService[] lanes;

        IoOperationService(int n) {
            lanes = new ExecutorService[n];
            for (int i = 0; i < n; i++) {
                lanes[i] = Executors.newSingleThreadExecutor(r -> {
                    Thread t = new Thread(r, "io-task");
                    t.setDaemon(true);
                    return t;
                });
            }
        }

        public void execute(AbstractBindTaskOper task) {
            String id = String.valueOf(task.getBindTaskID());
            lanes[Math.floorMod(id.hashCode(), lanes.length)].execute(() -> {
                try {
                    task.doIo();
                } catch (RuntimeException e) {
                    ErrorLogger.error("io task " + id + " failed", e);
                }
            });
        }
    }

    public static class MsgDispatcher {
        private final ExecutorService sender = Executors.newSingleThreadExecutor(r -> {
            Thread t = new Thread(r, "msg-dispatcher");
            t.setDaemon(true);
            return t;
        });

        public void put(Runnable msg) {
            sender.execute(msg);
        }
    }
}
