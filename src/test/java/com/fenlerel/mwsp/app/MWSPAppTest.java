package com.fenlerel.mwsp.app;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.net.Socket;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;
import org.junit.jupiter.api.Test;

class MWSPAppTest {

    /** main starts both servers, runs the init stage and writes proc; deleting proc stops them and exits 0. */
    @Test
    void startsServesAndStopsOnProcDeletion() throws Exception {
        File dir = Files.createTempDirectory("mwsp").toFile();
        // other ports than the shared test instance, through settings put ahead on the classpath
        Files.writeString(new File(dir, "global.conf.xml").toPath(),
                "<?xml version=\"1.0\" encoding=\"UTF-8\"?><!DOCTYPE properties SYSTEM \"http://java.sun.com/dtd/properties.dtd\">"
                        + "<properties><entry key=\"ip\">127.0.0.1</entry><entry key=\"port\">18180</entry>"
                        + "<entry key=\"app.ip\">127.0.0.1</entry><entry key=\"app.port\">19192</entry></properties>");
        TestData.update("delete from t_platform_permission");
        String cp = dir + File.pathSeparator + System.getProperty("surefire.test.class.path", System.getProperty("java.class.path"));
        Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", cp, MWSPApp.class.getName())
                .directory(dir).redirectErrorStream(true).redirectOutput(new File(dir, "out.log")).start();
        File proc = new File(dir, "proc");
        for (int i = 0; i < 600 && !proc.exists(); i++) {
            Thread.sleep(100);
        }
        assertTrue(proc.exists(), "proc written");
        // the permission task registered by BootstrapInit ran at the start
        assertEquals(1L, TestData.query("select count(*) from t_platform_permission where name = ?", "mwsp.supplyGoodsDocs.driver.audit"));
        HttpResponse<String> options = HttpClient.newHttpClient().send(HttpRequest.newBuilder(
                URI.create("http://127.0.0.1:18180/fenlerel/mwsp/app/driverapp/base/ping"))
                .method("OPTIONS", HttpRequest.BodyPublishers.noBody()).header("Origin", "http://site.test").build(),
                HttpResponse.BodyHandlers.ofString());
        assertEquals(200, options.statusCode());
        assertEquals("http://site.test", options.headers().firstValue("Access-Control-Allow-Origin").orElse(null));
        assertTrue(options.headers().firstValue("Access-Control-Allow-Headers").orElse("").contains("Authorization"));
        try (Socket socketIo = new Socket("127.0.0.1", 19192)) {
            assertTrue(socketIo.isConnected());
        }
        assertTrue(proc.delete());
        assertTrue(p.waitFor(30, TimeUnit.SECONDS), "stopped");
        assertEquals(0, p.exitValue());
    }
}
