package com.norberen.wlgmall.ui.activity;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import server.State;
import server.StubServer;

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

    /** Toasts shown before the ones the next toast() waits for. */
    private int toastsSeen;

    /** Runs the main looper until a new toast reads text. */
    private void toast(final String text) throws Exception {
        try {
            TestServer.waitFor(() -> ShadowToast.shownToastCount() > toastsSeen
                    && text.equals(ShadowToast.getTextOfLatestToast()));
        } catch (AssertionError e) {
            throw new AssertionError("toast \"" + text + "\", latest: " + ShadowToast.getTextOfLatestToast());
        }
        toastsSeen = ShadowToast.shownToastCount();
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

    // ---- account safety: its entries, phone, email, Alipay ----

    private AccountSafetyActivity accountSafety() throws Exception {
        final AccountSafetyActivity safety = start(AccountSafetyActivity.class);
        TestServer.waitFor(() -> viewState(safety, R.id.msv_account_safety) == MultiStateView.VIEW_STATE_CONTENT);
        return safety;
    }

    @Test
    public void accountSafetyShowsWhatIsBoundAndOpensEachEntry() throws Exception {
        State.User user = TestServer.login("13900101040");
        user.zfb = "pay@alipay.example";
        user.realName = "张三";
        State.Card card = new State.Card();
        card.cardNo = "6222020200112233445";
        user.cards.add(card);
        AccountSafetyActivity safety = accountSafety();
        assertEquals("修改", text(safety, R.id.tv_account_safety_aliPay));
        assertEquals("已绑定", text(safety, R.id.tv_account_safety_card));
        assertEquals("绑定", text(safety, R.id.tv_account_safety_email));

        click(safety, R.id.rl_account_safety_aliPay);
        Intent alipay = started(safety, AliPayAccountActivity.class);
        assertEquals("pay@alipay.example", alipay.getStringExtra("ALIPAY_ACCOUNT"));
        assertEquals("张三", alipay.getStringExtra("userName"));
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
            state().newToken(user);
        }
        AccountSafetyActivity safety = start(AccountSafetyActivity.class);
        toast("登录已失效，请重新登录");
        assertFalse(SettingUtils.isLogin(app));
        Intent login = started(safety, LoginActivity.class);

        shadowOf(safety).receiveResult(login, Activity.RESULT_CANCELED, null);
        started(safety, MainActivity.class);

        // logged in again on the login screen
        SettingUtils.setUserToken(app, user.token);
        SettingUtils.setLoginState(app, true);
        shadowOf(safety).receiveResult(login, Activity.RESULT_OK, null);
        TestServer.waitFor(() -> viewState(safety, R.id.msv_account_safety) == MultiStateView.VIEW_STATE_CONTENT);
        assertEquals("填写", text(safety, R.id.tv_account_safety_aliPay));
    }

    @Test
    public void accountSafetyOffersAReloadWhenTheServerFails() throws Exception {
        TestServer.login("13900101042");
        StubServer server = TestServer.get();
        StubServer.Routes routes = server.routes("user/accountSafety");
        server.route(new StubServer.Routes() {
            @Override
            public Object handle(StubServer.Request req) {
                throw new IllegalStateException("down");
            }
        }, "user/accountSafety");
        AccountSafetyActivity safety;
        try {
            safety = start(AccountSafetyActivity.class);
            TestServer.waitFor(() -> viewState(safety, R.id.msv_account_safety) == MultiStateView.VIEW_STATE_ERROR);
        } finally {
            server.route(routes, "user/accountSafety");
        }
        MultiStateView states = (MultiStateView) safety.findViewById(R.id.msv_account_safety);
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
        assertEquals("", text(alipay, R.id.et_ali_pay_account));
        click(alipay, R.id.btn_alipay_ensure);
        toast("支付宝账号不能为空！");
        type(alipay, R.id.et_ali_pay_account, " pay43@alipay.example ");
        click(alipay, R.id.btn_alipay_ensure);
        toast("真实姓名不能为空！");
        assertEquals("", user.zfb);
        type(alipay, R.id.et_ali_pay_name, "李四");
        click(alipay, R.id.btn_alipay_ensure);
        toast("支付宝信息录入成功！");
        assertTrue(alipay.isFinishing());
        assertEquals("pay43@alipay.example", user.zfb);
        assertEquals("李四", user.realName);
        TestServer.waitFor(() -> "修改".equals(text(safety, R.id.tv_account_safety_aliPay)));
    }

    @Test
    public void anEmailBoundByCodeShowsOnAccountSafetyAndOnTheNextVisit() throws Exception {
        TestServer.login("13900101044");
        AccountSafetyActivity safety = accountSafety();
        click(safety, R.id.rl_account_safety_email);
        EmailChangeActivity email = start(EmailChangeActivity.class, started(safety, EmailChangeActivity.class));
        assertEquals(View.VISIBLE, email.findViewById(R.id.ll_email_change).getVisibility());
        type(email, R.id.et_email, "user44@mail");
        click(email, R.id.btn_email_get_auth_code);
        toast("请输入正确的邮箱账号");
        type(email, R.id.et_email, "user44@mail.example");
        click(email, R.id.btn_email_get_auth_code);
        toast("已发送邮箱验证码，请查收");
        assertFalse(email.findViewById(R.id.btn_email_get_auth_code).isEnabled());
        type(email, R.id.et_email_auth_code, smsCode("user44@mail.example"));
        click(email, R.id.btn_email_next);
        toast("绑定邮箱成功！");
        assertTrue(email.isFinishing());
        TestServer.waitFor(() -> "修改".equals(text(safety, R.id.tv_account_safety_email)));

        click(safety, R.id.rl_account_safety_email);
        EmailChangeActivity again = start(EmailChangeActivity.class, started(safety, EmailChangeActivity.class));
        assertEquals(View.GONE, again.findViewById(R.id.ll_email_change).getVisibility());
        assertTrue(text(again, R.id.tv_change_email).contains("user44@mail.example"));
        click(again, R.id.tv_change_email);
        assertEquals(View.VISIBLE, again.findViewById(R.id.ll_email_change).getVisibility());
    }

    @Test
    public void thePhoneNumberChangesAfterTheOldAndTheNewNumberAreVerified() throws Exception {
        State.User user = TestServer.login("13900101050");
        ChangePhoneActivity screen = start(ChangePhoneActivity.class);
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
        toast("修改手机号码成功！");
        assertEquals(phone, user.phone);
        assertFalse(SettingUtils.isLogin(app));
        Intent login = started(screen, LoginActivity.class);
        shadowOf(screen).receiveResult(login, Activity.RESULT_OK, null);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void theOldNumberMustBeTheAccountsOwn() throws Exception {
        TestServer.login("13900101052");
        ChangePhoneActivity screen = start(ChangePhoneActivity.class);
        click(screen, R.id.btn_forget_pwd_get_auth_code);
        toast("手机号码不能为空！");
        type(screen, R.id.et_forget_pwd_phone, "13900101053");
        click(screen, R.id.btn_forget_pwd_get_auth_code);
        toast("手机号与当前账号不符");
        assertNull(smsCode("13900101053"));
    }

    // ---- bank cards ----

    private BankCardActivity bankCardForm() throws Exception {
        final BankCardActivity form = start(BankCardActivity.class);
        TestServer.waitFor(() -> viewState(form, R.id.msv_bank_card) == MultiStateView.VIEW_STATE_CONTENT);
        return form;
    }

    /** Picks the first province and its first city on the form's picker; returns "province city". */
    private static String pickAddress(BankCardActivity form) {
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
        String[] address = pickAddress(form).split(" ");
        click(form, R.id.btn_bank_card_done);
        toast("添加银行卡成功！");
        assertTrue(form.isFinishing());
        State.Card card = user.cards.get(0);
        assertEquals("6222020200112233445", card.cardNo);
        assertEquals("110101199001011234", card.idNo);
        assertEquals(address[0], card.province);
        assertEquals(address[1], card.city);
        assertEquals("朝阳支行", card.branch);
        assertEquals(1, card.isdefault);

        BankCardActivity next = bankCardForm();
        assertEquals("王五", text(next, R.id.et_bank_card_name));
        assertEquals("110101199001011234", text(next, R.id.et_bank_card_id));
        assertFalse(next.findViewById(R.id.et_bank_card_name).isEnabled());
        assertFalse(next.findViewById(R.id.et_bank_card_id).isEnabled());
        type(next, R.id.et_bank_card_cardId, "6222020200112233446");
        type(next, R.id.et_bank_card_bank_address, "海淀支行");
        pickAddress(next);
        click(next, R.id.tv_bank_card_default);
        click(next, R.id.btn_bank_card_done);
        toast("添加银行卡成功！");
        assertEquals("the new default card comes first", "6222020200112233446", user.cards.get(0).cardNo);
    }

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

    private static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    private static String rowText(ListView list, int position, int id) {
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
        TestServer.waitFor(() -> list.getAdapter() != null);
        assertEquals("东城支行", rowText(list, 0, R.id.tv_item_bank_card_bank));
        assertEquals("**** **** **** 0001", rowText(list, 0, R.id.tv_item_bank_card_number));
        assertEquals("默认银行卡", rowText(list, 0, R.id.tv_item_bank_card_default));
        assertEquals("设为默认", rowText(list, 1, R.id.tv_item_bank_card_default));

        row(list, 1).findViewById(R.id.tv_item_bank_card_default).performClick();
        toast("设置默认银行卡成功！");
        assertEquals("西城支行", rowText(list, 0, R.id.tv_item_bank_card_bank));
        assertEquals("默认银行卡", rowText(list, 0, R.id.tv_item_bank_card_default));
        assertEquals("设为默认", rowText(list, 1, R.id.tv_item_bank_card_default));
        assertEquals("6222020200112230002", user.cards.get(0).cardNo);

        row(list, 1).findViewById(R.id.tv_item_bank_card_delete).performClick();
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog())
                .getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        toast("删除银行卡成功！");
        assertEquals(1, user.cards.size());
        assertEquals("6222020200112230002", user.cards.get(0).cardNo);
        row(list, 0).findViewById(R.id.tv_item_bank_card_delete).performClick();
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog())
                .getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        MultiStateView states = (MultiStateView) screen.findViewById(R.id.msv_bank_card_list);
        TestServer.waitFor(() -> states.getViewState() == MultiStateView.VIEW_STATE_EMPTY);
        assertTrue(user.cards.isEmpty());
        states.getView(MultiStateView.VIEW_STATE_EMPTY).findViewById(R.id.rl_bank_card_empty).performClick();
        started(screen, BankCardActivity.class);
        click(screen, R.id.toolbar_right_tv);
        started(screen, BankCardActivity.class);
    }

    private static int viewState(Activity screen, int id) {
        return ((MultiStateView) screen.findViewById(id)).getViewState();
    }
}
