package com.norberen.wlgmall.presenter;

import android.app.Activity;

import com.norberen.wlgmall.TestServer;
import com.norberen.wlgmall.bean.HttpResult;
import com.norberen.wlgmall.bean.UserHomeBean;
import com.norberen.wlgmall.presenter.impl.UserFragmentPresenterImpl;
import com.norberen.wlgmall.utils.SettingUtils;
import com.norberen.wlgmall.view.iview.IUserView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.State;

import static com.norberen.wlgmall.TestServer.waitFor;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class UserFragmentPresenterTest {

    static class UserView extends Screens.View implements IUserView {
        HttpResult<UserHomeBean> result;

        @Override
        public void showView(HttpResult<UserHomeBean> result) {
            this.result = result;
        }
    }

    private final Activity activity = Screens.activity();
    private final UserView view = new UserView();
    private final UserFragmentPresenterImpl presenter = new UserFragmentPresenterImpl(activity, view);

    @Test
    public void theUserCentreShowsTheUsersBalanceAndPassedInvestments() throws Exception {
        State.User user = TestServer.login("13900049001");
        Screens.invest(user, "青松金服", "6000");
        Screens.invest(user, "不存在的平台", "100");

        presenter.getUserData();
        waitFor(() -> view.result != null);

        assertEquals(user.nickName, view.result.data.nickname);
        assertEquals(500, view.result.data.lefen, 0.001);
        assertEquals(6000, view.result.data.totalAmount, 0.001);
        assertEquals(1, view.result.data.vip);
        assertEquals(1, view.result.data.count);
        assertEquals(1, view.result.data.notPassCount);
    }

    @Test
    public void anExpiredLoginComesBackAsCodeMinus2() throws Exception {
        SettingUtils.setUserToken(activity, "expired");

        presenter.getUserData();
        waitFor(() -> view.result != null);

        assertEquals(-2, view.result.code);
    }
}
