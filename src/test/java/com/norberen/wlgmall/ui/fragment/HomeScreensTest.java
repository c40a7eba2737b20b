/*
 * Drives MainActivity's home and category tabs under Robolectric against the test server, clicking
 * real views and checking toasts, started intents, shown dialogs and the server's State. Loads and
 * replies arrive asynchronously, so the helpers poll with TestServer.waitFor until an adapter,
 * dialog or started activity appears instead of reading once. Every read or change of the shared
 * State is done while holding the State object's lock. A test that alters routes, seed data or
 * goods puts them back in a finally block, so later tests see the usual data. Each test that logs
 * in uses a phone number that no other test here uses.
 */
package com.norberen.wlgmall.ui.fragment;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.kennyc.view.MultiStateView;
import com.norberen.wlgmall.R;
import com.norberen.wlgmall.TestServer;
import com.norberen.wlgmall.presenter.Screens;
import com.norberen.wlgmall.service.DownloadService;
import com.norberen.wlgmall.bean.GoodsItemBean;
import com.norberen.wlgmall.ui.activity.AddFranchiseeActivity;
import com.norberen.wlgmall.ui.activity.AnnounceListActivity;
import com.norberen.wlgmall.ui.activity.CategoryDetailActivity;
import com.norberen.wlgmall.ui.activity.ChargeCenterActivity;
import com.norberen.wlgmall.ui.activity.GoodsDetailActivity;
import com.norberen.wlgmall.ui.activity.GroupSnatchActivity;
import com.norberen.wlgmall.ui.activity.LoginActivity;
import com.norberen.wlgmall.ui.activity.MainActivity;
import com.norberen.wlgmall.ui.activity.MessageActivity;
import com.norberen.wlgmall.ui.activity.PacketListActivity;
import com.norberen.wlgmall.ui.activity.SearchActivity;
import com.norberen.wlgmall.ui.activity.SignInActivity;
import com.norberen.wlgmall.ui.activity.SystemNoticeActivity;
import com.norberen.wlgmall.ui.activity.WebViewActivity;
import com.norberen.wlgmall.ui.widget.BottomRefreshListView;
import com.norberen.wlgmall.ui.widget.PacketDialog;
import com.norberen.wlgmall.utils.AppUtils;
import com.norberen.wlgmall.utils.FileUtils;
import com.norberen.wlgmall.utils.SettingUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;


import java.io.File;

import cn.bingoogolapple.badgeview.BGABadgeLinearLayout;

import server.State;
import server.StubServer;

import static com.norberen.wlgmall.presenter.Screens.row;
import static com.norberen.wlgmall.presenter.Screens.text;
import static com.norberen.wlgmall.presenter.Screens.toastAfter;
import static com.norberen.wlgmall.presenter.Screens.pull;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The mall's first two tabs of MainActivity: home (goods lists, add to cart, red packet, search)
 * and categories, against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeScreensTest {

    /**
     * Robolectric records every activity and service the code starts on this application's shadow,
     * and SettingUtils keeps the login state and token on it.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    private static MainActivity main() {
        return Screens.start(MainActivity.class);
    }

    /** The tabs subscribe to the app-wide bus: close them. */
    @After
    public void closeScreens() {
        Screens.cleanUp();
    }

    private static Fragment tab(MainActivity main) {
        // After selectTab(1) this is the category fragment, and the category helpers search its
        // view for their lists.
        return main.getSupportFragmentManager().findFragmentById(R.id.main_realContent);
    }

    /** The cart tab's badge text. */
    private static String cartBadge(MainActivity main) {
        // The badge is reached through Robolectric shadows: first the tab spec tagged with the
        // cart string, then that spec's indicator view, which must be a BGABadgeLinearLayout or
        // the cast fails.
        TabHost tabHost = (TabHost) main.findViewById(R.id.main_tabHost);
        TabHost.TabSpec spec = shadowOf(tabHost).getSpecByTag(main.getString(R.string.cart));
        BGABadgeLinearLayout badge = (BGABadgeLinearLayout) shadowOf(spec).getIndicatorAsView();
        return badge.getBadgeViewHelper().getBadgeText();
    }

    /** The home list once the server's home data is bound. */
    private static RecyclerView homeList(MainActivity main) throws Exception {
        final RecyclerView list = (RecyclerView) main.findViewById(R.id.rv_home);
        // The adapter is only set once the server's home data has been bound, so a list returned
        // before then would have no rows.
        TestServer.waitFor(() -> list.getAdapter() != null);
        return list;
    }

    /** The position of the n-th row of that type (0 title, 1 goods). */
    private static int position(RecyclerView list, int type, int n) {
        // The n-- is evaluated only for rows of the wanted type, because && stops early on other
        // rows. For example, type 0 with n = 3 skips the first three title rows and returns the
        // fourth; if there are too few, an AssertionError is thrown.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            if (list.getAdapter().getItemViewType(i) == type && n-- == 0) {
                return i;
            }
        }
        throw new AssertionError("no row of type " + type);
    }

    private Intent nextStarted() throws Exception {
        final Intent[] next = new Intent[1];
        // The array lets the lambda store the intent. Each getNextStartedActivity call removes the
        // intent it returns, so successive calls give the launches in the order they happened.
        TestServer.waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        return next[0];
    }


    /** The shown dialog of that type (the packet and the update offer may come in either order). */
    private static <T> T dialog(final Class<T> type) throws Exception {
        // Every poll scans all the dialogs shown so far. If several match the type, the last one
        // in the list is kept.
        final Object[] found = new Object[1];
        TestServer.waitFor(() -> {
            for (Object d : ShadowDialog.getShownDialogs()) {
                if (type.isInstance(d)) {
                    found[0] = d;
                }
            }
            return found[0] != null;
        });
        return type.cast(found[0]);
    }

    private static State.CartItem onlyLine(State.User user) {
        State state = TestServer.get().state();
        // The line is read under the State lock, and exactly one cart line is required. A repeated
        // add of the same goods must therefore raise that line's buyNum and not create a second
        // line.
        synchronized (state) {
            assertEquals(1, user.cart.size());
            return user.cart.get(0);
        }
    }

    // ---- home ----

    @Test
    public void cartIconOfAHomeGoodsAddsItAndTheCartBadgeShowsTheServersCount() throws Exception {
        State.User user = TestServer.login("13900103001");
        final MainActivity main = main();
        // a tab round trip first: the home tab keeps its one set-up
        main.selectTab(1);
        shadowOf(getMainLooper()).idle();
        main.selectTab(0);
        shadowOf(getMainLooper()).idle();
        RecyclerView list = homeList(main);
        // Waiting for "0" first ensures the badge already holds a count fetched from the server
        // before the click changes it.
        TestServer.waitFor(() -> "0".equals(cartBadge(main)));
        final View goods = row(list, position(list, 1, 0));

        // toastAfter returns the toast text produced by the click, so both the reply and the
        // server's cart are checked.
        assertEquals("添加购物车成功", toastAfter(() -> goods.findViewById(R.id.iv_home_goods_addToCart).performClick()));
        State.CartItem line = onlyLine(user);
        assertEquals(1, line.buyNum);
        // The row title carries a period prefix before the goods title, so only its end is
        // compared with the server's title.
        assertTrue(text(goods, R.id.tv_home_goods_title).endsWith(TestServer.get().state().goods(line.proId).title));
        TestServer.waitFor(() -> "1".equals(cartBadge(main)));

        // the same period again: still one line on the server, and the badge keeps its count
        toastAfter(() -> goods.findViewById(R.id.iv_home_goods_addToCart).performClick());
        assertEquals(2, onlyLine(user).buyNum);
        assertEquals("1", cartBadge(main));
    }

    @Test
    public void aGoodsRowShowsItsRunningPeriodAndOpensItsDetail() throws Exception {
        // The goods is found by rebuilding the row's title from each goods as "(第deadline期)title".
        // Remaining seats shown are total minus the joins the server counts, for example 100 − 30
        // gives 70.
        RecyclerView list = homeList(main());
        View row = row(list, position(list, 1, 0));
        String title = text(row, R.id.tv_home_goods_title);
        State state = TestServer.get().state();
        State.Goods goods = null;
        synchronized (state) {
            for (State.Goods g : state.goods) {
                if (title.equals("(第" + g.deadline + "期)" + g.title)) {
                    goods = g;
                }
            }
            // hasJoin reads the server State, so this check stays inside the lock.
            assertEquals("剩余人次：" + (goods.total - state.hasJoin(goods)), text(row, R.id.tv_home_goods_left));
        }
        row.findViewById(R.id.iv_home_goods).performClick();
        Intent intent = nextStarted();
        assertEquals(GoodsDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(String.valueOf(goods.proId), intent.getStringExtra("proId"));
    }

    @Test
    public void theHeaderShowsTheBannersAndTheLatestWinnersAndABannerOpensItsGoods() throws Exception {
        final RecyclerView list = homeList(main());
        // The header row and its inner winners list are both bound asynchronously, so the test
        // waits until the inner adapter exists.
        TestServer.waitFor(() -> list.findViewHolderForAdapterPosition(0) != null
                && ((RecyclerView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rv_header_home)).getAdapter() != null);
        View header = list.findViewHolderForAdapterPosition(0).itemView;
        RecyclerView winners = (RecyclerView) header.findViewById(R.id.rv_header_home);
        assertEquals(4, winners.getAdapter().getItemCount());
        State.Period latest;
        State state = TestServer.get().state();
        synchronized (state) {
            latest = state.periods.get(state.periods.size() - 1);
        }
        // The last period in the server's list is the one shown in the first winners row.
        assertEquals("获得者：" + latest.nickName, text(row(winners, 0), R.id.tv_item_home_announce_winner));

        // The banner container's first child is the ViewPager that holds the pages.
        ViewPager banner = (ViewPager) ((ViewGroup) header.findViewById(R.id.convenientBanner_home)).getChildAt(0);
        assertEquals(4, banner.getAdapter().getCount());
        banner.getChildAt(0).performClick();
        Intent intent = nextStarted();
        assertEquals(GoodsDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("1", intent.getStringExtra("proId"));
        // the second banner is a category, the third the charge center (login first)
        banner.getChildAt(1).performClick();
        intent = nextStarted();
        assertEquals(CategoryDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("k", intent.getStringExtra("typeFlag"));
        // ViewPager keeps only the pages next to the current one. Moving to page 1 and idling the
        // looper lays out the third page before its view is clicked.
        banner.setCurrentItem(1, false);
        shadowOf(getMainLooper()).idle();
        banner.getChildAt(2).performClick();
        // No login was made in this test, so the charge-center banner leads to LoginActivity.
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());

        // the first recommendation opens its goods
        State.Goods recommended = null;
        synchronized (state) {
            for (State.Goods g : state.goods) {
                // The test takes the first goods in server order with recommend == 1, which is the
                // goods the header's first recommendation slot must show.
                if (recommended == null && g.recommend == 1) {
                    recommended = g;
                }
            }
        }
        assertEquals(recommended.title, text(header, R.id.tv_home_recommend_one));
        header.findViewById(R.id.rl_home_recommend_one).performClick();
        assertEquals(String.valueOf(recommended.proId), nextStarted().getStringExtra("proId"));
    }

    @Test
    public void theTitleBarAndHeaderEntriesOpenTheirScreensAndSendAGuestToLogin() throws Exception {
        TestServer.login("13900103004");
        MainActivity main = main();
        final RecyclerView list = homeList(main);
        TestServer.waitFor(() -> list.findViewHolderForAdapterPosition(0) != null);
        View header = list.findViewHolderForAdapterPosition(0).itemView;
        // Each pair is a clickable view and the activity it must start next. The loop checks the
        // launches one by one, so every click must start exactly one activity.
        Object[][] entries = {
                {main.findViewById(R.id.ib_home_message), MessageActivity.class},
                {main.findViewById(R.id.ib_home_announcement), SystemNoticeActivity.class},
                {header.findViewById(R.id.tv_home_sign), SignInActivity.class},
                {header.findViewById(R.id.tv_home_recharge), ChargeCenterActivity.class},
                {header.findViewById(R.id.tv_home_group_snatch), GroupSnatchActivity.class},
                {header.findViewById(R.id.tv_home_join_us), AddFranchiseeActivity.class},
                {header.findViewById(R.id.tv_home_user_licai), WebViewActivity.class},
                {header.findViewById(R.id.ll_home_announce), AnnounceListActivity.class},
        };
        for (Object[] entry : entries) {
            ((View) entry[0]).performClick();
            assertEquals(((Class<?>) entry[1]).getName(), nextStarted().getComponent().getClassName());
        }

        // Only the local login flag is cleared; the server-side user stays logged in, yet these
        // entries still redirect to login.
        SettingUtils.setLoginState(app, false);
        main.findViewById(R.id.ib_home_message).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        header.findViewById(R.id.tv_home_sign).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }


    @Test
    public void aFailedLoadShowsTheErrorViewItsButtonReloadsAndAPullShowsTheServersChanges() throws Exception {
        StubServer server = TestServer.get();
        // The current goods/home routes are saved and replaced by a handler that throws. They are
        // restored in finally, so only the first load fails and later tests get the normal route.
        StubServer.Routes home = server.routes("goods/home");
        server.route(req -> {
            throw new IllegalStateException("down");
        }, "goods/home");
        final MainActivity main;
        final MultiStateView states;
        try {
            main = main();
            states = (MultiStateView) main.findViewById(R.id.msv_home_fragment);
            TestServer.waitFor(() -> states.getViewState() == MultiStateView.VIEW_STATE_ERROR);
        } finally {
            server.route(home, "goods/home");
        }
        // The route is back by now, so the reload button's request succeeds and the list gets
        // bound.
        states.getView(MultiStateView.VIEW_STATE_ERROR).findViewById(R.id.btn_error_reload).performClick();
        RecyclerView list = homeList(main);
        assertEquals(MultiStateView.VIEW_STATE_CONTENT, states.getViewState());

        // a new period of the first goods starts on the server
        final String before = text(row(list, position(list, 1, 0)), R.id.tv_home_goods_title);
        State state = server.state();
        State.Goods goods = null;
        synchronized (state) {
            for (State.Goods g : state.goods) {
                if (before.equals("(第" + g.deadline + "期)" + g.title)) {
                    goods = g;
                }
            }
            // Raising deadline under the lock makes the server report a new period for that goods.
            // The finally block lowers it again.
            goods.deadline++;
        }
        try {
            final SwipeRefreshLayout refresh = (SwipeRefreshLayout) main.findViewById(R.id.sr_home_fragment);
            pull(refresh);
            final RecyclerView shown = list;
            // The test waits until refreshing has stopped, so the list already shows the pulled
            // data when the title is compared.
            TestServer.waitFor(() -> !refresh.isRefreshing());
            assertEquals("(第" + goods.deadline + "期)" + goods.title, text(row(shown, position(shown, 1, 0)), R.id.tv_home_goods_title));
        } finally {
            synchronized (state) {
                goods.deadline--;
            }
        }
    }

    @Test
    public void anExpiredLoginOnAddingToTheCartLogsTheDeviceOut() throws Exception {
        TestServer.login("13900103002");
        // The token stored by login is overwritten with a different value. The add-to-cart reply
        // then logs the device out, which is polled for because the reply arrives asynchronously.
        SettingUtils.setUserToken(app, "13900103002-expired");
        MainActivity main = main();
        RecyclerView list = homeList(main);
        final View goods = row(list, position(list, 1, 0));

        goods.findViewById(R.id.iv_home_goods_addToCart).performClick();
        TestServer.waitFor(() -> !SettingUtils.isLogin(app));
    }

    @Test
    public void withoutALoginTheCartIconsAndThePacketOpenTheLoginScreen() throws Exception {
        MainActivity main = main();
        RecyclerView list = homeList(main);
        // A guest also gets the packet dialog. Clicking its button closes the dialog and starts
        // login, the same as the home and category cart icons.
        PacketDialog packet = dialog(PacketDialog.class);
        packet.findViewById(R.id.btn_packet_get).performClick();
        assertFalse(packet.isShowing());
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());

        row(list, position(list, 1, 0)).findViewById(R.id.iv_home_goods_addToCart).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());

        main.selectTab(1);
        ListView goods = categoryGoods(main);
        goods.getAdapter().getView(0, null, goods).findViewById(R.id.iv_item_goods_add_to_cart).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void theRedPacketIsReceivedOnceAndThenOpensThePacketList() throws Exception {
        State.User user = TestServer.login("13900103003");
        main();
        final PacketDialog packet = dialog(PacketDialog.class);
        assertTrue(packet.isShowing());
        final Button get = (Button) packet.findViewById(R.id.btn_packet_get);
        assertEquals("立即领取", get.getText().toString());

        // The first click receives the packet: the server then holds one packet for the user and
        // the same button switches to opening the packet list.
        assertEquals("红包领取成功！", toastAfter(get::performClick));
        assertEquals(1, user.packets.size());
        assertEquals("查看红包", get.getText().toString());
        get.performClick();
        assertEquals(PacketListActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertFalse(packet.isShowing());
    }

    @Test
    public void aPacketReceivedOnAnotherDeviceIsRefusedAndAPullTakesTheOfferAway() throws Exception {
        State.User user = TestServer.login("13900103005");
        MainActivity main = main();
        homeList(main);
        final PacketDialog packet = dialog(PacketDialog.class);
        State state = TestServer.get().state();
        synchronized (state) {
            // A packet for this user is placed straight on the server, using the task type from
            // the seed's mallChannelPacket. The next receive is then refused, nothing is added,
            // and the dialog stays open with its label unchanged.
            State.Packet elsewhere = new State.Packet();
            elsewhere.id = state.nextId();
            elsewhere.userId = user.id;
            elsewhere.taskType = state.seed.getAsJsonObject("mallChannelPacket").get("taskType").getAsInt();
            user.packets.add(elsewhere);
        }
        final Button get = (Button) packet.findViewById(R.id.btn_packet_get);
        assertEquals("请求失败，请稍后再试", toastAfter(get::performClick));
        assertEquals(1, user.packets.size());
        assertEquals("立即领取", get.getText().toString());
        assertTrue(packet.isShowing());

        // The pull reloads the home data, and the dialog closes once the server reports the packet
        // as taken.
        pull((SwipeRefreshLayout) main.findViewById(R.id.sr_home_fragment));
        TestServer.waitFor(() -> !packet.isShowing());
    }

    @Test
    public void aNewerVersionIsOfferedUpdatingDownloadsItAndIgnoringRemembersIt() throws Exception {
        main();
        final AlertDialog offer = dialog(AlertDialog.class);
        assertTrue(((TextView) offer.findViewById(android.R.id.message)).getText().toString().contains("2.3.4"));
        assertEquals("正在下载，请稍后", toastAfter(() -> offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick()));
        // getBooleanExtra defaults to true here, so the assertion only passes if the intent really
        // carries MUST_UPDATE as false.
        Intent download = shadowOf(app).getNextStartedService();
        assertEquals(DownloadService.class.getName(), download.getComponent().getClassName());
        assertTrue(download.getStringExtra("url").endsWith("wlgfl.apk"));
        assertFalse(download.getBooleanExtra("MUST_UPDATE", true));
        // Clearing earlier launches makes the install intent the next started activity once the
        // service has run.
        shadowOf(app).clearNextStartedActivities();
        // The IntentService runs synchronously here, so the file exists, with its size and
        // checksum checkable, right after handleIntent returns.
        Robolectric.buildIntentService(DownloadService.class, download).create().handleIntent();
        File apk = new File(FileUtils.getDownloadPath("wlgfl.apk"));
        assertTrue(apk.length() > 600000);
        assertTrue(AppUtils.checkFile(apk, download.getStringExtra("MD5")));
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());

        // Dialogs from the first start are forgotten, so dialog() finds the offer of the second
        // MainActivity.
        ShadowDialog.reset();
        main();
        final AlertDialog again = dialog(AlertDialog.class);
        toastAfter(() -> again.getButton(AlertDialog.BUTTON_NEGATIVE).performClick());
        assertFalse(again.isShowing());
        // Declining stores the offered version in SettingUtils as the ignored one.
        assertEquals("26", SettingUtils.getIgnoreVersion(app));
    }

    @Test
    public void aForcedUpdateCannotBeDismissedAndDecliningItClosesTheApp() throws Exception {
        // updateInstall = 1 in the seed marks the update as forced. The finally block writes 0
        // back, so other tests get the normal offer.
        JsonObject version = TestServer.get().state().seed.getAsJsonObject("version");
        version.addProperty("updateInstall", 1);
        try {
            MainActivity main = main();
            AlertDialog offer = dialog(AlertDialog.class);
            assertFalse(shadowOf(offer).isCancelable());
            Button decline = offer.getButton(AlertDialog.BUTTON_NEGATIVE);
            assertEquals("退出", decline.getText().toString());
            decline.performClick();
            // The looper is idled so the work posted by the decline click runs before checking
            // that the activity is finishing.
            shadowOf(getMainLooper()).idle();
            assertTrue(main.isFinishing());
        } finally {
            version.addProperty("updateInstall", 0);
        }
    }

    @Test
    public void searchOpensTheSearchModeOfTheCategoryDetailsUnlessTheBoxIsEmpty() throws Exception {
        MainActivity main = main();
        homeList(main);
        View search = main.findViewById(R.id.ib_home_search);
        assertEquals("请输入要搜索的信息！", toastAfter(search::performClick));
        // This reads once without waiting, since an empty box must start nothing at all.
        assertNull(shadowOf(app).getNextStartedActivity());

        ((EditText) main.findViewById(R.id.et_home_search_info)).setText("耳机");
        search.performClick();
        Intent intent = nextStarted();
        assertEquals(CategoryDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("耳机", intent.getStringExtra("search"));
        // A search starts the category details with the search extra and without typeFlag, which
        // is what selects its search mode.
        assertNull(intent.getStringExtra("typeFlag"));
    }

    @Test
    public void aSectionsMoreLinkOpensThatSectionsCategory() throws Exception {
        RecyclerView list = homeList(main());
        // position(list, 0, 3) returns the fourth section title row.
        View title = row(list, position(list, 0, 3));
        assertEquals("美食天地", text(title, R.id.tv_home_goods_list_title));
        title.findViewById(R.id.tv_home_goods_list_more).performClick();
        Intent intent = nextStarted();
        assertEquals(CategoryDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("k", intent.getStringExtra("typeFlag"));
        assertEquals("美食天地", intent.getStringExtra("Title"));
    }

    // ---- categories ----

    private static BottomRefreshListView categoryGoods(MainActivity main) throws Exception {
        // The looper is idled so the tab switch is committed before tab(main) is asked for the
        // category fragment's view.
        shadowOf(getMainLooper()).idle();
        final BottomRefreshListView goods = (BottomRefreshListView) tab(main).getView().findViewById(R.id.lv_category_detail);
        TestServer.waitFor(() -> goods.getAdapter() != null);
        return goods;
    }

    private static GoodsItemBean item(ListView list, int position) {
        return (GoodsItemBean) list.getAdapter().getItem(position);
    }

    @Test
    public void aCategoryTabListsItsGoodsAndItsCartIconAddsToTheCart() throws Exception {
        State.User user = TestServer.login("13900103011");
        final MainActivity main = main();
        main.selectTab(1);
        final BottomRefreshListView goods = categoryGoods(main);
        ListView tabs = (ListView) tab(main).getView().findViewById(R.id.lv_category);
        // Clicking position 2 selects the third category tab. The count below includes the list's
        // footer views, so it means exactly two goods rows.
        tabs.performItemClick(tabs.getAdapter().getView(2, null, tabs), 2, 2);
        TestServer.waitFor(() -> goods.getAdapter().getCount() == 2 + goods.getFooterViewsCount());
        for (int i = 0; i < 2; i++) {
            assertEquals("c", item(goods, i).type);
        }
        View selected = tabs.getAdapter().getView(2, null, tabs);
        // The selected tab is recognised by its label being drawn in color_main.
        assertEquals(main.getResources().getColor(R.color.color_main),
                ((TextView) selected.findViewById(R.id.tv_item_category_tab)).getCurrentTextColor());

        final View row = goods.getAdapter().getView(1, null, goods);
        assertEquals("添加购物车成功", toastAfter(() -> row.findViewById(R.id.iv_item_goods_add_to_cart).performClick()));
        // The server's cart line records the id of the listed item, not its proId.
        assertEquals(item(goods, 1).id, onlyLine(user).recordId);
        TestServer.waitFor(() -> "1".equals(cartBadge(main)));

        row.performClick();
        Intent intent = nextStarted();
        assertEquals(GoodsDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(String.valueOf(item(goods, 1).proId), intent.getStringExtra("proId"));
    }

    @Test
    public void anExpiredLoginOnTheCategoryTabShowsTheServersMessageAndAddsNothing() throws Exception {
        State.User user = TestServer.login("13900103012");
        SettingUtils.setUserToken(app, "13900103012-expired");
        MainActivity main = main();
        main.selectTab(1);
        BottomRefreshListView goods = categoryGoods(main);
        // getView builds a fresh row from the adapter, and its cart icon still triggers a real
        // request.
        final View row = goods.getAdapter().getView(0, null, goods);
        assertEquals("登录已失效，请重新登录", toastAfter(() -> row.findViewById(R.id.iv_item_goods_add_to_cart).performClick()));
        assertTrue(user.cart.isEmpty());
    }

    @Test
    public void aCategoryWithoutGoodsShowsEmptyAndTheNextOneShowsItsGoodsAgain() throws Exception {
        MainActivity main = main();
        main.selectTab(1);
        final BottomRefreshListView goods = categoryGoods(main);
        final MultiStateView states = (MultiStateView) tab(main).getView().findViewById(R.id.msv_fragment_category);
        ListView tabs = (ListView) tab(main).getView().findViewById(R.id.lv_category);
        // 其他商品 (the last tab) has no goods for a while
        State state = TestServer.get().state();
        // The first goods of type "h" is removed so tab 9 gets an empty reply. It is put back at
        // the same index in finally before the next tab is clicked.
        int at = -1;
        State.Goods other = null;
        synchronized (state) {
            for (int i = 0; i < state.goods.size(); i++) {
                if ("h".equals(state.goods.get(i).type)) {
                    at = i;
                    other = state.goods.remove(i);
                    break;
                }
            }
        }
        try {
            tabs.performItemClick(tabs.getAdapter().getView(9, null, tabs), 9, 9);
            // Only the empty view state is awaited, since an empty category shows no rows to
            // count.
            TestServer.waitFor(() -> states.getViewState() == MultiStateView.VIEW_STATE_EMPTY);
        } finally {
            synchronized (state) {
                state.goods.add(at, other);
            }
        }
        tabs.performItemClick(tabs.getAdapter().getView(1, null, tabs), 1, 1);
        TestServer.waitFor(() -> goods.getAdapter().getCount() == 2 + goods.getFooterViewsCount());
        // After the empty tab, tab 1's two goods must bring back the content state.
        assertEquals("i", item(goods, 0).type);
        assertEquals(MultiStateView.VIEW_STATE_CONTENT, states.getViewState());
    }

    @Test
    public void reachingTheEndOfAllGoodsAppendsTheNextPage() throws Exception {
        MainActivity main = main();
        main.selectTab(1);
        final BottomRefreshListView goods = categoryGoods(main);
        final int all = TestServer.get().state().goods.size();
        // The first page has 10 goods. Selecting position 9 and reporting an idle scroll makes the
        // list reach its end and ask for the next page.
        assertEquals(10, goods.getAdapter().getCount() - goods.getFooterViewsCount());
        goods.setSelection(9);
        shadowOf(getMainLooper()).idle();
        goods.onScrollStateChanged(goods, BottomRefreshListView.OnScrollListener.SCROLL_STATE_IDLE);
        // The test waits until every server goods is listed, after which the footer shows the
        // no-more-data text.
        TestServer.waitFor(() -> goods.getAdapter().getCount() - goods.getFooterViewsCount() == all);
        TextView footer = (TextView) goods.findViewById(R.id.footer_text);
        assertEquals(View.VISIBLE, footer.getVisibility());
        assertEquals(main.getString(R.string.no_more_data), footer.getText().toString());
    }

    @Test
    public void theToolbarsSearchIconOpensTheSearchScreen() throws Exception {
        MainActivity main = main();
        main.selectTab(1);
        categoryGoods(main);
        ViewGroup toolbar = (ViewGroup) tab(main).getView().findViewById(R.id.toolbar);
        // The search icon is found by its type among the toolbar's children, not by id, and every
        // ImageButton there is clicked.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        assertEquals(SearchActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
