package com.norberen.wlgmall.presenter;

import com.norberen.wlgmall.TestServer;
import com.norberen.wlgmall.bean.HttpResult;
import com.norberen.wlgmall.bean.LoginUserBean;
import com.norberen.wlgmall.presenter.impl.LoginPresenterImpl;
import com.norberen.wlgmall.presenter.impl.ThirdPartyLoginBindPresenterImpl;
import com.norberen.wlgmall.ui.view.ThirdPartyLoginBindView;
import com.norberen.wlgmall.utils.EncryptionUtil;
import com.norberen.wlgmall.utils.SettingUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

/**
 * ThirdPartyLoginBindPresenter: a QQ/WeChat id that logged in unbound is bound to a phone account,
 * and logs straight in from then on.
 */
@RunWith(RobolectricTestRunner.class)
public class ThirdPartyLoginBindPresenterTest {

    private static class View implements ThirdPartyLoginBindView {
        HttpResult sent;
        HttpResult<LoginUserBean> bound;
        LoginUserBean loggedIn;

        @Override
        public void onSendCodeResult(HttpResult result) {
            sent = result;
        }

        @Override
        public void onBindResult(HttpResult<LoginUserBean> result) {
            bound = result;
        }

        @Override
        public void onLoginSuccess(LoginUserBean loginUser) {
            loggedIn = loginUser;
        }
    }

    /** What LoginActivity asks after QQ or WeChat answered. */
    private static HttpResult<LoginUserBean> thirdPartyLogin(String openId) throws Exception {
        final LoginPresenterTest.MallLoginView login = new LoginPresenterTest.MallLoginView();
        new LoginPresenterImpl(RuntimeEnvironment.getApplication(), login).thirdPartyLogin(openId);
        TestServer.waitFor(() -> login.thirdParty != null);
        return login.thirdParty;
    }

    @Test
    public void boundIdLogsInAsTheNewAccount() throws Exception {
        assertEquals(0, thirdPartyLogin("qq-openid-571").code);
        final View view = new View();
        ThirdPartyLoginBindPresenterImpl presenter = new ThirdPartyLoginBindPresenterImpl(view);
        String pwd = EncryptionUtil.toBase64("pass571");
        presenter.sendAuthCode("13900000571", pwd);
        TestServer.waitFor(() -> view.sent != null);
        assertEquals(1, view.sent.code);
        presenter.bindAccount("13900000571", pwd, TestServer.get().smsCode("13900000571"), 1, "http://img.example/571.png", "QQ昵称");
        TestServer.waitFor(() -> view.bound != null);
        assertEquals(1, view.bound.code);
        assertEquals("QQ昵称", view.bound.data.nickname);

        presenter.saveLoginUser(view.bound.data);
        assertSame(view.bound.data, view.loggedIn);
        assertEquals(view.bound.data.token, SettingUtils.getUserToken(RuntimeEnvironment.getApplication()));

        HttpResult<LoginUserBean> again = thirdPartyLogin("qq-openid-571");
        assertEquals(1, again.code);
        assertEquals("13900000571", again.data.ophone);
    }

    @Test
    public void registeredPhoneNeedsItsPassword() throws Exception {
        TestServer.login("13900000572");
        final View view = new View();
        new ThirdPartyLoginBindPresenterImpl(view).sendAuthCode("13900000572", EncryptionUtil.toBase64("wrong572"));
        TestServer.waitFor(() -> view.sent != null);
        assertEquals(-1, view.sent.code);
        assertNull(TestServer.get().smsCode("13900000572"));
    }
}
