package com.norberen.wlgmall.presenter;

import android.content.Context;

import com.norberen.wlgmall.TestServer;
import com.norberen.wlgmall.utils.EncryptionUtil;
import com.norberen.wlgmall.utils.SettingUtils;

import org.robolectric.RuntimeEnvironment;

import server.State;
import server.StubServer;

/**
 * Users of the server stand-in for the presenter tests: registered on the server, logged in on
 * the app (its token saved as a login would).
 */
final class Accounts {

    static final String PASSWORD = "secret1";

    private Accounts() {
    }

    static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    static State state() {
        return TestServer.get().state();
    }

    static State.User login(String phone) {
        State.User user;
        synchronized (state()) {
            user = state().addUser(phone, EncryptionUtil.toBase64(PASSWORD), null);
        }
        SettingUtils.setLoginState(context(), true);
        SettingUtils.setUserToken(context(), user.token);
        return user;
    }

    static String smsCode(String phoneOrEmail) {
        return TestServer.get().smsCode(phoneOrEmail);
    }

    interface Call {
        void run() throws Exception;
    }

    /** Runs the call while the server fails on the path (answers HTTP 500). */
    static void whileFailing(String path, Call call) throws Exception {
        StubServer server = TestServer.get();
        StubServer.Routes routes = server.routes(path);
        server.route(new StubServer.Routes() {
            @Override
            public Object handle(StubServer.Request req) {
                throw new IllegalStateException("down");
            }
        }, path);
        try {
            call.run();
        } finally {
            server.route(routes, path);
        }
    }
}
