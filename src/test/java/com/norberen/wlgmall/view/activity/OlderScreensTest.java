/*
 * Drives the activities of the view.activity package under Robolectric against TestServer, whose
 * State holds users, sign-ins, invest and money records, awards and uploaded images. Most tests
 * log in a user with a phone number no other test uses, seed or change that user's records (mostly
 * inside synchronized (state())), and start a screen through Screens.start with the intent its
 * caller would build. They then type, click and scroll, and assert both on the views and on what
 * the server changed in State. The private helpers wrap view lookups and Robolectric shadows, and
 * Screens.cleanUp runs after every test.
 */
package com.norberen.wlgmall.view.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.kennyc.view.MultiStateView;
import com.norberen.wlgmall.R;
import com.norberen.wlgmall.TestServer;
import com.norberen.wlgmall.presenter.Screens;
import com.norberen.wlgmall.service.DownloadService;
import com.norberen.wlgmall.ui.activity.LoginActivity;
import com.norberen.wlgmall.ui.activity.WebViewActivity;
import com.norberen.wlgmall.ui.widget.BottomRefreshListView;
import com.norberen.wlgmall.utils.EncryptionUtil;
import com.norberen.wlgmall.utils.SettingUtils;
import com.yalantis.ucrop.UCrop;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import server.State;
import server.StubServer;

import static com.norberen.wlgmall.presenter.Screens.row;
import static com.norberen.wlgmall.presenter.Screens.start;
import static com.norberen.wlgmall.presenter.Screens.text;
import static com.norberen.wlgmall.presenter.Screens.toastAfter;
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

    /**
     * The Robolectric application: started() reads launched activities from its shadow, and
     * SettingUtils, string resources and the clipboard are read through it.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** Screens subscribe to the app-wide bus: close them. */
    @After
    public void closeScreens() {
        Screens.cleanUp();
    }

    /**
     * Sets the text directly and does not idle the looper; the calculator test asserts right after
     * typing, so that screen updates its results within setText.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Idles the main looper after the click so that work the click posted has run before the test
     * asserts.
     */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns one of MultiStateView's VIEW_STATE_ constants; tests poll it to learn that a load
     * has ended with content, empty or error.
     */
    private static int state(Activity activity, int id) {
        return ((MultiStateView) activity.findViewById(id)).getViewState();
    }

    /**
     * Robolectric removes the intent it returns from its queue, so each call gives the next launch
     * or null when none is pending; the tests that assert null rely on this.
     */
    private Intent started() {
        return shadowOf(app).getNextStartedActivity();
    }


    // ---- notices ----

    @Test
    public void noticeListOpensANoticeWhoseDetailShowsTitleTimeAndContent() throws Exception {
        final AnnouncementActivity list = start(AnnouncementActivity.class);
        final ListView rows = (ListView) list.findViewById(R.id.bottomRefreshListView);
        // The adapter is set only when the server's answer arrives, so rows cannot be read before
        // this wait.
        TestServer.waitFor(() -> rows.getAdapter() != null);
        assertEquals(MultiStateView.VIEW_STATE_CONTENT, state(list, R.id.multiStateView));
        assertEquals("新版本上线公告", ((TextView) row(rows, 1).findViewById(R.id.tv_announcement_title)).getText().toString());

        // The click only queues the detail intent; the test then starts the detail screen from
        // that same intent, so the screen gets the extras the list put in.
        row(rows, 1).performClick();
        Intent detail = started();
        assertEquals(AnnouncementDeatilActivity.class.getName(), detail.getComponent().getClassName());
        final AnnouncementDeatilActivity notice = start(AnnouncementDeatilActivity.class, detail);
        // The title view stays empty until the detail answer is bound, so its first text marks the
        // end of the load.
        TestServer.waitFor(() -> !text(notice, R.id.tv_anm_detail_title).isEmpty());
        assertEquals("新版本上线公告", text(notice, R.id.tv_anm_detail_title));
        assertEquals("2024-03-11 10:00", text(notice, R.id.tv_anm_detail_time));
        // The content is compared after trim(), so whitespace around the rendered text does not
        // matter.
        assertEquals("新版本优化了签到与提现流程。", text(notice, R.id.tv_anm_detail_content).trim());
    }

    @Test
    public void aNoticeTheServerDoesNotHoldShowsItsMessage() throws Exception {
        // No notice on the server has id 999; the toast is raised while the screen starts, so
        // toastAfter wraps the start itself.
        final Intent intent = new Intent(app, AnnouncementDeatilActivity.class).putExtra("id", 999);
        assertEquals("公告不存在", toastAfter(() -> start(AnnouncementDeatilActivity.class, intent)));
    }

    // ---- calculator ----

    @Test
    public void calculatorShowsEarningsPrincipalPlusEarningsAndTheAnnualizedRateAsTheUserTypes() {
        // Each type() call below updates the three result views at once; the test reads them
        // between calls with no idling.
        CalculatorActivity calculator = start(CalculatorActivity.class);
        type(calculator, R.id.et_rebate_number, "50");
        type(calculator, R.id.et_red_packet, "10");
        // no principal or days yet: rebate and red packet alone, no annualized rate
        assertEquals("60.00", text(calculator, R.id.tv_total_earnings));
        // Principal and days are still empty, so the annualized rate stays at 0.00 instead of
        // dividing by a zero principal.
        assertEquals("0.00", text(calculator, R.id.tv_nianhualv));
        type(calculator, R.id.et_invest_number, "10000");
        type(calculator, R.id.et_invest_cycle, "73");
        type(calculator, R.id.et_nianhualv, "8");
        type(calculator, R.id.et_jiaxiquan, "2");
        // The expected figure fits 10000 × (8 + 2)% × 73 / 365 = 200 of interest plus the 60 of
        // rebate and red packet, giving 260.00.
        assertEquals("260.00", text(calculator, R.id.tv_total_earnings));
        // Principal plus earnings: 10000 + 260 = 10260.00.
        assertEquals("10260.00", text(calculator, R.id.tv_total_benxi));
        // The expected rate fits 260 / 10000 × 365 / 73 = 13%, so the rebate and red packet raise
        // the 8% entered rate.
        assertEquals("13.00", text(calculator, R.id.tv_nianhualv));
    }

    // ---- product detail ----

    private static Intent product(Application app, int id, boolean addRate) {
        // as a rebate row (AdvAdapter) builds it
        return new Intent(app, LicaiDetailActivity.class).putExtra("id", id).putExtra("isaddrate", addRate);
    }

    @Test
    public void productDetailShowsTheRebateOfferAndItsJoinButtonOpensThePlatformsPage() throws Exception {
        TestServer.login("13900107004"); // the calculator asks for a login
        // With isaddrate false the screen uses its plain rebate layout; the rate, income, term and
        // point texts checked below come from the server's record for product 104.
        final LicaiDetailActivity detail = start(LicaiDetailActivity.class, product(app, 104, false));
        TestServer.waitFor(() -> state(detail, R.id.multiStateView) == MultiStateView.VIEW_STATE_CONTENT);
        assertEquals("7.10%", text(detail, R.id.tv_expect_rate));
        assertEquals("170.00", text(detail, R.id.tv_total_income));
        assertEquals("产品期限180天,金额2000.00元", text(detail, R.id.tv_product_describe));
        assertEquals("返利50.00元", text(detail, R.id.tv_product_point1));
        assertEquals("红包50.00元", text(detail, R.id.tv_product_point3));
        assertEquals("高返利", text(detail, R.id.tv_platform_tag3));

        // module_platform toggles the platform description: the first click shows it, the second
        // sets it to GONE again.
        click(detail, R.id.module_platform);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_platform_describe).getVisibility());
        assertEquals("白鹭财富是一家网络借贷信息中介平台。", text(detail, R.id.tv_platform_describe));
        click(detail, R.id.module_platform);
        assertEquals(View.GONE, detail.findViewById(R.id.tv_platform_describe).getVisibility());

        click(detail, R.id.tv_join);
        // The join button launches WebViewActivity and passes the platform page for this product
        // in the "url" extra.
        Intent web = started();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://www.mall.example/wangzuan/104", web.getStringExtra("url"));
        // started() already took the web intent, so this call returns the calculator launch that
        // the click just made.
        click(detail, R.id.iv_calculate);
        assertEquals(CalculatorActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void aProductTheServerDoesNotHoldShowsItsMessage() throws Exception {
        // No product on the server has id 999; the refusal appears as a toast while the screen
        // starts.
        assertEquals("该产品不存在", toastAfter(() -> start(LicaiDetailActivity.class, product(app, 999, false))));
    }

    @Test
    public void anAddRateProductShowsItsRebateAsAddedRateWithoutTheIncomeRow() throws Exception {
        // With isaddrate true the rebate appears as an added rate in the tag and in point 1, and
        // the total income row is hidden.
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

    /**
     * The server's State object is taken from TestServer.get() every time; tests that change it
     * either use their own user or reset what they changed.
     */
    private static State state() {
        return TestServer.get().state();
    }

    /**
     * Builds a yyyymmdd key in the current year and month, such as Y × 10000 + 3 × 100 + 15 for
     * day 15 of March, which is how the tests index user.signs.
     */
    private static int day(int dayOfMonth) {
        Calendar c = Calendar.getInstance();
        return c.get(Calendar.YEAR) * 10000 + (c.get(Calendar.MONTH) + 1) * 100 + dayOfMonth;
    }

    /** The calendar cell of the day, bound by the screen's adapter. */
    private static View cell(RecyclerView calendar, String dayOfMonth) {
        // Walks every adapter position; row() gives the view bound at that position.
        RecyclerView.Adapter adapter = calendar.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            View row = row(calendar, i);
            TextView date = (TextView) row.findViewById(R.id.tv_item_sign_in_date);
            // Cells whose date label is hidden are skipped, so only a visible label with exactly
            // this day's number matches.
            if (date.getVisibility() == View.VISIBLE && date.getText().toString().equals(dayOfMonth)) {
                return row;
            }
        }
        // Failing here points at a calendar that lacks the day, rather than at a later null view.
        throw new AssertionError("no cell for day " + dayOfMonth);
    }

    private DailySignActivity signScreen() throws Exception {
        final DailySignActivity screen = start(DailySignActivity.class);
        // Waits only until loading ends, so callers see either content or error; the expired-login
        // test needs the error case.
        TestServer.waitFor(() -> state(screen, R.id.msv_sign_in) != MultiStateView.VIEW_STATE_LOADING);
        return screen;
    }

    @Test
    public void signingInTodayAndRepairingAMissedDayAreRecordedOnTheServer() throws Exception {
        final State.User user = TestServer.login("13900107001");
        // Pins the server's today to the 15th so earlier days of the month can be repaired;
        // finally puts 0 back so that later tests do not inherit the pinned day from the shared
        // State.
        state().dayOfMonth = TODAY;
        try {
            DailySignActivity screen = signScreen();
            assertEquals(MultiStateView.VIEW_STATE_CONTENT, state(screen, R.id.msv_sign_in));
            final RecyclerView calendar = (RecyclerView) screen.findViewById(R.id.rv_sign_in_date);

            // The click handler is on the cell's root layout inside the row, so that is the view
            // tapped.
            final View today = cell(calendar, String.valueOf(TODAY)).findViewById(R.id.rl_item_sign_in_date_root);
            assertEquals("签到成功", toastAfter(today::performClick));
            // A normal sign-in is stored as 1 under today's key and adds 10 lefen to the 500 a new
            // login starts with (the money tests also show 500), giving 510.
            assertEquals(Integer.valueOf(1), user.signs.get(day(TODAY)));
            assertEquals(510, user.lefen, 0);
            // the calendar is not reloaded: a second tap on today earns nothing
            assertEquals("今天已经签到过了", toastAfter(today::performClick));
            assertEquals(510, user.lefen, 0);

            // Day 3 is before today and unsigned, so its cell shows the repair marker.
            View missed = cell(calendar, "3");
            assertEquals(View.VISIBLE, missed.findViewById(R.id.iv_item_sign_in_date_need_retroactive).getVisibility());
            assertEquals("补签成功", toastAfter(() -> missed.findViewById(R.id.rl_item_sign_in_date_root).performClick()));
            // A repair is stored as 2, which sets it apart from the 1 of a normal sign-in.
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
            // The three days go straight into the user's sign map, so the screen shows them as
            // signed while lefen stays at 500.
            for (int d = 1; d <= 3; d++) {
                user.signs.put(day(d), 1);
            }
            DailySignActivity screen = signScreen();
            RecyclerView rewards = (RecyclerView) screen.findViewById(R.id.rv_sign_in_get_lefen);
            // Row 0 needs three signed days and row 1 seven, so with three days signed only row
            // 0's button is enabled.
            final Button threeDays = (Button) row(rewards, 0).findViewById(R.id.btn_item_sign_in_reward);
            Button sevenDays = (Button) row(rewards, 1).findViewById(R.id.btn_item_sign_in_reward);
            assertTrue(threeDays.isEnabled());
            assertFalse(sevenDays.isEnabled());
            assertEquals("领取成功", toastAfter(threeDays::performClick));
            // Receiving the reward adds 30, taking the balance from 500 to 530.
            assertEquals(530, user.lefen, 0);
            // The server refuses a second claim in the same month, and lefen stays the same.
            assertEquals("本月已领取该奖励", toastAfter(threeDays::performClick));
            assertEquals(530, user.lefen, 0);

            // A second screen reloads the rewards, and the server now reports this one received:
            // the button is disabled and relabelled.
            Button received = (Button) row((RecyclerView) signScreen().findViewById(R.id.rv_sign_in_get_lefen), 0)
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
        // newToken gives the user a new token on the server, so the token that login stored in
        // SettingUtils no longer matches and the next request is refused.
        synchronized (state()) {
            state().newToken(user);
        }
        DailySignActivity screen = signScreen();
        assertEquals(MultiStateView.VIEW_STATE_ERROR, state(screen, R.id.msv_sign_in));
        // The login screen is started for a result, so it is read from this activity's shadow and
        // not through started().
        assertEquals(LoginActivity.class.getName(), shadowOf(screen).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    // ---- invitations ----

    @Test
    public void inviteScreenShowsTheInviteCodeAndLinkSharesItAndTheRewardTabTheInvitedFriends() throws Exception {
        State.User inviter = TestServer.login("13900107010");
        State.User friend;
        synchronized (state()) {
            // Passing the inviter links the new friend to that user's invited list, and standard
            // is set so the second counter below reads one person.
            friend = state().addUser("13900107011", "c2VjcmV0MQ==", inviter);
            friend.standard = true;
            State.Award award = new State.Award();
            award.totalAmount = 2000;
            award.nickName = friend.nickName;
            award.createTime = System.currentTimeMillis();
            inviter.awards.add(award);
            // A brokerage of 2000 is shown as 20.0 yuan, one hundredth of the stored value.
            inviter.brokerage = 2000;
            // ten earlier rewards: the list's second page
            for (int i = 1; i <= 10; i++) {
                State.Award earlier = new State.Award();
                earlier.totalAmount = 100;
                earlier.nickName = "早期好友" + i;
                // Each earlier award is i ms older than the first one, so in the list the friend
                // comes first and the tenth earlier friend last, at row 10.
                earlier.createTime = award.createTime - i;
                inviter.awards.add(earlier);
            }
        }
        final InvitedAwardActivity screen = start(InvitedAwardActivity.class);
        // The link text stays empty until the invite data is loaded.
        TestServer.waitFor(() -> !text(screen, R.id.tv_invited_link).isEmpty());
        assertEquals("http://www.mall.example/register/" + inviter.inviteCode, text(screen, R.id.tv_invited_link));
        assertEquals("13900107010  或  " + inviter.inviteCode, text(screen, R.id.tv_invited_code));

        // WeChat and QQ answer as their stand-ins do; a long press copies the link
        assertEquals("您还未安装微信客户端", toastAfter(() -> click(screen, R.id.iv_web_share_wechat)));
        assertEquals("分享失败", toastAfter(() -> click(screen, R.id.iv_web_share_qq)));
        // A long press on the link copies it, and the next assertion reads it back from the system
        // clipboard.
        assertEquals("复制成功", toastAfter(() -> screen.findViewById(R.id.tv_invited_link).performLongClick()));
        assertEquals(text(screen, R.id.tv_invited_link),
                ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());

        ((ViewPager) screen.findViewById(R.id.vp_add_franchisee)).setCurrentItem(1);
        final ListView friends = (ListView) screen.findViewById(R.id.bottomRefreshListView);
        // Switching the pager loads the reward tab's list; both the adapter and the award total
        // must be filled before any row is read.
        TestServer.waitFor(() -> friends.getAdapter() != null && !text(screen, R.id.tv_award_num).isEmpty());
        assertEquals("20.0元", text(screen, R.id.tv_award_num));
        assertEquals("1人", text(screen, R.id.tv_regist_num));
        assertEquals("1人", text(screen, R.id.tv_conform_num));
        assertEquals(friend.nickName, ((TextView) row(friends, 0).findViewById(R.id.tv_invited_friend_name)).getText().toString());
        // Selecting the last data row above the footer and then reporting an idle scroll makes
        // BottomRefreshListView ask for the next page; the 100 ms idle lets the selection settle
        // first.
        friends.setSelection(friends.getCount() - 1 - friends.getFooterViewsCount());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        ((BottomRefreshListView) friends).onScrollStateChanged(friends, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        // The first page holds ten of the eleven awards, so the count reaches 11 only after the
        // second page is appended.
        TestServer.waitFor(() -> friends.getAdapter().getCount() - friends.getFooterViewsCount() == 11);
        assertEquals("早期好友10", ((TextView) row(friends, 10).findViewById(R.id.tv_invited_friend_name)).getText().toString());
    }

    @Test
    public void withoutInvitedFriendsTheRewardTabShowsItsCountersOverAnEmptyList() throws Exception {
        TestServer.login("13900107012");
        final InvitedAwardActivity screen = start(InvitedAwardActivity.class);
        ((ViewPager) screen.findViewById(R.id.vp_add_franchisee)).setCurrentItem(1);
        // Only the reward tab's MultiStateView goes empty; waiting also for the counter ensures
        // its summary has loaded as well.
        TestServer.waitFor(() -> state(screen, R.id.multiStateView_in) == MultiStateView.VIEW_STATE_EMPTY
                && !text(screen, R.id.tv_regist_num).isEmpty());
        assertEquals("0人", text(screen, R.id.tv_regist_num));
        // The invite tab's view still shows content, because the invite code and link do not
        // depend on friends.
        assertEquals(MultiStateView.VIEW_STATE_CONTENT, state(screen, R.id.multiStateView_out));
        // both tabs show their own blocks, not the mall's lists, nor the microblog share that does nothing
        assertTrue(screen.findViewById(R.id.tv_invited_code).isShown() && screen.findViewById(R.id.tv_award_num).isShown());
        assertFalse(screen.findViewById(R.id.sr_franchisee_invite).isShown() || screen.findViewById(R.id.sr_franchisee_reward).isShown()
                || screen.findViewById(R.id.iv_web_share_microblog).isShown());
    }

    // ---- signing up ----

    @Test
    public void signingUpWithTheSmsCodeAndAnInviteCodeRegistersTheInvitedUserLogsInAndClosesBothScreens() throws Exception {
        final String phone = "13900107020";
        State.User inviter;
        synchronized (state()) {
            // The inviter is added directly with a Base64 password, the form the server stores;
            // its invite code goes into the recommend field.
            inviter = state().addUser("13900107022", EncryptionUtil.toBase64("secret1"), null);
        }
        final RegistActivity regist = start(RegistActivity.class);
        type(regist, R.id.et_account, phone);
        type(regist, R.id.et_password, "secret1");
        type(regist, R.id.et_recommend, inviter.inviteCode);
        // tv_login is this screen's submit button, and the next screen appears only after the
        // server's answer, hence the wait below.
        click(regist, R.id.tv_login);
        final Intent[] next = new Intent[1];
        // The lambda can only capture effectively final locals, so it writes into a one-element
        // array; the intent must be kept because started() removes it from the queue.
        TestServer.waitFor(() -> (next[0] = started()) != null);
        assertEquals(RegistConfirmActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals(phone, next[0].getStringExtra("registaccount"));

        final RegistConfirmActivity confirm = start(RegistConfirmActivity.class, next[0]);
        // The confirm screen asks the server for an SMS code as soon as it starts, and the success
        // toast marks that request as done.
        TestServer.waitFor(() -> "验证码发送成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("本次注册手机：" + phone, text(confirm, R.id.tv_regist_phone));
        // An empty code is refused before any request is sent.
        assertEquals("请输入验证码", toastAfter(() -> click(confirm, R.id.tv_verification)));
        // a minute on, the code can be sent again; the first one then no longer registers
        String first = TestServer.get().smsCode(phone);
        // Advancing the clock by 61 s ends the resend wait, so the button shows the get-code label
        // again and can send a second code.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("获取验证码", text(confirm, R.id.btn_phone_verification_code));
        assertEquals("验证码发送成功！", toastAfter(() -> click(confirm, R.id.btn_phone_verification_code)));
        type(confirm, R.id.et_phone_verification_code, first);
        // Only the latest code sent is valid, so the first one is refused and no user is created.
        assertEquals("验证码错误或已过期", toastAfter(() -> click(confirm, R.id.tv_verification)));
        assertNull(state().user(phone));

        type(confirm, R.id.et_phone_verification_code, TestServer.get().smsCode(phone));
        click(confirm, R.id.tv_verification);
        // A correct code registers the user, stores the login and finishes the screen; the
        // assertions after this wait all depend on it.
        TestServer.waitFor(confirm::isFinishing);
        State.User user = state().user(phone);
        // The stored password is the Base64 of what was typed, the same form given to addUser
        // above.
        assertEquals(EncryptionUtil.toBase64("secret1"), user.password);
        assertTrue(inviter.invited.contains(user));
        assertTrue(SettingUtils.isLogin(app));
        assertEquals(user.token, SettingUtils.getUserToken(app));
        // Success also finishes the RegistActivity behind the confirm screen.
        assertTrue(regist.isFinishing());
    }

    @Test
    public void signUpChecksThePhoneThePasswordAndTheAgreementBeforeAskingTheServer() throws Exception {
        final RegistActivity regist = start(RegistActivity.class);
        // The checks run in order: empty phone, malformed phone, short password, unchecked
        // agreement. Each refusal comes from the screen itself, and nothing is launched.
        assertEquals("请填写手机号", toastAfter(() -> click(regist, R.id.tv_login)));
        type(regist, R.id.et_account, "1390010702");
        // A ten-digit number is refused as a malformed phone.
        assertEquals(app.getString(R.string.input_correct_phone), toastAfter(() -> click(regist, R.id.tv_login)));
        type(regist, R.id.et_account, "13900107021");
        type(regist, R.id.et_password, "12345");
        // Five characters are too few, and the six entered next pass the length check.
        assertEquals(app.getString(R.string.pwd_length_not_enough), toastAfter(() -> click(regist, R.id.tv_login)));
        type(regist, R.id.et_password, "123456");
        ((CheckBox) regist.findViewById(R.id.checkbox)).setChecked(false);
        assertEquals("未同意服务协议，无法注册", toastAfter(() -> click(regist, R.id.tv_login)));
        assertNull(started());

        // Logging this phone in puts it on the server, so the now-valid form gets the server's
        // already-registered refusal and still launches nothing.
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
        // The nickname field is filled only when the profile answer arrives, so matching it marks
        // the end of the load.
        TestServer.waitFor(() -> text(screen, R.id.et_user_nickname).equals(user.nickName));
        // A new user's sex is the secret option, and the save button stays hidden until editing
        // starts.
        assertTrue(((CheckBox) screen.findViewById(R.id.bt_secrecy)).isChecked());
        assertEquals(View.GONE, screen.findViewById(R.id.button).getVisibility());

        // The edit icon enables the nickname field; the save button can be clicked after this.
        click(screen, R.id.iv_user_nickname_edit);
        assertTrue(screen.findViewById(R.id.et_user_nickname).isEnabled());
        type(screen, R.id.et_user_nickname, "小明");
        // Picking woman unchecks the secret option; it is saved on the server as sex 1.
        click(screen, R.id.bt_woman);
        assertFalse(((CheckBox) screen.findViewById(R.id.bt_secrecy)).isChecked());
        assertEquals("资料修改成功", toastAfter(() -> click(screen, R.id.button)));
        assertEquals("小明", user.nickName);
        assertEquals(1, user.sex);
        // After a successful save the nickname field is disabled again.
        assertFalse(screen.findViewById(R.id.et_user_nickname).isEnabled());
    }

    @Test
    public void profileLoadsABirthdayWithoutADayAndAnAddressWithoutACity() throws Exception {
        final State.User user = TestServer.login("13900107033");
        // as the screen saves them when the day and the city are cleared
        user.birthday = "3-";
        user.address = "广东 ";
        final UserInformationActivity screen = start(UserInformationActivity.class);
        TestServer.waitFor(() -> text(screen, R.id.et_user_nickname).equals(user.nickName));
        // The expected fields show the birthday split at "-" and the address split at the space,
        // so an empty part after the separator leaves the day or city empty rather than failing.
        assertEquals("3", text(screen, R.id.et_month_choose));
        assertEquals("", text(screen, R.id.et_day_choose));
        assertEquals("广东", text(screen, R.id.et_province_choose));
        assertEquals("", text(screen, R.id.et_city_choose));
    }

    @Test
    public void profileWithoutANicknameIsNotSent() throws Exception {
        final State.User user = TestServer.login("13900107031");
        final UserInformationActivity screen = start(UserInformationActivity.class);
        TestServer.waitFor(() -> text(screen, R.id.et_user_nickname).equals(user.nickName));
        click(screen, R.id.iv_user_nickname_edit);
        // A single space counts as empty; the check stops the request, so after idling the server
        // still holds the default nickname.
        type(screen, R.id.et_user_nickname, " ");
        assertEquals("昵称不能为空", toastAfter(() -> click(screen, R.id.button)));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("用户7031", user.nickName);
    }

    @Test
    public void anAvatarPickedFromTheAlbumOnTheProfileIsCroppedUploadedAndBecomesTheUsersAvatar() throws Exception {
        final State.User user = TestServer.login("13900107032");
        final UserInformationActivity screen = start(UserInformationActivity.class);
        TestServer.waitFor(() -> text(screen, R.id.et_user_nickname).equals(user.nickName));
        // The avatar popup's content is a ListView, and its item 0 opens the album.
        click(screen, R.id.tv_change_avator);
        ((ListView) shadowOf(app).getLatestPopupWindow().getContentView()).performItemClick(null, 0, 0); // 相册选择
        // The album is opened for a result with ACTION_PICK, so the reply is delivered through
        // receiveResult below.
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());

        // the album hands back a picture, the crop screen writes its square to the file asked for
        File picture = new File(app.getFilesDir(), "album32.png");
        // An 8×8 blue PNG is written to the files directory and acts as the picture the album
        // returns.
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Delivering the album result makes the screen start the UCrop screen, read next from the
        // shadow.
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        final ShadowActivity.IntentForResult crop = shadowOf(screen).getNextStartedActivityForResult();
        // EXTRA_OUTPUT_URI names the file the screen will upload; the test writes the picture's
        // bytes there unchanged, as the crop's output.
        Uri output = crop.intent.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        byte[] square = Files.readAllBytes(picture.toPath());
        Files.write(new File(output.getPath()).toPath(), square);

        // A successful crop result makes the screen upload the file and show the success toast.
        assertEquals("修改头像成功！", toastAfter(() -> shadowOf(screen).receiveResult(crop.intent, Activity.RESULT_OK, new Intent())));
        // The last image the server received must hold exactly the bytes written to the crop
        // output.
        assertTrue(Arrays.equals(square, state().images.get(state().images.size() - 1).body));
        // The user's avatar now points at that upload, addressed by its index in the server's
        // image list.
        assertTrue(user.avatar.endsWith("upImage/img?id=" + (state().images.size() - 1)));
    }

    // ---- invest records ----

    /** A private field of the screen: what the user reads off a picture the screen draws. */
    private static Object field(Object screen, String name) throws Exception {
        // getDeclaredField looks only at fields declared by the runtime class itself, not
        // inherited ones, and setAccessible lets the private value be read.
        Field field = screen.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(screen);
    }

    private static State.Invest invest(State.User user, String platform, String amount, int reviewed) {
        // Builds a record with fixed investor, term and date, gives it the next server id and adds
        // it to the user under the State lock.
        State.Invest invest = new State.Invest();
        synchronized (state()) {
            invest.id = state().nextId();
            invest.investmentName = "张三";
            invest.investmentPhone = user.phone;
            invest.platform = platform;
            invest.amount = amount;
            invest.cycle = "30";
            invest.cycleCompany = "天";
            invest.investmentDate = "2024-05-01";
            // The tests use 2 for a record that failed the review, which the entry list shows, and
            // 1 for a passed one, which the records list shows.
            invest.state = reviewed;
            user.invests.add(invest);
        }
        return invest;
    }

    @Test
    public void anInvestEntryWithThePicturesCodeIsSubmittedOnThePlatformChosen() throws Exception {
        final State.User user = TestServer.login("13900107040");
        final UserInvestInfoDetailInputActivity entry = start(UserInvestInfoDetailInputActivity.class);
        // mPlatforms is set once the platform list has loaded; the dialog opened next needs it.
        TestServer.waitFor(() -> field(entry, "mPlatforms") != null);
        click(entry, R.id.tv_invest_shops);
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        // The dialog item at position 1 is chosen, and its platform name is written into the
        // field.
        assertEquals("青松金服", text(entry, R.id.tv_invest_shops));
        type(entry, R.id.et_invset_name, "张三");
        type(entry, R.id.et_invset_phone, user.phone);
        type(entry, R.id.et_invset_number, "5000");
        type(entry, R.id.et_invset_cycle, "3");
        // btn_switch changes the term unit from days to months, and the record stores that unit.
        click(entry, R.id.btn_switch);
        assertEquals("月", text(entry, R.id.tv_invset_cycle_tag));
        ((TextView) entry.findViewById(R.id.tv_invest_date)).setText("2024-05-01");

        // The typed code does not match the code the screen drew, so the screen refuses it with a
        // toast.
        type(entry, R.id.et_invset_code, "0000");
        assertEquals("验证码错误", toastAfter(() -> click(entry, R.id.tv_confirm)));
        // logged in elsewhere meanwhile: the server's refusal is shown and the picture code renewed
        synchronized (state()) {
            // The server's token now differs from the stored one, so the next valid submission is
            // refused as expired.
            state().newToken(user);
        }
        // mCode holds the code drawn in the picture; reading it through reflection is the only way
        // the test can type the right one.
        String code = (String) field(entry, "mCode");
        type(entry, R.id.et_invset_code, code);
        // The expired-login refusal leaves the screen open, draws a new code and stores nothing,
        // as the three checks below show.
        assertEquals("登录已失效，请重新登录", toastAfter(() -> click(entry, R.id.tv_confirm)));
        assertFalse(entry.isFinishing());
        assertFalse(code.equals(field(entry, "mCode")));
        assertTrue(user.invests.isEmpty());

        // Storing the server's new token makes the app's requests valid again; the renewed code
        // must be read again from mCode.
        SettingUtils.setUserToken(app, user.token);
        type(entry, R.id.et_invset_code, (String) field(entry, "mCode"));
        assertEquals("提交成功", toastAfter(() -> click(entry, R.id.tv_confirm)));
        assertTrue(entry.isFinishing());
        assertEquals(1, user.invests.size());
        State.Invest invest = user.invests.get(0);
        assertEquals("青松金服", invest.platform);
        assertEquals("5000", invest.amount);
        assertEquals("3", invest.cycle);
        assertEquals("月", invest.cycleCompany);
        assertEquals("2024-05-01", invest.investmentDate);
        // The submitted record is stored with state 1.
        assertEquals(1, invest.state);
    }

    @Test
    public void theEntryListShowsRecordsThatFailedTheReviewAndDeletesThem() throws Exception {
        State.User user = TestServer.login("13900107041");
        // A state-2 record appears in the entry list with its platform and its amount followed by
        // 元.
        invest(user, "无名平台", "3000", 2);
        final UserInvestInfoInputActivity screen = start(UserInvestInfoInputActivity.class);
        assertEquals("信息录入", text(screen, R.id.tv_title_bar_title));
        final ListView rows = (ListView) screen.findViewById(R.id.bottomRefreshListView);
        TestServer.waitFor(() -> rows.getAdapter() != null);
        View row = row(rows, 0);
        assertEquals("无名平台", ((TextView) row.findViewById(R.id.tv_information_input_platform)).getText().toString());
        assertEquals("3000元", ((TextView) row.findViewById(R.id.tv_information_input_amount)).getText().toString());

        // Delete removes the record on the server and, when the list becomes empty, switches the
        // view to its empty state.
        row.findViewById(R.id.tv_information_input_delete).performClick();
        TestServer.waitFor(() -> state(screen, R.id.multiStateView) == MultiStateView.VIEW_STATE_EMPTY);
        assertTrue(user.invests.isEmpty());

        // iv_inputed opens the entry screen for a new record.
        click(screen, R.id.iv_inputed);
        assertEquals(UserInvestInfoDetailInputActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void investRecordsListThePassedRecordsPageByPage() throws Exception {
        State.User user = TestServer.login("13900107042");
        invest(user, "无名平台", "3000", 2);
        // Eleven state-1 records with amounts from 1100 down to 100 are added after a state-2 one,
        // which the records list leaves out.
        for (int i = 11; i >= 1; i--) {
            invest(user, "星河理财", String.valueOf(i * 100), 1);
        }
        final UserInvestRecordActivity screen = start(UserInvestRecordActivity.class);
        assertEquals("投资记录", text(screen, R.id.tv_title_bar_title));
        final ListView rows = (ListView) screen.findViewById(R.id.bottomRefreshListView);
        TestServer.waitFor(() -> rows.getAdapter() != null);
        // The first page holds ten of the eleven passed records.
        assertEquals(10, rows.getAdapter().getCount() - rows.getFooterViewsCount());
        View row = row(rows, 0);
        assertEquals("星河理财", ((TextView) row.findViewById(R.id.tv_invest_record_platform)).getText().toString());
        // The first row is the first passed record added, 1100.
        assertEquals("1100元", ((TextView) row.findViewById(R.id.tv_invest_record_amount)).getText().toString());
        assertEquals("30天", ((TextView) row.findViewById(R.id.tv_invest_record_cycle)).getText().toString());
        // The investor line is the name followed by the phone after a single space.
        assertEquals("张三 13900107042", ((TextView) row.findViewById(R.id.tv_invest_record_investor)).getText().toString());

        rows.setSelection(rows.getCount() - 1 - rows.getFooterViewsCount());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        ((BottomRefreshListView) rows).onScrollStateChanged(rows, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        TestServer.waitFor(() -> rows.getAdapter().getCount() - rows.getFooterViewsCount() == 11);
        // Row 10, the last one, is the last record added, 100.
        assertEquals("100元", ((TextView) row(rows, 10).findViewById(R.id.tv_invest_record_amount)).getText().toString());
    }

    @Test
    public void withoutAPassedRecordTheInvestRecordsAreEmpty() throws Exception {
        State.User user = TestServer.login("13900107043");
        invest(user, "无名平台", "3000", 2);
        final UserInvestRecordActivity screen = start(UserInvestRecordActivity.class);
        // The user's only record failed the review, so the records list has nothing to show and
        // goes empty.
        TestServer.waitFor(() -> state(screen, R.id.multiStateView) == MultiStateView.VIEW_STATE_EMPTY);
    }

    // ---- money ----

    @Test
    public void moneyRecordsShowTheBalanceAndTheRecordsOfTheDatesPicked() throws Exception {
        State.User user = TestServer.login("13900107050");
        Calendar january = Calendar.getInstance();
        // The old withdrawal is dated mid-January, so only the January range picked below contains
        // it, while the ten withdrawals below carry the current time.
        january.set(2024, Calendar.JANUARY, 15, 12, 0);
        synchronized (state()) {
            State.Money old = new State.Money();
            old.type = 1;
            old.integral = 100;
            old.usableSum = 400;
            old.logDesc = "提现到支付宝";
            old.createTime = january.getTimeInMillis();
            user.money.add(old);
            // ten withdrawals this month: the records' second page
            for (int i = 1; i <= 10; i++) {
                State.Money withdrawal = new State.Money();
                withdrawal.type = 1;
                withdrawal.integral = i;
                withdrawal.logDesc = "提现" + i;
                withdrawal.createTime = System.currentTimeMillis();
                user.money.add(withdrawal);
            }
        }
        final UserMoneyRecordActivity screen = start(UserMoneyRecordActivity.class);
        assertEquals("资金流水", text(screen, R.id.tv_title_bar_title));
        final ListView rows = (ListView) screen.findViewById(R.id.bottomRefreshListView);
        TestServer.waitFor(() -> rows.getAdapter() != null);
        // The balance is 500 lefen, shown as a total of 5.00 yuan: 100 lefen to the yuan.
        assertEquals("500", text(screen, R.id.tv_lefen));
        assertEquals("总值5.00元", text(screen, R.id.tv_total));
        // Row 0 is the +500 registration reward the login created, placed ahead of the seeded
        // records.
        assertEquals("注册奖励", ((TextView) row(rows, 0).findViewById(R.id.tv_item_type)).getText().toString());
        assertEquals("+500.00", ((TextView) row(rows, 0).findViewById(R.id.tv_item_contributeBonus)).getText().toString());
        rows.setSelection(rows.getCount() - 1 - rows.getFooterViewsCount());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        ((BottomRefreshListView) rows).onScrollStateChanged(rows, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        // no dates picked yet: all twelve records
        TestServer.waitFor(() -> rows.getAdapter().getCount() - rows.getFooterViewsCount() == 12);
        // Twelve is the registration reward, the January withdrawal and the ten withdrawals; the
        // last row is the tenth withdrawal.
        assertEquals("提现10", ((TextView) row(rows, 11).findViewById(R.id.tv_item_type)).getText().toString());

        click(screen, R.id.iv_date_pic);
        Dialog picker = ShadowDialog.getLatestDialog();
        // the end picked before the start: the screen puts them in order
        ((DatePicker) picker.findViewById(R.id.dp_custom_start)).updateDate(2024, Calendar.JANUARY, 31);
        ((DatePicker) picker.findViewById(R.id.dp_custom_end)).updateDate(2024, Calendar.JANUARY, 1);
        // Confirming puts the earlier date first, so the range shown reads from the 1st to the
        // 31st.
        picker.findViewById(R.id.btn_custom_date_confirm).performClick();
        assertEquals("2024-01-01 至 2024-01-31", text(screen, R.id.tv_date));
        // The new range reloads the list, and only the January withdrawal falls in it.
        TestServer.waitFor(() -> rows.getAdapter().getCount() - rows.getFooterViewsCount() == 1);
        assertEquals("提现到支付宝", ((TextView) row(rows, 0).findViewById(R.id.tv_item_type)).getText().toString());
        // A type 1 record is shown as its integral with a minus sign and two decimals.
        assertEquals("-100.00", ((TextView) row(rows, 0).findViewById(R.id.tv_item_contributeBonus)).getText().toString());

        // Tapping the balance opens the withdrawal screen.
        click(screen, R.id.re_lefen);
        assertEquals(UserWithdrawDepositActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void withdrawingTheWholeBalanceToTheBoundAlipayAccount() throws Exception {
        final State.User user = TestServer.login("13900107080");
        user.zfb = "pay80@example.com";
        final UserWithdrawDepositActivity screen = start(UserWithdrawDepositActivity.class);
        TestServer.waitFor(() -> text(screen, R.id.tv_account_edit).equals(user.zfb));
        // 500 lefen are shown as ￥5.00.
        assertEquals("可用乐分折合 ￥5.00 元", text(screen, R.id.tv_withdraw_num));
        type(screen, R.id.et_withdraw_num, "500");
        // The field caps what is typed at the balance in yuan, so 500 becomes 5; withdraw-all
        // fills in the same 5.
        assertEquals("5", text(screen, R.id.et_withdraw_num));
        type(screen, R.id.et_withdraw_num, "");
        click(screen, R.id.tv_withdraw_all);
        assertEquals("5", text(screen, R.id.et_withdraw_num));

        assertEquals("提现成功", toastAfter(() -> click(screen, R.id.btn_commit)));
        // Withdrawing the whole balance leaves the user with 0 lefen on the server.
        assertEquals(0, user.lefen, 0);
        // The screen reloads the balance after the withdrawal, so the text changes only once that
        // answer arrives.
        TestServer.waitFor(() -> text(screen, R.id.tv_withdraw_num).equals("可用乐分折合 ￥0.00 元"));
    }

    @Test
    public void withoutAnAlipayAccountTheWithdrawalSendsTheUserToTheSettings() throws Exception {
        State.User user = TestServer.login("13900107081");
        final UserWithdrawDepositActivity screen = start(UserWithdrawDepositActivity.class);
        // Without a bound Alipay account the screen opens an AlertDialog when it loads; the test
        // waits for that dialog.
        TestServer.waitFor(() -> ShadowDialog.getLatestDialog() instanceof android.support.v7.app.AlertDialog);
        type(screen, R.id.et_withdraw_num, "1");
        // Submitting still refuses with a toast and leaves the 500 lefen on the server.
        assertEquals("未绑定支付宝，请前往个人资料完善支付宝信息", toastAfter(() -> click(screen, R.id.btn_commit)));
        assertEquals(500, user.lefen, 0);
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog())
                .getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog's positive button opens the settings screen.
        assertEquals(UserSettingsActivity.class.getName(), started().getComponent().getClassName());
    }

    // ---- settings ----

    private UserSettingsActivity settings(final State.User user) throws Exception {
        final UserSettingsActivity screen = start(UserSettingsActivity.class);
        // The nickname appears only after the settings load, so every settings test starts from a
        // loaded screen.
        TestServer.waitFor(() -> text(screen, R.id.tv_nickname).equals(user.nickName));
        return screen;
    }

    @Test
    public void theNicknameEditedFromTheSettingsIsSavedAndShownThere() throws Exception {
        final State.User user = TestServer.login("13900107060");
        final UserSettingsActivity settings = settings(user);
        click(settings, R.id.module_nickname);
        Intent intent = started();
        assertEquals(UserSettingEditInfoActvity.class.getName(), intent.getComponent().getClassName());
        // edittype 1 tells the edit screen to edit the nickname, as its title below shows.
        assertEquals(1, intent.getIntExtra("edittype", 0));

        final UserSettingEditInfoActvity edit = start(UserSettingEditInfoActvity.class, intent);
        assertEquals("昵称", text(edit, R.id.tv_title_bar_title));
        assertEquals("用户7060", text(edit, R.id.et_input));
        type(edit, R.id.et_input, " ");
        // Blank input is refused before any request; after idling the server nickname is
        // unchanged.
        assertEquals("输入不能为空", toastAfter(() -> click(edit, R.id.tv_title_bar_confirm)));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("用户7060", user.nickName);
        type(edit, R.id.et_input, "小红");
        assertEquals("资料修改成功", toastAfter(() -> click(edit, R.id.tv_title_bar_confirm)));
        assertEquals("小红", user.nickName);
        // The settings screen shows the new nickname without being restarted.
        TestServer.waitFor(() -> text(settings, R.id.tv_nickname).equals("小红"));
    }

    @Test
    public void anAvatarPickedFromTheAlbumAndCroppedIsUploadedAndBecomesTheUsersAvatar() throws Exception {
        final State.User user = TestServer.login("13900107064");
        final UserSettingsActivity settings = settings(user);
        click(settings, R.id.module_avator);
        // btn_top in the avatar popup is the album choice.
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.btn_top).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(settings).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());

        // the album hands back a picture, the crop app writes its square to the file asked for
        File picture = new File(app.getFilesDir(), "album64.png");
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(settings).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        ShadowActivity.IntentForResult crop = shadowOf(settings).getNextStartedActivityForResult();
        // This screen crops with the system crop action and its "output" extra, unlike the profile
        // screen, which uses UCrop.
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        File cropped = new File(((Uri) crop.intent.getParcelableExtra("output")).getPath());
        byte[] square = Files.readAllBytes(picture.toPath());
        Files.write(cropped.toPath(), square);

        // The crop result carries no data intent; the screen reads the output file it named and
        // uploads it.
        assertEquals("修改头像成功！", toastAfter(() -> shadowOf(settings).receiveResult(crop.intent, Activity.RESULT_OK, null)));
        StubServer.Part uploaded = state().images.get(state().images.size() - 1);
        assertTrue(Arrays.equals(square, uploaded.body));
        assertTrue(user.avatar.endsWith("upImage/img?id=" + (state().images.size() - 1)));
    }

    @Test
    public void theUpdateCheckOffersTheNewerVersionAndDownloadsIt() throws Exception {
        State.User user = TestServer.login("13900107065");
        UserSettingsActivity settings = settings(user);
        click(settings, R.id.module_update);
        // The check runs against the server, so the test waits until the dialog both exists and is
        // showing.
        TestServer.waitFor(() -> ShadowDialog.getLatestDialog() instanceof android.support.v7.app.AlertDialog
                && ShadowDialog.getLatestDialog().isShowing());
        android.support.v7.app.AlertDialog update = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("发现新版本：2.3.4\n更新内容：1. 修复已知问题\n2. 优化签到体验",
                ((TextView) update.findViewById(android.R.id.message)).getText().toString());
        // The positive button shows the downloading toast and starts DownloadService with the APK
        // address in the "url" extra.
        assertEquals("正在下载，请稍后", toastAfter(() -> update.getButton(DialogInterface.BUTTON_POSITIVE).performClick()));
        Intent download = shadowOf(app).getNextStartedService();
        assertEquals(DownloadService.class.getName(), download.getComponent().getClassName());
        assertTrue(download.getStringExtra("url").endsWith("download/wlgfl.apk"));
    }

    @Test
    public void theSexChosenInTheSettingsPopupIsSaved() throws Exception {
        final State.User user = TestServer.login("13900107061");
        final UserSettingsActivity settings = settings(user);
        // A new user's sex is shown as the secret option.
        assertEquals("保密", text(settings, R.id.tv_sex));
        click(settings, R.id.module_sex);
        final View popup = shadowOf(app).getLatestPopupWindow().getContentView();
        // btn_center in the sex popup selects woman, saved on the server as 1 and shown at once.
        assertEquals("资料修改成功", toastAfter(() -> popup.findViewById(R.id.btn_center).performClick()));
        assertEquals("女", text(settings, R.id.tv_sex));
        assertEquals(1, user.sex);
    }

    @Test
    public void aBirthdayPickedInTheSettingsKeepsTheSexTheServerHolds() throws Exception {
        final State.User user = TestServer.login("13900107062");
        // Setting sex 1 before the screen loads shows that the birthday save sends the sex the
        // server holds.
        user.sex = 1;
        final UserSettingsActivity settings = settings(user);
        assertEquals("女", text(settings, R.id.tv_sex));
        click(settings, R.id.module_birthday);
        final AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        // The date picker is left untouched, so the saved birthday is today's date in yyyy-MM-dd.
        assertEquals("资料修改成功", toastAfter(() -> picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()));
        assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date()), user.birthday);
        assertEquals(1, user.sex);
    }

    @Test
    public void loggingOutFromTheSettingsForgetsTheLogin() throws Exception {
        State.User user = TestServer.login("13900107063");
        UserSettingsActivity settings = settings(user);
        // Logging out clears the login flag, stores an empty token rather than null, and finishes
        // the settings screen.
        click(settings, R.id.btn_exit);
        assertFalse(SettingUtils.isLogin(app));
        assertEquals("", SettingUtils.getUserToken(app));
        assertTrue(settings.isFinishing());
    }

    // ---- VIP ----

    @Test
    public void theVipScreenShowsTheLevelAndWhatTheNextNeeds() throws Exception {
        State.User user = TestServer.login("13900107070");
        // One passed record of 5000 makes the user VIP1.
        invest(user, "星河理财", "5000", 1);
        // as UserFragment builds it
        Intent intent = new Intent(app, UserVipInfoActivity.class).putExtra("avator", "");
        final UserVipInfoActivity screen = start(UserVipInfoActivity.class, intent);
        assertEquals("等级", text(screen, R.id.tv_title_bar_title));
        TestServer.waitFor(() -> !text(screen, R.id.tv_vip_level_describe).isEmpty());
        assertEquals("VIP1", text(screen, R.id.tv_vip_level));
        // 5000 invested plus the 45000 still needed puts the VIP2 threshold at 50000.
        assertEquals("您当前等级是VIP1，再投资45000元升级至VIP2", text(screen, R.id.tv_vip_level_describe));
        ListView levels = (ListView) screen.findViewById(R.id.lv_vip_describe);
        // The level list has ten rows; the last one reads 240万 and hides its bottom connector
        // line.
        assertEquals(10, levels.getAdapter().getCount());
        View last = row(levels, 9);
        assertEquals("240万", ((TextView) last.findViewById(R.id.tv_vip_number)).getText().toString());
        assertEquals(View.GONE, last.findViewById(R.id.iv_bottom_vertical_line).getVisibility());
    }

    @Test
    public void anExpiredLoginOnTheVipScreenAsksToLogInAgain() throws Exception {
        State.User user = TestServer.login("13900107071");
        synchronized (state()) {
            // The stored token no longer matches, so the VIP request is refused.
            state().newToken(user);
        }
        final Intent intent = new Intent(app, UserVipInfoActivity.class).putExtra("avator", "");
        // The timeout toast appears while the screen starts, so toastAfter wraps the start.
        assertEquals("登陆超时,请重新登录", toastAfter(() -> start(UserVipInfoActivity.class, intent)));
    }
}
