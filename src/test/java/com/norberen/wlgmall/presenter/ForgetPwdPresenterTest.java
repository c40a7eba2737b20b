package com.norberen.wlgmall.presenter;

import com.norberen.wlgmall.TestServer;
import com.norberen.wlgmall.bean.AuthCodeBean;
import com.norberen.wlgmall.bean.HttpResult;
import com.norberen.wlgmall.presenter.impl.ForgetPwdPresenterImpl;
import com.norberen.wlgmall.utils.MD5Utils;
import com.norberen.wlgmall.view.iview.IForgetPwdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.norberen.wlgmall.TestServer.waitFor;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ForgetPwdPresenterTest {

    static class ForgetPwdView extends Screens.View implements IForgetPwdView {
        AuthCodeBean sent;
        HttpResult checked;

        @Override
        public void onSendAuthCodeFinished(AuthCodeBean data) {
            sent = data;
        }

        @Override
        public void onCheckCodeFinished(HttpResult data) {
            checked = data;
        }
    }

    private final ForgetPwdView view = new ForgetPwdView();
    private final ForgetPwdPresenterImpl presenter = new ForgetPwdPresenterImpl(Screens.activity(), view);

    private void check(String phone, String code) throws Exception {
        view.checked = null;
        presenter.checkAuthCode(phone, code);
        waitFor(() -> view.checked != null);
    }

    @Test
    public void theCodeSentToTheUsersPhoneChecksOutOnceAndNoOtherDoes() throws Exception {
        Screens.registered("13900043001", null);
        presenter.getAuthCode("13900043001", MD5Utils.md5("13900043001key"));
        waitFor(() -> view.sent != null);
        assertEquals(1, view.sent.code);
        String code = TestServer.get().smsCode("13900043001");

        check("13900043001", code.equals("000000") ? "111111" : "000000");
        assertEquals(-1, view.checked.code);
        check("13900043001", code);
        assertEquals(1, view.checked.code);
        check("13900043001", code);
        assertEquals(-1, view.checked.code);
    }

    @Test
    public void anUnregisteredPhoneGetsNoCode() throws Exception {
        presenter.getAuthCode("13900043002", MD5Utils.md5("13900043002key"));
        waitFor(() -> view.sent != null);

        assertEquals(-1, view.sent.code);
        assertEquals("该手机号未注册", view.sent.msg);
    }

    // ---- the mall's forget-password screen (ui.activity.ForgetPwdActivity) ----

    static class MallForgetPwdView implements com.norberen.wlgmall.ui.view.ForgetPwdView {
        AuthCodeBean sent;
        HttpResult checked;
        String message;

        @Override
        public void onAuthCodeResult(AuthCodeBean authCodeBean) {
            sent = authCodeBean;
        }

        @Override
        public void onCheckCodeResult(HttpResult httpResult) {
            checked = httpResult;
        }

        @Override
        public void onMessage(String msg) {
            message = msg;
        }
    }

    @Test
    public void mallScreenGetsTheCodeAndItsCheckThroughItsOwnCallbacks() throws Exception {
        Screens.registered("13900043011", null);
        MallForgetPwdView mall = new MallForgetPwdView();
        ForgetPwdPresenterImpl mallPresenter = new ForgetPwdPresenterImpl(mall);

        mallPresenter.requestAuthCode("13900043011", MD5Utils.sign("13900043011key"));
        waitFor(() -> mall.sent != null);
        assertEquals(1, mall.sent.code);
        mallPresenter.checkAuthCode("13900043011", TestServer.get().smsCode("13900043011"));
        waitFor(() -> mall.checked != null);
        assertEquals(1, mall.checked.code);

        Screens.whileFailing("returnCode", () -> {
            mallPresenter.checkAuthCode("13900043011", "123456");
            waitFor(() -> mall.message != null);
        });
    }
}
