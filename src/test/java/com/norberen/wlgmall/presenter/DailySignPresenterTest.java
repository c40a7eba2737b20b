package com.norberen.wlgmall.presenter;

import android.app.Activity;

import com.norberen.wlgmall.TestServer;
import com.norberen.wlgmall.bean.HttpResult;
import com.norberen.wlgmall.bean.SignInfo;
import com.norberen.wlgmall.bean.SignsBean;
import com.norberen.wlgmall.presenter.impl.DailySignPresenterImpl;
import com.norberen.wlgmall.view.iview.IDailySignView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;

import server.State;

import static com.norberen.wlgmall.TestServer.waitFor;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class DailySignPresenterTest {

    static class DailySignView extends Screens.View implements IDailySignView {
        HttpResult<SignInfo> info;

        @Override
        public void onGetSignInfoResult(HttpResult<SignInfo> signInfo) {
            info = signInfo;
        }
    }

    private final Activity activity = Screens.activity();
    private final DailySignView view = new DailySignView();
    private final DailySignPresenterImpl presenter = new DailySignPresenterImpl(activity, view);
    private final int today = Integer.parseInt(new SimpleDateFormat("yyyyMMdd").format(new Date()));

    private SignsBean todayInSignInfo() throws Exception {
        view.info = null;
        presenter.getSignInfo();
        waitFor(() -> view.info != null);
        for (SignsBean sign : view.info.data.signs) {
            if (sign.addTime == today) {
                return sign;
            }
        }
        throw new AssertionError("today is not in the calendar");
    }

    @Test
    public void signingInMarksTodayAndEarnsTheDailyLefenOnce() throws Exception {
        State.User user = TestServer.login("13900045001");
        double lefen = user.lefen;
        assertEquals(3, todayInSignInfo().state);

        assertEquals("签到成功", Screens.toastOf(presenter::signIn));
        assertEquals(lefen + 10, user.lefen, 0.001);
        assertEquals(4, todayInSignInfo().state);
        assertEquals("今天已经签到过了", Screens.toastOf(presenter::signIn));
        assertEquals(lefen + 10, user.lefen, 0.001);
    }

    @Test
    public void repairedDaysCountTowardsTheMonthsReward() throws Exception {
        TestServer.get().state().dayOfMonth = 15;
        int today = Integer.parseInt(new SimpleDateFormat("yyyyMMdd").format(TestServer.get().state().now().getTime()));
        State.User user = TestServer.login("13900045002");
        double lefen = user.lefen;
        int month = today / 100;

        assertEquals("签到天数不足，暂不能领取", Screens.toastOf(() -> presenter.getSignReward(1)));
        assertEquals("补签成功", Screens.toastOf(() -> presenter.retroactive(month * 100 + 1)));
        assertEquals("补签成功", Screens.toastOf(() -> presenter.retroactive(month * 100 + 2)));
        assertEquals("签到成功", Screens.toastOf(presenter::signIn));
        assertEquals("领取成功", Screens.toastOf(() -> presenter.getSignReward(1)));
        assertEquals(lefen + 10 + 30, user.lefen, 0.001);
        assertEquals("本月已领取该奖励", Screens.toastOf(() -> presenter.getSignReward(1)));
        TestServer.get().state().dayOfMonth = 0;
    }
}
