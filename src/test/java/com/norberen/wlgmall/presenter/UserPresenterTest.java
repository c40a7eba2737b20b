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
import static org.junit.Assert.assertNull;

/**
 * UserPresenter (the user tab): the account data, and claiming lucky points.
 */
@RunWith(RobolectricTestRunner.class)
public class UserPresenterTest {

    private static class View implements UserView {
        HttpResult<LoginUserBean> info;
        int refreshed;
        String error;

        @Override
        public void showUserInfo(HttpResult<LoginUserBean> httpResult) {
            info = httpResult;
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
    public void claimedLuckyPointsTurnIntoLefenOnTheTab() throws Exception {
        State.User user = TestServer.login("13900000591");
        synchronized (TestServer.get().state()) {
            user.luckPoint = 350;
        }
        final View view = new View();
        UserInfoPresenter presenter = new UserInfoPresenter(RuntimeEnvironment.getApplication(), view);
        presenter.getLuckyPoint(user.token);
        TestServer.waitFor(() -> view.refreshed == 1);
        assertNull(view.error);

        presenter.getUserInfo(user.token);
        TestServer.waitFor(() -> view.info != null);
        assertEquals(1, view.info.code);
        assertEquals(50, (int) Double.parseDouble(view.info.data.luckPoint));
        assertEquals(500 + 300, (int) Double.parseDouble(view.info.data.lefen));
        assertEquals(user.nickName, view.info.data.nickname);
    }

    @Test
    public void claimBelowTheStepShowsWhyAndReloads() throws Exception {
        State.User user = TestServer.login("13900000592");
        final View view = new View();
        new UserInfoPresenter(RuntimeEnvironment.getApplication(), view).getLuckyPoint(user.token);
        TestServer.waitFor(() -> view.refreshed == 1);
        assertEquals("幸运值满300才能领取", view.error);
    }

    @Test
    public void expiredLoginOnlyReloads() throws Exception {
        final View view = new View();
        new UserInfoPresenter(RuntimeEnvironment.getApplication(), view).getLuckyPoint("no-such-token");
        TestServer.waitFor(() -> view.refreshed == 1);
        assertNull(view.error);
    }
}
