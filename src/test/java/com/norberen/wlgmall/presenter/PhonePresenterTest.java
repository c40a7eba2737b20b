package com.norberen.wlgmall.presenter;

import com.norberen.wlgmall.TestServer;
import com.norberen.wlgmall.bean.HttpResult;
import com.norberen.wlgmall.presenter.impl.PhonePresenterImpl;
import com.norberen.wlgmall.ui.view.PhoneView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

/**
 * PhonePresenter: the old number is verified by its code before a new one can be bound.
 */
@RunWith(RobolectricTestRunner.class)
public class PhonePresenterTest {

    private static class View implements PhoneView {
        HttpResult codeSent;
        HttpResult oldVerified;
        HttpResult newCodeSent;
        HttpResult changed;

        @Override
        public void onAuthCodeResult(HttpResult result) {
            codeSent = result;
        }

        @Override
        public void onOldPhoneVerified(HttpResult result) {
            oldVerified = result;
        }

        @Override
        public void onNewPhoneCodeResult(HttpResult result) {
            newCodeSent = result;
        }

        @Override
        public void onPhoneChanged(HttpResult result) {
            changed = result;
        }
    }

    @Test
    public void newNumberIsBoundAfterTheOldOneIsVerifiedAndTheLoginEnds() throws Exception {
        State.User user = TestServer.login("13900000541");
        String token = user.token;
        final View view = new View();
        PhonePresenterImpl presenter = new PhonePresenterImpl(RuntimeEnvironment.getApplication(), view);

        presenter.sendRebindCode("13900000542");
        TestServer.waitFor(() -> view.newCodeSent != null);
        assertEquals(-1, view.newCodeSent.code);

        presenter.sendAuthCode("13900000541");
        TestServer.waitFor(() -> view.codeSent != null);
        assertEquals(1, view.codeSent.code);
        presenter.verifyAuthCode("13900000541", TestServer.get().smsCode("13900000541"));
        TestServer.waitFor(() -> view.oldVerified != null);
        assertEquals(1, view.oldVerified.code);

        view.newCodeSent = null;
        presenter.sendRebindCode("13900000542");
        TestServer.waitFor(() -> view.newCodeSent != null);
        assertEquals(1, view.newCodeSent.code);
        presenter.verifyRebindCode("13900000542", TestServer.get().smsCode("13900000542"));
        TestServer.waitFor(() -> view.changed != null);
        assertEquals(1, view.changed.code);

        assertSame(user, TestServer.get().state().user("13900000542"));
        assertNull(TestServer.get().state().user("13900000541"));
        assertNotEquals(token, user.token);
    }

    @Test
    public void codeGoesOnlyToTheAccountsOwnNumber() throws Exception {
        TestServer.login("13900000543");
        final View view = new View();
        new PhonePresenterImpl(RuntimeEnvironment.getApplication(), view).sendAuthCode("13900000544");
        TestServer.waitFor(() -> view.codeSent != null);
        assertEquals(-1, view.codeSent.code);
        assertNull(TestServer.get().smsCode("13900000544"));
    }
}
