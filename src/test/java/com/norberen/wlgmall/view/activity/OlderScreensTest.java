package com.norberen.wlgmall.view.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.kennyc.view.MultiStateView;
import com.norberen.wlgmall.R;
import com.norberen.wlgmall.TestServer;
import com.norberen.wlgmall.ui.activity.LoginActivity;
import com.norberen.wlgmall.ui.activity.WebViewActivity;
import com.norberen.wlgmall.utils.EncryptionUtil;
import com.norberen.wlgmall.utils.SettingUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import server.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The older generation's screens (view/activity) against the server stand-in: each started with
 * the intent its caller builds, driven through its views.
 */
@RunWith(RobolectricTestRunner.class)
public class OlderScreensTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private static <T extends Activity> T start(Class<T> screen, Intent intent) {
        TestServer.get();
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private <T extends Activity> T start(Class<T> screen) {
        return start(screen, new Intent(app, screen));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int state(Activity activity, int id) {
        return ((MultiStateView) activity.findViewById(id)).getViewState();
    }

    /** The row view the list's adapter gives for the position. */
    private static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    private Intent started() {
        return shadowOf(app).getNextStartedActivity();
    }

    /** Waits for the toast the screen shows next and returns its text. */
    private static String toastAfter(Runnable action) throws Exception {
        final int before = ShadowToast.shownToastCount();
        action.run();
        TestServer.waitFor(() -> ShadowToast.shownToastCount() > before);
        return ShadowToast.getTextOfLatestToast();
    }

    // ---- notices ----

    @Test
    public void noticeListOpensANoticeWhoseDetailShowsTitleTimeAndContent() throws Exception {
        final AnnouncementActivity list = start(AnnouncementActivity.class);
        final ListView rows = (ListView) list.findViewById(R.id.bottomRefreshListView);
        TestServer.waitFor(() -> rows.getAdapter() != null);
        assertEquals(MultiStateView.VIEW_STATE_CONTENT, state(list, R.id.multiStateView));
        assertEquals("新版本上线公告", ((TextView) row(rows, 1).findViewById(R.id.tv_announcement_title)).getText().toString());

        row(rows, 1).performClick();
        Intent detail = started();
        assertEquals(AnnouncementDeatilActivity.class.getName(), detail.getComponent().getClassName());
        final AnnouncementDeatilActivity notice = start(AnnouncementDeatilActivity.class, detail);
        TestServer.waitFor(() -> !text(notice, R.id.tv_anm_detail_title).isEmpty());
        assertEquals("新版本上线公告", text(notice, R.id.tv_anm_detail_title));
        assertEquals("2024-03-11 10:00", text(notice, R.id.tv_anm_detail_time));
        assertEquals("新版本优化了签到与提现流程。", text(notice, R.id.tv_anm_detail_content).trim());
    }

    @Test
    public void aNoticeTheServerDoesNotHoldShowsItsMessage() throws Exception {
        final Intent intent = new Intent(app, AnnouncementDeatilActivity.class).putExtra("id", 999);
        assertEquals("公告不存在", toastAfter(() -> start(AnnouncementDeatilActivity.class, intent)));
    }

    // ---- calculator ----

    @Test
    public void calculatorShowsEarningsPrincipalPlusEarningsAndTheAnnualizedRateAsTheUserTypes() {
        CalculatorActivity calculator = start(CalculatorActivity.class);
        type(calculator, R.id.et_invest_number, "10000");
        type(calculator, R.id.et_invest_cycle, "73");
        type(calculator, R.id.et_nianhualv, "8");
        type(calculator, R.id.et_rebate_number, "50");
        type(calculator, R.id.et_red_packet, "10");
        type(calculator, R.id.et_jiaxiquan, "2");
        assertEquals("260.00", text(calculator, R.id.tv_total_earnings));
        assertEquals("10260.00", text(calculator, R.id.tv_total_benxi));
        assertEquals("13.00", text(calculator, R.id.tv_nianhualv));
    }

    // ---- product detail ----

    private static Intent product(Application app, int id, boolean addRate) {
        // as LiCaiAdapter builds it
        return new Intent(app, LicaiDetailActivity.class).putExtra("id", id).putExtra("isaddrate", addRate);
    }

    @Test
    public void productDetailShowsTheRebateOfferAndItsJoinButtonOpensThePlatformsPage() throws Exception {
        final LicaiDetailActivity detail = start(LicaiDetailActivity.class, product(app, 104, false));
        TestServer.waitFor(() -> state(detail, R.id.multiStateView) == MultiStateView.VIEW_STATE_CONTENT);
        assertEquals("7.10%", text(detail, R.id.tv_expect_rate));
        assertEquals("170.00", text(detail, R.id.tv_total_income));
        assertEquals("产品期限180天,金额2000.00元", text(detail, R.id.tv_product_describe));
        assertEquals("返利50.00元", text(detail, R.id.tv_product_point1));
        assertEquals("红包50.00元", text(detail, R.id.tv_product_point3));
        assertEquals("高返利", text(detail, R.id.tv_platform_tag3));

        click(detail, R.id.module_platform);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_platform_describe).getVisibility());
        assertEquals("白鹭财富是一家网络借贷信息中介平台。", text(detail, R.id.tv_platform_describe));
        click(detail, R.id.module_platform);
        assertEquals(View.GONE, detail.findViewById(R.id.tv_platform_describe).getVisibility());

        click(detail, R.id.tv_join);
        Intent web = started();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://www.mall.example/wangzuan/104", web.getStringExtra("url"));
    }

    @Test
    public void anAddRateProductShowsItsRebateAsAddedRateWithoutTheIncomeRow() throws Exception {
        final LicaiDetailActivity detail = start(LicaiDetailActivity.class, product(app, 113, true));
        TestServer.waitFor(() -> state(detail, R.id.multiStateView) == MultiStateView.VIEW_STATE_CONTENT);
        assertEquals("+0.50%", text(detail, R.id.tv_add_rate));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_add_rate).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.re_total_income).getVisibility());
        assertEquals("加息0.50%", text(detail, R.id.tv_product_point1));
    }

    // ---- daily sign-in ----

    /** Today on the server for the sign-in tests; the days before it can be repaired. */
    private static final int TODAY = 15;

    private static State state() {
        return TestServer.get().state();
    }

    private static int day(int dayOfMonth) {
        Calendar c = Calendar.getInstance();
        return c.get(Calendar.YEAR) * 10000 + (c.get(Calendar.MONTH) + 1) * 100 + dayOfMonth;
    }

    /** The calendar cell of the day, bound by the screen's adapter. */
    private static View cell(RecyclerView calendar, String dayOfMonth) {
        RecyclerView.Adapter adapter = calendar.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            View row = bound(calendar, i);
            TextView date = (TextView) row.findViewById(R.id.tv_item_sign_in_date);
            if (date.getVisibility() == View.VISIBLE && date.getText().toString().equals(dayOfMonth)) {
                return row;
            }
        }
        throw new AssertionError("no cell for day " + dayOfMonth);
    }

    /** The row view of the position, bound by the list's adapter. */
    @SuppressWarnings("unchecked")
    private static View bound(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    private DailySignActivity signScreen() throws Exception {
        final DailySignActivity screen = start(DailySignActivity.class);
        TestServer.waitFor(() -> state(screen, R.id.msv_sign_in) != MultiStateView.VIEW_STATE_LOADING);
        return screen;
    }

    @Test
    public void signingInTodayAndRepairingAMissedDayAreRecordedOnTheServer() throws Exception {
        final State.User user = TestServer.login("13900107001");
        state().dayOfMonth = TODAY;
        try {
            DailySignActivity screen = signScreen();
            assertEquals(MultiStateView.VIEW_STATE_CONTENT, state(screen, R.id.msv_sign_in));
            final RecyclerView calendar = (RecyclerView) screen.findViewById(R.id.rv_sign_in_date);

            assertEquals("签到成功", toastAfter(() -> cell(calendar, String.valueOf(TODAY))
                    .findViewById(R.id.rl_item_sign_in_date_root).performClick()));
            assertEquals(Integer.valueOf(1), user.signs.get(day(TODAY)));
            assertEquals(510, user.lefen, 0);

            View missed = cell(calendar, "3");
            assertEquals(View.VISIBLE, missed.findViewById(R.id.iv_item_sign_in_date_need_retroactive).getVisibility());
            assertEquals("补签成功", toastAfter(() -> missed.findViewById(R.id.rl_item_sign_in_date_root).performClick()));
            assertEquals(Integer.valueOf(2), user.signs.get(day(3)));
        } finally {
            state().dayOfMonth = 0;
        }
    }

    @Test
    public void aRewardReachedBySignedDaysCanBeReceivedOnce() throws Exception {
        final State.User user = TestServer.login("13900107002");
        state().dayOfMonth = TODAY;
        try {
            for (int d = 1; d <= 3; d++) {
                user.signs.put(day(d), 1);
            }
            DailySignActivity screen = signScreen();
            RecyclerView rewards = (RecyclerView) screen.findViewById(R.id.rv_sign_in_get_lefen);
            final Button threeDays = (Button) bound(rewards, 0).findViewById(R.id.btn_item_sign_in_reward);
            Button sevenDays = (Button) bound(rewards, 1).findViewById(R.id.btn_item_sign_in_reward);
            assertTrue(threeDays.isEnabled());
            assertFalse(sevenDays.isEnabled());
            assertEquals("领取成功", toastAfter(threeDays::performClick));
            assertEquals(530, user.lefen, 0);

            Button received = (Button) bound((RecyclerView) signScreen().findViewById(R.id.rv_sign_in_get_lefen), 0)
                    .findViewById(R.id.btn_item_sign_in_reward);
            assertFalse(received.isEnabled());
            assertEquals("已领取奖励", received.getText().toString());
        } finally {
            state().dayOfMonth = 0;
        }
    }

    @Test
    public void anExpiredLoginOnTheSignInScreenOpensTheLogin() throws Exception {
        State.User user = TestServer.login("13900107003");
        synchronized (state()) {
            state().newToken(user);
        }
        DailySignActivity screen = signScreen();
        assertEquals(MultiStateView.VIEW_STATE_ERROR, state(screen, R.id.msv_sign_in));
        assertEquals(LoginActivity.class.getName(), shadowOf(screen).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    // ---- invitations ----

    @Test
    public void inviteScreenShowsTheInviteCodeAndLinkAndTheRewardTabTheInvitedFriends() throws Exception {
        State.User inviter = TestServer.login("13900107010");
        State.User friend;
        synchronized (state()) {
            friend = state().addUser("13900107011", "c2VjcmV0MQ==", inviter);
            friend.standard = true;
            State.Award award = new State.Award();
            award.totalAmount = 2000;
            award.nickName = friend.nickName;
            award.createTime = System.currentTimeMillis();
            inviter.awards.add(award);
            inviter.brokerage = 2000;
        }
        final InvitedAwardActivity screen = start(InvitedAwardActivity.class);
        TestServer.waitFor(() -> !text(screen, R.id.tv_invited_link).isEmpty());
        assertEquals("http://www.mall.example/register/" + inviter.inviteCode, text(screen, R.id.tv_invited_link));
        assertEquals("13900107010  或  " + inviter.inviteCode, text(screen, R.id.tv_invited_code));

        ((ViewPager) screen.findViewById(R.id.vp_add_franchisee)).setCurrentItem(1);
        final ListView friends = (ListView) screen.findViewById(R.id.bottomRefreshListView);
        TestServer.waitFor(() -> friends.getAdapter() != null && !text(screen, R.id.tv_award_num).isEmpty());
        assertEquals("20.0元", text(screen, R.id.tv_award_num));
        assertEquals("1人", text(screen, R.id.tv_regist_num));
        assertEquals("1人", text(screen, R.id.tv_conform_num));
        assertEquals(friend.nickName, ((TextView) row(friends, 0).findViewById(R.id.tv_invited_friend_name)).getText().toString());
    }

    // ---- signing up ----

    @Test
    public void signingUpWithTheSmsCodeRegistersLogsInAndClosesBothScreens() throws Exception {
        final String phone = "13900107020";
        final RegistActivity regist = start(RegistActivity.class);
        type(regist, R.id.et_account, phone);
        type(regist, R.id.et_password, "secret1");
        click(regist, R.id.tv_login);
        final Intent[] next = new Intent[1];
        TestServer.waitFor(() -> (next[0] = started()) != null);
        assertEquals(RegistConfirmActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals(phone, next[0].getStringExtra("registaccount"));

        final RegistConfirmActivity confirm = start(RegistConfirmActivity.class, next[0]);
        TestServer.waitFor(() -> TestServer.get().smsCode(phone) != null);
        assertEquals("本次注册手机：" + phone, text(confirm, R.id.tv_regist_phone));
        type(confirm, R.id.et_phone_verification_code, "000000");
        assertEquals("验证码错误或已过期", toastAfter(() -> click(confirm, R.id.tv_verification)));
        assertNull(state().user(phone));

        type(confirm, R.id.et_phone_verification_code, TestServer.get().smsCode(phone));
        click(confirm, R.id.tv_verification);
        TestServer.waitFor(confirm::isFinishing);
        State.User user = state().user(phone);
        assertEquals(EncryptionUtil.toBase64("secret1"), user.password);
        assertTrue(SettingUtils.isLogin(app));
        assertEquals(user.token, SettingUtils.getUserToken(app));
        assertTrue(regist.isFinishing());
    }

    @Test
    public void signUpChecksThePhoneThePasswordAndTheAgreementBeforeAskingTheServer() throws Exception {
        final RegistActivity regist = start(RegistActivity.class);
        assertEquals("请填写手机号", toastAfter(() -> click(regist, R.id.tv_login)));
        type(regist, R.id.et_account, "1390010702");
        assertEquals(app.getString(R.string.input_correct_phone), toastAfter(() -> click(regist, R.id.tv_login)));
        type(regist, R.id.et_account, "13900107021");
        type(regist, R.id.et_password, "12345");
        assertEquals(app.getString(R.string.pwd_length_not_enough), toastAfter(() -> click(regist, R.id.tv_login)));
        type(regist, R.id.et_password, "123456");
        ((CheckBox) regist.findViewById(R.id.checkbox)).setChecked(false);
        assertEquals("未同意服务协议，无法注册", toastAfter(() -> click(regist, R.id.tv_login)));
        assertNull(started());

        TestServer.login("13900107021");
        ((CheckBox) regist.findViewById(R.id.checkbox)).setChecked(true);
        assertEquals("该手机号已注册", toastAfter(() -> click(regist, R.id.tv_login)));
        assertNull(started());
    }

    // ---- profile ----

    @Test
    public void profileSavesTheEditedNicknameAndTheChosenSex() throws Exception {
        final State.User user = TestServer.login("13900107030");
        final UserInformationActivity screen = start(UserInformationActivity.class);
        TestServer.waitFor(() -> text(screen, R.id.et_user_nickname).equals(user.nickName));
        assertTrue(((CheckBox) screen.findViewById(R.id.bt_secrecy)).isChecked());
        assertEquals(View.GONE, screen.findViewById(R.id.button).getVisibility());

        click(screen, R.id.iv_user_nickname_edit);
        assertTrue(screen.findViewById(R.id.et_user_nickname).isEnabled());
        type(screen, R.id.et_user_nickname, "小明");
        click(screen, R.id.bt_woman);
        assertFalse(((CheckBox) screen.findViewById(R.id.bt_secrecy)).isChecked());
        assertEquals("资料修改成功", toastAfter(() -> click(screen, R.id.button)));
        assertEquals("小明", user.nickName);
        assertEquals(1, user.sex);
        assertFalse(screen.findViewById(R.id.et_user_nickname).isEnabled());
    }

    @Test
    public void profileWithoutANicknameIsNotSent() throws Exception {
        final State.User user = TestServer.login("13900107031");
        final UserInformationActivity screen = start(UserInformationActivity.class);
        TestServer.waitFor(() -> text(screen, R.id.et_user_nickname).equals(user.nickName));
        click(screen, R.id.iv_user_nickname_edit);
        type(screen, R.id.et_user_nickname, " ");
        assertEquals("昵称不能为空", toastAfter(() -> click(screen, R.id.button)));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("用户7031", user.nickName);
    }
}
