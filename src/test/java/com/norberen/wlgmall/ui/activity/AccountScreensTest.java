/*
 * Drives the account screens end to end under Robolectric against the stub server. Each test
 * registers or logs in a phone of its own, starts screens with Screens.start, types into fields,
 * and clicks only enabled views. It then waits on the main looper for the toast, the started
 * intent or the MultiStateView state that the server's reply leads to, and checks both the screen
 * and the user's record in server state. toast() matches only toasts newer than toastsSeen, and
 * whileDown swaps a route for a failing handler and puts the old one back. After each test, the
 * screens are closed and any running code countdown is cancelled, so that nothing carries into the
 * next test.
 */
package com.norberen.wlgmall.ui.activity;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.bingoogolapple.badgeview.BGABadgeTextView;

import com.kennyc.view.MultiStateView;
import com.norberen.wlgmall.R;
import com.norberen.wlgmall.TestServer;
import com.norberen.wlgmall.api.ApiService;
import com.norberen.wlgmall.config.AppConfig;
import com.norberen.wlgmall.manager.RetrofitManager;
import com.norberen.wlgmall.presenter.Screens;
import com.norberen.wlgmall.ui.fragment.UserFragment;
import com.norberen.wlgmall.utils.FileUtils;
import com.norberen.wlgmall.utils.CountDownUtils;
import com.norberen.wlgmall.utils.EncryptionUtil;
import com.norberen.wlgmall.utils.SettingUtils;
import com.norberen.wlgmall.view.activity.RegistActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import server.MallOrderRoutes;
import server.State;
import server.StubServer;

import static com.norberen.wlgmall.presenter.Screens.pull;
import static com.norberen.wlgmall.presenter.Screens.row;
import static com.norberen.wlgmall.presenter.Screens.start;
import static com.norberen.wlgmall.presenter.Screens.text;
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

    /**
     * Has the same value as TestServer.PASSWORD, so users made by registered() and by
     * TestServer.login share one password; the server record holds its Base64 form.
     */
    private static final String PASSWORD = "secret1";

    private final Application app = RuntimeEnvironment.getApplication();

    /** Tags of the code countdowns a test starts besides the screens' own ones (sign-up: the phone). */
    private final List<String> countdowns = new ArrayList<>(Arrays.asList("ThirdPartyLoginBindActivity",
            "ForgetPwdActivity", "ChangePhoneActivity", "EmailChangeActivity"));

    @After
    public void destroyScreens() {
        // Closes the screens this test started, newest first, and takes away goods it added, so
        // that no screen left over answers the next test's bus events.
        Screens.cleanUp();
    }

    /** The countdowns live for the process: none may lock the next test's buttons. */
    @After
    public void stopCountdowns() {
        // Cancels only countdowns still running. Each sign-up test adds its phone to the list,
        // because the phone is the tag that screen counts under.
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
        // Brings the server up before its state is touched, and clears the device login so that
        // the screen under test starts as a guest.
        TestServer.get();
        SettingUtils.setLoginState(app, false);
        // The state object is shared with the server's threads, so changes to it are made while
        // holding its lock.
        synchronized (state()) {
            return state().addUser(phone, EncryptionUtil.toBase64(PASSWORD), null);
        }
    }


    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private static void click(Activity screen, int id) {
        // Fails with the view's resource entry name when the view is disabled, so a test cannot
        // press a button the screen has locked.
        assertTrue("enabled: " + screen.getResources().getResourceEntryName(id), screen.findViewById(id).isEnabled());
        screen.findViewById(id).performClick();
    }

    /** Toasts shown before the ones the next toast() waits for. */
    private int toastsSeen;

    /** Runs the main looper until a new toast reads text. */
    private void toast(final String text) throws Exception {
        toast(text, false);
    }

    /** Runs the main looper until a new toast reads text, or only begins with it (prefix). */
    private void toast(final String text, final boolean prefix) throws Exception {
        try {
            // Requires a toast newer than toastsSeen, so that an earlier toast with the same text
            // is not matched again. String.valueOf turns a missing latest text into "null", so
            // startsWith cannot throw.
            TestServer.waitFor(() -> ShadowToast.shownToastCount() > toastsSeen
                    && (prefix ? String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith(text)
                    : text.equals(ShadowToast.getTextOfLatestToast())));
        } catch (AssertionError e) {
            // Replaces the bare timeout message with the expected text and the latest toast
            // actually shown.
            throw new AssertionError("toast \"" + text + "\", latest: " + ShadowToast.getTextOfLatestToast());
        }
        // Records the count after a match, so the next toast() call waits for yet another toast.
        toastsSeen = ShadowToast.shownToastCount();
    }

    /** Steps of a test that run while the server fails a route. */
    private interface Steps {
        void run() throws Exception;
    }

    /** Runs the steps while the server answers the route with an error. */
    private static void whileDown(String route, Steps steps) throws Exception {
        StubServer server = TestServer.get();
        // Keeps the route's current handler so that the finally block can put it back.
        StubServer.Routes routes = server.routes(route);
        server.route(new StubServer.Routes() {
            @Override
            public Object handle(StubServer.Request req) {
                // Every request on the route throws here; the tests expect the client to see an
                // error reply (the code check, for one, reports HTTP 500).
                throw new IllegalStateException("down");
            }
        }, route);
        try {
            steps.run();
        } finally {
            // Restored in finally, so a failing step cannot leave the route broken for later tests
            // that share the server.
            server.route(routes, route);
        }
    }

    private static Intent started(Activity screen, Class<?> next) {
        Intent intent = shadowOf(screen).getNextStartedActivity();
        // Compares class names, using null when nothing was started, so a missing start fails with
        // a readable message rather than a NullPointerException.
        assertEquals(next.getName(), intent == null ? null : intent.getComponent().getClassName());
        return intent;
    }

    private static String smsCode(String phoneOrEmail) {
        // The code the server holds for a phone or email address; tests assert null to show that
        // no code was ever sent to it.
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
        // A successful login closes the screen with RESULT_OK and keeps on the device the token
        // the server issued.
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
        // Seven digits fail the phone format check before anything is sent.
        type(screen, R.id.et_login_phone, "1390010");
        type(screen, R.id.et_login_pwd, PASSWORD);
        click(screen, R.id.btn_login_login);
        toast("请输入正确的手机号码！");
        type(screen, R.id.et_login_phone, user.phone);
        type(screen, R.id.et_login_pwd, "");
        click(screen, R.id.btn_login_login);
        toast("密码不能为空！");
        // Five characters fail the length check, after the empty password failed its own check;
        // each local refusal shows its own toast.
        type(screen, R.id.et_login_pwd, "12345");
        click(screen, R.id.btn_login_login);
        toast("请输入正确长度的密码！");
        // Comparing against the token taken before the three attempts is how the test checks that
        // none of them reached the server.
        assertEquals("no login reached the server", token, user.token);

        // A six-character wrong password passes every local check, so this attempt reaches the
        // server, which refuses it.
        type(screen, R.id.et_login_pwd, "secret2");
        click(screen, R.id.btn_login_login);
        toast("密码错误");
        assertFalse(screen.isFinishing());
        assertFalse(SettingUtils.isLogin(app));
    }

    @Test
    public void qqAndWeChatAnswerAsTheirStandInsDoAndNobodyIsLoggedIn() throws Exception {
        // Only the server is needed: no account is involved, since neither SDK signs anyone in
        // here.
        TestServer.get();
        SettingUtils.setLoginState(app, false);
        LoginActivity screen = start(LoginActivity.class);
        click(screen, R.id.ib_login_wexin);
        toast("您还未安装微信客户端");
        click(screen, R.id.ib_login_qq);
        toast("授权失败");
        // Neither refusal may open the binding screen or close the login screen.
        assertNull("no bind screen", shadowOf(screen).getNextStartedActivity());
        assertFalse(screen.isFinishing());
        assertFalse(SettingUtils.isLogin(app));
    }

    @Test
    public void registerAndForgottenPasswordOpenTheirScreens() {
        // Both links are clicked on one screen, and each started intent is taken off the shadow's
        // queue in click order.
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
        ApiService api = RetrofitManager.getInstance().noCache().create(ApiService.class);
        // The app's own Retrofit call, blocked on for its first reply; code 0 is the answer for an
        // openid with no account yet.
        assertEquals(0, api.thirdPartyLogin("qq-open-13900101010").toBlocking().first().code);
        Intent intent = new Intent(app, ThirdPartyLoginBindActivity.class);
        // The extras the binding screen reads: login type, nickname and avatar URL, the last two
        // of which end up on the new account.
        intent.putExtra("LOGIN_TYPE", "LOGIN_TYPE_QQ");
        intent.putExtra("LOGIN_NICKNAME", "企鹅");
        intent.putExtra("LOGIN_HEAD_PICTURE", "http://qq.example/head.png");
        ThirdPartyLoginBindActivity screen = start(ThirdPartyLoginBindActivity.class, intent);
        String phone = "13900101010";
        type(screen, R.id.et_third_party_login_user, phone);
        type(screen, R.id.et_third_party_login_pwd, PASSWORD);
        click(screen, R.id.btn_third_party_login_get_code);
        toast("验证码已发送");
        // After the code is sent, the code button is locked for its countdown, and the confirm
        // button is also off at this point.
        assertFalse(screen.findViewById(R.id.btn_third_party_login_get_code).isEnabled());
        assertFalse(screen.findViewById(R.id.btn_third_party_login_ensure).isEnabled());
        // Types the code the server issued for this phone.
        type(screen, R.id.et_third_party_login_code, smsCode(phone));
        click(screen, R.id.btn_third_party_login_ensure);
        toast("登录成功！");
        started(screen, MainActivity.class);

        // The new account carries the QQ nickname and avatar, together with the Base64 of the
        // password typed.
        State.User user = state().user(phone);
        assertEquals("企鹅", user.nickName);
        assertEquals("http://qq.example/head.png", user.avatar);
        assertEquals(EncryptionUtil.toBase64(PASSWORD), user.password);
        assertTrue(SettingUtils.isLogin(app));
        assertEquals(user.token, SettingUtils.getUserToken(app));
        // the next QQ sign-in with that openid logs the account in
        assertEquals(phone, api.thirdPartyLogin("qq-open-13900101010").toBlocking().first().data.ophone);
    }

    @Test
    public void bindingAsksNoCodeForAShortPasswordABadPhoneOrAWrongPassword() throws Exception {
        Intent intent = new Intent(app, ThirdPartyLoginBindActivity.class);
        intent.putExtra("LOGIN_TYPE", "LOGIN_TYPE_WECHAT");
        ThirdPartyLoginBindActivity screen = start(ThirdPartyLoginBindActivity.class, intent);
        // Five characters are short of the six the toast asks for, so no code is requested.
        type(screen, R.id.et_third_party_login_user, "13900101011");
        type(screen, R.id.et_third_party_login_pwd, "12345");
        click(screen, R.id.btn_third_party_login_get_code);
        toast("请输入最少6位密码");
        // Ten digits beginning with 2 fail the phone check; the code button stays usable and no
        // code is stored.
        type(screen, R.id.et_third_party_login_user, "2390010101");
        type(screen, R.id.et_third_party_login_pwd, PASSWORD);
        click(screen, R.id.btn_third_party_login_get_code);
        toast("请输入正确的手机号");
        assertTrue(screen.findViewById(R.id.btn_third_party_login_get_code).isEnabled());
        assertNull(smsCode("13900101011"));

        // A registered phone with a wrong password passes the local checks but is refused by the
        // server before any code goes out.
        State.User user = registered("13900101012");
        type(screen, R.id.et_third_party_login_user, user.phone);
        type(screen, R.id.et_third_party_login_pwd, "secret2");
        click(screen, R.id.btn_third_party_login_get_code);
        toast("密码错误");
        assertNull(smsCode(user.phone));
    }

    /** The extras AuthCodeActivity reads (no screen starts it), for a new phone on a device not logged in. */
    private Intent signUpCode(String phone) {
        TestServer.get();
        SettingUtils.setLoginState(app, false);
        // This screen counts down under the phone itself, so the phone joins the tags that
        // stopCountdowns cancels.
        countdowns.add(phone);
        Intent intent = new Intent(app, AuthCodeActivity.class);
        intent.putExtra("userName", phone);
        intent.putExtra("password", PASSWORD);
        return intent;
    }

    @Test
    public void theCodeSentOnOpeningSignsTheUserUpAndLogsIn() throws Exception {
        String phone = "13900101020";
        // Opening the screen sends the code by itself, with no click.
        AuthCodeActivity screen = start(AuthCodeActivity.class, signUpCode(phone));
        toast("验证码发送成功！");
        assertTrue(text(screen, R.id.tv_auth_code_msg).startsWith("验证码已发送至"));
        assertFalse(screen.findViewById(R.id.btn_auth_code_send).isEnabled());
        // a minute on, a new code may be asked for
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        click(screen, R.id.btn_auth_code_send);
        toast("验证码发送成功！");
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
        String phone = "13900101021";
        Intent intent = signUpCode(phone);
        AuthCodeActivity screen = start(AuthCodeActivity.class, intent);
        toast("验证码发送成功！");
        String code = smsCode(phone);
        // Any six digits other than the real code: 123456, or 654321 when the real code happens to
        // be 123456.
        type(screen, R.id.et_auth_code, code.equals("123456") ? "654321" : "123456");
        click(screen, R.id.btn_auth_code_done);
        toast("验证码错误或已过期");
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertNull(state().user(phone));
        assertFalse(SettingUtils.isLogin(app));

        // Reopening with the same intent while that phone's countdown still runs shows a wait
        // message instead of sending; the server's code stays the one sent before.
        AuthCodeActivity again = start(AuthCodeActivity.class, intent);
        assertEquals("此号码已发出验证码，请稍等片刻", text(again, R.id.tv_auth_code_msg));
        assertFalse(again.findViewById(R.id.btn_auth_code_send).isEnabled());
        assertEquals(code, smsCode(phone));
    }

    @Test
    public void openedWithoutThePhoneAndPasswordItClosesAndSendsNoCode() throws Exception {
        // The intent has no userName or password extras, so the screen toasts and finishes at
        // once.
        AuthCodeActivity screen = start(AuthCodeActivity.class, new Intent(app, AuthCodeActivity.class));
        toast("获取信息出错！");
        assertTrue(screen.isFinishing());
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
        String code = smsCode(user.phone);
        // A code that is surely wrong, picked as in the sign-up test; the screen must stay put.
        type(forget, R.id.et_forget_pwd_auth_code, code.equals("123456") ? "654321" : "123456");
        click(forget, R.id.btn_forget_pwd_next);
        toast("验证码错误或已过期");
        assertNull(shadowOf(forget).getNextStartedActivity());
        type(forget, R.id.et_forget_pwd_auth_code, code);
        click(forget, R.id.btn_forget_pwd_next);
        final Intent[] next = new Intent[1];
        // The next screen opens only after the server has checked the code, so the test waits for
        // the started intent rather than for a toast.
        TestServer.waitFor(() -> (next[0] = shadowOf(forget).getNextStartedActivity()) != null);
        assertEquals(ChangePwdActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals(user.phone, next[0].getStringExtra("userName"));

        // Started from the forget screen's own intent, which carries userName, so the old-password
        // field is hidden.
        ChangePwdActivity change = start(ChangePwdActivity.class, next[0]);
        assertEquals(View.GONE, change.findViewById(R.id.et_change_pwd_old).getVisibility());
        type(change, R.id.et_change_pwd_first, "secret9");
        type(change, R.id.et_change_pwd_second, "secret9");
        click(change, R.id.btn_change_pwd_done);
        toast("修改密码成功！");
        Intent login = started(change, LoginActivity.class);
        // FLAG_ACTIVITY_CLEAR_TOP drops the password screens above the login screen in the task.
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertEquals(EncryptionUtil.toBase64("secret9"), user.password);
    }

    @Test
    public void aForgottenPasswordNeedsAValidRegisteredPhone() throws Exception {
        registered("13900101031");
        ForgetPwdActivity forget = start(ForgetPwdActivity.class);
        // Ten digits are refused before the server is asked, and the code button stays enabled.
        type(forget, R.id.et_forget_pwd_phone, "1390010103");
        click(forget, R.id.btn_forget_pwd_get_auth_code);
        toast(forget.getString(R.string.input_correct_phone));
        assertTrue(forget.findViewById(R.id.btn_forget_pwd_get_auth_code).isEnabled());
        type(forget, R.id.et_forget_pwd_phone, "13900101032");
        click(forget, R.id.btn_forget_pwd_get_auth_code);
        // A valid number with no account is refused by the server, and no code is stored for it.
        toast("该手机号未注册");
        assertNull(smsCode("13900101032"));
    }

    @Test
    public void theOldPasswordChangesThePasswordFromAccountSafety() throws Exception {
        State.User user = TestServer.login("13900101033");
        AccountSafetyActivity safety = start(AccountSafetyActivity.class);
        // The safety screen must reach its content state before its entries are clicked.
        TestServer.waitFor(() -> viewState(safety, R.id.msv_account_safety) == MultiStateView.VIEW_STATE_CONTENT);
        click(safety, R.id.rl_account_safety_change_pwd);
        ChangePwdActivity change = start(ChangePwdActivity.class, started(safety, ChangePwdActivity.class));
        assertEquals(View.VISIBLE, change.findViewById(R.id.et_change_pwd_old).getVisibility());
        type(change, R.id.et_change_pwd_old, PASSWORD);
        type(change, R.id.et_change_pwd_first, "secret8");
        // Mismatched new passwords are refused on the device first. A wrong old password then
        // reaches the server, which refuses it, and the screen stays open.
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

    // ---- account safety: its entries, phone, email, Alipay ----

    private AccountSafetyActivity accountSafety() throws Exception {
        final AccountSafetyActivity safety = start(AccountSafetyActivity.class);
        TestServer.waitFor(() -> viewState(safety, R.id.msv_account_safety) == MultiStateView.VIEW_STATE_CONTENT);
        return safety;
    }

    @Test
    public void accountSafetyShowsWhatIsBoundAndOpensEachEntry() throws Exception {
        State.User user = TestServer.login("13900101040");
        // Binding data is set straight on the server record before the screen loads it.
        user.zfb = "pay@alipay.example";
        user.realName = "张三";
        State.Card card = new State.Card();
        card.cardNo = "6222020200112233445";
        user.cards.add(card);
        AccountSafetyActivity safety = accountSafety();
        // A set Alipay account reads 修改, a card 已绑定, and the missing email 绑定.
        assertEquals("修改", text(safety, R.id.tv_account_safety_aliPay));
        assertEquals("已绑定", text(safety, R.id.tv_account_safety_card));
        assertEquals("绑定", text(safety, R.id.tv_account_safety_email));

        click(safety, R.id.rl_account_safety_aliPay);
        Intent alipay = started(safety, AliPayAccountActivity.class);
        AliPayAccountActivity form = start(AliPayAccountActivity.class, alipay);
        assertEquals("pay@alipay.example", text(form, R.id.et_ali_pay_account));
        assertEquals("张三", text(form, R.id.et_ali_pay_name));
        // Each entry's intent is read off the safety screen in click order; the email entry
        // carries an empty EMAIL extra since no email is bound.
        click(safety, R.id.rl_account_safety_card);
        started(safety, BankCardListActivity.class);
        click(safety, R.id.rl_account_safety_phone);
        started(safety, ChangePhoneActivity.class);
        click(safety, R.id.rl_account_safety_email);
        assertEquals("", started(safety, EmailChangeActivity.class).getStringExtra("EMAIL"));
    }

    @Test
    public void anExpiredLoginOnAccountSafetyLogsInAgainAndReloads() throws Exception {
        State.User user = TestServer.login("13900101041");
        synchronized (state()) {
            // A new token on the server leaves the device's stored one stale, so the screen's
            // first request comes back as an expired login.
            state().newToken(user);
        }
        AccountSafetyActivity safety = start(AccountSafetyActivity.class);
        toast("登录已失效，请重新登录");
        assertFalse(SettingUtils.isLogin(app));
        Intent login = started(safety, LoginActivity.class);

        // Cancelling the login screen sends the user to the main screen.
        shadowOf(safety).receiveResult(login, Activity.RESULT_CANCELED, null);
        started(safety, MainActivity.class);

        // logged in again on the login screen
        SettingUtils.setUserToken(app, user.token);
        SettingUtils.setLoginState(app, true);
        // With a valid token stored, RESULT_OK makes the safety screen load its data again.
        shadowOf(safety).receiveResult(login, Activity.RESULT_OK, null);
        TestServer.waitFor(() -> viewState(safety, R.id.msv_account_safety) == MultiStateView.VIEW_STATE_CONTENT);
        assertEquals("填写", text(safety, R.id.tv_account_safety_aliPay));
    }

    @Test
    public void accountSafetyOffersAReloadWhenTheServerFails() throws Exception {
        TestServer.login("13900101042");
        final AccountSafetyActivity[] screen = new AccountSafetyActivity[1];
        // The screen starts, and its first load fails inside the block while the route is down;
        // the reload after the route is restored succeeds.
        whileDown("user/accountSafety", () -> {
            screen[0] = start(AccountSafetyActivity.class);
            TestServer.waitFor(() -> viewState(screen[0], R.id.msv_account_safety) == MultiStateView.VIEW_STATE_ERROR);
        });
        AccountSafetyActivity safety = screen[0];
        MultiStateView states = (MultiStateView) safety.findViewById(R.id.msv_account_safety);
        // The reload button sits inside the MultiStateView's error view, not in the activity
        // layout.
        states.getView(MultiStateView.VIEW_STATE_ERROR).findViewById(R.id.btn_error_reload).performClick();
        TestServer.waitFor(() -> states.getViewState() == MultiStateView.VIEW_STATE_CONTENT);
        assertEquals("绑定", text(safety, R.id.tv_account_safety_email));
    }

    @Test
    public void anAlipayAccountEnteredFromAccountSafetyShowsThereAsSet() throws Exception {
        State.User user = TestServer.login("13900101043");
        AccountSafetyActivity safety = accountSafety();
        assertEquals("填写", text(safety, R.id.tv_account_safety_aliPay));
        click(safety, R.id.rl_account_safety_aliPay);
        AliPayAccountActivity alipay = start(AliPayAccountActivity.class, started(safety, AliPayAccountActivity.class));
        // An account with no Alipay data opens the form empty.
        assertEquals("", text(alipay, R.id.et_ali_pay_account));
        click(alipay, R.id.btn_alipay_ensure);
        toast("支付宝账号不能为空！");
        // Spaces around the account are typed on purpose; the server record later holds it
        // trimmed.
        type(alipay, R.id.et_ali_pay_account, " pay43@alipay.example ");
        click(alipay, R.id.btn_alipay_ensure);
        toast("真实姓名不能为空！");
        // Nothing is saved while the name is missing.
        assertEquals("", user.zfb);
        type(alipay, R.id.et_ali_pay_name, "李四");
        click(alipay, R.id.btn_alipay_ensure);
        toast("支付宝信息录入成功！");
        assertTrue(alipay.isFinishing());
        assertEquals("pay43@alipay.example", user.zfb);
        assertEquals("李四", user.realName);
        // The safety screen refreshes once the form closes.
        TestServer.waitFor(() -> "修改".equals(text(safety, R.id.tv_account_safety_aliPay)));
    }

    @Test
    public void anEmailBoundByCodeShowsOnAccountSafetyAndOnTheNextVisit() throws Exception {
        TestServer.login("13900101044");
        AccountSafetyActivity safety = accountSafety();
        click(safety, R.id.rl_account_safety_email);
        EmailChangeActivity email = start(EmailChangeActivity.class, started(safety, EmailChangeActivity.class));
        assertEquals(View.VISIBLE, email.findViewById(R.id.ll_email_change).getVisibility());
        // An address without a dot after the @ fails the email check, and no code is sent.
        type(email, R.id.et_email, "user44@mail");
        click(email, R.id.btn_email_get_auth_code);
        toast("请输入正确的邮箱账号");
        type(email, R.id.et_email, "user44@mail.example");
        click(email, R.id.btn_email_get_auth_code);
        toast("已发送邮箱验证码，请查收");
        assertFalse(email.findViewById(R.id.btn_email_get_auth_code).isEnabled());
        // Email codes are held by the server under the address and read with the same helper as
        // phone codes.
        String code = smsCode("user44@mail.example");
        type(email, R.id.et_email_auth_code, code.equals("123456") ? "654321" : "123456");
        click(email, R.id.btn_email_next);
        toast("验证码错误或已过期");
        assertFalse(email.isFinishing());
        type(email, R.id.et_email_auth_code, code);
        click(email, R.id.btn_email_next);
        toast("绑定邮箱成功！");
        assertTrue(email.isFinishing());
        TestServer.waitFor(() -> "修改".equals(text(safety, R.id.tv_account_safety_email)));

        click(safety, R.id.rl_account_safety_email);
        EmailChangeActivity again = start(EmailChangeActivity.class, started(safety, EmailChangeActivity.class));
        // With an email bound, the form opens showing it, its input section hidden until the
        // change link is tapped.
        assertEquals(View.GONE, again.findViewById(R.id.ll_email_change).getVisibility());
        assertTrue(text(again, R.id.tv_change_email).contains("user44@mail.example"));
        click(again, R.id.tv_change_email);
        assertEquals(View.VISIBLE, again.findViewById(R.id.ll_email_change).getVisibility());
    }

    @Test
    public void thePhoneNumberChangesAfterTheOldAndTheNewNumberAreVerified() throws Exception {
        State.User user = TestServer.login("13900101050");
        ChangePhoneActivity screen = start(ChangePhoneActivity.class);
        // Step one verifies the account's current number. Success clears both fields and retitles
        // the screen for the new number.
        type(screen, R.id.et_forget_pwd_phone, user.phone);
        click(screen, R.id.btn_forget_pwd_get_auth_code);
        toast("验证码已发送");
        type(screen, R.id.et_forget_pwd_auth_code, smsCode(user.phone));
        click(screen, R.id.btn_forget_pwd_next);
        toast("请输入新手机号码");
        assertEquals("绑定新手机号码", text(screen, R.id.toolbar_title));
        assertEquals("", text(screen, R.id.et_forget_pwd_phone));
        assertEquals("", text(screen, R.id.et_forget_pwd_auth_code));

        String phone = "13900101051";
        type(screen, R.id.et_forget_pwd_phone, phone);
        click(screen, R.id.btn_forget_pwd_get_auth_code);
        toast("验证码已发送");
        type(screen, R.id.et_forget_pwd_auth_code, smsCode(phone));
        click(screen, R.id.btn_forget_pwd_next);
        // The account moves to the new number, the old number finds no user, and the device is
        // logged out so the user signs in again.
        toast("修改手机号码成功！");
        assertEquals(phone, user.phone);
        assertNull(state().user("13900101050"));
        assertFalse(SettingUtils.isLogin(app));
        Intent login = started(screen, LoginActivity.class);
        // Returning from login with RESULT_OK closes the change screen.
        shadowOf(screen).receiveResult(login, Activity.RESULT_OK, null);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void theOldNumberMustBeTheAccountsOwn() throws Exception {
        TestServer.login("13900101052");
        ChangePhoneActivity screen = start(ChangePhoneActivity.class);
        // An empty field first, then a number other than the account's own; neither sends a code.
        click(screen, R.id.btn_forget_pwd_get_auth_code);
        toast("手机号码不能为空！");
        type(screen, R.id.et_forget_pwd_phone, "13900101053");
        click(screen, R.id.btn_forget_pwd_get_auth_code);
        toast("手机号与当前账号不符");
        assertNull(smsCode("13900101053"));
    }

    // ---- bank cards ----

    private BankCardActivity bankCardForm() throws Exception {
        // Waits until the form's loading view has switched to its content.
        final BankCardActivity form = start(BankCardActivity.class);
        TestServer.waitFor(() -> viewState(form, R.id.msv_bank_card) == MultiStateView.VIEW_STATE_CONTENT);
        return form;
    }

    /** Picks the first province and its first city on the form's picker; returns "province city". */
    private static String pickAddress(BankCardActivity form) {
        // Opens the region dialog, accepts its preselected entry, and idles so that the choice
        // reaches the address field.
        click(form, R.id.tv_bank_card_address);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return text(form, R.id.tv_bank_card_address);
    }

    @Test
    public void aBankCardAddedOnTheFormIsTheDefaultAndItsHolderIsKeptForTheNext() throws Exception {
        State.User user = TestServer.login("13900101060");
        BankCardActivity form = bankCardForm();
        assertTrue(form.findViewById(R.id.et_bank_card_name).isEnabled());
        type(form, R.id.et_bank_card_name, "王五");
        type(form, R.id.et_bank_card_id, "110101199001011234");
        type(form, R.id.et_bank_card_cardId, "6222020200112233445");
        type(form, R.id.et_bank_card_bank_address, "朝阳支行");
        click(form, R.id.btn_bank_card_done);
        toast("请选择开户银行所在地！");
        // The field reads province and city separated by a space, split here for the checks.
        String[] address = pickAddress(form).split(" ");
        // Dashes make the card number invalid, and the user still has no card.
        type(form, R.id.et_bank_card_cardId, "6222-0202-0011-2233");
        click(form, R.id.btn_bank_card_done);
        toast("银行卡号格式不正确");
        assertTrue(user.cards.isEmpty());
        type(form, R.id.et_bank_card_cardId, "6222020200112233445");
        click(form, R.id.btn_bank_card_done);
        toast("添加银行卡成功！");
        assertTrue(form.isFinishing());
        State.Card card = user.cards.get(0);
        assertEquals("6222020200112233445", card.cardNo);
        assertEquals("110101199001011234", card.idNo);
        assertEquals(address[0], card.province);
        assertEquals(address[1], card.city);
        assertEquals("朝阳支行", card.branch);
        // A user's first card becomes the default.
        assertEquals(1, card.isdefault);

        // A second form takes the name and ID number from the saved card and locks both fields.
        BankCardActivity next = bankCardForm();
        assertEquals("王五", text(next, R.id.et_bank_card_name));
        assertEquals("110101199001011234", text(next, R.id.et_bank_card_id));
        assertFalse(next.findViewById(R.id.et_bank_card_name).isEnabled());
        assertFalse(next.findViewById(R.id.et_bank_card_id).isEnabled());
        type(next, R.id.et_bank_card_cardId, "6222020200112233446");
        type(next, R.id.et_bank_card_bank_address, "海淀支行");
        pickAddress(next);
        // Ticking default on the second card puts it first in the user's card list.
        click(next, R.id.tv_bank_card_default);
        click(next, R.id.btn_bank_card_done);
        toast("添加银行卡成功！");
        assertEquals("the new default card comes first", "6222020200112233446", user.cards.get(0).cardNo);
    }

    /**
     * Adds a card straight to server state, where only a user's first card is default; the callers
     * hold the state lock.
     */
    private static State.Card card(State.User user, String cardNo, String branch) {
        State.Card card = new State.Card();
        card.id = state().nextId();
        card.userName = "赵六";
        card.idNo = "110101199001015678";
        card.cardNo = cardNo;
        card.province = "北京";
        card.city = "北京";
        card.branch = branch;
        card.isdefault = user.cards.isEmpty() ? 1 : 0;
        user.cards.add(card);
        return card;
    }


    private static String rowText(ListView list, int position, int id) {
        // The adapter builds the row anew on each call, so the text reflects the adapter's current
        // data.
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }

    @Test
    public void theCardListSetsADefaultDeletesCardsAndOffersToAddOneWhenEmpty() throws Exception {
        State.User user = TestServer.login("13900101061");
        synchronized (state()) {
            card(user, "6222020200112230001", "东城支行");
            card(user, "6222020200112230002", "西城支行");
        }
        BankCardListActivity screen = start(BankCardListActivity.class);
        final ListView list = (ListView) screen.findViewById(R.id.lv_bank_card_list);
        // The adapter is set once the list has loaded.
        TestServer.waitFor(() -> list.getAdapter() != null);
        assertEquals("东城支行", rowText(list, 0, R.id.tv_item_bank_card_bank));
        // Only the last four digits of the card number are shown.
        assertEquals("**** **** **** 0001", rowText(list, 0, R.id.tv_item_bank_card_number));
        assertEquals("默认银行卡", rowText(list, 0, R.id.tv_item_bank_card_default));
        assertEquals("设为默认", rowText(list, 1, R.id.tv_item_bank_card_default));

        // Making the second card default moves it to the top, both on screen and in the server's
        // list.
        row(list, 1).findViewById(R.id.tv_item_bank_card_default).performClick();
        toast("设置默认银行卡成功！");
        assertEquals("西城支行", rowText(list, 0, R.id.tv_item_bank_card_bank));
        assertEquals("默认银行卡", rowText(list, 0, R.id.tv_item_bank_card_default));
        assertEquals("设为默认", rowText(list, 1, R.id.tv_item_bank_card_default));
        assertEquals("6222020200112230002", user.cards.get(0).cardNo);

        // Deleting asks for confirmation in a support AlertDialog, whose positive button confirms
        // it.
        row(list, 0).findViewById(R.id.tv_item_bank_card_delete).performClick();
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog())
                .getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        toast("删除银行卡成功！");
        // Footer views are left out of the row count.
        assertEquals(1, list.getCount() - list.getFooterViewsCount());
        assertEquals("东城支行", rowText(list, 0, R.id.tv_item_bank_card_bank));
        assertEquals("6222020200112230001", user.cards.get(0).cardNo);
        // The server made the remaining card the default.
        assertEquals("the card left is the default", 1, user.cards.get(0).isdefault);
        // The pull reloads the list, after which the first row is expected to show the card as
        // default.
        pull((SwipeRefreshLayout) screen.findViewById(R.id.sr_bank_card_list));
        TestServer.waitFor(() -> "默认银行卡".equals(rowText(list, 0, R.id.tv_item_bank_card_default)));
        row(list, 0).findViewById(R.id.tv_item_bank_card_delete).performClick();
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog())
                .getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        MultiStateView states = (MultiStateView) screen.findViewById(R.id.msv_bank_card_list);
        // Deleting the last card switches the list to its empty view.
        TestServer.waitFor(() -> states.getViewState() == MultiStateView.VIEW_STATE_EMPTY);
        assertTrue(user.cards.isEmpty());
        // Both the toolbar button and the empty view open the card form.
        click(screen, R.id.toolbar_right_tv);
        started(screen, BankCardActivity.class);
        states.getView(MultiStateView.VIEW_STATE_EMPTY).findViewById(R.id.rl_bank_card_empty).performClick();
        BankCardActivity form = start(BankCardActivity.class, started(screen, BankCardActivity.class));
        TestServer.waitFor(() -> viewState(form, R.id.msv_bank_card) == MultiStateView.VIEW_STATE_CONTENT);
        type(form, R.id.et_bank_card_name, "赵六");
        type(form, R.id.et_bank_card_id, "110101199001015678");
        type(form, R.id.et_bank_card_cardId, "6222020200112230003");
        type(form, R.id.et_bank_card_bank_address, "丰台支行");
        pickAddress(form);
        click(form, R.id.btn_bank_card_done);
        toast("添加银行卡成功！");
        // The list screen reloads once the form closes and leaves its empty state.
        TestServer.waitFor(() -> states.getViewState() == MultiStateView.VIEW_STATE_CONTENT);
        assertEquals("丰台支行", rowText(list, 0, R.id.tv_item_bank_card_bank));
    }

    @Test
    public void anExpiredLoginOnTheAccountFormsClearsTheLoginAndOpensLogin() throws Exception {
        State.User user = TestServer.login("13900101062");
        synchronized (state()) {
            // The stale device token makes every request of the screens below answer as expired.
            state().newToken(user);
        }
        BankCardListActivity cards = start(BankCardListActivity.class);
        // Screens that load on opening report the expiry at once; the forms do so only after their
        // submit or code request.
        expired(cards);
        BankCardActivity form = start(BankCardActivity.class);
        expired(form);
        UserInfoActivity profile = start(UserInfoActivity.class);
        expired(profile);

        AliPayAccountActivity alipay = start(AliPayAccountActivity.class);
        type(alipay, R.id.et_ali_pay_account, "pay62@alipay.example");
        type(alipay, R.id.et_ali_pay_name, "钱七");
        click(alipay, R.id.btn_alipay_ensure);
        expired(alipay);
        EmailChangeActivity email = start(EmailChangeActivity.class);
        type(email, R.id.et_email, "user62@mail.example");
        click(email, R.id.btn_email_get_auth_code);
        expired(email);
        ChangePhoneActivity phone = start(ChangePhoneActivity.class);
        type(phone, R.id.et_forget_pwd_phone, user.phone);
        click(phone, R.id.btn_forget_pwd_get_auth_code);
        expired(phone);
        Intent intent = new Intent(app, ChangePwdActivity.class);
        // CHANGE_BY_OLD shows the old-password field, as the entry from account safety does.
        intent.putExtra("CHANGE_BY_OLD", true);
        ChangePwdActivity password = start(ChangePwdActivity.class, intent);
        type(password, R.id.et_change_pwd_old, PASSWORD);
        type(password, R.id.et_change_pwd_first, "secret6");
        type(password, R.id.et_change_pwd_second, "secret6");
        click(password, R.id.btn_change_pwd_done);
        // Here the test waits for the login to be cleared instead of the toast, then checks that
        // the password did not change.
        TestServer.waitFor(() -> !SettingUtils.isLogin(app));
        started(password, LoginActivity.class);
        assertEquals(EncryptionUtil.toBase64(PASSWORD), user.password);
    }

    @Test
    public void theFormsTellWhenTheServerIsDown() throws Exception {
        State.User user = registered("13900101063");
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.et_login_phone, user.phone);
        type(login, R.id.et_login_pwd, PASSWORD);
        // Only the start of the client's failure toast is matched, since the rest of its text is
        // not fixed here.
        whileDown("login", () -> {
            click(login, R.id.btn_login_login);
            toast("网络请求失败", true);
        });
        assertFalse(login.isFinishing());
        assertFalse(SettingUtils.isLogin(app));

        ForgetPwdActivity forget = start(ForgetPwdActivity.class);
        type(forget, R.id.et_forget_pwd_phone, user.phone);
        type(forget, R.id.et_forget_pwd_auth_code, "123456");
        // The code check answers HTTP 500 while the route is down, and no next screen opens.
        whileDown("returnCode", () -> {
            click(forget, R.id.btn_forget_pwd_next);
            toast("HTTP 500", true);
        });
        assertNull(shadowOf(forget).getNextStartedActivity());

        // A second, logged-in user for the profile part of the test.
        State.User other = TestServer.login("13900101064");
        UserInfoActivity profile = start(UserInfoActivity.class);
        TestServer.waitFor(() -> viewState(profile, R.id.msv_user_info) == MultiStateView.VIEW_STATE_CONTENT);
        type(profile, R.id.et_user_info_nickname, "小三");
        whileDown("userSetting/updateUserInfo", () -> {
            click(profile, R.id.btn_user_info_submit);
            toast("网络请求失败", true);
        });
        assertFalse(profile.isFinishing());
        // The nickname on the server did not change.
        assertFalse("小三".equals(other.nickName));
    }

    /** The screen got the server's -2: the login is cleared and the login screen opens for a result. */
    private void expired(Activity screen) throws Exception {
        // Checks the expiry toast, the cleared login and the login screen opening. It then sets
        // the login flag back, so the next screen in the same test still starts as logged in, with
        // the stale token.
        toast("登录已失效，请重新登录");
        assertFalse(SettingUtils.isLogin(app));
        started(screen, LoginActivity.class);
        SettingUtils.setLoginState(app, true);
    }

    // ---- profile, avatar, settings ----

    @Test
    public void theProfileShowsTheServersDataAndSavesTheEdits() throws Exception {
        State.User user = TestServer.login("13900101070");
        // sex 1 shows as the female button on the form; after the male button is checked, the
        // saved value is 0.
        user.sex = 1;
        user.birthday = "1990-05-06";
        user.address = "上海 上海";
        user.qq = "10001";
        UserInfoActivity screen = start(UserInfoActivity.class);
        TestServer.waitFor(() -> viewState(screen, R.id.msv_user_info) == MultiStateView.VIEW_STATE_CONTENT);
        assertEquals(user.nickName, text(screen, R.id.et_user_info_nickname));
        assertTrue(((RadioButton) screen.findViewById(R.id.rb_user_info_female)).isChecked());
        assertEquals("1990-05-06", text(screen, R.id.tv_user_info_birthday));
        assertEquals("上海 上海", text(screen, R.id.tv_user_info_address));
        assertEquals(user.phone, text(screen, R.id.tv_user_info_phone));
        assertEquals("10001", text(screen, R.id.et_user_info_qq));

        // A nickname of spaces alone counts as empty.
        type(screen, R.id.et_user_info_nickname, "  ");
        click(screen, R.id.btn_user_info_submit);
        toast("昵称不能为空！");
        type(screen, R.id.et_user_info_nickname, "小七");
        ((RadioButton) screen.findViewById(R.id.rb_user_info_male)).setChecked(true);
        // Accepts the address picker's preselected entry, and keeps the resulting text as what
        // must be saved.
        click(screen, R.id.rl_user_info_address);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        String address = text(screen, R.id.tv_user_info_address);
        click(screen, R.id.rl_user_info_birthday);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Accepting the date picker unchanged keeps the birthday, since the picker opens on the
        // current value.
        assertEquals("the picker opens on the birthday", "1990-05-06", text(screen, R.id.tv_user_info_birthday));
        click(screen, R.id.btn_user_info_submit);
        toast("修改信息成功！");
        assertEquals("小七", user.nickName);
        assertEquals(0, user.sex);
        assertEquals(address, user.address);
        assertEquals("1990-05-06", user.birthday);
        // The QQ number was not edited and keeps its value.
        assertEquals("10001", user.qq);
    }

    @Test
    public void aCroppedPhotoFromTheGalleryBecomesTheAvatar() throws Exception {
        State.User user = TestServer.login("13900101071");
        UserInfoActivity profile = start(UserInfoActivity.class);
        TestServer.waitFor(() -> viewState(profile, R.id.msv_user_info) == MultiStateView.VIEW_STATE_CONTENT);
        // The avatar intent carries the current avatar URL in MESSAGE_KEY.
        click(profile, R.id.ll_user_info_change_avatar);
        Intent intent = started(profile, ChangeAvatarActivity.class);
        assertEquals(user.avatar, intent.getStringExtra("MESSAGE_KEY"));
        ChangeAvatarActivity screen = start(ChangeAvatarActivity.class, intent);
        click(screen, R.id.btn_change_avatar_choose);
        Intent pick = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The gallery's result is a file Uri to a real image in the cache folder.
        File photo = new File(app.getCacheDir(), "photo71.png");
        writePng(photo);
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Intent crop = shadowOf(screen).getNextStartedActivity();
        // A picked image goes to the system cropper, which is asked to write a crop_-prefixed file
        // next to it.
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        assertEquals(Uri.fromFile(photo), crop.getData());
        File cropped = new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        assertEquals("crop_photo71.png", cropped.getName());
        // The test plays the cropper and writes the image into its output file.
        byte[] image = writePng(cropped);
        shadowOf(screen).receiveResult(crop, Activity.RESULT_OK, null);
        toast("修改头像成功！");
        assertFalse("the loading dialog is gone", ShadowDialog.getLatestDialog().isShowing());
        // The last image the server received holds the cropped file's bytes, and the avatar URL
        // points at that image's index.
        StubServer.Part uploaded = state().images.get(state().images.size() - 1);
        assertTrue(Arrays.equals(image, uploaded.body));
        assertTrue(user.avatar.endsWith("upImage/img?id=" + (state().images.size() - 1)));
        // The cropped file is deleted after the upload.
        assertFalse("the cropped file is thrown away", cropped.exists());
    }

    @Test
    public void aCameraPhotoGoesToTheCropperAndACancelledOneIsThrownAway() throws Exception {
        State.User user = TestServer.login("13900101073");
        Intent intent = new Intent(app, ChangeAvatarActivity.class);
        intent.putExtra("MESSAGE_KEY", user.avatar);
        ChangeAvatarActivity screen = start(ChangeAvatarActivity.class, intent);
        click(screen, R.id.btn_change_avatar_capture);
        Intent capture = shadowOf(screen).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // The camera's target file exists before the camera returns; FileUtils maps the Uri's last
        // path segment back to the file.
        File photo = new File(FileUtils.getFilePath(((Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getLastPathSegment()));
        assertTrue(photo.exists());
        // Cancelling the shot deletes its empty target file.
        shadowOf(screen).receiveResult(capture, Activity.RESULT_CANCELED, null);
        assertFalse(photo.exists());

        click(screen, R.id.btn_change_avatar_capture);
        capture = shadowOf(screen).getNextStartedActivity();
        Uri shot = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        photo = new File(FileUtils.getFilePath(shot.getLastPathSegment()));
        writePng(photo);
        // A successful shot goes to the cropper with the shot's own Uri and a crop_-prefixed
        // output name.
        shadowOf(screen).receiveResult(capture, Activity.RESULT_OK, null);
        Intent crop = shadowOf(screen).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        assertEquals(shot, crop.getData());
        assertEquals("crop_" + photo.getName(), ((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getLastPathSegment());
    }

    /** A small image, as the gallery or the cropper holds it; returns its bytes. */
    private static byte[] writePng(File file) throws Exception {
        // An 8x8 bitmap compressed to PNG; the same bytes are written and returned, so the upload
        // can be compared with them.
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        FileOutputStream out = new FileOutputStream(file);
        out.write(png.toByteArray());
        out.close();
        return png.toByteArray();
    }

    @Test
    public void settingsLeadToAccountSafetyAndLogOut() throws Exception {
        TestServer.login("13900101072");
        SettingActivity screen = start(SettingActivity.class);
        click(screen, R.id.rl_setting_account_safety);
        started(screen, AccountSafetyActivity.class);
        click(screen, R.id.btn_setting_logout);
        // Logging out clears both the login flag and the token, and a fresh settings screen then
        // hides the logout button.
        toast("已退出登录");
        assertTrue(screen.isFinishing());
        assertFalse(SettingUtils.isLogin(app));
        assertEquals("", SettingUtils.getUserToken(app));
        SettingActivity again = start(SettingActivity.class);
        assertEquals(View.GONE, again.findViewById(R.id.btn_setting_logout).getVisibility());
    }

    // ---- the user tab (ui.fragment.UserFragment, tab 4 of MainActivity) ----

    /** The main screen on its user tab; returns the tab's view once it shows. */
    private static View userTab(MainActivity main) {
        // Tab 4 holds UserFragment; idling lets the fragment transaction run before the fragment
        // is looked up.
        main.selectTab(4);
        shadowOf(Looper.getMainLooper()).idle();
        Fragment tab = main.getSupportFragmentManager().findFragmentById(R.id.main_realContent);
        assertTrue(tab instanceof UserFragment);
        return tab.getView();
    }

    @Test
    public void theUserTabShowsTheAccountAndClaimsTheLuckyPoints() throws Exception {
        State.User user = TestServer.login("13900101080");
        synchronized (state()) {
            // With the nickname equal to the phone, the tab masks its middle four digits.
            user.nickName = user.phone;
            // 12.9 coins show as 12, with the fraction cut off.
            user.lebi = 12.9;
            user.luckPoint = 350;
            user.prizes.add(new MallOrderRoutes.Prize());
        }
        // Read before the screen loads, so the claim's +300 can be checked against it.
        int lefen = (int) user.lefen;
        MainActivity main = start(MainActivity.class);
        View tab = userTab(main);
        TestServer.waitFor(() -> "139****1080".equals(text(tab, R.id.tv_nick_name)));
        assertEquals("乐币12", text(tab, R.id.tv_user_account));
        assertEquals("乐分" + lefen, text(tab, R.id.tv_user_lf_account));
        assertEquals("350", text(tab, R.id.tv_user_lucky_point));
        assertEquals(View.VISIBLE, tab.findViewById(R.id.tv_vip_lv).getVisibility());
        // One prize order shows a badge on the address entry; once the prizes are cleared and the
        // tab is pulled, the badge is gone.
        assertTrue(((BGABadgeTextView) tab.findViewById(R.id.bgatv_user_address)).isShowBadge());
        assertFalse(((BGABadgeTextView) tab.findViewById(R.id.bgatv_user_deliver)).isShowBadge());

        Button claim = (Button) tab.findViewById(R.id.btn_user_get_lucky_point);
        assertEquals(View.VISIBLE, claim.getVisibility());
        // The claim turns 300 of the 350 lucky points into lefen, leaves 50, and hides the button.
        claim.performClick();
        TestServer.waitFor(() -> "50".equals(text(tab, R.id.tv_user_lucky_point)));
        assertEquals(View.GONE, claim.getVisibility());
        assertEquals("乐分" + (lefen + 300), text(tab, R.id.tv_user_lf_account));
        assertEquals(50, user.luckPoint);

        synchronized (state()) {
            user.nickName = "小八";
            user.prizes.clear();
        }
        SwipeRefreshLayout refresh = (SwipeRefreshLayout) tab.findViewById(R.id.sr_user_fragment);
        pull(refresh);
        TestServer.waitFor(() -> "小八".equals(text(tab, R.id.tv_nick_name)) && !refresh.isRefreshing());
        assertFalse(((BGABadgeTextView) tab.findViewById(R.id.bgatv_user_address)).isShowBadge());
    }

    @Test
    public void theUserTabsEntriesOpenTheirScreens() throws Exception {
        State.User user = TestServer.login("13900101081");
        MainActivity main = start(MainActivity.class);
        View tab = userTab(main);
        TestServer.waitFor(() -> user.nickName.equals(text(tab, R.id.tv_nick_name)));
        // Drains the intents the main screen started, so that started() sees only the tab's
        // clicks.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // what the main screen started on its own
        }
        tab.findViewById(R.id.iv_user_edit).performClick();
        started(main, UserInfoActivity.class);
        tab.findViewById(R.id.iv_user_avatar).performClick();
        assertEquals(user.avatar, started(main, ChangeAvatarActivity.class).getStringExtra("MESSAGE_KEY"));
        int[] orders = {R.id.bgatv_user_address, R.id.bgatv_user_deliver, R.id.bgatv_user_receive,
                R.id.bgatv_user_share, R.id.rl_user_get};
        // The order_type each entry passes, in the same order as the views; -1 belongs to
        // rl_user_get.
        int[] orderTypes = {1, 2, 3, 4, -1};
        for (int i = 0; i < orders.length; i++) {
            tab.findViewById(orders[i]).performClick();
            assertEquals(orderTypes[i], started(main, OrderListActivity.class).getIntExtra("order_type", 0));
        }
        tab.findViewById(R.id.ll_user_account_info).performClick();
        Intent page = started(main, WebViewActivity.class);
        assertEquals(main.getString(R.string.leb_lef), page.getStringExtra("Title"));
        assertEquals(AppConfig.UrlConfig.ACCOUNT_INTRO_URL, page.getStringExtra("url"));
        tab.findViewById(R.id.ll_user_lucky_point).performClick();
        page = started(main, WebViewActivity.class);
        assertEquals(main.getString(R.string.lucky_introduce), page.getStringExtra("Title"));
        assertEquals(AppConfig.UrlConfig.LUCKY_INTRO_URL, page.getStringExtra("url"));
        // These entries open their screens with no extras at all.
        int[] entries = {R.id.btn_user_charge, R.id.rl_user_record, R.id.rl_user_concern, R.id.rl_user_share,
                R.id.rl_user_account, R.id.rl_user_address, R.id.rl_user_invite, R.id.rl_user_packet,
                R.id.rl_user_group_snatch, R.id.rl_user_setting};
        Class<?>[] screens = {ChargeCenterActivity.class, UserRecordActivity.class, UserConcernActivity.class,
                ShareManagerActivity.class, MyAccountActivity.class, MyAddressActivity.class,
                AddFranchiseeActivity.class, PacketListActivity.class, MyGroupSnatchActivity.class,
                SettingActivity.class};
        for (int i = 0; i < entries.length; i++) {
            tab.findViewById(entries[i]).performClick();
            assertEquals("no extras", null, started(main, screens[i]).getExtras());
        }
    }

    @Test
    public void theUserTabSendsAGuestToLoginFromEveryEntryAndShowsTheAccountOnReturn() throws Exception {
        State.User user = registered("13900101083");
        MainActivity main = start(MainActivity.class);
        // Kept to stop and resume the main screen around the login, as Android does when another
        // screen covers it.
        ActivityController<?> mainScreen = Screens.lastStarted();
        View tab = userTab(main);
        // As a guest, the tab shows a login prompt and hides the VIP level and the charge button.
        assertEquals("点击登录", text(tab, R.id.tv_nick_name));
        assertEquals(View.GONE, tab.findViewById(R.id.tv_vip_lv).getVisibility());
        assertEquals(View.GONE, tab.findViewById(R.id.btn_user_charge).getVisibility());
        while (shadowOf(main).getNextStartedActivity() != null) {
            // what the main screen started on its own
        }
        // Entries need a login: both the settings entry and the name open the login screen.
        tab.findViewById(R.id.rl_user_setting).performClick();
        started(main, LoginActivity.class);
        tab.findViewById(R.id.tv_nick_name).performClick();
        LoginActivity login = start(LoginActivity.class, started(main, LoginActivity.class));
        mainScreen.pause().stop();
        type(login, R.id.et_login_phone, user.phone);
        type(login, R.id.et_login_pwd, PASSWORD);
        click(login, R.id.btn_login_login);
        toast("登录成功！");
        // Resuming makes the tab load again with the new login.
        mainScreen.restart().start().resume();
        TestServer.waitFor(() -> user.nickName.equals(text(tab, R.id.tv_nick_name)));
        assertEquals(View.VISIBLE, tab.findViewById(R.id.btn_user_charge).getVisibility());
    }

    @Test
    public void aClaimWithAnExpiredLoginReloadsTheTabWhichSendsTheUserToLogin() throws Exception {
        State.User user = TestServer.login("13900101082");
        user.luckPoint = 350;
        MainActivity main = start(MainActivity.class);
        View tab = userTab(main);
        TestServer.waitFor(() -> "350".equals(text(tab, R.id.tv_user_lucky_point)));
        while (shadowOf(main).getNextStartedActivity() != null) {
            // what the main screen started on its own
        }
        synchronized (state()) {
            // The token expires only after the tab has loaded, so the claim request is the one
            // that fails.
            state().newToken(user);
        }
        tab.findViewById(R.id.btn_user_get_lucky_point).performClick();
        toast("登录已失效，请重新登录");
        assertFalse(SettingUtils.isLogin(app));
        started(main, LoginActivity.class);
        // The failed claim left the points unchanged on the server.
        assertEquals(350, user.luckPoint);
    }

    /**
     * The current state of the MultiStateView with that id, used for waiting on content, error or
     * empty.
     */
    private static int viewState(Activity screen, int id) {
        return ((MultiStateView) screen.findViewById(id)).getViewState();
    }
}
