package com.norberen.wlgmall.presenter;

import com.norberen.wlgmall.TestServer;
import com.norberen.wlgmall.bean.HttpResult;
import com.norberen.wlgmall.bean.LoginUserBean;
import com.norberen.wlgmall.presenter.impl.UserInfoPresenter;
import com.norberen.wlgmall.ui.view.UserView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.State;

import static org.junit.Assert.assertEquals;

/**
 * UserPresenter (the user tab): a claim the server refuses below 300 lucky points, which the tab
 * (in ui.activity.AccountScreensTest) only offers from 300 on.
 */
@RunWith(RobolectricTestRunner.class)
public class UserPresenterTest {

    private static class View implements UserView {
        int refreshed;
        String error;

        @Override
        public void showUserInfo(HttpResult<LoginUserBean> httpResult) {
        }

        @Override
        public void refreshUserInfo() {
            refreshed++;
        }

        @Override
        public void showError(String msg) {
            error = msg;
        }
    }

    @Test
    public void claimBelowTheStepShowsWhyAndReloads() throws Exception {
        State.User user = TestServer.login("13900000592");
        final View view = new View();
        new UserInfoPresenter(RuntimeEnvironment.getApplication(), view).getLuckyPoint(user.token);
        TestServer.waitFor(() -> view.refreshed == 1);
        assertEquals("幸运值满300才能领取", view.error);
    }
}
