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

/**
 * ForgetPwdPresenter: a code checks out once. Sending and checking codes on the forget-password
 * screen is in ui.activity.AccountScreensTest.
 */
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
    public void theCodeSentToTheUsersPhoneChecksOutOnlyOnce() throws Exception {
        Screens.registered("13900043001", null);
        presenter.getAuthCode("13900043001", MD5Utils.md5("13900043001key"));
        waitFor(() -> view.sent != null);
        assertEquals(1, view.sent.code);
        String code = TestServer.get().smsCode("13900043001");

        check("13900043001", code);
        assertEquals(1, view.checked.code);
        check("13900043001", code);
        assertEquals(-1, view.checked.code);
    }
}
