package com.norberen.wlgmall.presenter;

import com.norberen.wlgmall.TestServer;
import com.norberen.wlgmall.bean.HttpResult;
import com.norberen.wlgmall.presenter.impl.AliPayAccountPresenterImpl;
import com.norberen.wlgmall.ui.view.AliPayAccountView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/**
 * AliPayAccountPresenter: the server's own check of the real name, which the Alipay screen's
 * trimming keeps it from reaching (the screen itself is in ui.activity.AccountScreensTest).
 */
@RunWith(RobolectricTestRunner.class)
public class AccountSafetyPresenterTest {

    private static class AliPayView implements AliPayAccountView {
        HttpResult saved;

        @Override
        public void onSaveResult(HttpResult result) {
            saved = result;
        }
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
}
