package com.norberen.wlgmall.presenter;

import android.content.Context;

import com.norberen.wlgmall.TestServer;
import com.norberen.wlgmall.bean.HttpResult;
import com.norberen.wlgmall.bean.SignInfo;
import com.norberen.wlgmall.bean.SignRewardMapsBean;
import com.norberen.wlgmall.bean.SignsBean;
import com.norberen.wlgmall.presenter.impl.SignInPresenterImpl;
import com.norberen.wlgmall.ui.view.SignInView;
import com.norberen.wlgmall.utils.SettingUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import server.State;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SignInPresenterTest {

    static class View implements SignInView {
        HttpResult<SignInfo> info;
        HttpResult<List<SignRewardMapsBean>> signed;
        HttpResult<List<SignRewardMapsBean>> madeUp;
        HttpResult reward;

        @Override
        public void showSignInfo(HttpResult<SignInfo> httpResult) {
            info = httpResult;
        }

        @Override
        public void showSignResult(HttpResult<List<SignRewardMapsBean>> httpResult) {
            signed = httpResult;
        }

        @Override
        public void showMakeUpResult(HttpResult<List<SignRewardMapsBean>> httpResult) {
            madeUp = httpResult;
        }

        @Override
        public void showRewardResult(HttpResult httpResult) {
            reward = httpResult;
        }

        @Override
        public void showError(String message) {
        }
    }

    private final int today = Integer.parseInt(new SimpleDateFormat("yyyyMMdd").format(new Date()));
    private Context context;
    private View view;
    private SignInPresenterImpl presenter;

    @Before
    public void setUp() {
        TestServer.get();
        context = RuntimeEnvironment.getApplication();
        view = new View();
        presenter = new SignInPresenterImpl(context, view);
    }

    private SignsBean day(int addTime) throws Exception {
        view.info = null;
        presenter.loadSignInfo();
        TestServer.waitFor(() -> view.info != null);
        for (SignsBean sign : view.info.data.signs) {
            if (sign.addTime == addTime) {
                return sign;
            }
        }
        throw new AssertionError("no day " + addTime + " in the calendar");
    }

    @Test
    public void signingInAnswersTheRewardsAndShowsInTheCalendarOnce() throws Exception {
        State.User user = TestServer.login("13710100001");
        double lefen = user.lefen;
        assertEquals(3, day(today).state);

        presenter.signIn();
        TestServer.waitFor(() -> view.signed != null);
        assertEquals(1, view.signed.code);
        assertEquals(4, view.signed.data.size());
        assertEquals(1, view.signed.data.get(0).type);
        assertEquals(2, view.signed.data.get(0).isReceive); // 1 day of 3
        assertEquals(4, day(today).state);
        assertEquals(lefen + 10, user.lefen, 0.001);

        view.signed = null;
        presenter.signIn();
        TestServer.waitFor(() -> view.signed != null);
        assertEquals("今天已经签到过了", view.signed.msg);
    }

    @Test
    public void madeUpDaysReachARewardThatIsReceivedOnce() throws Exception {
        State state = TestServer.get().state();
        state.dayOfMonth = 15;
        try {
            State.User user = TestServer.login("13710100002");
            double lefen = user.lefen;
            int today = Integer.parseInt(new SimpleDateFormat("yyyyMMdd").format(state.now().getTime()));
            int month = today / 100;

            presenter.makeUpSign(month * 100 + 1);
            TestServer.waitFor(() -> view.madeUp != null);
            assertEquals(1, view.madeUp.code);
            assertEquals(2, day(month * 100 + 1).state);
            view.madeUp = null;
            presenter.makeUpSign(month * 100 + 2);
            TestServer.waitFor(() -> view.madeUp != null);
            presenter.signIn();
            TestServer.waitFor(() -> view.signed != null);
            assertEquals(0, view.signed.data.get(0).isReceive); // 3 days: can be received

            presenter.receiveReward(view.signed.data.get(0).type);
            TestServer.waitFor(() -> view.reward != null);
            assertEquals(1, view.reward.code);
            assertEquals(lefen + 10 + 30, user.lefen, 0.001);
            day(today);
            assertEquals(1, view.info.data.signRewardMaps.get(0).isReceive);

            view.reward = null;
            presenter.receiveReward(1);
            TestServer.waitFor(() -> view.reward != null);
            assertEquals("本月已领取该奖励", view.reward.msg);
        } finally {
            state.dayOfMonth = 0;
        }
    }

    @Test
    public void anUnknownTokenIsAnExpiredLogin() throws Exception {
        SettingUtils.setUserToken(context, "no-such-token");
        presenter.makeUpSign(today);
        TestServer.waitFor(() -> view.madeUp != null);
        assertEquals(-2, view.madeUp.code);
    }
}
