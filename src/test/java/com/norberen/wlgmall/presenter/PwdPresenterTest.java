package com.norberen.wlgmall.presenter;

import com.norberen.wlgmall.TestServer;
import com.norberen.wlgmall.bean.HttpResult;
import com.norberen.wlgmall.presenter.impl.PwdPresenterImpl;
import com.norberen.wlgmall.ui.view.PwdView;
import com.norberen.wlgmall.utils.EncryptionUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.State;

import static org.junit.Assert.assertEquals;

/**
 * PwdPresenter: changing the password with the old one, resetting it for a verified phone.
 */
@RunWith(RobolectricTestRunner.class)
public class PwdPresenterTest {

    private static class View implements PwdView {
        HttpResult reset;
        HttpResult changed;

        @Override
        public void onPwdResetResult(HttpResult result) {
            reset = result;
        }

        @Override
        public void onPwdChangeResult(HttpResult result) {
            changed = result;
        }

        @Override
        public void onRequestFailed(String errorMessage) {
        }
    }

    private static String enc(String pwd) {
        return EncryptionUtil.toBase64(pwd);
    }

    @Test
    public void passwordChangesWithTheOldOne() throws Exception {
        State.User user = TestServer.login("13900000551");
        final View view = new View();
        new PwdPresenterImpl(view).changePwdByOld(enc(Screens.PASSWORD), enc("newpwd1"), enc("newpwd1"));
        TestServer.waitFor(() -> view.changed != null);
        assertEquals(1, view.changed.code);
        assertEquals(enc("newpwd1"), user.password);
    }

    @Test
    public void passwordIsResetForTheVerifiedPhone() throws Exception {
        State.User user = TestServer.login("13900000552");
        synchronized (TestServer.get().state()) {
            // what ForgetPwdActivity's code check leaves on the server
            TestServer.get().state().verified.add("13900000552");
        }
        final View view = new View();
        new PwdPresenterImpl(view).resetPwd("13900000552", enc("reset11"), enc("reset11"));
        TestServer.waitFor(() -> view.reset != null);
        assertEquals(1, view.reset.code);
        assertEquals(enc("reset11"), user.password);
    }
}
