package com.norberen.wlgmall;

import android.content.Context;
import android.os.Looper;

import com.norberen.wlgmall.utils.EncryptionUtil;
import com.norberen.wlgmall.utils.SettingUtils;

import org.robolectric.RuntimeEnvironment;

import java.net.URI;
import java.util.concurrent.Callable;

import server.State;
import server.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The server stand-in for tests: started once, on the address the app's server setting
 * (system property wlgmall.api, set by surefire) points at.
 */
public final class TestServer {

    /** The password of the users the tests register, as the user types it. */
    public static final String PASSWORD = "secret1";

    private static StubServer server;
    /** Stops this copy's server; held JVM-wide while it has the port. */
    private static Runnable stop;

    private TestServer() {
    }

    public static synchronized StubServer get() {
        int port = URI.create(System.getProperty("wlgmall.api")).getPort();
        // a test in another graphics mode runs in another Robolectric sandbox, with its own copy of
        // this class: the copy that asks takes the port over, with freshly seeded state
        Object holder = System.getProperties().get("wlgmall.stub.stop");
        if (holder != stop) {
            server = null;
            if (holder != null) {
                ((Runnable) holder).run();
            }
        }
        // another test run on this machine may hold the port for a while: wait for it
        for (int attempt = 0; server == null; attempt++) {
            try {
                server = StubServer.start(port);
                stop = server::stop;
                System.getProperties().put("wlgmall.stub.stop", stop);
            } catch (IllegalStateException busy) {
                if (attempt == 600) {
                    throw busy;
                }
                sleep(500);
            }
        }
        return server;
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * A user registered on the server and logged in on the device.
     */
    public static State.User login(String phone) {
        State state = get().state();
        State.User user;
        synchronized (state) {
            user = state.addUser(phone, EncryptionUtil.toBase64(PASSWORD), null);
        }
        Context context = RuntimeEnvironment.getApplication();
        SettingUtils.setLoginState(context, true);
        SettingUtils.setUserToken(context, user.token);
        return user;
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
