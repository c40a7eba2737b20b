package com.norberen.wlgmall.presenter;

import com.norberen.wlgmall.TestServer;
import com.norberen.wlgmall.bean.AuthCodeBean;
import com.norberen.wlgmall.bean.HttpResult;
import com.norberen.wlgmall.bean.LoginUserBean;
import com.norberen.wlgmall.presenter.impl.AuthCodePresenterImpl;
import com.norberen.wlgmall.ui.view.AuthCodeView;
import com.norberen.wlgmall.utils.EncryptionUtil;
import com.norberen.wlgmall.utils.SettingUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * AuthCodePresenter: signing up with the SMS code, which logs the new user in.
 */
@RunWith(RobolectricTestRunner.class)
public class AuthCodePresenterTest {

    private static class View implements AuthCodeView {
        AuthCodeBean sent;
        HttpResult<LoginUserBean> registered;
        boolean success;

        @Override
        public void onAuthCodeSent(AuthCodeBean bean) {
            sent = bean;
        }

        @Override
        public void onRegisterResult(HttpResult<LoginUserBean> result) {
            registered = result;
        }

        @Override
        public void onRegisterSuccess() {
            success = true;
        }

        @Override
        public void onError(String msg) {
        }
    }

    @Before
    public void startServer() {
        TestServer.get();
    }

    @Test
    public void signUpWithTheResentCodeLogsTheUserIn() throws Exception {
        final View view = new View();
        AuthCodePresenterImpl presenter = new AuthCodePresenterImpl(RuntimeEnvironment.getApplication(), view);
        presenter.register("13900000561", "test", EncryptionUtil.toBase64("abc123"), "sign");
        TestServer.waitFor(() -> view.sent != null);
        assertEquals(1, view.sent.code);

        view.sent = null;
        presenter.resendAuthCode();
        TestServer.waitFor(() -> view.sent != null);
        assertEquals(1, view.sent.code);
        String second = TestServer.get().smsCode("13900000561");

        presenter.verifyAuthCode(second);
        TestServer.waitFor(() -> view.registered != null);
        assertEquals(1, view.registered.code);
        assertEquals("13900000561", view.registered.data.ophone);
        assertEquals(EncryptionUtil.toBase64("abc123"), TestServer.get().state().user("13900000561").password);

        presenter.saveLoginUser(view.registered.data);
        assertTrue(view.success);
        assertTrue(SettingUtils.isLogin(RuntimeEnvironment.getApplication()));
        assertEquals(view.registered.data.token, SettingUtils.getUserToken(RuntimeEnvironment.getApplication()));
    }
}
