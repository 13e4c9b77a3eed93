/*
 * Checks the socket login of drivers and couriers on the running program. Each client connects to
 * the host and port from the program's config and emits a login event with a token once the
 * connection is up. An unknown token must get an answer with a non-zero code on both the driver
 * and the courier event pair. Valid tokens must make AppConnectMgr hold each socket in its
 * per-role map under the user's id.
 */
package com.fenlerel.mwsp.module.app.common.logic;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fenlerel.mwsp.app.RunningApp;
import com.fenlerel.mwsp.app.TestData;
import com.fenlerel.mwsp.module.app.common.socketEvent.AppEventDefine;
import com.mumu.walnut.basicservice.common.constants.OrgTypeEnum;
import io.socket.client.IO;
import io.socket.client.Socket;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import org.junit.jupiter.api.Test;

class AppConnectMgrTest {

    private static Socket connect(String event, String token) throws Exception {
        IO.Options opts = new IO.Options();
        // forceNew gives each call its own connection instead of sharing one manager between the
        // driver and courier sockets.
        opts.forceNew = true;
        Socket socket = IO.socket("http://" + RunningApp.conf("app.ip") + ":" + RunningApp.conf("app.port"), opts);
        // The token is emitted from the connect handler, so it is sent only after the connection
        // is established.
        socket.on(Socket.EVENT_CONNECT, args -> socket.emit(event, token));
        socket.connect();
        return socket;
    }

    /** An unknown token gets the FAIL answer on driver/logined and courier/logined. */
    @Test
    void unknownTokenGetsFail() throws Exception {
        RunningApp.injector();
        for (String[] events : new String[][] { { AppEventDefine.MSG_CS_DRIVER_LOGIN, AppEventDefine.MSG_SC_DRIVER_LOGIN },
                { AppEventDefine.MSG_CS_COURIER_LOGIN, AppEventDefine.MSG_SC_COURIER_LOGIN } }) {
            CompletableFuture<String> answer = new CompletableFuture<>();
            Socket socket = connect(events[0], "no-such-token");
            socket.on(events[1], args -> answer.complete(String.valueOf(args[0])));
            // The answer's first argument is parsed as JSON. If it does not arrive within 20
            // seconds, get throws and the test fails.
            JSONObject fail = JSON.parseObject(answer.get(20, TimeUnit.SECONDS));
            socket.close();
            assertNotEquals(0L, fail.getLongValue("code"));
        }
    }

    /** A driver's or a courier's token binds the socket to that user. */
    @Test
    void userTokenBindsSocket() throws Exception {
        TestData.User driver = TestData.driver(TestData.corp());
        TestData.User courier = TestData.courier(TestData.corp(), OrgTypeEnum.corp.getIndex());
        Socket driverSocket = connect(AppEventDefine.MSG_CS_DRIVER_LOGIN, driver.token());
        Socket courierSocket = connect(AppEventDefine.MSG_CS_COURIER_LOGIN, courier.token());
        AppConnectMgr mgr = RunningApp.get(AppConnectMgr.class);
        // Binding happens on the server after the login event, so the loop polls both maps up to
        // 100 times at 100 ms until each holds its user.
        for (int i = 0; i < 100 && !(mgr._driverSocketMap.containsKey(driver.id()) && mgr._courierSocketMap.containsKey(courier.id())); i++) {
            Thread.sleep(100);
        }
        // The socket stored under each id is bound to that same user.
        assertEquals(driver.id(), (long) mgr._driverSocketMap.get(driver.id()).getUser().getId());
        assertEquals(courier.id(), (long) mgr._courierSocketMap.get(courier.id()).getUser().getId());
        driverSocket.close();
        courierSocket.close();
    }
}
