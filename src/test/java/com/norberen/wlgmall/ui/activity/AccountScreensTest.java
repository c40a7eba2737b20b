package com.norberen.wlgmall.ui.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.kennyc.view.MultiStateView;
import com.norberen.wlgmall.R;
import com.norberen.wlgmall.TestServer;
import com.norberen.wlgmall.api.ApiService;
import com.norberen.wlgmall.manager.RetrofitManager;
import com.norberen.wlgmall.utils.CountDownUtils;
import com.norberen.wlgmall.utils.EncryptionUtil;
import com.norberen.wlgmall.utils.SettingUtils;
import com.norberen.wlgmall.view.activity.RegistActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import server.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The account screens (login, sign-up code, third-party binding, passwords, phone, email, Alipay,
 * bank cards, profile, avatar, settings) driven through their views against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {

    private static final String PASSWORD = "secret1";

    private final Application app = RuntimeEnvironment.getApplication();

    /** Tags of the code countdowns a test starts besides the screens' own ones (sign-up: the phone). */
    private final List<String> countdowns = new ArrayList<>(Arrays.asList("ThirdPartyLoginBindActivity",
            "ForgetPwdActivity", "ChangePhoneActivity", "EmailChangeActivity"));

    /** The countdowns live for the process: none may lock the next test's buttons. */
    @After
    public void stopCountdowns() {
        for (String tag : countdowns) {
            CountDownUtils countdown = CountDownUtils.getInstance(tag);
            if (!countdown.isCountDownFinished()) {
                countdown.cancel();
            }
        }
    }

    private static State state() {
        return TestServer.get().state();
    }

    /** A user registered on the server with PASSWORD, not logged in on the device. */
    private State.User registered(String phone) {
        TestServer.get();
        SettingUtils.setLoginState(app, false);
        synchronized (state()) {
            return state().addUser(phone, EncryptionUtil.toBase64(PASSWORD), null);
        }
    }

    private static <T extends Activity> T start(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private <T extends Activity> T start(Class<T> screen) {
        return start(screen, new Intent(app, screen));
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static void click(Activity screen, int id) {
        assertTrue("enabled: " + screen.getResources().getResourceEntryName(id), screen.findViewById(id).isEnabled());
        screen.findViewById(id).performClick();
    }

    /** Runs the main looper until the latest toast reads text. */
    private static void toast(final String text) throws Exception {
        try {
            TestServer.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        } catch (AssertionError e) {
            throw new AssertionError("toast \"" + text + "\", latest: " + ShadowToast.getTextOfLatestToast());
        }
    }

    private static Intent started(Activity screen, Class<?> next) {
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(next.getName(), intent == null ? null : intent.getComponent().getClassName());
        return intent;
    }

    private static String smsCode(String phoneOrEmail) {
        return TestServer.get().smsCode(phoneOrEmail);
    }

    // ---- login ----

    @Test
    public void passwordLoginKeepsTheServersTokenAndClosesWithOk() throws Exception {
        State.User user = registered("13900101001");
        LoginActivity screen = start(LoginActivity.class);
        type(screen, R.id.et_login_phone, user.phone);
        type(screen, R.id.et_login_pwd, PASSWORD);
        click(screen, R.id.btn_login_login);
        toast("登录成功！");
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(SettingUtils.isLogin(app));
        assertEquals(user.token, SettingUtils.getUserToken(app));
    }

    @Test
    public void loginChecksItsFieldsBeforeAskingAndShowsTheServersRefusal() throws Exception {
        State.User user = registered("13900101002");
        String token = user.token;
        LoginActivity screen = start(LoginActivity.class);
        type(screen, R.id.et_login_phone, "1390010");
        type(screen, R.id.et_login_pwd, PASSWORD);
        click(screen, R.id.btn_login_login);
        toast("请输入正确的手机号码！");
        type(screen, R.id.et_login_phone, user.phone);
        type(screen, R.id.et_login_pwd, "");
        click(screen, R.id.btn_login_login);
        toast("密码不能为空！");
        type(screen, R.id.et_login_pwd, "12345");
        click(screen, R.id.btn_login_login);
        toast("请输入正确长度的密码！");
        assertEquals("no login reached the server", token, user.token);

        type(screen, R.id.et_login_pwd, "secret2");
        click(screen, R.id.btn_login_login);
        toast("密码错误");
        assertFalse(screen.isFinishing());
        assertFalse(SettingUtils.isLogin(app));
    }

    @Test
    public void registerAndForgottenPasswordOpenTheirScreens() {
        LoginActivity screen = start(LoginActivity.class);
        click(screen, R.id.tv_login_register);
        started(screen, RegistActivity.class);
        click(screen, R.id.tv_login_forget_pwd);
        started(screen, ForgetPwdActivity.class);
    }

    // ---- third-party binding, sign-up code ----

    @Test
    public void bindingAQqLoginSignsUpThePhoneWithTheQqProfileAndLogsIn() throws Exception {
        TestServer.get();
        SettingUtils.setLoginState(app, false);
        // No QQ answer comes here (its SDK is a stand-in), so the server is asked as LoginActivity
        // asks it after a QQ sign-in: the openid is bound to no account yet.
        assertEquals(0, RetrofitManager.getInstance().noCache().create(ApiService.class)
                .thirdPartyLogin("qq-open-13900101010").toBlocking().first().code);
        Intent intent = new Intent(app, ThirdPartyLoginBindActivity.class);
        intent.putExtra("LOGIN_TYPE", "LOGIN_TYPE_QQ");
        intent.putExtra("LOGIN_NICKNAME", "企鹅");
        intent.putExtra("LOGIN_HEAD_PICTURE", "http://qq.example/head.png");
        ThirdPartyLoginBindActivity screen = start(ThirdPartyLoginBindActivity.class, intent);
        String phone = "13900101010";
        type(screen, R.id.et_third_party_login_user, phone);
        type(screen, R.id.et_third_party_login_pwd, PASSWORD);
        click(screen, R.id.btn_third_party_login_get_code);
        toast("验证码已发送");
        assertFalse(screen.findViewById(R.id.btn_third_party_login_get_code).isEnabled());
        assertFalse(screen.findViewById(R.id.btn_third_party_login_ensure).isEnabled());
        type(screen, R.id.et_third_party_login_code, smsCode(phone));
        click(screen, R.id.btn_third_party_login_ensure);
        toast("登录成功！");
        started(screen, MainActivity.class);

        State.User user = state().user(phone);
        assertEquals("企鹅", user.nickName);
        assertEquals("http://qq.example/head.png", user.avatar);
        assertEquals(EncryptionUtil.toBase64(PASSWORD), user.password);
        assertTrue(SettingUtils.isLogin(app));
        assertEquals(user.token, SettingUtils.getUserToken(app));
    }

    @Test
    public void bindingAsksNoCodeForAShortPasswordOrABadPhone() throws Exception {
        Intent intent = new Intent(app, ThirdPartyLoginBindActivity.class);
        intent.putExtra("LOGIN_TYPE", "LOGIN_TYPE_WECHAT");
        ThirdPartyLoginBindActivity screen = start(ThirdPartyLoginBindActivity.class, intent);
        type(screen, R.id.et_third_party_login_user, "13900101011");
        type(screen, R.id.et_third_party_login_pwd, "12345");
        click(screen, R.id.btn_third_party_login_get_code);
        toast("请输入最少6位密码");
        type(screen, R.id.et_third_party_login_user, "2390010101");
        type(screen, R.id.et_third_party_login_pwd, PASSWORD);
        click(screen, R.id.btn_third_party_login_get_code);
        toast("请输入正确的手机号");
        assertTrue(screen.findViewById(R.id.btn_third_party_login_get_code).isEnabled());
        assertNull(smsCode("13900101011"));
    }

    @Test
    public void theCodeSentOnOpeningSignsTheUserUpAndLogsIn() throws Exception {
        TestServer.get();
        SettingUtils.setLoginState(app, false);
        String phone = "13900101020";
        countdowns.add(phone);
        Intent intent = new Intent(app, AuthCodeActivity.class);
        intent.putExtra("userName", phone);
        intent.putExtra("password", PASSWORD);
        AuthCodeActivity screen = start(AuthCodeActivity.class, intent);
        toast("验证码发送成功！");
        assertTrue(text(screen, R.id.tv_auth_code_msg).startsWith("验证码已发送至"));
        assertFalse(screen.findViewById(R.id.btn_auth_code_send).isEnabled());
        type(screen, R.id.et_auth_code, smsCode(phone));
        click(screen, R.id.btn_auth_code_done);
        toast("注册成功！");
        started(screen, MainActivity.class);

        State.User user = state().user(phone);
        assertEquals(EncryptionUtil.toBase64(PASSWORD), user.password);
        assertTrue(SettingUtils.isLogin(app));
        assertEquals(user.token, SettingUtils.getUserToken(app));
    }

    @Test
    public void aWrongSignUpCodeKeepsTheUserOutAndReopeningSendsNoSecondCode() throws Exception {
        TestServer.get();
        SettingUtils.setLoginState(app, false);
        String phone = "13900101021";
        countdowns.add(phone);
        Intent intent = new Intent(app, AuthCodeActivity.class);
        intent.putExtra("userName", phone);
        intent.putExtra("password", PASSWORD);
        AuthCodeActivity screen = start(AuthCodeActivity.class, intent);
        toast("验证码发送成功！");
        String code = smsCode(phone);
        type(screen, R.id.et_auth_code, code.equals("123456") ? "654321" : "123456");
        click(screen, R.id.btn_auth_code_done);
        toast("验证码错误或已过期");
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertNull(state().user(phone));
        assertFalse(SettingUtils.isLogin(app));

        AuthCodeActivity again = start(AuthCodeActivity.class, intent);
        assertEquals("此号码已发出验证码，请稍等片刻", text(again, R.id.tv_auth_code_msg));
        assertFalse(again.findViewById(R.id.btn_auth_code_send).isEnabled());
        assertEquals(code, smsCode(phone));
    }

    // ---- passwords ----

    @Test
    public void aForgottenPasswordIsResetAfterTheSmsCheck() throws Exception {
        State.User user = registered("13900101030");
        ForgetPwdActivity forget = start(ForgetPwdActivity.class);
        type(forget, R.id.et_forget_pwd_phone, user.phone);
        click(forget, R.id.btn_forget_pwd_get_auth_code);
        toast("验证码发送成功");
        assertFalse(forget.findViewById(R.id.btn_forget_pwd_get_auth_code).isEnabled());
        assertFalse(forget.findViewById(R.id.btn_forget_pwd_next).isEnabled());
        type(forget, R.id.et_forget_pwd_auth_code, smsCode(user.phone));
        click(forget, R.id.btn_forget_pwd_next);
        final Intent[] next = new Intent[1];
        TestServer.waitFor(() -> (next[0] = shadowOf(forget).getNextStartedActivity()) != null);
        assertEquals(ChangePwdActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals(user.phone, next[0].getStringExtra("userName"));

        ChangePwdActivity change = start(ChangePwdActivity.class, next[0]);
        assertEquals(View.GONE, change.findViewById(R.id.et_change_pwd_old).getVisibility());
        type(change, R.id.et_change_pwd_first, "secret9");
        type(change, R.id.et_change_pwd_second, "secret9");
        click(change, R.id.btn_change_pwd_done);
        toast("修改密码成功！");
        Intent login = started(change, LoginActivity.class);
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertEquals(EncryptionUtil.toBase64("secret9"), user.password);
    }

    @Test
    public void aForgottenPasswordNeedsAValidRegisteredPhone() throws Exception {
        registered("13900101031");
        ForgetPwdActivity forget = start(ForgetPwdActivity.class);
        type(forget, R.id.et_forget_pwd_phone, "1390010103");
        click(forget, R.id.btn_forget_pwd_get_auth_code);
        toast(forget.getString(R.string.input_correct_phone));
        assertTrue(forget.findViewById(R.id.btn_forget_pwd_get_auth_code).isEnabled());
        type(forget, R.id.et_forget_pwd_phone, "13900101032");
        click(forget, R.id.btn_forget_pwd_get_auth_code);
        toast("该手机号未注册");
        assertNull(smsCode("13900101032"));
    }

    @Test
    public void theOldPasswordChangesThePasswordFromAccountSafety() throws Exception {
        State.User user = TestServer.login("13900101033");
        AccountSafetyActivity safety = start(AccountSafetyActivity.class);
        TestServer.waitFor(() -> viewState(safety, R.id.msv_account_safety) == MultiStateView.VIEW_STATE_CONTENT);
        click(safety, R.id.rl_account_safety_change_pwd);
        ChangePwdActivity change = start(ChangePwdActivity.class, started(safety, ChangePwdActivity.class));
        assertEquals(View.VISIBLE, change.findViewById(R.id.et_change_pwd_old).getVisibility());
        type(change, R.id.et_change_pwd_old, PASSWORD);
        type(change, R.id.et_change_pwd_first, "secret8");
        type(change, R.id.et_change_pwd_second, "secret7");
        click(change, R.id.btn_change_pwd_done);
        toast("两次输入的密码不一致！请重新输入！");
        type(change, R.id.et_change_pwd_second, "secret8");
        type(change, R.id.et_change_pwd_old, "secret0");
        click(change, R.id.btn_change_pwd_done);
        toast("原密码错误");
        assertFalse(change.isFinishing());
        type(change, R.id.et_change_pwd_old, PASSWORD);
        click(change, R.id.btn_change_pwd_done);
        toast("修改密码成功！");
        assertTrue(change.isFinishing());
        assertEquals(EncryptionUtil.toBase64("secret8"), user.password);
    }

    private static int viewState(Activity screen, int id) {
        return ((MultiStateView) screen.findViewById(id)).getViewState();
    }
}
