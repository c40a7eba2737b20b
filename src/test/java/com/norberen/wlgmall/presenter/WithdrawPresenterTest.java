package com.norberen.wlgmall.presenter;

import com.norberen.wlgmall.TestServer;
import com.norberen.wlgmall.bean.HttpResult;
import com.norberen.wlgmall.bean.WithdrawInfo;
import com.norberen.wlgmall.presenter.impl.WithdrawPresenter;
import com.norberen.wlgmall.ui.view.WithdrawView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class WithdrawPresenterTest {

    static class View implements WithdrawView {
        HttpResult<WithdrawInfo> info;
        HttpResult done;

        @Override
        public void onWithdrawInfo(HttpResult<WithdrawInfo> result) {
            info = result;
        }

        @Override
        public void onWithdrawDone(HttpResult result) {
            done = result;
        }

        @Override
        public void showError(String msg) {
        }
    }

    @Test
    public void withdrawingUsesTheMonthsFreeWithdrawal() throws Exception {
        State.User user = TestServer.login("13606000031");
        synchronized (TestServer.get().state()) {
            user.zfb = "pay@example.com";
            user.realName = "张三";
        }
        View view = new View();
        WithdrawPresenterBase presenter = new WithdrawPresenter(RuntimeEnvironment.getApplication(), view);

        presenter.getWithdrawInfo();
        TestServer.waitFor(() -> view.info != null);
        assertEquals(1, view.info.code);
        assertEquals(0.01, view.info.data.lefenRate, 1e-9);
        assertEquals(5, view.info.data.shiftRMB, 0.001);
        assertTrue(view.info.data.flag);
        assertEquals("pay@example.com", view.info.data.zfb);
        assertEquals("张三", view.info.data.realName);

        presenter.withdraw("0", "3", "3");
        TestServer.waitFor(() -> view.done != null);
        assertEquals(1, view.done.code);
        assertEquals(200, user.lefen, 0.001);

        view.info = null;
        presenter.getWithdrawInfo();
        TestServer.waitFor(() -> view.info != null);
        assertFalse(view.info.data.flag);
        assertEquals(2, view.info.data.shiftRMB, 0.001);
    }
}
