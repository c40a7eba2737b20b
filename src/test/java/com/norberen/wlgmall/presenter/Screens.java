package com.norberen.wlgmall.presenter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.norberen.wlgmall.TestServer;
import com.norberen.wlgmall.api.UserApi;
import com.norberen.wlgmall.base.IBaseView;
import com.norberen.wlgmall.bean.HttpResult;
import com.norberen.wlgmall.manager.RetrofitManager;
import com.norberen.wlgmall.utils.EncryptionUtil;
import com.norberen.wlgmall.utils.SettingUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.State;

/**
 * What the presenter tests share: a plain activity standing for the screen, a user registered on
 * the server stand-in and logged in on the device, and the base of the test views.
 */
final class Screens {

    static final String PASSWORD = "secret1";

    private Screens() {
    }

    /** The screen's activity; the server stand-in is up from here on. */
    static Activity activity() {
        TestServer.get();
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** A user registered on the server stand-in with PASSWORD. */
    static State.User registered(String phone, State.User inviter) {
        State state = TestServer.get().state();
        synchronized (state) {
            return state.addUser(phone, EncryptionUtil.toBase64(PASSWORD), inviter);
        }
    }

    /** A registered user whose token the device holds, as after the login screen. */
    static State.User loggedIn(Activity activity, String phone) {
        State.User user = registered(phone, null);
        SettingUtils.setUserToken(activity, user.token);
        SettingUtils.setLoginState(activity, true);
        return user;
    }

    /** Enters an invest record for the user, as the invest input screen does. */
    static void invest(State.User user, String platform, String amount) {
        HttpResult result = RetrofitManager.getInstance().noCache().create(UserApi.class)
                .addInvestItem(user.token, "张三", user.phone, platform, amount, "30", "2024-05-01", "天")
                .toBlocking().first();
        if (result.code != 1) {
            throw new AssertionError(result.msg);
        }
    }

    /** The text a row of a RecyclerView adapter shows in the view of that id. */
    static String rowText(RecyclerView.Adapter adapter, int position, int id) {
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        RecyclerView.ViewHolder holder = adapter.createViewHolder(parent, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return ((TextView) holder.itemView.findViewById(id)).getText().toString();
    }

    /** Runs the call and waits for the toast it shows; returns its text. */
    static String toastOf(Runnable call) throws Exception {
        final int before = ShadowToast.shownToastCount();
        call.run();
        TestServer.waitFor(() -> ShadowToast.shownToastCount() > before);
        return ShadowToast.getTextOfLatestToast();
    }

    /** The IBaseView part of a screen: counts progress shown, keeps the last error. */
    static class View implements IBaseView {
        int progress;
        String error;

        @Override
        public void showProgress() {
            progress++;
        }

        @Override
        public void hideProgress() {
        }

        @Override
        public void showErrorMessage(String msg) {
            error = msg;
        }
    }
}
