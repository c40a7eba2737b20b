package com.norberen.wlgmall;

import android.os.Looper;

import java.net.URI;
import java.util.concurrent.Callable;

import server.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The server stand-in for tests: started once, on the address the app's server setting
 * (system property wlgmall.api, set by surefire) points at.
 */
public final class TestServer {

    private static StubServer server;

    private TestServer() {
    }

    public static synchronized StubServer get() {
        if (server == null) {
            server = StubServer.start(URI.create(System.getProperty("wlgmall.api")).getPort());
        }
        return server;
    }

    /**
     * Runs the main looper until done answers true (network replies arrive on the main thread).
     */
    public static void waitFor(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.call()) {
                return;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("timed out waiting for the server's answer");
    }
}
