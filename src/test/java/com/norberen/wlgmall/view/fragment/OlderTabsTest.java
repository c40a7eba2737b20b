/*
 * Robolectric tests that drive MainActivity through each of its five tabs. They also host
 * LiCaiAdapter and the two rebate-list fragments on their own, all against data served by
 * TestServer. Helpers open the screen on a tab, find views inside whichever fragment fills
 * main_realContent, force a RecyclerView layout pass, and synthesise finger drags that trigger
 * pull-up paging and pull-down refresh. Results that arrive asynchronously are polled with
 * TestServer.waitFor. Tests that edit the server's shared state hold its lock, and the add-rate
 * test removes what it added in a finally block.
 */
package com.norberen.wlgmall.view.fragment;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.jd.jdadsdk.NativeAdRef;
import com.kennyc.view.MultiStateView;
import com.norberen.wlgmall.R;
import com.norberen.wlgmall.TestServer;
import com.norberen.wlgmall.bean.WangZuanBean;
import com.norberen.wlgmall.event.RegistSuccessEvent;
import com.norberen.wlgmall.ui.activity.LoginActivity;
import com.norberen.wlgmall.ui.activity.MessageActivity;
import com.norberen.wlgmall.ui.widget.BottomRefreshListView;
import com.norberen.wlgmall.utils.RxBus;
import com.norberen.wlgmall.utils.SettingUtils;
import com.norberen.wlgmall.view.activity.AnnouncementActivity;
import com.norberen.wlgmall.view.activity.CalculatorActivity;
import com.norberen.wlgmall.view.activity.DailySignActivity;
import com.norberen.wlgmall.view.activity.InvitedAwardActivity;
import com.norberen.wlgmall.view.activity.LicaiDetailActivity;
import com.norberen.wlgmall.view.activity.MainActivity;
import com.norberen.wlgmall.view.activity.UserInvestInfoInputActivity;
import com.norberen.wlgmall.view.activity.UserInvestRecordActivity;
import com.norberen.wlgmall.view.activity.UserMoneyRecordActivity;
import com.norberen.wlgmall.view.activity.UserSettingsActivity;
import com.norberen.wlgmall.view.activity.UserVipInfoActivity;
import com.norberen.wlgmall.view.activity.UserWithdrawDepositActivity;
import com.norberen.wlgmall.view.adapter.LiCaiAdapter;
import com.norberen.wlgmall.view.customview.ActivityWindow;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import server.State;

import static com.norberen.wlgmall.presenter.Screens.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The tabs of the older main screen (opened by a push tap) and the two rebate lists that stand on
 * their own, against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class OlderTabsTest {

    /**
     * Indices passed to TabHost.setCurrentTab, in the order the tab host holds its tabs.
     */
    private static final int HOME = 0;
    private static final int RED_PACKET = 1;
    private static final int TAOBAO = 2;
    private static final int ADD_RATE = 3;
    private static final int MINE = 4;

    private final Application app = RuntimeEnvironment.getApplication();

    /** The older main screen as the push tap opens it, showing the tab. */
    private MainActivity main(int tab) {
        // The returned instance is unused, so only the side effects of calling TestServer.get()
        // before the activity is built matter here.
        TestServer.get();
        // The intent targets MainActivity from the application context, where starting an activity
        // needs the new-task flag.
        Intent tap = new Intent(app, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, tap).setup().get();
        ((TabHost) main.findViewById(R.id.main_tabHost)).setCurrentTab(tab);
        // The tab switch posts work to the main looper, and idling runs it so the new tab's
        // fragment and view exist before find() is used.
        idle();
        return main;
    }

    private static Fragment shown(FragmentActivity activity) {
        // Returns the fragment currently in main_realContent, which is the tab on show; if none is
        // there, find() fails with a NullPointerException.
        return activity.getSupportFragmentManager().findFragmentById(R.id.main_realContent);
    }

    /** A view of the tab shown (the tabs' layouts share ids). */
    private static View find(FragmentActivity activity, int id) {
        return shown(activity).getView().findViewById(id);
    }

    private static void idle() {
        // Runs every task already due on the main looper without moving the clock forward.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Intent started() {
        // Pops one intent off the application's started-activity queue, so each call consumes one
        // start. When the queue is empty it returns null, and callers then fail on getComponent().
        return shadowOf(app).getNextStartedActivity();
    }

    /** The row the list laid out for the position. */
    private static View laidOut(RecyclerView list, int position) {
        // The list is measured exactly 1080 wide and at most 10000 tall, then laid out at its
        // measured height, so rows get view holders. findViewHolderForAdapterPosition returns null
        // for a position that was not laid out, and itemView would then throw.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The user scrolls the list to its end and pulls it up there to load the next page. */
    private static void pullUpAtTheEnd(RecyclerView list) {
        // Jumps to the last item, lets 100 ms of looper time pass so the scroll settles, then
        // drags from y 400 up to y 100 over the refresh layout.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        drag(refreshLayoutOf(list), 400, 100);
    }

    /** The pull-to-refresh layout around the list. */
    private static View refreshLayoutOf(View list) {
        // Climbs the parent chain until it reaches a SmartRefreshLayout; if no ancestor is one,
        // the walk reaches a null parent and throws.
        View layout = list;
        while (!(layout instanceof SmartRefreshLayout)) {
            layout = (View) layout.getParent();
        }
        return layout;
    }

    /** A finger dragged vertically over the view, from fromY to toY. */
    private static void drag(View view, float fromY, float toY) {
        // All four events share the down time t and are stamped 10 ms apart, with x fixed at 100.
        long t = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        // The first move covers one sixth of the distance before the full move. For a drag from
        // 400 to 100 the y values are 400, 350, 100, 100.
        float[] ys = {fromY, fromY + (toY - fromY) / 6, toY, toY};
        for (int i = 0; i < actions.length; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, actions[i], 100, ys[i], 0));
        }
    }

    /** Taps the offer row and returns the detail it opens, as the row builds it. */
    private Intent tapOffer(RecyclerView offers, int position) {
        row(offers, position).performClick();
        Intent detail = started();
        // Fails the test unless the row's click started LicaiDetailActivity.
        assertEquals(LicaiDetailActivity.class.getName(), detail.getComponent().getClassName());
        return detail;
    }

    private static String offerTitle(RecyclerView offers, int position) {
        return ((TextView) row(offers, position).findViewById(R.id.tv_adv_offer_title)).getText().toString();
    }

    // ---- home ----

    @Test
    public void homeListsTheNewestAndTheHottestOffersAndItsShortcutsOpenTheirScreens() throws Exception {
        // The user is logged in before the screen opens, so the shortcut taps below reach their
        // screens instead of LoginActivity.
        TestServer.login("13900107090");
        final MainActivity main = main(HOME);
        final RecyclerView home = (RecyclerView) find(main, R.id.rv_home);
        // The adapter is set only once the home data has arrived, so its presence is the signal
        // that the first response was handled.
        TestServer.waitFor(() -> home.getAdapter() != null);
        // Position 1 of the home list is a row holding a nested list that reuses the rv_home id,
        // plus a tab bar. The nested list is looked up inside that row, so the outer list is not
        // returned.
        View offersPart = laidOut(home, 1);
        RecyclerView offers = (RecyclerView) offersPart.findViewById(R.id.rv_home);
        assertEquals("远山宝15天首投红包·2期", offerTitle(offers, 0));
        TabLayout tabs = (TabLayout) offersPart.findViewById(R.id.tl_to_be_announce);
        // The title is read right after select() without waitFor, so the test expects the nested
        // list to switch contents immediately.
        tabs.getTabAt(1).select();
        assertEquals("明月贷90天首投红包·2期", offerTitle(offers, 0));
        Intent detail = tapOffer(offers, 0);
        assertEquals(109, detail.getIntExtra("id", 0));
        assertFalse(detail.getBooleanExtra("isaddrate", true));

        // Position 0 is the header row that holds the notice icon and the sign, calculator and
        // invite shortcuts.
        View header = laidOut(home, 0);
        header.findViewById(R.id.iv_system_notice).performClick();
        assertEquals(AnnouncementActivity.class.getName(), started().getComponent().getClassName());
        // The message button is looked up on the tab's view, not in the header row.
        find(main, R.id.ib_home_message).performClick();
        assertEquals(MessageActivity.class.getName(), started().getComponent().getClassName());
        header.findViewById(R.id.tv_TypeSign).performClick();
        assertEquals(DailySignActivity.class.getName(), started().getComponent().getClassName());
        header.findViewById(R.id.tv_TypeCalculator).performClick();
        assertEquals(CalculatorActivity.class.getName(), started().getComponent().getClassName());
        header.findViewById(R.id.tv_TypeInvited).performClick();
        assertEquals(InvitedAwardActivity.class.getName(), started().getComponent().getClassName());
        // Login state is switched off only after the other taps. The sign shortcut then opening
        // LoginActivity shows that it reads SettingUtils when clicked, not when the header was
        // bound.
        SettingUtils.setLoginState(app, false);
        header.findViewById(R.id.tv_TypeSign).performClick();
        assertEquals(LoginActivity.class.getName(), started().getComponent().getClassName());
    }

    /** The welfare windows the screen's home tab has shown, the latest last. */
    private static List<Dialog> welfareWindows(MainActivity main) {
        // The shown-dialog list can hold windows built on other activities in this process. Each
        // dialog is therefore matched by type and by its base context, which must be this screen;
        // the cast assumes the dialog's context is a ContextWrapper.
        List<Dialog> windows = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof ActivityWindow && ((ContextWrapper) dialog.getContext()).getBaseContext() == main) {
                windows.add(dialog);
            }
        }
        return windows;
    }

    @Test
    public void theWelfareWindowSendsAGuestToTheLoginAndNoLongerOnceTheUserHasSignedUp() throws Exception {
        // No login is made first, so the window shown is the guest's.
        final MainActivity main = main(HOME);
        TestServer.waitFor(() -> welfareWindows(main).size() == 1);
        welfareWindows(main).get(0).findViewById(R.id.tv_see_detail).performClick();
        assertEquals(LoginActivity.class.getName(), started().getComponent().getClassName());

        TestServer.login("13900107095");
        // Posting RegistSuccessEvent on the RxBus makes the home tab show a second window for the
        // now logged-in user. The first window stays in the list, so the new one sits at index 1.
        RxBus.getDefault().post(new RegistSuccessEvent());
        TestServer.waitFor(() -> welfareWindows(main).size() == 2);
        assertEquals(View.GONE, welfareWindows(main).get(1).findViewById(R.id.tv_see_detail).getVisibility());
    }

    // ---- the rebate tabs ----

    @Test
    public void redPacketOffersLoadMoreSortByTheTappedColumnFilterByTheSearchAndOpenTheirDetail() throws Exception {
        final MainActivity main = main(RED_PACKET);
        final RecyclerView offers = (RecyclerView) find(main, R.id.rv_home);
        TestServer.waitFor(() -> offers.getAdapter() != null);
        assertEquals("远山宝15天首投红包·2期", offerTitle(offers, 0));
        // The first page holds ten offers, and the pull-up brings the count to twelve, so the
        // second page adds two.
        assertEquals(10, offers.getAdapter().getItemCount());
        pullUpAtTheEnd(offers);
        TestServer.waitFor(() -> offers.getAdapter().getItemCount() == 12);
        assertEquals("星河理财30天首投红包·1期", offerTitle(offers, 11));
        // pulled down at its top, the list starts again from the first page
        offers.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // A drag from y 100 down to y 400 at the top of the list is the pull-down refresh. The
        // count falling back to ten shows the second page was dropped.
        drag(refreshLayoutOf(offers), 100, 400);
        TestServer.waitFor(() -> offers.getAdapter().getItemCount() == 10);

        // the first tap sorts by earnings ascending, the second descending
        find(main, R.id.tv_earnings).performClick();
        // Each tap on the earnings column reorders the offers, and waitFor polls until the
        // expected offer leads.
        TestServer.waitFor(() -> offerTitle(offers, 0).equals("星河理财30天首投红包·1期"));
        find(main, R.id.tv_earnings).performClick();
        TestServer.waitFor(() -> offerTitle(offers, 0).equals("明月贷90天首投红包·2期"));

        // The search icon reveals the search bar, which the assertion below checks before text is
        // typed into it.
        find(main, R.id.iv_title_bar_search).performClick();
        assertEquals(View.VISIBLE, find(main, R.id.re_title_bar_search).getVisibility());
        ((EditText) find(main, R.id.et_title_bar_search)).setText("白鹭");
        find(main, R.id.tv_title_bar_search_confirm).performClick();
        TestServer.waitFor(() -> offers.getAdapter().getItemCount() == 2);
        assertEquals("白鹭财富180天首投红包·1期", offerTitle(offers, 0));
        assertEquals("白鹭财富180天首投红包·2期", offerTitle(offers, 1));
        // The first matching offer opens its detail with id 104 and isaddrate false, because this
        // tab lists red-packet offers.
        Intent detail = tapOffer(offers, 0);
        assertEquals(104, detail.getIntExtra("id", 0));
        assertFalse(detail.getBooleanExtra("isaddrate", true));

        ((EditText) find(main, R.id.et_title_bar_search)).setText("无此平台");
        find(main, R.id.tv_title_bar_search_confirm).performClick();
        // A search that matches nothing switches the MultiStateView to its empty state rather than
        // leaving a blank list.
        TestServer.waitFor(() -> ((MultiStateView) find(main, R.id.multiStateView)).getViewState()
                == MultiStateView.VIEW_STATE_EMPTY);
    }

    @Test
    public void addRateOffersLoadMoreSortByTermFilterByTheSearchAndOpenTheirAddRateDetail() throws Exception {
        // seven older add-rate offers more than the seeded four: a second page
        JsonArray rebates = TestServer.get().state().seed.getAsJsonArray("rebates");
        // Offer 113 serves as a template. Each copy comes from deepCopy, so changing a copy leaves
        // the seeded entry untouched.
        JsonObject seeded = TestServer.get().state().find("rebates", 113);
        // The seed array is changed while holding the state's monitor, the same lock the other
        // tests take when they edit the state.
        synchronized (TestServer.get().state()) {
            for (int i = 1; i <= 7; i++) {
                JsonObject more = seeded.deepCopy();
                // The copies get ids 191 to 197.
                more.addProperty("id", 190 + i);
                more.addProperty("title", "旧期加息" + i);
                more.addProperty("wzName", "旧期平台");
                // Each copy is created one millisecond earlier than the one before it. Copy 7 is
                // therefore the oldest and lands last, at position 10, when offers are listed
                // newest first.
                more.addProperty("createTime", 1600000000000L - i);
                // Terms run from 401 to 407, and the descending sort below expects copy 7, with
                // term 407, to lead.
                more.addProperty("term", 400 + i);
                rebates.add(more);
            }
        }
        try {
            final MainActivity main = main(ADD_RATE);
            final RecyclerView offers = (RecyclerView) find(main, R.id.rv_home);
            TestServer.waitFor(() -> offers.getAdapter() != null);
            assertEquals(10, offers.getAdapter().getItemCount());
            assertEquals("白鹭财富180天加息专享·3期", offerTitle(offers, 0));
            // Position 0 must show its rebate text as well as its title.
            assertEquals("返2.0", ((TextView) row(offers, 0).findViewById(R.id.tv_adv_offer_rebate)).getText().toString());
            pullUpAtTheEnd(offers);
            // Ten offers come on the first page and the eleventh on the next.
            TestServer.waitFor(() -> offers.getAdapter().getItemCount() == 11);
            assertEquals("旧期加息7", offerTitle(offers, 10));

            // the first tap sorts by term ascending, the second descending
            find(main, R.id.tv_deadline).performClick();
            TestServer.waitFor(() -> offerTitle(offers, 0).equals("星河理财30天加息专享·3期"));
            // After the sort tap the count is back to ten, so sorting restarts from the first
            // page.
            assertEquals(10, offers.getAdapter().getItemCount());
            find(main, R.id.tv_deadline).performClick();
            TestServer.waitFor(() -> offerTitle(offers, 0).equals("旧期加息7"));

            find(main, R.id.iv_title_bar_search).performClick();
            ((EditText) find(main, R.id.et_title_bar_search)).setText("青松");
            find(main, R.id.tv_title_bar_search_confirm).performClick();
            TestServer.waitFor(() -> offers.getAdapter().getItemCount() == 1);
            Intent detail = tapOffer(offers, 0);
            assertEquals(114, detail.getIntExtra("id", 0));
            // An offer from this tab opens its detail with isaddrate true.
            assertTrue(detail.getBooleanExtra("isaddrate", false));
        } finally {
            // Removing the last seven entries takes off exactly the copies, as long as nothing
            // else was appended meanwhile. The seed array is shared, so leaving them would hand
            // later tests eleven add-rate offers.
            synchronized (TestServer.get().state()) {
                for (int i = 0; i < 7; i++) {
                    rebates.remove(rebates.size() - 1);
                }
            }
        }
    }

    @Test
    public void taobaoTabShowsTheGoodsLoadsMoreAndSearchesThem() throws Exception {
        final MainActivity main = main(TAOBAO);
        final RecyclerView goods = (RecyclerView) find(main, R.id.recycle_view);
        TestServer.waitFor(() -> goods.getAdapter() != null);
        // Goods page the same way as offers: ten at first, twelve after a pull-up.
        assertEquals(10, goods.getAdapter().getItemCount());
        pullUpAtTheEnd(goods);
        TestServer.waitFor(() -> goods.getAdapter().getItemCount() == 12);
        ((EditText) find(main, R.id.et_title_bar_search)).setText("保温杯");
        find(main, R.id.tv_title_bar_search_confirm).performClick();
        TestServer.waitFor(() -> goods.getAdapter().getItemCount() == 1);
        View item = row(goods, 0);
        assertEquals("保温杯", ((TextView) item.findViewById(R.id.tv_title)).getText().toString());
        // The single match must show its title, final price and sold count.
        assertEquals("23", ((TextView) item.findViewById(R.id.tv_final_price1)).getText().toString());
        assertEquals("已售137件", ((TextView) item.findViewById(R.id.tv_join_num)).getText().toString());

        ((EditText) find(main, R.id.et_title_bar_search)).setText("钢琴");
        find(main, R.id.tv_title_bar_search_confirm).performClick();
        TestServer.waitFor(() -> ((MultiStateView) find(main, R.id.multiStateView)).getViewState()
                == MultiStateView.VIEW_STATE_EMPTY);
    }

    // ---- mine ----

    @Test
    public void mineShowsTheUsersAccountAndItsRowsOpenTheirScreens() throws Exception {
        // TestServer.login returns the server-side user, whose fields are edited under the state's
        // lock before the screen reads them.
        State.User user = TestServer.login("13900107091");
        synchronized (TestServer.get().state()) {
            user.avatar = "http://img.mall.example/avatar/91.png";
            State.Invest invest = new State.Invest();
            invest.platform = "无名平台";
            invest.amount = "1000";
            // The one added invest, with state 2, is what the information-input hint is expected
            // to count.
            invest.state = 2;
            user.invests.add(invest);
        }
        final MainActivity main = main(MINE);
        // The nickname appearing is the signal that the account data has loaded and been bound.
        TestServer.waitFor(() -> ((TextView) find(main, R.id.tv_user_head_name)).getText().toString().equals(user.nickName));
        assertEquals(View.VISIBLE, find(main, R.id.ll_state_login).getVisibility());
        assertEquals("VIP 0", ((TextView) find(main, R.id.tv_user_vip_level)).getText().toString());
        assertEquals("乐分 500", ((TextView) find(main, R.id.tv_user_lefen)).getText().toString());
        assertEquals("1条未通过", ((TextView) find(main, R.id.tv_module_information_input_hint)).getText().toString());

        find(main, R.id.tv_user_vip_level).performClick();
        Intent vip = started();
        assertEquals(UserVipInfoActivity.class.getName(), vip.getComponent().getClassName());
        // The VIP screen receives the avatar under the extra key "avator", spelled as the screen
        // reads it.
        assertEquals(user.avatar, vip.getStringExtra("avator"));
        // rows and screens are parallel arrays. Each click must start the screen at the same
        // index, and started() consumes exactly one start per click.
        int[] rows = {R.id.iv_user_head_icon, R.id.module_information_input, R.id.module_invest_record,
                R.id.module_money_record, R.id.module_invited_award, R.id.re_lefen};
        Class<?>[] screens = {UserSettingsActivity.class, UserInvestInfoInputActivity.class, UserInvestRecordActivity.class,
                UserMoneyRecordActivity.class, InvitedAwardActivity.class, UserWithdrawDepositActivity.class};
        for (int i = 0; i < rows.length; i++) {
            find(main, rows[i]).performClick();
            assertEquals(screens[i].getName(), started().getComponent().getClassName());
        }
    }

    @Test
    public void mineWithAnExpiredLoginAsksToLogInAgain() throws Exception {
        State.User user = TestServer.login("13900107092");
        synchronized (TestServer.get().state()) {
            // Issuing a new token for the user is what the test relies on to make the app's saved
            // login expire.
            TestServer.get().state().newToken(user);
        }
        // The toast count is captured first because toasts from earlier in the process are still
        // counted.
        int before = ShadowToast.shownToastCount();
        main(MINE);
        TestServer.waitFor(() -> ShadowToast.shownToastCount() > before);
        assertEquals("登录超时,请重新登录", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void mineWithoutALoginAsksForOneGoesHomeWhenItIsDeclinedAndShowsTheUserAfterALogin() throws Exception {
        State.User user = TestServer.login("13900107093");
        // The server still knows the user, but the app's stored login state says logged out.
        SettingUtils.setLoginState(app, false);
        MainActivity main = main(MINE);
        assertEquals(View.VISIBLE, find(main, R.id.re_state_logout).getVisibility());
        // The tab starts LoginActivity for a result. Cancelling that result and idling must bring
        // HomeFragment back into view.
        Intent login = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        shadowOf(main).receiveResult(login, Activity.RESULT_CANCELED, null);
        idle();
        assertTrue(shown(main) instanceof HomeFragment);

        // 登录/注册 on the tab, then a login: the tab shows the user; a logout from the settings: 登录/注册 again
        ((TabHost) main.findViewById(R.id.main_tabHost)).setCurrentTab(MINE);
        idle();
        find(main, R.id.tv_login).performClick();
        // LoginActivity is built from the intent the tab started. Its login must then show on the
        // still-open main screen.
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class, started()).setup().get();
        ((EditText) screen.findViewById(R.id.et_login_phone)).setText(user.phone);
        ((EditText) screen.findViewById(R.id.et_login_pwd)).setText(TestServer.PASSWORD);
        screen.findViewById(R.id.btn_login_login).performClick();
        TestServer.waitFor(() -> ((TextView) find(main, R.id.tv_user_head_name)).getText().toString().equals(user.nickName));
        assertEquals(View.VISIBLE, find(main, R.id.ll_state_login).getVisibility());
        // A separately built UserSettingsActivity logs out through its exit button. The tab's
        // logged-out view is checked right away, without waitFor.
        Robolectric.buildActivity(UserSettingsActivity.class).setup().get().findViewById(R.id.btn_exit).performClick();
        assertEquals(View.VISIBLE, find(main, R.id.re_state_logout).getVisibility());
    }

    private static WangZuanBean offer(int id, double incomeTotal, String rebate) {
        // The null is cast to NativeAdRef so Java picks that constructor overload; the fields the
        // adapter reads are then set directly.
        WangZuanBean offer = new WangZuanBean(0, (NativeAdRef) null);
        offer.id = id;
        offer.incomeTotal = incomeTotal;
        offer.rebate = rebate;
        return offer;
    }

    @Test
    public void aLiCaiRowTakesAnyRebateOffTheTotalAndOpensItsOwnOfferWhenRecycled() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The expected prices pair the total with the total less the rebate. 120.8 with rebate 20
        // shows 120 and 100, 88 with rebate 2.5 shows 88 and 86, and an empty rebate leaves 60 and
        // 60.
        LiCaiAdapter adapter = new LiCaiAdapter(host, Arrays.asList(offer(1, 120.8, "20"), offer(2, 88, "2.5"), offer(3, 60, "")), false);
        // One holder is rebound for all three positions. The click after binding position 1 must
        // open offer 2, not an offer bound earlier.
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(host), 0);
        TextView price = (TextView) holder.itemView.findViewById(R.id.tv_price);
        adapter.onBindViewHolder(holder, 0);
        assertEquals("¥ 120  ¥ 100", price.getText().toString());
        adapter.onBindViewHolder(holder, 1);
        assertEquals("¥ 88  ¥ 86", price.getText().toString());
        holder.itemView.findViewById(R.id.btn_goseesee).performClick();
        assertEquals(2, started().getIntExtra("id", 0));
        adapter.onBindViewHolder(holder, 2);
        assertEquals("¥ 60  ¥ 60", price.getText().toString());
    }

    // ---- the rebate lists on their own ----

    private static ListView rebateList(Fragment list) throws Exception {
        TestServer.get();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment at once, so its view exists when this method reads it on
        // the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, list).commitNow();
        final ListView rows = (ListView) list.getView().findViewById(R.id.bottomRefreshListView);
        TestServer.waitFor(() -> rows.getAdapter() != null);
        return rows;
    }

    private static String rowText(ListView rows, int position, int id) {
        // Passing null as convertView makes the adapter build a fresh row on every call.
        return ((TextView) rows.getAdapter().getView(position, null, rows).findViewById(id)).getText().toString();
    }

    @Test
    public void firstRebateListsTheRedPacketOffersNewestFirstAndLoadsTheNextPageAtItsEnd() throws Exception {
        final ListView rows = rebateList(new FristRebateFragment());
        assertEquals("远山宝15天首投红包·2期", rowText(rows, 0, R.id.tv_adv_offer_title));
        assertEquals("返40", rowText(rows, 0, R.id.tv_adv_offer_rebate));
        assertEquals("6.70%", rowText(rows, 0, R.id.tv_adv_offer_rate));
        // The adapter's count includes the list's footer views, so they are subtracted to count
        // offers only.
        assertEquals(10, rows.getAdapter().getCount() - rows.getFooterViewsCount());

        // Selects the last offer row, just above any footers.
        rows.setSelection(rows.getCount() - 1 - rows.getFooterViewsCount());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        ((BottomRefreshListView) rows).onScrollStateChanged(rows, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        TestServer.waitFor(() -> rows.getAdapter().getCount() - rows.getFooterViewsCount() == 12);
        assertEquals("星河理财30天首投红包·1期", rowText(rows, 11, R.id.tv_adv_offer_title));

        // pulled down at its top, the list starts again from the first page
        rows.setSelection(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        drag(refreshLayoutOf(rows), 100, 400);
        // As on the tab, the pull-down refresh drops back to the ten offers of the first page.
        TestServer.waitFor(() -> rows.getAdapter().getCount() - rows.getFooterViewsCount() == 10);
    }

    @Test
    public void repeatedRebateListsTheAddRateOffersNewestFirst() throws Exception {
        ListView rows = rebateList(new RepeateRebateFragment());
        assertEquals("白鹭财富180天加息专享·3期", rowText(rows, 0, R.id.tv_adv_offer_title));
        // The first add-rate row must show its tags text.
        assertEquals("银行存管/老牌平台/高返利", rowText(rows, 0, R.id.tv_adv_offer_tags));
    }
}
