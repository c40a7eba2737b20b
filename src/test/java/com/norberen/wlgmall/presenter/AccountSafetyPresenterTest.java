package com.norberen.wlgmall.presenter;

import com.norberen.wlgmall.TestServer;
import com.norberen.wlgmall.bean.AccountSafetyStatus;
import com.norberen.wlgmall.bean.HttpResult;
import com.norberen.wlgmall.presenter.impl.AccountSafetyPresenterImpl;
import com.norberen.wlgmall.presenter.impl.AliPayAccountPresenterImpl;
import com.norberen.wlgmall.ui.view.AccountSafetyView;
import com.norberen.wlgmall.ui.view.AliPayAccountView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * AccountSafetyPresenter and AliPayAccountPresenter: what the Alipay screen saves shows on the
 * account safety screen.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountSafetyPresenterTest {

    private static class SafetyView implements AccountSafetyView {
        HttpResult<AccountSafetyStatus> status;

        @Override
        public void onStatusLoaded(HttpResult<AccountSafetyStatus> result) {
            status = result;
        }

        String error;

        @Override
        public void onLoadError(String msg) {
            error = msg;
        }
    }

    private static class AliPayView implements AliPayAccountView {
        HttpResult saved;

        @Override
        public void onSaveResult(HttpResult result) {
            saved = result;
        }
    }

    @Test
    public void savedAlipayAccountShowsInTheAccountSafetyStatus() throws Exception {
        TestServer.login("13900000501");
        final AliPayView aliPayView = new AliPayView();
        new AliPayAccountPresenterImpl(RuntimeEnvironment.getApplication(), aliPayView).saveAliPayAccount("pay@mall.example", "张三");
        TestServer.waitFor(() -> aliPayView.saved != null);
        assertEquals(1, aliPayView.saved.code);

        final SafetyView view = new SafetyView();
        new AccountSafetyPresenterImpl(RuntimeEnvironment.getApplication(), view).loadAccountSafetyStatus();
        TestServer.waitFor(() -> view.status != null);
        assertEquals(1, view.status.code);
        assertEquals("pay@mall.example", view.status.data.zfb);
        assertEquals("张三", view.status.data.realName);
        assertEquals(0, view.status.data.bankCount);
        assertEquals("", view.status.data.email);
    }

    @Test
    public void alipayAccountNeedsTheRealName() throws Exception {
        TestServer.login("13900000502");
        final AliPayView view = new AliPayView();
        new AliPayAccountPresenterImpl(RuntimeEnvironment.getApplication(), view).saveAliPayAccount("pay2@mall.example", " ");
        TestServer.waitFor(() -> view.saved != null);
        assertEquals(-1, view.saved.code);
        assertEquals("", TestServer.get().state().user("13900000502").zfb);
    }

    @Test
    public void failedStatusRequestReachesTheLoadErrorHook() throws Exception {
        TestServer.login("13900000503");
        final SafetyView view = new SafetyView();
        Screens.whileFailing("user/accountSafety", () -> {
            new AccountSafetyPresenterImpl(RuntimeEnvironment.getApplication(), view).loadAccountSafetyStatus();
            TestServer.waitFor(() -> view.error != null);
        });
        assertNull(view.status);
    }
}
