package com.norberen.wlgmall.presenter;

import android.content.Context;

import com.norberen.wlgmall.TestServer;
import com.norberen.wlgmall.utils.SettingUtils;

import org.robolectric.RuntimeEnvironment;

import server.State;

/**
 * A user registered on the server stand-in and logged in on the app: its token is the one the
 * presenters send.
 */
final class MallUser {

    private MallUser() {
    }

    static State.User logIn(String phone) {
        State state = TestServer.get().state();
        State.User user;
        synchronized (state) {
            user = state.addUser(phone, "MTIzNDU2", null);
        }
        Context context = RuntimeEnvironment.getApplication();
        SettingUtils.setUserToken(context, user.token);
        SettingUtils.setLoginState(context, true);
        return user;
    }
}
