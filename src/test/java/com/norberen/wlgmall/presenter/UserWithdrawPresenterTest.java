package com.norberen.wlgmall.presenter;

import android.app.Activity;

import com.norberen.wlgmall.TestServer;
import com.norberen.wlgmall.bean.HttpResult;
import com.norberen.wlgmall.bean.WithDrawBean;
import com.norberen.wlgmall.presenter.impl.UserWithdrawPresenterImpl;
import com.norberen.wlgmall.view.iview.IWithDrawView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.State;

import static com.norberen.wlgmall.TestServer.waitFor;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class UserWithdrawPresenterTest {

    static class WithDrawView extends Screens.View implements IWithDrawView {
        HttpResult<WithDrawBean> info;
        HttpResult result;

        @Override
        public void showView(HttpResult<WithDrawBean> info) {
            this.info = info;
        }

        @Override
        public void showWithDrawResult(HttpResult result) {
            this.result = result;
        }
    }

    private final Activity activity = Screens.activity();
    private final WithDrawView view = new WithDrawView();
    private final UserWithdrawPresenterImpl presenter = new UserWithdrawPresenterImpl(activity, view);

    private WithDrawBean info() throws Exception {
        view.info = null;
        presenter.getData();
        waitFor(() -> view.info != null);
        return view.info.data;
    }

    private HttpResult withdraw(String yuan) throws Exception {
        view.result = null;
        presenter.doWithDraw(yuan, 0, 3);
        waitFor(() -> view.result != null);
        return view.result;
    }

    /** The withdraw screen caps the amount at the balance; the server refuses one past it. */
    @Test
    public void aWithdrawalPastTheBalanceIsRefused() throws Exception {
        State.User user = TestServer.login("13900055001");
        user.zfb = "ww@example.com";
        assertEquals(5.0, info().shiftRMB, 0.001);

        HttpResult refused = withdraw("5.5");
        assertEquals(-1, refused.code);
        assertEquals("可提现余额不足", refused.msg);
        assertEquals(500, user.lefen, 0.001);
    }
}
