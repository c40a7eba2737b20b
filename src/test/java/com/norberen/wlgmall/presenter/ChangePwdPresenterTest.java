package com.norberen.wlgmall.presenter;

import android.app.Activity;

import com.norberen.wlgmall.TestServer;
import com.norberen.wlgmall.bean.HttpResult;
import com.norberen.wlgmall.presenter.impl.ChangePwdPresenterImpl;
import com.norberen.wlgmall.presenter.impl.ForgetPwdPresenterImpl;
import com.norberen.wlgmall.utils.EncryptionUtil;
import com.norberen.wlgmall.view.iview.IChangePwdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.State;

import static com.norberen.wlgmall.TestServer.waitFor;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ChangePwdPresenterTest {

    static class ChangePwdView extends Screens.View implements IChangePwdView {
        HttpResult byOld;
        HttpResult byPhone;

        @Override
        public void onChangeByOldResult(HttpResult dataResult) {
            byOld = dataResult;
        }

        @Override
        public void onChangePwdResult(HttpResult dataResult) {
            byPhone = dataResult;
        }
    }

    private final Activity activity = Screens.activity();
    private final ChangePwdView view = new ChangePwdView();
    private final ChangePwdPresenterImpl presenter = new ChangePwdPresenterImpl(activity, view);

    private static String b64(String password) {
        return EncryptionUtil.toBase64(password);
    }

    @Test
    public void afterTheForgetPwdCheckThePhonesPasswordIsSetOnce() throws Exception {
        State.User user = Screens.registered("13900044001", null);
        ForgetPwdPresenterTest.ForgetPwdView forget = new ForgetPwdPresenterTest.ForgetPwdView();
        ForgetPwdPresenterImpl forgetPresenter = new ForgetPwdPresenterImpl(activity, forget);
        forgetPresenter.getAuthCode(user.phone, "");
        waitFor(() -> forget.sent != null);
        forgetPresenter.checkAuthCode(user.phone, TestServer.get().smsCode(user.phone));
        waitFor(() -> forget.checked != null);

        presenter.changePwd(user.phone, b64("newpass1"), b64("newpass1"));
        waitFor(() -> view.byPhone != null);
        assertEquals(1, view.byPhone.code);
        assertEquals(b64("newpass1"), user.password);

        view.byPhone = null;
        presenter.changePwd(user.phone, b64("newpass2"), b64("newpass2"));
        waitFor(() -> view.byPhone != null);
        assertEquals(-1, view.byPhone.code);
        assertEquals(b64("newpass1"), user.password);
    }

    @Test
    public void theLoggedInUserChangesItWithTheOldPasswordOnly() throws Exception {
        State.User user = TestServer.login("13900044002");

        presenter.changeByOld(b64("wrong"), b64("newpass1"), b64("newpass1"));
        waitFor(() -> view.byOld != null);
        assertEquals("原密码错误", view.byOld.msg);

        view.byOld = null;
        presenter.changeByOld(b64(Screens.PASSWORD), b64("newpass1"), b64("newpass1"));
        waitFor(() -> view.byOld != null);
        assertEquals(1, view.byOld.code);
        assertEquals(b64("newpass1"), user.password);
    }
}
