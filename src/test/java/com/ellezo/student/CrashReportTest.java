/*
 * Checks the crash handling that launching SplashActivity sets up. A local HttpServer records one
 * request, and an uncaught exception is then thrown on a fresh thread. The test expects
 * crash_local.log to begin with a report naming the exception, that whole file to be POSTed as
 * text/plain to log_crash.php, and the process to exit with status 10. A SecurityManager turns the
 * exit into an exception so the JVM lives on, recording the status.
 */
package com.ellezo.student;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.Permission;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class CrashReportTest {
    private Thread.UncaughtExceptionHandler savedHandler;
    private HttpServer server;

    @Before
    public void setUp() {
        savedHandler = Thread.getDefaultUncaughtExceptionHandler();
        ShadowChoreographer.setPaused(true);
    }

    @After
    public void tearDown() {
        // Cleared after every test, pass or fail, since a leftover manager would turn every later
        // System.exit in this JVM into a SecurityException.
        System.setSecurityManager(null);
        Thread.setDefaultUncaughtExceptionHandler(savedHandler);
        System.clearProperty("ellezo.server");
        if (server != null) server.stop(0);
    }

    @Test
    @SuppressWarnings("removal")
    public void uncaughtExceptionIsSavedAndPostedThenTheProcessExits() throws Exception {
        CompletableFuture<String> received = new CompletableFuture<>();
        // Port 0 lets the system pick a free port, which is read back to build the ellezo.server
        // address.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/nseg_kherli/log_crash.php", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            // The Content-Type and body are joined by a bar, so one assertion checks both.
            received.complete(exchange.getRequestHeaders().getFirst("Content-Type") + "|" + body);
            // A length of -1 means the response has no body.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        System.setProperty("ellezo.server",
                "http://127.0.0.1:" + server.getAddress().getPort() + "/nseg_kherli/");

        // Launching the splash installs the handler that the thread below triggers, and gives the
        // app's files directory.
        SplashActivity splash = SplashActivityTest.launch().get();
        File log = new File(splash.getFilesDir(), "crash_local.log");
        // An earlier line in the log: the assertions require the file to start with the new report
        // and the posted body to equal the whole file.
        Files.writeString(log.toPath(), "an earlier crash\n");

        AtomicInteger exitStatus = new AtomicInteger(-1);
        // checkPermission allows everything, so only exit is intercepted. checkExit throws so the
        // process survives, after storing the status.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                exitStatus.set(status);
                throw new SecurityException("exit " + status);
            }
        });
        Thread thread = new Thread(() -> {
            throw new IllegalStateException("boom");
        });
        thread.start();
        // Waits up to 5 s for the handler on that thread to write, post and try to exit.
        thread.join(5000);

        String text = Files.readString(log.toPath());
        assertTrue(text, text.startsWith("Student App Splash Crash:\n"
                + "java.lang.IllegalStateException: boom\n    at com.ellezo.student.CrashReportTest"));
        assertEquals("text/plain|" + text, received.get(5, TimeUnit.SECONDS));
        // Stays -1 if no exit was tried.
        assertEquals(10, exitStatus.get());
    }
}
