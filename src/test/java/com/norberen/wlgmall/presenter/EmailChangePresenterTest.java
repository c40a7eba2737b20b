package com.norberen.wlgmall.presenter;

import com.norberen.wlgmall.TestServer;
import com.norberen.wlgmall.bean.HttpResult;
import com.norberen.wlgmall.presenter.impl.EmailChangePresenterImpl;
import com.norberen.wlgmall.ui.view.EmailChangeView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/**
 * EmailChangePresenter: an email is bound by one account only (binding it with its code, on the
 * account safety screens, is in ui.activity.AccountScreensTest).
 */
@RunWith(RobolectricTestRunner.class)
public class EmailChangePresenterTest {

    private static class View implements EmailChangeView {
        HttpResult sent;
        HttpResult bound;

        @Override
        public void onSendAuthCodeResult(HttpResult result) {
            sent = result;
        }

        @Override
        public void onBindEmailResult(HttpResult result) {
            bound = result;
        }
    }

    private static HttpResult send(String email) throws Exception {
        final View view = new View();
        new EmailChangePresenterImpl(RuntimeEnvironment.getApplication(), view).sendAuthCode(email);
        TestServer.waitFor(() -> view.sent != null);
        return view.sent;
    }

    private static HttpResult bind(String email, String code) throws Exception {
        final View view = new View();
        new EmailChangePresenterImpl(RuntimeEnvironment.getApplication(), view).bindEmail(email, code);
        TestServer.waitFor(() -> view.bound != null);
        return view.bound;
    }

    @Test
    public void anEmailBoundToOneAccountIsRefusedToAnother() throws Exception {
        TestServer.login("13900000531");
        assertEquals(1, send("a531@mall.example").code);
        assertEquals(1, bind("a531@mall.example", TestServer.get().smsCode("a531@mall.example")).code);

        TestServer.login("13900000532");
        assertEquals(-1, send("A531@mall.example").code);
    }
}
