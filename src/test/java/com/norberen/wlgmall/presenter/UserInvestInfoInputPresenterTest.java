package com.norberen.wlgmall.presenter;

import android.app.Activity;

import com.norberen.wlgmall.TestServer;
import com.norberen.wlgmall.bean.HttpResult;
import com.norberen.wlgmall.bean.PlatformBean;
import com.norberen.wlgmall.presenter.impl.UserInvestInfoInputPresenterImpl;
import com.norberen.wlgmall.utils.SettingUtils;
import com.norberen.wlgmall.view.iview.IUserInvestInfoInputView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

/**
 * The invest-record entry (UserInvestInfoInputPresenter) with an expired login.
 */
@RunWith(RobolectricTestRunner.class)
public class UserInvestInfoInputPresenterTest {

    static class View implements IUserInvestInfoInputView {
        HttpResult<ArrayList<PlatformBean>> platforms;
        boolean added;
        String error;

        public void showPlatformData(HttpResult<ArrayList<PlatformBean>> result) { platforms = result; }
        public void SuccessAdd() { added = true; }
        public void SuccessEdit() { }
        public void showProgress() { }
        public void hideProgress() { }
        public void showErrorMessage(String msg) { error = msg; }
    }

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void anExpiredLoginShowsTheServersMessageAndAddsNothing() throws Exception {
        TestServer.get();
        SettingUtils.setUserToken(activity, "no-such-token");
        final View view = new View();
        new UserInvestInfoInputPresenterImpl(activity, view)
                .addInvestItem("张三", "13900110002", "任意平台", "100", "10", "2018-03-01", "月");
        TestServer.waitFor(new Callable<Boolean>() {
            public Boolean call() { return view.added || view.error != null; }
        });
        assertFalse(view.added);
        assertNotNull(view.error);
    }
}
