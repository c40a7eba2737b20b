package com.norberen.wlgmall.presenter;

import android.app.Activity;

import com.norberen.wlgmall.TestServer;
import com.norberen.wlgmall.bean.AuthCodeBean;
import com.norberen.wlgmall.bean.HttpResult;
import com.norberen.wlgmall.bean.UserInfo;
import com.norberen.wlgmall.presenter.impl.RegistConfirmPresenterImpl;
import com.norberen.wlgmall.utils.EncryptionUtil;
import com.norberen.wlgmall.utils.MD5Utils;
import com.norberen.wlgmall.view.iview.IRegistConfirmView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.norberen.wlgmall.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class RegistConfirmPresenterTest {

    static class RegistConfirmView extends Screens.View implements IRegistConfirmView {
        AuthCodeBean sent;
        HttpResult<UserInfo> registered;

        @Override
        public void onSendCodeFinished(AuthCodeBean data) {
            sent = data;
        }

        @Override
        public void onRegisterFinished(HttpResult<UserInfo> data) {
            registered = data;
        }

        @Override
        public void saveSuccess() {
        }
    }

    private final Activity activity = Screens.activity();
    private final RegistConfirmView view = new RegistConfirmView();
    private final RegistConfirmPresenterImpl presenter = new RegistConfirmPresenterImpl(activity, view);

    /** As RegistConfirmActivity sends the form: channel, strength "3", base64 and md5 password. */
    private void writeRegInfo(String phone, String inviteCode) throws Exception {
        presenter.writeRegInfo(phone, "0", "3", EncryptionUtil.toBase64(Screens.PASSWORD),
                MD5Utils.md5(phone + "key"), inviteCode);
        waitFor(() -> view.sent != null);
    }

    private void register(String code) throws Exception {
        view.registered = null;
        presenter.register(code);
        waitFor(() -> view.registered != null);
    }

    @Test
    public void aResentCodeReplacesTheFirstOne() throws Exception {
        writeRegInfo("13900042003", null);
        String first = TestServer.get().smsCode("13900042003");
        view.sent = null;

        presenter.reSendAuthCode();
        waitFor(() -> view.sent != null);
        String second = TestServer.get().smsCode("13900042003");
        assertNotNull(second);
        assertNotEquals(first, second);

        register(first);
        assertEquals(-1, view.registered.code);
        assertEquals("验证码错误或已过期", view.registered.msg);
        register(second);
        assertEquals(1, view.registered.code);
    }
}
