package com.fenlerel.mwsp.app;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;
import org.junit.jupiter.api.Test;

class MWSPAppTest {

    /** Starts main in a child process in a new folder, on other ports than the shared test instance. */
    private static Process start(File dir) throws Exception {
        // the settings are put ahead on the classpath
        Files.writeString(new File(dir, "global.conf.xml").toPath(),
                "<?xml version=\"1.0\" encoding=\"UTF-8\"?><!DOCTYPE properties SYSTEM \"http://java.sun.com/dtd/properties.dtd\">"
                        + "<properties><entry key=\"ip\">127.0.0.1</entry><entry key=\"port\">18180</entry>"
                        + "<entry key=\"app.ip\">127.0.0.1</entry><entry key=\"app.port\">19192</entry>"
                        + "<entry key=\"cors.origins\">http://site.test</entry></properties>");
        String cp = dir + File.pathSeparator + System.getProperty("surefire.test.class.path", System.getProperty("java.class.path"));
        return new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", cp, MWSPApp.class.getName())
                .directory(dir).redirectErrorStream(true).redirectOutput(new File(dir, "out.log")).start();
    }

    private static HttpResponse<String> options(String origin) throws Exception {
        return HttpClient.newHttpClient().send(HttpRequest.newBuilder(
                URI.create("http://127.0.0.1:18180/fenlerel/mwsp/app/driverapp/base/ping"))
                .method("OPTIONS", HttpRequest.BodyPublishers.noBody()).header("Origin", origin).build(),
                HttpResponse.BodyHandlers.ofString());
    }

    /** main starts both servers, runs the init stage and writes proc; deleting proc stops them and exits 0. */
    @Test
    void startsServesAndStopsOnProcDeletion() throws Exception {
        File dir = Files.createTempDirectory("mwsp").toFile();
        TestData.update("delete from t_platform_permission");
        Process p = start(dir);
        File proc = new File(dir, "proc");
        for (int i = 0; i < 600 && !proc.exists(); i++) {
            Thread.sleep(100);
        }
        assertTrue(proc.exists(), "proc written");
        // the permission task registered by BootstrapInit ran at the start
        assertEquals(1L, TestData.query("select count(*) from t_platform_permission where name = ?", "mwsp.supplyGoodsDocs.driver.audit"));
        HttpResponse<String> options = options("http://site.test");
        assertEquals(200, options.statusCode());
        assertEquals("http://site.test", options.headers().firstValue("Access-Control-Allow-Origin").orElse(null));
        assertTrue(options.headers().firstValue("Access-Control-Allow-Headers").orElse("").contains("Authorization"));
        // an origin the settings do not name is not handed back
        assertEquals("*", options("http://other.test").headers().firstValue("Access-Control-Allow-Origin").orElse(null));
        try (Socket socketIo = new Socket("127.0.0.1", 19192)) {
            assertTrue(socketIo.isConnected());
        }
        assertTrue(proc.delete());
        assertTrue(p.waitFor(30, TimeUnit.SECONDS), "stopped");
        assertEquals(0, p.exitValue());
    }

    /** When the REST server cannot start (its port is taken), the application fails: main exits with -1 and writes no proc. */
    @Test
    void failsToStartWhenTheRestPortIsTaken() throws Exception {
        File dir = Files.createTempDirectory("mwsp").toFile();
        try (ServerSocket taken = new ServerSocket(18180, 50, InetAddress.getByName("127.0.0.1"))) {
            Process p = start(dir);
            try {
                assertTrue(p.waitFor(60, TimeUnit.SECONDS), "exited");
                assertEquals(255, p.exitValue());
                assertFalse(new File(dir, "proc").exists());
            } finally {
                p.destroyForcibly().waitFor();
            }
        }
    }
}
