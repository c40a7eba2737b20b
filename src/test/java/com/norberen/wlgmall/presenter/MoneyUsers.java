package com.norberen.wlgmall.presenter;

import com.norberen.wlgmall.TestServer;
import com.norberen.wlgmall.utils.EncryptionUtil;
import com.norberen.wlgmall.utils.SettingUtils;

import org.robolectric.RuntimeEnvironment;

import server.State;

/**
 * Users of the money tests: registered in the server stand-in and logged in on the app (their
 * token stored where the presenters read it).
 */
public final class MoneyUsers {

    public static final String PASSWORD = "pw123456";

    private MoneyUsers() {
    }

    public static State state() {
        return TestServer.get().state();
    }

    public static State.User register(String phone) {
        State state = state();
        synchronized (state) {
            return state.addUser(phone, EncryptionUtil.toBase64(PASSWORD), null);
        }
    }

    public static State.User login(String phone) {
        State.User user = register(phone);
        SettingUtils.setUserToken(RuntimeEnvironment.getApplication(), user.token);
        return user;
    }
}
