/*
 * Robolectric tests that start the mall's list, detail, sign-in, web page and WeChat callback
 * screens through Screens.start and check them against the data held by TestServer. Each test
 * waits on a condition, then asserts on the view text, on MultiStateView states, on the next
 * started intent or on the latest toast. Tests that add goods, periods, joins or banners to the
 * shared server state record them in ownGoods and ownBanners, and tearDown removes them. Sign-in
 * tests set the server's dayOfMonth, and tearDown sets it back to 0. Every read or change of the
 * server state holds the state object's lock.
 */
package com.norberen.wlgmall.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.kennyc.view.MultiStateView;
import com.norberen.wlgmall.R;
import com.norberen.wlgmall.TestServer;
import com.norberen.wlgmall.bean.MessageDetailBean;
import com.norberen.wlgmall.config.AppConfig;
import com.norberen.wlgmall.config.Config;
import com.norberen.wlgmall.h5.JsInterface;
import com.norberen.wlgmall.presenter.Screens;
import com.norberen.wlgmall.ui.widget.BottomRefreshListView;
import com.norberen.wlgmall.utils.DensityUtil;
import com.norberen.wlgmall.utils.SettingUtils;
import com.norberen.wlgmall.view.activity.CalculatorActivity;
import com.norberen.wlgmall.view.activity.RegistActivity;
import com.norberen.wlgmall.view.activity.UserInvestInfoDetailInputActivity;
import com.norberen.wlgmall.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import server.State;

import static com.norberen.wlgmall.presenter.Screens.start;
import static com.norberen.wlgmall.presenter.Screens.text;
import static com.norberen.wlgmall.presenter.Screens.toastAfter;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The mall's announcement, notice, message, sign-in, QR code, web page and WeChat entry screens,
 * started as their callers start them, against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class NoticeScreensTest {

    /**
     * Goods built by announcedPeriod; tearDown removes it along with the periods that carry its
     * proId.
     */
    private State.Goods ownGoods;
    /**
     * Banners added by addBanner. tearDown removes each one from both seed lists, because Gson's
     * JsonArray.remove on an element that is absent leaves the array unchanged.
     */
    private final List<JsonObject> ownBanners = new ArrayList<>();

    @After
    public void tearDown() {
        // Runs before the server state is reset, so the screens are cleaned up before their data
        // goes away.
        Screens.cleanUp();
        State state = TestServer.get().state();
        // The same lock the tests take when they seed or read the state, so the reset cannot
        // interleave with a reply in progress.
        synchronized (state) {
            // Undoes the day 15 that openSignIn sets, so later tests see the value they started
            // with.
            state.dayOfMonth = 0;
            for (JsonObject banner : ownBanners) {
                state.seed.getAsJsonArray("mallBanners").remove(banner);
                state.seed.getAsJsonArray("banners").remove(banner);
            }
            if (ownGoods != null) {
                final int proId = ownGoods.proId;
                final int recordId = ownGoods.recordId;
                state.goods.remove(ownGoods);
                state.joins.removeIf(j -> j.recordId == recordId);
                // Drops all eleven periods of the test goods, because they share its proId.
                state.periods.removeIf(p -> p.proId == proId);
            }
        }
    }

    /**
     * An explicit intent on the application context, the way the screens' callers would address
     * them.
     */
    private static Intent intent(Class<?> cls) {
        return new Intent(RuntimeEnvironment.getApplication(), cls);
    }

    /** Lets the main looper run a few frames: replies, layout passes. */
    private static void frames() {
        // With the paused main looper, idling for 100 ms runs every task posted to fire within
        // that window, such as delivered replies and posted layout work.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /**
     * The MultiStateView's current state, one of its VIEW_STATE_* constants.
     */
    private static int state(Activity activity, int msvId) {
        return ((MultiStateView) activity.findViewById(msvId)).getViewState();
    }

    private static void waitForState(final Activity activity, final int msvId, final int state) throws Exception {
        // Hands TestServer.waitFor a condition that re-reads the view state on each check, so a
        // load finishing later still satisfies the wait.
        TestServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return state(activity, msvId) == state;
            }
        });
    }


    /**
     * When a ListView has headers or footers, its adapter counts them too, so they are subtracted.
     * For example, 10 items plus one header and one footer give 12, and this returns 10. A list
     * with no adapter yet counts as 0.
     */
    private static int rows(ListView list) {
        return list.getAdapter() == null ? 0
                : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** The view the list shows for a row (below its headers). */
    private static View row(ListView list, int row) {
        // With a null convertView the adapter builds a fresh row view at the position shifted past
        // the headers. Assertions and clicks therefore use this view, not the child drawn on
        // screen.
        return list.getAdapter().getView(list.getHeaderViewsCount() + row, null, list);
    }

    /** Scrolls the list to its end, as the user does to see more. */
    private static void scrollToEnd(ListView list) {
        // Selects the last item before the footers. For example, 20 entries with one footer select
        // position 18. frames lets the list lay out at that spot before the idle scroll state is
        // delivered, which is when the list reacts to reaching its end.
        list.setSelection(list.getCount() - 1 - list.getFooterViewsCount());
        frames();
        ((BottomRefreshListView) list).onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    // ---- 最新揭晓、揭晓详情 ----

    @Test
    public void latestAnnouncementsListThePeriodsNewestFirstPageByPageRefreshAndOpenOne() throws Exception {
        // The latest-announcements list fetches pages of ten. The test checks the first page, a
        // second page loaded by scrolling, a pull-down refresh, and a tap that opens one
        // announcement.
        final AnnounceListActivity activity = start(AnnounceListActivity.class, intent(AnnounceListActivity.class));
        final ListView list = (ListView) activity.findViewById(R.id.lv_announce_list);
        // Waits for the first page before reading the server state, so the counts compared below
        // come from the data the list was built from.
        TestServer.waitFor(() -> rows(list) > 0);
        State state = TestServer.get().state();
        int periods;
        State.Period newest;
        String title;
        synchronized (state) {
            periods = state.periods.size();
            // The last period in the server list is expected as the first row, because the list
            // shows the newest first.
            newest = state.periods.get(periods - 1);
            title = state.goods(newest.proId).title;
        }
        assertEquals(10, rows(list));
        View first = row(list, 0);
        assertEquals("(第" + newest.deadline + "期)" + title, text(first, R.id.tv_item_announce_list_title));
        assertEquals("幸运号码：" + newest.luckyNo, text(first, R.id.tv_item_announce_list_lucky_no));

        scrollToEnd(list);
        // Two pages at most are loaded by one scroll. With 15 periods this expects 15, and with 30
        // it expects 20.
        final int expected = Math.min(periods, 20); // two pages of ten
        TestServer.waitFor(() -> rows(list) == expected);
        // Called directly in place of a pull gesture. The list must drop back to exactly one page
        // rather than keep the 20 rows.
        activity.onRefresh(); // pulled down: the first page again
        TestServer.waitFor(() -> rows(list) == 10);

        // The row view was built before the refresh, yet its click still has to open
        // AnnounceActivity with the newest period's ids as string extras.
        first.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AnnounceActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(String.valueOf(newest.proId), next.getStringExtra("proId"));
        assertEquals(String.valueOf(newest.recordId), next.getStringExtra("PRO_RECORD_ID"));
    }

    /**
     * A goods of the test's own with eleven announced periods, the last one won by 中奖者 among
     * twelve buyers (中奖者 bought first, two shares; 陪跑者1 to 11 one each).
     */
    private State.Period announcedPeriod() {
        // The goods takes fresh ids from nextId so its periods and joins cannot collide with the
        // seeded ones. Price and total of 3 give the "价值：￥3.00" the announcement test expects.
        State state = TestServer.get().state();
        synchronized (state) {
            ownGoods = new State.Goods();
            ownGoods.proId = state.nextId();
            ownGoods.recordId = state.nextId();
            ownGoods.type = "test";
            ownGoods.title = "揭晓测试商品";
            ownGoods.subtitle = "";
            ownGoods.price = 3;
            ownGoods.total = 3;
            ownGoods.deadline = 12;
            ownGoods.imgPath = "http://img.mall.example/mall/test.jpg";
            ownGoods.images = Collections.singletonList(ownGoods.imgPath);
            ownGoods.describes = "";
            state.goods.add(ownGoods);
            State.Period period = null;
            // Eleven announced periods, deadlines 1 to 11. The loop leaves period pointing at the
            // eleventh, which the method returns and the joins below attach to.
            for (int deadline = 1; deadline <= 11; deadline++) {
                period = new State.Period();
                period.recordId = state.nextId();
                period.proId = ownGoods.proId;
                period.deadline = deadline;
                period.total = 3;
                period.luckyNo = 10000002;
                period.nickName = "中奖者";
                period.sumNumber = 2;
                period.joinTime = 1716328800000L;
                period.openTime = 1716336000000L;
                state.periods.add(period);
            }
            // Twelve joins on the last period. createTime grows by i, so 中奖者 (i = 0) is the oldest
            // and 陪跑者11 the newest, which puts them last and first in the buyers list.
            for (int i = 0; i <= 11; i++) {
                State.Join join = new State.Join();
                join.recordId = period.recordId;
                join.nickName = i == 0 ? "中奖者" : "陪跑者" + i;
                join.buyTimes = i == 0 ? 2 : 1;
                join.createTime = period.joinTime + i;
                state.joins.add(join);
            }
            return period;
        }
    }

    @Test
    public void announcementShowsTheWinnerItsBuyersAndPastPeriodsPageByPageAndItsImagesOpenTheGoods() throws Exception {
        // AnnounceActivity receives both ids as strings, the same extras the announcement list's
        // click puts in.
        State.Period period = announcedPeriod();
        Intent intent = intent(AnnounceActivity.class);
        intent.putExtra("proId", String.valueOf(period.proId));
        intent.putExtra("PRO_RECORD_ID", String.valueOf(period.recordId));
        final AnnounceActivity activity = start(AnnounceActivity.class, intent);
        final ListView list = (ListView) activity.findViewById(R.id.lv_announce);
        // Waits for both the header title and the first page of ten buyers, because they arrive in
        // separate replies.
        TestServer.waitFor(() -> text(activity.getWindow().getDecorView(), R.id.tv_announce_title).length() > 0
                && rows(list) == 10);
        View decor = activity.getWindow().getDecorView();
        assertEquals(MultiStateView.VIEW_STATE_CONTENT, state(activity, R.id.msv_announce));
        assertEquals("(第11期)揭晓测试商品", text(decor, R.id.tv_announce_title));
        assertEquals("价值：￥3.00", text(decor, R.id.tv_announce_price));
        assertEquals("10000002", text(decor, R.id.tv_announce_lucky_no));
        assertTrue(text(decor, R.id.tv_announce_winner).startsWith("中奖者"));
        assertEquals("陪跑者11", text(row(list, 0), R.id.tv_item_goods_record_name));
        scrollToEnd(list);
        // Twelve buyers make the second page exactly two rows long, and the last row is the first
        // buyer with two shares.
        TestServer.waitFor(() -> rows(list) == 12);
        assertEquals("中奖者", text(row(list, 11), R.id.tv_item_goods_record_name));
        assertEquals("参与了2人次", text(row(list, 11), R.id.tv_item_goods_record_times));

        TabLayout tabs = (TabLayout) decor.findViewById(R.id.tl_to_be_announce);
        // Tab 1 switches the same ListView to the goods' past periods. Eleven periods give a first
        // page of 10 and then one more row, period 1, after scrolling.
        tabs.getTabAt(1).select();
        TestServer.waitFor(() -> rows(list) == 10);
        assertEquals("第11期", text(row(list, 0), R.id.tv_item_pre_record_deadline));
        assertEquals("获得者：中奖者（参与2人次）", text(row(list, 0), R.id.tv_item_pre_record_winner));
        scrollToEnd(list);
        TestServer.waitFor(() -> rows(list) == 11);
        assertEquals("第1期", text(row(list, 10), R.id.tv_item_pre_record_deadline));

        // Lets the banner inflate its pages before its ViewPager is taken as the banner's first
        // child and its first page is tapped.
        frames();
        ViewPager pager = (ViewPager) ((ViewGroup) decor.findViewById(R.id.cBanner_announce)).getChildAt(0);
        pager.getChildAt(0).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(String.valueOf(period.proId), next.getStringExtra("proId"));
    }

    // ---- 系统公告、公告详情 ----

    @Test
    public void systemNoticesListTheNoticesAndOpenOneWhoseDetailShowsIt() throws Exception {
        SystemNoticeActivity activity = start(SystemNoticeActivity.class, intent(SystemNoticeActivity.class));
        final ListView list = (ListView) activity.findViewById(R.id.lv_system_notice);
        // The expected row count is read from the server's notices list, so the check holds for
        // any number of seeded notices.
        final int notices = TestServer.get().state().list("notices").size();
        TestServer.waitFor(() -> rows(list) == notices);
        View first = row(list, 0);
        assertEquals("春节期间提现安排", text(first, R.id.tv_item_system_notice_title));
        assertEquals("2024-04-10 10:00", text(first, R.id.tv_item_system_notice_time));

        first.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SystemNoticeDetailActivity.class.getName(), next.getComponent().getClassName());
        SystemNoticeDetailActivity detail = start(SystemNoticeDetailActivity.class, next);
        waitForState(detail, R.id.msv_system_notice_detail, MultiStateView.VIEW_STATE_CONTENT);
        assertEquals("春节期间提现安排", text(detail.getWindow().getDecorView(), R.id.tv_activity_system_notice_title));
        assertEquals("2024-04-10 10:00", text(detail.getWindow().getDecorView(), R.id.tv_activity_system_notice_time));
        WebView web = (WebView) detail.findViewById(R.id.wv_activity_system_notice_content);
        // The detail puts the notice body into the WebView with loadDataWithBaseURL, so the HTML
        // is compared as given, not as a loaded URL.
        assertEquals("<p>春节期间提现将顺延至节后第一个工作日处理。</p>", shadowOf(web).getLastLoadDataWithBaseURL().data);
    }

    @Test
    public void noticesTheServerFailsToGiveShowTheErrorAndReloadOnItsButton() throws Exception {
        State state = TestServer.get().state();
        final JsonElement notices;
        synchronized (state) {
            // Taking the notices out of the seed makes the server fail the list request. The
            // removed element is kept so it can be put back.
            notices = state.seed.remove("notices");
        }
        SystemNoticeActivity activity;
        try {
            activity = start(SystemNoticeActivity.class, intent(SystemNoticeActivity.class));
            waitForState(activity, R.id.msv_system_notice, MultiStateView.VIEW_STATE_ERROR);
        } finally {
            // Restored in finally, so the reload below and later tests see the notices even if the
            // error state never shows.
            synchronized (state) {
                state.seed.add("notices", notices);
            }
        }
        MultiStateView msv = (MultiStateView) activity.findViewById(R.id.msv_system_notice);
        msv.getView(MultiStateView.VIEW_STATE_ERROR).findViewById(R.id.btn_error_reload).performClick();
        final ListView list = (ListView) activity.findViewById(R.id.lv_system_notice);
        // The reload button must fetch again and fill the list with every restored notice, leaving
        // the error state for content.
        TestServer.waitFor(() -> rows(list) == notices.getAsJsonArray().size());
        assertEquals(MultiStateView.VIEW_STATE_CONTENT, msv.getViewState());
    }

    @Test
    public void noticeDetailOfAnUnknownNoticeShowsTheError() throws Exception {
        final Intent intent = intent(SystemNoticeDetailActivity.class);
        // An id with no notice behind it, so the server answers with the "公告不存在" error.
        intent.putExtra("notice_id", 99);
        // One-slot array, because a lambda cannot assign a local variable. toastAfter returns the
        // text of the toast shown while the start runs.
        final SystemNoticeDetailActivity[] activity = new SystemNoticeDetailActivity[1];
        assertEquals("公告不存在", toastAfter(() -> activity[0] = start(SystemNoticeDetailActivity.class, intent)));
        assertEquals(MultiStateView.VIEW_STATE_ERROR, state(activity[0], R.id.msv_system_notice_detail));
    }

    @Test
    public void noticeDetailWithoutANoticeCloses() {
        // Without a notice_id extra the detail shows a failure toast and finishes itself without
        // showing anything.
        SystemNoticeDetailActivity activity = start(SystemNoticeDetailActivity.class, intent(SystemNoticeDetailActivity.class));
        assertTrue(ShadowToast.showedToast("查看公告失败！"));
        assertTrue(activity.isFinishing());
    }

    // ---- 消息中心、消息详情 ----

    @Test
    public void messagesListTheUsersMessagesPageByPageAndOpenOneWhoseDetailShowsIt() throws Exception {
        // A fresh login, so the user's messages are only the ten added here plus those the server
        // already gives every user.
        State.User user = TestServer.login("13900106001");
        State state = TestServer.get().state();
        synchronized (state) {
            for (int i = 1; i <= 10; i++) {
                state.message(user, "消息" + i, "第" + i + "条消息");
            }
        }
        MessageActivity activity = start(MessageActivity.class, intent(MessageActivity.class));
        final ListView list = (ListView) activity.findViewById(R.id.lv_message);
        TestServer.waitFor(() -> rows(list) == 10);
        assertEquals(MultiStateView.VIEW_STATE_CONTENT, state(activity, R.id.msv_message));
        View first = row(list, 0);
        // Message 10 was added last and shows first, so the list is newest first.
        assertEquals("消息10", text(first, R.id.tv_item_message_title));
        assertEquals("第10条消息", text(first, R.id.tv_item_message_content));

        // the ten above, the sign-up message and the system-wide one
        scrollToEnd(list);
        TestServer.waitFor(() -> rows(list) == 12);
        assertEquals("欢迎使用", text(row(list, 11), R.id.tv_item_message_title));

        first.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MessageDetailActivity.class.getName(), next.getComponent().getClassName());
        // The list hands the tapped message to the detail as a Serializable extra. Its createTime
        // is used below to build the expected time text.
        MessageDetailBean message = (MessageDetailBean) next.getSerializableExtra("MSG_ITEM");
        View detail = start(MessageDetailActivity.class, next).getWindow().getDecorView();
        assertEquals("系统消息", text(detail, R.id.tv_message_detail_title));
        assertEquals("第10条消息", text(detail, R.id.tv_message_detail_content));
        // The detail formats the time with this pattern in the default time zone, so the expected
        // text is built the same way.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(message.createTime)),
                text(detail, R.id.tv_message_detail_time));
    }

    @Test
    public void messagesOfAnExpiredLoginAskForTheLoginAndGoHomeWithoutIt() throws Exception {
        State.User user = TestServer.login("13900106002");
        State state = TestServer.get().state();
        synchronized (state) {
            state.newToken(user); // logged in elsewhere: the device's token is expired
        }
        final MessageActivity activity = start(MessageActivity.class, intent(MessageActivity.class));
        // The expired token makes the server reject the request, and the screen then asks for a
        // login for a result. The wait covers the time the reply needs.
        TestServer.waitFor(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult login = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        assertFalse(SettingUtils.isLogin(activity));

        // A cancelled login leaves the messages screen, which opens MainActivity in its place.
        shadowOf(activity).receiveResult(login.intent, Activity.RESULT_CANCELED, null);
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void messageDetailWithoutAMessageCloses() {
        // Without the MSG_ITEM extra the detail toasts and finishes.
        MessageDetailActivity activity = start(MessageDetailActivity.class, intent(MessageDetailActivity.class));
        assertEquals("获取数据失败！", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    // ---- 每日签到 ----

    private static final int DAY = 15;

    /** yyyyMMdd of a day in the server's month. */
    private static int dayKey(int day) {
        // Year times 10000, plus month times 100, plus day. Calendar.MONTH counts from 0, hence
        // the +1. For a year Y with month index 4, day 3 gives Y0503.
        Calendar now = TestServer.get().state().now();
        return now.get(Calendar.YEAR) * 10000 + (now.get(Calendar.MONTH) + 1) * 100 + day;
    }

    /** The sign-in screen of a user logged in, with the days given signed, on the server's day 15. */
    private SignInActivity openSignIn(State.User user, int... signedDays) throws Exception {
        // Sets the day and the signed days under the lock before the screen starts, so its first
        // reply already reflects them. The value 1 marks a day signed on time.
        State state = TestServer.get().state();
        synchronized (state) {
            state.dayOfMonth = DAY;
            for (int day : signedDays) {
                user.signs.put(dayKey(day), 1);
            }
        }
        SignInActivity activity = start(SignInActivity.class, intent(SignInActivity.class));
        // Waits for the content, then lets the calendar and the reward grid lay out their cells.
        waitForState(activity, R.id.msv_sign_in, MultiStateView.VIEW_STATE_CONTENT);
        frames();
        return activity;
    }

    /** The calendar's cell of a day of the month. */
    private static View dayCell(SignInActivity activity, int day) {
        // Only attached children are searched, so the calendar must have laid out first. Cells
        // with a hidden date label are skipped, so blank cells cannot match.
        frames();
        RecyclerView days = (RecyclerView) activity.findViewById(R.id.rv_sign_in_date);
        for (int i = 0; i < days.getChildCount(); i++) {
            View cell = days.getChildAt(i);
            TextView date = (TextView) cell.findViewById(R.id.tv_item_sign_in_date);
            if (date.getVisibility() == View.VISIBLE && String.valueOf(day).equals(date.getText().toString())) {
                return cell;
            }
        }
        throw new AssertionError("no cell for day " + day);
    }

    /** The reward grid's button of the n-th reward (0: three days signed). */
    private static Button rewardButton(SignInActivity activity, int n) {
        // Lays out first so the grid's children exist. The n-th child holds the n-th reward's
        // button.
        frames();
        RecyclerView rewards = (RecyclerView) activity.findViewById(R.id.rv_sign_in_get_lefen);
        return (Button) rewards.getChildAt(n).findViewById(R.id.btn_item_sign_in_reward);
    }

    @Test
    public void signingTodayMarksTheDayAndPaysTheLefen() throws Exception {
        final State.User user = TestServer.login("13900106011");
        double lefen = user.lefen;
        final SignInActivity activity = openSignIn(user);
        // An unsigned today shows its notice mark, which must disappear once the day is signed.
        final View today = dayCell(activity, DAY);
        assertEquals(View.VISIBLE, today.findViewById(R.id.tv_item_sign_in_date_notice).getVisibility());

        assertEquals("签到成功！", toastAfter(() -> today.performClick()));
        assertEquals(Integer.valueOf(1), user.signs.get(dayKey(DAY)));
        // The payment comes from the server's signLefen number, so the check does not depend on
        // the amount seeded.
        assertEquals(lefen + TestServer.get().state().number("signLefen"), user.lefen, 0.001);
        View signed = dayCell(activity, DAY);
        assertFalse(signed.findViewById(R.id.tv_item_sign_in_date_notice).getVisibility() == View.VISIBLE);
        // A second tap on today must be refused with a toast and must not sign the day again.
        assertEquals("当前日已签到！", toastAfter(() -> dayCell(activity, DAY).performClick()));
    }

    @Test
    public void makingUpAMissedDayMarksItAndOpensTheRewardItCompletes() throws Exception {
        final State.User user = TestServer.login("13900106012");
        // Days 1 and 2 signed leave the three-day reward out of reach, so its button starts
        // disabled.
        final SignInActivity activity = openSignIn(user, 1, 2);
        assertFalse(rewardButton(activity, 0).isEnabled());

        assertEquals("补签成功！", toastAfter(() -> dayCell(activity, 3).performClick()));
        // A made-up day is stored as 2, unlike the 1 of a day signed on time. The cell shows the
        // made-up mark, and the third day enables the reward.
        assertEquals(Integer.valueOf(2), user.signs.get(dayKey(3)));
        assertEquals(View.VISIBLE, dayCell(activity, 3).findViewById(R.id.iv_item_sign_in_date_has_retroactive).getVisibility());
        assertTrue(rewardButton(activity, 0).isEnabled());
    }

    @Test
    public void receivingARewardPaysItAndMarksItReceived() throws Exception {
        final State.User user = TestServer.login("13900106013");
        // Three days signed, so the first reward can be claimed as soon as the screen opens.
        final SignInActivity activity = openSignIn(user, 1, 2, 3);
        double lefen = user.lefen;

        assertEquals("领取成功！", toastAfter(() -> rewardButton(activity, 0).performClick()));
        // dayKey(DAY) / 100 drops the day, leaving year and month, so the key is that month plus
        // "#1". For example, Y0515 gives Y05#1.
        assertTrue(user.rewards.contains(dayKey(DAY) / 100 + "#1"));
        // The first reward pays 30 lefen on top of the balance read after the screen opened.
        assertEquals(lefen + 30, user.lefen, 0.001);
        Button button = rewardButton(activity, 0);
        assertEquals("已领取奖励", button.getText().toString());
        assertFalse(button.isEnabled());
    }

    @Test
    public void signInOfAnExpiredLoginAsksForTheLoginAndReloadsAfterIt() throws Exception {
        State.User user = TestServer.login("13900106014");
        State state = TestServer.get().state();
        synchronized (state) {
            // A new token on the server invalidates the one the device stored at login.
            state.newToken(user);
        }
        final SignInActivity activity = start(SignInActivity.class, intent(SignInActivity.class));
        TestServer.waitFor(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        // The rejected load leaves the error state showing while the login screen is open.
        assertEquals(MultiStateView.VIEW_STATE_ERROR, state(activity, R.id.msv_sign_in));
        ShadowActivity.IntentForResult login = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        assertFalse(SettingUtils.isLogin(activity));

        // the login screen logs in again (a new token) and answers OK
        SettingUtils.setUserToken(activity, user.token);
        SettingUtils.setLoginState(activity, true);
        shadowOf(activity).receiveResult(login.intent, Activity.RESULT_OK, null);
        // An OK result must make the screen load again and reach its content.
        waitForState(activity, R.id.msv_sign_in, MultiStateView.VIEW_STATE_CONTENT);
    }

    // ---- 二维码、网页 ----

    @Test
    public void qrCodePageDrawsTheCodeItIsHandedAndClosesOnATap() {
        Intent intent = intent(QRcodePicActivity.class);
        // Content handed in the QRcodepic extra. The drawn bitmap must be at least 339 dp wide on
        // the test device.
        intent.putExtra("QRcodepic", "1234567");
        QRcodePicActivity activity = start(QRcodePicActivity.class, intent);
        ImageView image = (ImageView) activity.findViewById(R.id.imageView);
        BitmapDrawable code = (BitmapDrawable) image.getDrawable();
        assertNotNull(code);
        assertTrue(code.getBitmap().getWidth() >= DensityUtil.dp2px(activity, 339.0F));

        // Tapping the code closes the page.
        image.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void webPageLoadsItsUrlAndItsButtonsOpenTheirScreens() throws Exception {
        TestServer.login("13900106021");
        Intent intent = intent(WebViewActivity.class);
        intent.putExtra("Title", "帮助");
        // The url extra must be loaded as given, and the Title extra shown in the toolbar.
        intent.putExtra("url", AppConfig.UrlConfig.GUIDE_URL);
        WebViewActivity activity = start(WebViewActivity.class, intent);
        assertEquals("帮助", text(activity.getWindow().getDecorView(), R.id.toolbar_title));
        WebView web = (WebView) activity.findViewById(R.id.wv_web_view);
        assertEquals(AppConfig.UrlConfig.GUIDE_URL, shadowOf(web).getLastLoadedUrl());

        // The page's buttons reach the app through the object registered under the name "android",
        // so they are called on it directly.
        final JsInterface js = (JsInterface) shadowOf(web).getJavascriptInterface("android");
        fromPage(() -> js.toCalculator());
        assertEquals(CalculatorActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        fromPage(() -> js.toAddWzRecord(""));
        assertEquals(UserInvestInfoDetailInputActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // the WeChat stand-in answers that no WeChat app is installed
        assertEquals("您还未安装微信客户端", toastAfter(() -> fromPage(() -> js.showWechatShare())));
    }

    /** Calls the page's JsInterface as the WebView does: on its own bridge thread. */
    private static void fromPage(Runnable call) {
        // Join blocks until the call is done. An interrupt fails the test instead of leaving the
        // call unfinished.
        Thread bridge = new Thread(call, "JavaBridge");
        bridge.start();
        try {
            bridge.join();
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        // Work that the call posted to the main looper runs here, before the caller checks what
        // was started.
        frames();
    }

    /** Runs the tap and answers the screen it started (earlier starts are dropped). */
    private static Intent opened(Runnable tap) {
        // Empties the application's queue of started activities, so the intent read after the tap
        // can only be one the tap started. A tap that starts nothing fails on assertNotNull.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // drop
        }
        tap.run();
        frames();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(next);
        return next;
    }

    private static Intent tapped(View parent, int id) {
        final View view = parent.findViewById(id);
        return opened(() -> view.performClick());
    }

    /** The intent opens the web page with the title and the url (or the html) given. */
    private static void assertWebPage(Intent intent, String title, String url) {
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(title, intent.getStringExtra("Title"));
        // Pages built from HTML pass null here, because they carry no url extra.
        assertEquals(url, intent.getStringExtra("url"));
    }

    private static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    @Test
    public void goodsConsultOpensAPageOfTheGoodsDescriptionWhichTheWebPageShows() throws Exception {
        // Goods 5 from the seed, opened as a caller opens goods details, with the proId extra as a
        // string.
        Intent show = new Intent(RuntimeEnvironment.getApplication(), GoodsDetailActivity.class).putExtra("proId", "5");
        final GoodsDetailActivity detail = start(GoodsDetailActivity.class, show);
        waitForState(detail, R.id.msv_goods_detail, MultiStateView.VIEW_STATE_CONTENT);
        Intent consult = tapped(detail.getWindow().getDecorView(), R.id.rl_goods_detail_consult);
        // The consult page carries the goods description in the Html extra and no url.
        assertWebPage(consult, string(R.string.consult), null);
        String describes = TestServer.get().state().goods(5).describes;
        assertEquals(describes, consult.getStringExtra("Html"));

        WebViewActivity page = start(WebViewActivity.class, consult);
        assertEquals(string(R.string.consult), text(page.getWindow().getDecorView(), R.id.toolbar_title));
        // The page loads the description as data, with loadDataWithBaseURL rather than a URL.
        assertEquals(describes, shadowOf((WebView) page.findViewById(R.id.wv_web_view)).getLastLoadDataWithBaseURL().data);
    }

    @Test
    public void theAgreementLinkOfTheSignUpOpensTheAgreementPage() {
        RegistActivity regist = start(RegistActivity.class, intent(RegistActivity.class));
        final TextView protocol = (TextView) regist.findViewById(R.id.tv_protocol);
        // The first clickable span in the agreement text is the link. It is clicked with the
        // TextView as its widget, as a tap on the text would do.
        final ClickableSpan link = ((Spanned) protocol.getText()).getSpans(0, protocol.length(), ClickableSpan.class)[0];
        assertWebPage(opened(() -> link.onClick(protocol)), string(R.string.user_agreement), Config.BaseApi.USER_AGREEMENT);
    }

    /** A banner of type 0 added to the seed's list (the first one copied, with info and url). */
    private void addBanner(String list, String info, String url) {
        State state = TestServer.get().state();
        synchronized (state) {
            JsonArray banners = state.seed.getAsJsonArray(list);
            // A deep copy of the first banner keeps its other fields, such as the image, and
            // leaves the original untouched when type, info and url are overwritten.
            JsonObject banner = banners.get(0).getAsJsonObject().deepCopy();
            banner.addProperty("type", 0);
            banner.addProperty("info", info);
            banner.addProperty("url", url);
            banners.add(banner);
            // Recorded so tearDown removes it from the seed.
            ownBanners.add(banner);
        }
    }

    @Test
    public void theHomesEntriesAndBannersOpenTheirWebPagesAndTheSignIn() throws Exception {
        State.User user = TestServer.login("13900106032");
        // Appended after the seeded mall banners, so the test relies on them landing at banner
        // pages 4 and 5.
        addBanner("mallBanners", "franchisee", "");
        addBanner("mallBanners", "chargeAction", "");
        MainActivity main = start(MainActivity.class, intent(MainActivity.class));
        final RecyclerView home = (RecyclerView) main.findViewById(R.id.rv_home);
        // Waits until the adapter exists and the header holder at position 0 is laid out.
        TestServer.waitFor(() -> home.getAdapter() != null && home.findViewHolderForAdapterPosition(0) != null);
        View header = home.findViewHolderForAdapterPosition(0).itemView;
        assertWebPage(tapped(header, R.id.tv_home_user_licai), "优惠返利", "http://m.shop.example/wangzuan/getWangzuanListApp");
        assertWebPage(tapped(header, R.id.tv_home_news_guide), string(R.string.help), AppConfig.UrlConfig.newsGuideUrl);
        // the fourth banner: 每日签到
        final ViewPager banner = (ViewPager) ((ViewGroup) header.findViewById(R.id.convenientBanner_home)).getChildAt(0);
        // instantiateItem builds the page view for position 3 directly, without swiping the banner
        // there.
        final View page = (View) banner.getAdapter().instantiateItem(banner, 3);
        Intent sign = opened(() -> page.performClick());
        assertEquals(SignInActivity.class.getName(), sign.getComponent().getClassName());
        final View franchisee = (View) banner.getAdapter().instantiateItem(banner, 4);
        assertWebPage(opened(() -> franchisee.performClick()), "加盟合伙", AppConfig.UrlConfig.franchiseeUrl);
        final View action = (View) banner.getAdapter().instantiateItem(banner, 5);
        // The charge action page appends the logged-in user's token to its address.
        assertWebPage(opened(() -> action.performClick()), "活动",
                "https://app.shop.example/app/actRecharge/consume?token=" + user.token);
    }

    /** The older main screen as a push tap opens it, showing the tab. */
    private com.norberen.wlgmall.view.activity.MainActivity olderMain(int tab) {
        // The same flag a push notification's tap would carry.
        Intent tap = new Intent(RuntimeEnvironment.getApplication(), com.norberen.wlgmall.view.activity.MainActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        com.norberen.wlgmall.view.activity.MainActivity main =
                start(com.norberen.wlgmall.view.activity.MainActivity.class, tap);
        ((TabHost) main.findViewById(R.id.main_tabHost)).setCurrentTab(tab);
        // Lets the fragment of the chosen tab attach and lay out before its views are read.
        frames();
        return main;
    }

    @Test
    public void theOlderHomeOpensItsWebPages() throws Exception {
        TestServer.login("13900106033");
        // A banner with an empty info and a url, appended last so it is the pager's final page.
        addBanner("banners", "", "http://www.mall.example/activity");
        com.norberen.wlgmall.view.activity.MainActivity main = olderMain(0);
        final RecyclerView home = (RecyclerView) main.getSupportFragmentManager()
                .findFragmentById(R.id.main_realContent).getView().findViewById(R.id.rv_home);
        TestServer.waitFor(() -> home.getAdapter() != null);
        // Measured and laid out by hand at 1080 wide with room to grow, so the RecyclerView has
        // its header holder at position 0.
        home.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.AT_MOST));
        home.layout(0, 0, 1080, home.getMeasuredHeight());
        View header = home.findViewHolderForAdapterPosition(0).itemView;
        // The fixed advert's address comes from the seed, and its page opens with no title.
        String advert = TestServer.get().state().seed.getAsJsonObject("advertFixed").get("url").getAsString();
        assertWebPage(tapped(header, R.id.iv_home_invited), null, advert);
        final ViewPager banner = (ViewPager) ((ViewGroup) header.findViewById(R.id.convenientBanner)).getChildAt(0);
        final View page = (View) banner.getAdapter().instantiateItem(banner, banner.getAdapter().getCount() - 1);
        assertWebPage(opened(() -> page.performClick()), null, "http://www.mall.example/activity");
        assertWebPage(tapped(header, R.id.tv_TypeGuid), "新手指引", "http://help.example/app/help/guide.html");
        assertWebPage(tapped(header, R.id.tv_TypeService), "客服", "http://help.example/app/help/kefu.html");
    }

    @Test
    public void theOlderMineTabOpensTheWelfareHelpAndServicePages() throws Exception {
        State.User user = TestServer.login("13900106034");
        // Tab 4 holds the mine fragment, whose modules open the pages below.
        com.norberen.wlgmall.view.activity.MainActivity main = olderMain(4);
        View mine = main.getSupportFragmentManager().findFragmentById(R.id.main_realContent).getView();
        // The welfare page appends the user's token. The help and service pages open at fixed
        // addresses.
        assertWebPage(tapped(mine, R.id.module_welfare_get), "福利领取",
                "http://app.shop.example/app/act/welfarePage?token=" + user.token);
        assertWebPage(tapped(mine, R.id.module_help_center), "帮助中心", "http://app.shop.example/app/help/help.html");
        assertWebPage(tapped(mine, R.id.module_contact_service), "客服", "http://app.shop.example/app/help/kefu.html");
    }

    @Test
    public void webPageClosedOpensNothingForTheButtonsOfItsPage() {
        Intent intent = intent(WebViewActivity.class);
        intent.putExtra("url", AppConfig.UrlConfig.GUIDE_URL);
        // Built with the controller so its lifecycle can be driven past destroy.
        ActivityController<WebViewActivity> controller = Robolectric.buildActivity(WebViewActivity.class, intent).setup();
        WebViewActivity activity = controller.get();
        JsInterface js = (JsInterface) shadowOf((WebView) activity.findViewById(R.id.wv_web_view)).getJavascriptInterface("android");
        // The page's interface is kept from before the destroy. Calling it afterwards must start
        // nothing.
        controller.pause().stop().destroy();
        fromPage(() -> js.toCalculator());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    // ---- 微信回调 ----

    /** WeChat answers: the SDK hands the answer to WXEntryActivity, its event handler. */
    private WXEntryActivity weChatAnswers(BaseResp resp) {
        // Starts the entry screen without an intent, then delivers the response straight to its
        // handler, in place of the SDK.
        WXEntryActivity entry = start(WXEntryActivity.class);
        entry.onResp(resp);
        return entry;
    }

    private static SendAuth.Resp signInAnswer(int errCode, String code) {
        // A sign-in response carries the error code and, on success, the code the app exchanges
        // for the user.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        return resp;
    }

    @Test
    public void weChatsSignInCodeReachesTheLoginWhichAsksToBindTheWeChatUser() throws Exception {
        TestServer.get();
        // Logged out, so the sign-in code is handled by the login screen, not by an existing
        // session.
        SettingUtils.setLoginState(RuntimeEnvironment.getApplication(), false);
        final LoginActivity login = start(LoginActivity.class, intent(LoginActivity.class));
        WXEntryActivity entry = weChatAnswers(signInAnswer(BaseResp.ErrCode.ERR_OK, "code13900106041"));
        assertTrue(entry.isFinishing());
        final Intent[] bind = new Intent[1];
        // The login screen reacts to the code asynchronously, so the test waits for the bind
        // screen it starts.
        TestServer.waitFor(() -> (bind[0] = shadowOf(login).getNextStartedActivity()) != null);
        assertEquals(ThirdPartyLoginBindActivity.class.getName(), bind[0].getComponent().getClassName());
        assertEquals("LOGIN_TYPE_WECHAT", bind[0].getStringExtra("LOGIN_TYPE"));
        assertEquals("微信用户6041", bind[0].getStringExtra("LOGIN_NICKNAME"));
        assertEquals("http://wx.example/head/wx-code13900106041.png", bind[0].getStringExtra("LOGIN_HEAD_PICTURE"));
        // The login screen stays open while the user decides whether to bind.
        assertFalse(login.isFinishing());

        // WeChat takes a code once
        assertEquals("登录失败！错误代码：40029错误信息：invalid code",
                toastAfter(() -> weChatAnswers(signInAnswer(BaseResp.ErrCode.ERR_OK, "code13900106041"))));
        // The rejected second code must leave the app logged out.
        assertFalse(SettingUtils.isLogin(login));
    }

    @Test
    public void weChatsCancelledSignInAndItsShareAnswersAreToldAndReachNoLogin() {
        final LoginActivity login = start(LoginActivity.class, intent(LoginActivity.class));
        // A cancelled sign-in carries no code. The entry screen toasts and closes.
        WXEntryActivity entry = weChatAnswers(signInAnswer(BaseResp.ErrCode.ERR_USER_CANCEL, null));
        assertEquals("授权取消", ShadowToast.getTextOfLatestToast());
        assertTrue(entry.isFinishing());
        frames();
        // After the frames run, the login screen must still have started nothing.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());

        // A response of the share type. Its errCode keeps its default of 0, ERR_OK, so the first
        // answer reports success.
        BaseResp shared = new BaseResp() {
            @Override
            public int getType() {
                return ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX;
            }
        };
        weChatAnswers(shared);
        assertEquals("微信分享成功", ShadowToast.getTextOfLatestToast());
        // The same response object with ERR_USER_CANCEL must be reported as a failed share.
        shared.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        weChatAnswers(shared);
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
    }
}
