package com.norberen.wlgmall.presenter;

import android.content.Context;

import com.norberen.wlgmall.TestServer;
import com.norberen.wlgmall.utils.EncryptionUtil;
import com.norberen.wlgmall.utils.SettingUtils;

import org.robolectric.RuntimeEnvironment;

import server.State;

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
}
