/*
 * Robolectric tests that drive the app's social screens by clicking their views: the find tab, the
 * share lists, share posting with photo upload, followed goods, group-buy circles, and the invite
 * and reward pages. They check the intents the screens start, the toasts they show, and the
 * records the server's State holds afterwards. Each test seeds State directly under its lock or
 * through synchronous ApiService calls, starts a screen with Screens.start, and then polls with
 * TestServer.waitFor until the asynchronous answer reaches the views. Started intents are popped
 * one at a time from the application's shadow, so each test takes them in the order the screen
 * started them.
 */
package com.norberen.wlgmall.ui.activity;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.kennyc.view.MultiStateView;
import com.norberen.wlgmall.R;
import com.norberen.wlgmall.TestServer;
import com.norberen.wlgmall.api.ApiService;
import com.norberen.wlgmall.bean.AddCartResultBean;
import com.norberen.wlgmall.bean.HttpResult;
import com.norberen.wlgmall.config.AppConfig;
import com.norberen.wlgmall.manager.RetrofitManager;
import com.norberen.wlgmall.presenter.Screens;
import com.norberen.wlgmall.ui.fragment.FindFragment;
import com.norberen.wlgmall.ui.fragment.HomeFragment;
import com.norberen.wlgmall.utils.SettingUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;

import java.util.ArrayList;
import java.util.Arrays;

import javax.imageio.ImageIO;

import server.MallOrderRoutes;
import server.StubServer;
import server.State;

import static com.norberen.wlgmall.presenter.Screens.pull;
import static com.norberen.wlgmall.presenter.Screens.row;
import static com.norberen.wlgmall.presenter.Screens.shows;
import static com.norberen.wlgmall.presenter.Screens.start;
import static com.norberen.wlgmall.presenter.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The find tab, shares, concerns, circles (group snatch) and franchisee screens, driven through
 * their views against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class SocialScreensTest {

    /**
     * Robolectric's application. Its shadow queues each activity start made by the screens, and
     * nextStarted and awaitStarted pop that queue.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * JUnit runs this after every test, whether the test passed or failed.
     */
    @After
    public void closeScreens() {
        Screens.cleanUp();
    }

    // ---- helpers ----

    /** Scrolls the list to its last row and lets go, as a finger would. */
    private static void scrollToBottom(AbsListView list) {
        // Only a ListView reports footers; a grid counts as having none. For example, a list with
        // a header, ten items and one footer has 12 rows, so the selection lands on 12 - 1 - 1 =
        // 10, the last data row.
        int footers = list instanceof android.widget.ListView ? ((android.widget.ListView) list).getFooterViewsCount() : 0;
        list.setSelection(list.getAdapter().getCount() - 1 - footers);
        // Selecting a row does not move the children by itself. The list is measured and laid out
        // at its current size so that the new first visible position takes effect.
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        // Only a list class that implements OnScrollListener itself gets the idle event, and the
        // paging tests here depend on that event to ask for the next page. On a plain AbsListView
        // this helper only scrolls.
        if (list instanceof AbsListView.OnScrollListener) {
            ((AbsListView.OnScrollListener) list).onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        }
    }


    /**
     * Counts every adapter row, headers and footers included. It returns 0 while the screen has
     * not set an adapter yet, so waitFor conditions can call it before the first answer arrives.
     */
    private static int rows(AbsListView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount();
    }

    /** The rows of data the list shows, without header, footer or the blanks beside a grid's footer. */
    private static int items(AbsListView list) {
        // A row counts only when the adapter returns a non-null item. With a header, ten shares
        // and a footer, rows gives 12 and this gives 10.
        int items = 0;
        for (int i = 0; i < rows(list); i++) {
            items += list.getAdapter().getItem(i) != null ? 1 : 0;
        }
        return items;
    }

    /**
     * Pops the oldest queued start and fails if none is queued. It does not wait, so it only suits
     * starts that happen during the click itself.
     */
    private Intent nextStarted() {
        Intent next = shadowOf(app).getNextStartedActivity();
        if (next == null) {
            fail("no screen started");
        }
        return next;
    }

    /** The next screen started, once the server's answer has started one. */
    private Intent awaitStarted() throws Exception {
        // The one-element array lets the lambda keep the intent it pops. getNextStartedActivity
        // removes the intent from the queue, so a null check that did not keep it would lose it.
        final Intent[] next = new Intent[1];
        TestServer.waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        return next[0];
    }

    /**
     * Clicks the first ImageButton child, which is where a Toolbar keeps its navigation (up)
     * button. Fails if the toolbar has none.
     */
    private static void navigateUp(Toolbar toolbar) {
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
                return;
            }
        }
        fail("the toolbar has no navigation button");
    }

    /**
     * Runs the tasks posted to the main looper, such as a pending fragment transaction or a
     * RecyclerView layout, so the views reflect them before the next assertion.
     */
    private static void idle() {
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /**
     * Only the newest toast's text is returned. A check on a toast must therefore come before any
     * later action that could show another one.
     */
    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * The test server's shared state. Tests write seeds into it directly and read back what the
     * screens caused.
     */
    private static State state() {
        return TestServer.get().state();
    }

    // ---- find tab ----

    @Test
    public void theFindTabsRowsOpenSharesNoticesAndHelpAndItsBackGoesHome() throws Exception {
        // Only makes sure the test server is up before the main screen starts; the returned server
        // is not needed here.
        TestServer.get();
        MainActivity main = start(MainActivity.class, null);
        // Tab index 2 shows the find fragment. idle lets the fragment transaction commit before
        // the content frame is looked up.
        main.selectTab(2);
        idle();
        Fragment find = main.getSupportFragmentManager().findFragmentById(R.id.main_realContent);
        assertTrue(find instanceof FindFragment);
        View view = find.getView();

        // Each click's start is checked right after the click, since nextStarted pops starts in
        // order and a skipped check would shift the rest.
        view.findViewById(R.id.rl_find_share).performClick();
        assertEquals(ShareListActivity.class.getName(), nextStarted().getComponent().getClassName());
        view.findViewById(R.id.rl_find_notice).performClick();
        assertEquals(SystemNoticeActivity.class.getName(), nextStarted().getComponent().getClassName());
        view.findViewById(R.id.rl_find_guide).performClick();
        Intent help = nextStarted();
        assertEquals(WebViewActivity.class.getName(), help.getComponent().getClassName());
        // The help row passes the page title and its URL to the web screen as the "Title" and
        // "url" extras.
        assertEquals(app.getString(R.string.help), help.getStringExtra("Title"));
        assertEquals(AppConfig.UrlConfig.GUIDE_URL, help.getStringExtra("url"));

        // The find page's up button switches back to the home fragment. idle again lets that
        // switch commit before it is checked.
        navigateUp((Toolbar) view.findViewById(R.id.toolbar));
        idle();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.main_realContent) instanceof HomeFragment);
    }

    // ---- shares ----

    @Test
    public void theShareListShowsTheNewestSharesAndAShareOpensItsDetail() throws Exception {
        // With userId 0 and the latest createTime of all shares, this share is expected in the
        // list's first row.
        State.Share newest = share(0, "分享列表最新", 1);
        ShareListActivity activity = start(ShareListActivity.class, null);
        final AbsListView list = (AbsListView) activity.findViewById(R.id.lv_share_list);
        // Waits for the first answer to fill the adapter; at that point the multi-state view must
        // already be showing content.
        TestServer.waitFor(() -> rows(list) > 0);
        assertEquals(MultiStateView.VIEW_STATE_CONTENT,
                ((MultiStateView) activity.findViewById(R.id.msv_share_list)).getViewState());
        View first = row(list, 0);
        assertTrue(shows(first, "分享列表最新"));
        // Clicking the row opens the detail screen, with the share's id as the string extra
        // "SHARE_ID".
        first.performClick();
        Intent detail = nextStarted();
        assertEquals(ShareDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(String.valueOf(newest.id), detail.getStringExtra("SHARE_ID"));

        // A share added now is newer than everything on screen. Only a pull to refresh can bring
        // it in, so waiting for its title in the first row proves the pull reloaded page one.
        share(0, "下拉刷新后的晒单", 1);
        pull((SwipeRefreshLayout) activity.findViewById(R.id.sr_share_list));
        TestServer.waitFor(() -> shows(row(list, 0), "下拉刷新后的晒单"));
    }

    @Test
    public void theShareListOffersAReloadWhenTheServerFails() throws Exception {
        StubServer server = TestServer.get();
        // Keeps the routes that answer share/list so they can be put back once the failure has
        // been seen.
        StubServer.Routes routes = server.routes("share/list");
        // From here every share/list request throws on the server side, which the screen must turn
        // into its error state.
        server.route(req -> {
            throw new IllegalStateException("down");
        }, "share/list");
        ShareListActivity activity;
        final MultiStateView msv;
        try {
            activity = start(ShareListActivity.class, null);
            msv = (MultiStateView) activity.findViewById(R.id.msv_share_list);
            TestServer.waitFor(() -> msv.getViewState() == MultiStateView.VIEW_STATE_ERROR);
        } finally {
            // Restoring in finally puts the normal routes back even when the wait fails, so the
            // reload below reaches them.
            server.route(routes, "share/list");
        }
        // The reload button lives inside the error view of the MultiStateView. Once the routes are
        // restored, clicking it must lead to content with at least one data row.
        msv.getView(MultiStateView.VIEW_STATE_ERROR).findViewById(R.id.btn_error_reload).performClick();
        final AbsListView list = (AbsListView) activity.findViewById(R.id.lv_share_list);
        TestServer.waitFor(() -> msv.getViewState() == MultiStateView.VIEW_STATE_CONTENT && items(list) > 0);
    }

    @Test
    public void theShareListLoadsTheNextPageAtItsBottom() throws Exception {
        // Eleven new shares plus the seeded ones make more than one page of ten.
        for (int i = 0; i < 11; i++) {
            share(0, "分享翻页" + i, 1);
        }
        ShareListActivity activity = start(ShareListActivity.class, null);
        final AbsListView list = (AbsListView) activity.findViewById(R.id.lv_share_list);
        TestServer.waitFor(() -> rows(list) > 0);
        // The first answer carries exactly one page of ten items.
        assertEquals(10, items(list));
        scrollToBottom(list);
        TestServer.waitFor(() -> items(list) > 10);
        // The second page adds up to ten more, so the list ends at 20 items, or at the server's
        // total when that is below 20.
        assertEquals(Math.min(20, state().shares.size()), items(list));
    }

    @Test
    public void aShareDetailShowsTheShareAndItsPhotosOpenTheBrowser() throws Exception {
        // Share id 1 is one of the seeded shares. The detail screen reads the id from the
        // "SHARE_ID" string extra.
        Intent intent = new Intent(app, ShareDetailActivity.class).putExtra("SHARE_ID", "1");
        final ShareDetailActivity activity = start(ShareDetailActivity.class, intent);
        final MultiStateView msv = (MultiStateView) activity.findViewById(R.id.msv_share_detail);
        TestServer.waitFor(() -> msv.getViewState() == MultiStateView.VIEW_STATE_CONTENT);
        State.Share seeded = null;
        // Scans all shares for id 1 and keeps the last match. If none matched, seeded would stay
        // null and the next line would fail with a NullPointerException.
        for (State.Share s : state().shares) {
            seeded = s.id == 1 ? s : seeded;
        }
        assertEquals(seeded.nickName, text(activity, R.id.tv_share_detail_name));
        assertEquals(seeded.title, text(activity, R.id.tv_share_detail_title));
        assertEquals(seeded.shareDesc, text(activity, R.id.tv_share_detail_content));
        State.Period won = null;
        // The lucky number, joined count and value shown come from the period whose recordId
        // matches the share's record.
        for (State.Period p : state().periods) {
            won = p.recordId == seeded.recordId ? p : won;
        }
        assertEquals(String.valueOf(won.luckyNo), text(activity, R.id.tv_share_detail_lucky_no));
        assertEquals("人次：" + won.sumNumber, text(activity, R.id.tv_share_detail_has_join));
        // The value gets a fixed ".00" suffix, so a total of 5000 would read "价值：￥5000.00".
        assertEquals("价值：￥" + won.total + ".00", text(activity, R.id.tv_share_detail_total));
        LinearLayout photos = (LinearLayout) activity.findViewById(R.id.ll_share_detail_img_container);
        // The container holds one child view per photo URL of the share.
        assertEquals(seeded.images.size(), photos.getChildCount());

        // Clicking the second photo opens the browser on all of the share's URLs at POSITION 1, so
        // the seeded share must have at least two photos.
        photos.getChildAt(1).performClick();
        Intent browser = nextStarted();
        assertEquals(PhotoBrowserActivity.class.getName(), browser.getComponent().getClassName());
        assertEquals(seeded.images, browser.getStringArrayListExtra("IMAGES"));
        assertEquals(1, browser.getIntExtra("POSITION", -1));
    }

    @Test
    public void aShareDetailWithoutAShareClosesAndAnUnknownShareShowsTheErrorPage() throws Exception {
        TestServer.get();
        // Without an intent there is no SHARE_ID, so the screen shows a toast and finishes at
        // once, before any request.
        Activity none = start(ShareDetailActivity.class, null);
        assertTrue(ShadowToast.showedToast("获取晒单Id失败"));
        assertTrue(none.isFinishing());

        // An id the server has no share for leads to the error page, with the server's message
        // shown as a toast.
        Intent intent = new Intent(app, ShareDetailActivity.class).putExtra("SHARE_ID", "987654");
        final ShareDetailActivity activity = start(ShareDetailActivity.class, intent);
        final MultiStateView msv = (MultiStateView) activity.findViewById(R.id.msv_share_detail);
        TestServer.waitFor(() -> msv.getViewState() == MultiStateView.VIEW_STATE_ERROR);
        assertEquals("晒单不存在", toast());
    }

    @Test
    public void myShareListShowsTheUsersOwnSharesPageByPageAPullStartsAgainAndOpensOne() throws Exception {
        State.User user = TestServer.login("13900105001");
        // Ten older shares of this user, then a newest one with two photos, then another user's
        // share that must not appear. That makes exactly 11 in this user's list.
        for (int i = 0; i < 10; i++) {
            share(user.id, "我以前的晒单" + i, 1);
        }
        State.Share mine = share(user.id, "我自己的晒单", 2);
        share(0, "别人的晒单", 1);
        ShareManagerActivity activity = start(ShareManagerActivity.class, null);
        final AbsListView list = (AbsListView) activity.findViewById(R.id.lv_share_manager);
        TestServer.waitFor(() -> rows(list) > 0);
        // Ten items arrive on the first page. Reaching the bottom brings the eleventh and no more,
        // since the other user's share is left out.
        assertEquals(10, items(list));
        scrollToBottom(list);
        TestServer.waitFor(() -> items(list) > 10);
        assertEquals(11, items(list));
        // back at the top, a pull starts again from the first page
        list.setSelection(0);
        // The selection change only takes effect after measure and layout. This puts the list back
        // at its top, where a pull to refresh is made.
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        pull((SwipeRefreshLayout) activity.findViewById(R.id.sr_share_manager));
        // The refresh starts again from page one, so the list drops from 11 items back to 10.
        TestServer.waitFor(() -> items(list) == 10);
        View row = row(list, 0);
        // The newest own share comes first, and the row's own button, not the row itself, opens
        // its detail.
        assertEquals("我自己的晒单", ((TextView) row.findViewById(R.id.tv_user_order_title)).getText().toString());
        row.findViewById(R.id.btn_user_order).performClick();
        Intent detail = nextStarted();
        assertEquals(ShareDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(String.valueOf(mine.id), detail.getStringExtra("SHARE_ID"));
    }

    @Test
    public void myShareListShowsEmptyWithoutSharesAndAnExpiredLoginOpensLogin() throws Exception {
        TestServer.login("13900105002");
        ShareManagerActivity activity = start(ShareManagerActivity.class, null);
        final MultiStateView msv = (MultiStateView) activity.findViewById(R.id.msv_share_manager);
        // A freshly logged-in user with no shares gets the empty view.
        TestServer.waitFor(() -> msv.getViewState() == MultiStateView.VIEW_STATE_EMPTY);

        // After the token is replaced, a restarted screen must take the login path that
        // assertLoginOpened checks.
        SettingUtils.setUserToken(app, "expired-13900105002");
        assertLoginOpened(start(ShareManagerActivity.class, null));
    }


    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aPrizeIsSharedFromTheOrderListWithAPickedAndUploadedPhoto() throws Exception {
        // Runs under Robolectric's native graphics mode, so the bitmap handling of the picked PNG
        // uses real pixel data.
        State.User user = TestServer.login("13900105003");
        // a goods of the test's own: the goods tests count the shares of the seeded ones
        State.Goods goods = Screens.goods("晒单测试奖品", 10);
        // A prize order of this user for the goods, waiting for its share.
        MallOrderRoutes.Prize prize = prizeToShare(user, goods.recordId, goods.proId);
        // The image count before the pick. The upload must add exactly one image, and the posted
        // share must point at that one by this count.
        int uploaded = state().images.size();
        // The order list opened with order_type 4 is the one whose first row holds this prize.
        OrderListActivity orders = start(OrderListActivity.class,
                new Intent(app, OrderListActivity.class).putExtra("order_type", 4));
        final AbsListView prizes = (AbsListView) orders.findViewById(R.id.lv_order_list);
        // More than one row is awaited before the first row's share button is clicked.
        TestServer.waitFor(() -> rows(prizes) > 1);
        row(prizes, 0).findViewById(R.id.btn_user_order).performClick();
        // The intent the button queued is started by hand, so the share screen runs with the
        // extras the order list put in.
        final UserShareActivity activity = start(UserShareActivity.class, nextStarted());
        RecyclerView photos = pickPhoto(activity);
        assertEquals(uploaded + 1, state().images.size());
        assertEquals(1, photos.getAdapter().getItemCount());

        ((EditText) activity.findViewById(R.id.et_user_share_title)).setText("晒晒我的奖品");
        ((EditText) activity.findViewById(R.id.et_user_share_content)).setText(TEXT);
        // The counter shows the content's length over 800. TEXT has 24 characters, so it reads
        // "24/800字".
        assertEquals(TEXT.length() + "/800字", text(activity, R.id.tv_user_share_length));
        activity.findViewById(R.id.btn_user_share_submit).performClick();
        // The screen finishes only once the server accepts the share, so the finish is awaited
        // before the toast is read.
        TestServer.waitFor(activity::isFinishing);
        assertEquals("提交晒单成功！我们将尽快进行审核！", toast());
        // The posted share is the last one State holds. Its image list must hold only the upload
        // URL built from the base URL, "upImage/img?id=" and the earlier image count; with 3
        // images before the pick, that is id=3.
        State.Share posted = state().shares.get(state().shares.size() - 1);
        assertEquals(user.id, posted.userId);
        assertEquals(goods.recordId, posted.recordId);
        assertEquals("晒晒我的奖品", posted.title);
        assertEquals(Arrays.asList(TestServer.get().baseUrl() + "upImage/img?id=" + uploaded), posted.images);
        // Posting the share moves the prize order from state 4 to state 5.
        assertEquals(5, prize.state);
    }

    @Test
    public void aRecordSharedBeforeIsRefusedByTheServerAndTheScreenStays() throws Exception {
        State.User user = TestServer.login("13900105027");
        // A share already exists for this record, so a second share sent with the same
        // PRO_RECORD_ID is refused by the server.
        State.Share before = share(user.id, "已经晒过", 1);
        int shares = state().shares.size();
        Intent intent = new Intent(app, UserShareActivity.class)
                .putExtra("PRO_RECORD_ID", String.valueOf(before.recordId)).putExtra("proId", "980001");
        UserShareActivity activity = start(UserShareActivity.class, intent);
        pickPhoto(activity);
        ((EditText) activity.findViewById(R.id.et_user_share_title)).setText("再晒一次");
        ((EditText) activity.findViewById(R.id.et_user_share_content)).setText(TEXT);
        activity.findViewById(R.id.btn_user_share_submit).performClick();
        // The refusal is a server answer, so its toast is awaited. After it the screen stays open
        // and State has no new share.
        TestServer.waitFor(() -> "该记录已晒过单".equals(toast()));
        assertFalse(activity.isFinishing());
        assertEquals(shares, state().shares.size());
    }

    @Test
    public void aShareTakesUpToThreePhotosAndADeletedOneMakesRoomAgain() throws Exception {
        TestServer.login("13900105023");
        Intent intent = new Intent(app, UserShareActivity.class)
                .putExtra("PRO_RECORD_ID", "880023").putExtra("proId", "980001");
        UserShareActivity activity = start(UserShareActivity.class, intent);
        // The add button stays visible while fewer than three photos are picked and hides at
        // three.
        View add = activity.findViewById(R.id.iv_user_share_add);
        pickPhoto(activity);
        pickPhoto(activity);
        assertEquals(View.VISIBLE, add.getVisibility());
        RecyclerView photos = pickPhoto(activity);
        assertEquals(3, photos.getAdapter().getItemCount());
        assertEquals(View.GONE, add.getVisibility());
        // idle lets the RecyclerView lay out its rows, so the first row's holder exists before its
        // delete button is clicked.
        idle();
        // Deleting one photo drops the count to 2 and shows the add button again.
        photos.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_user_share_iv_delete).performClick();
        assertEquals(2, photos.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, add.getVisibility());
    }

    @Test
    public void aShareNeedsATitleTwentyCharactersAndAPhotoBeforeItIsSent() throws Exception {
        TestServer.login("13900105004");
        int shares = state().shares.size();
        Intent intent = new Intent(app, UserShareActivity.class)
                .putExtra("PRO_RECORD_ID", "880004").putExtra("proId", "980001");
        UserShareActivity activity = start(UserShareActivity.class, intent);
        View submit = activity.findViewById(R.id.btn_user_share_submit);
        // The checks run in a fixed order, each showing its own toast and stopping the submit. The
        // title comes first, then content of at least 20 characters (three is too short), then at
        // least one photo.
        submit.performClick();
        assertEquals("标题不能为空！", toast());
        ((EditText) activity.findViewById(R.id.et_user_share_title)).setText("标题");
        ((EditText) activity.findViewById(R.id.et_user_share_content)).setText("太短了");
        submit.performClick();
        assertEquals("晒单感言不能少于20字！", toast());
        ((EditText) activity.findViewById(R.id.et_user_share_content)).setText(TEXT);
        submit.performClick();
        assertEquals("请上传最少一张图片！", toast());
        // The sleep and idle give any request the clicks might have sent time to reach the server
        // before the share count is compared.
        Thread.sleep(200);
        idle();
        assertEquals(shares, state().shares.size());
    }

    @Test
    public void postingAShareWithAnExpiredLoginOpensLogin() throws Exception {
        TestServer.login("13900105005");
        // The token is replaced before the screen starts. The photo, title and content then pass
        // the local checks, so the submit reaches the server with that token.
        SettingUtils.setUserToken(app, "expired-13900105005");
        Intent intent = new Intent(app, UserShareActivity.class)
                .putExtra("PRO_RECORD_ID", "880005").putExtra("proId", "980001");
        UserShareActivity activity = start(UserShareActivity.class, intent);
        pickPhoto(activity);
        ((EditText) activity.findViewById(R.id.et_user_share_title)).setText("标题");
        ((EditText) activity.findViewById(R.id.et_user_share_content)).setText(TEXT);
        activity.findViewById(R.id.btn_user_share_submit).performClick();
        assertLoginOpened(activity);
    }

    // ---- concerns ----

    @Test
    public void myConcernsShowTheFollowedGoodsAndOpenOne() throws Exception {
        State.User user = TestServer.login("13900105006");
        State.Goods goods = state().goods.get(1);
        // Follows the goods through the same API the app uses, synchronously with the user's
        // token. A data value of 1 is taken here as "now followed".
        HttpResult<Integer> followed = RetrofitManager.getInstance().noCache().create(ApiService.class)
                .changeConcern(String.valueOf(goods.proId), user.token).toBlocking().first();
        assertEquals(Integer.valueOf(1), followed.data);
        UserConcernActivity activity = start(UserConcernActivity.class, null);
        final AbsListView grid = (AbsListView) activity.findViewById(R.id.gv_user_concern);
        TestServer.waitFor(() -> rows(grid) > 0);
        // The grid's first item shows the followed goods. Clicking it opens the goods detail with
        // the goods' proId as a string extra.
        View item = row(grid, 0);
        assertTrue(shows(item, goods.title));
        item.performClick();
        Intent detail = nextStarted();
        assertEquals(GoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(String.valueOf(goods.proId), detail.getStringExtra("proId"));
    }

    @Test
    public void myConcernsLoadTheNextPageAtTheBottom() throws Exception {
        State.User user = TestServer.login("13900105024");
        // Writes eleven followed goods, keyed by proId 1 to 11, straight into the user's concerns
        // while holding State's lock.
        synchronized (state()) {
            for (int id = 1; id <= 11; id++) {
                JsonObject goods = new JsonObject();
                goods.addProperty("proId", id);
                goods.addProperty("title", "关注的商品" + id);
                goods.addProperty("total", 100);
                goods.addProperty("hasJoin", 40);
                user.concerns.put(id, goods);
            }
        }
        UserConcernActivity activity = start(UserConcernActivity.class, null);
        final AbsListView grid = (AbsListView) activity.findViewById(R.id.gv_user_concern);
        TestServer.waitFor(() -> rows(grid) > 0);
        assertTrue(shows(row(grid, 0), "关注的商品1"));
        // The remaining count is total minus hasJoin: 100 - 40 = 60.
        assertTrue(shows(row(grid, 0), "总需100，剩余60"));
        scrollToBottom(grid);
        TestServer.waitFor(() -> items(grid) > 10);
        // Position 10 is the eleventh item, which only the second page can bring.
        assertTrue(shows(row(grid, 10), "关注的商品11"));
    }

    @Test
    public void myConcernsShowEmptyWithoutAnyAndAnExpiredLoginOpensLogin() throws Exception {
        TestServer.login("13900105007");
        UserConcernActivity activity = start(UserConcernActivity.class, null);
        final MultiStateView msv = (MultiStateView) activity.findViewById(R.id.msv_user_concern);
        // Without any follows the screen shows its empty view. The replaced token then sends a
        // restarted screen to login.
        TestServer.waitFor(() -> msv.getViewState() == MultiStateView.VIEW_STATE_EMPTY);

        SettingUtils.setUserToken(app, "expired-13900105007");
        assertLoginOpened(start(UserConcernActivity.class, null));
    }

    // ---- circles (group snatch) ----

    @Test
    public void aCircleStartedWithAPasswordIsListedToJoin() throws Exception {
        State.User user = TestServer.login("13900105008");
        GroupSnatchActivity activity = start(GroupSnatchActivity.class, null);
        // The toolbar's right-hand text opens the rules page in the web screen.
        activity.findViewById(R.id.toolbar_right_tv).performClick();
        Intent rules = nextStarted();
        assertEquals(WebViewActivity.class.getName(), rules.getComponent().getClassName());
        assertEquals(AppConfig.UrlConfig.ruleUrl, rules.getStringExtra("url"));
        ((TabLayout) activity.findViewById(R.id.tl_group_snatch)).getTabAt(1).select();
        // Tab 1 is the start page, whose grid lists the products a circle can be started on.
        final AbsListView products = (AbsListView) activity.findViewById(R.id.gv_start_group_snatch);
        TestServer.waitFor(() -> rows(products) > 0);
        // The row is found by the product's name, so the test does not depend on the order of the
        // products.
        rowShowing(products, "智能手机").performClick();

        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText password = (EditText) dialog.findViewById(R.id.et_start_group_snatch_dialog);
        View ensure = dialog.findViewById(R.id.btn_ensure_start_group_snatch_dialog);
        // A five-digit password fails the length check and the dialog stays open. Six digits close
        // the dialog and send the request.
        password.setText("12345");
        ensure.performClick();
        assertEquals("请输入正确长度的密码！", toast());
        assertTrue(dialog.isShowing());
        password.setText("654321");
        ensure.performClick();
        assertFalse(dialog.isShowing());
        // The success toast comes with the server's answer, so it is awaited.
        TestServer.waitFor(() -> "添加圈子成功！".equals(toast()));

        // the join page reloads with the new circle first, locked
        final AbsListView circles = (AbsListView) activity.findViewById(R.id.gv_join_group_snatch);
        // Waits for both rows and the owner's circle title in the first row, since the reload may
        // land after the toast.
        TestServer.waitFor(() -> rows(circles) > 0 && shows(row(circles, 0), user.nickName + "的圈子"));
        View circle = row(circles, 0);
        assertTrue(shows(circle, "智能手机"));
        // The lock mark is visible because this circle was started with a password.
        assertEquals(View.VISIBLE, circle.findViewById(R.id.tv_join_group_lock).getVisibility());
    }

    @Test
    public void theStartPageWithAnExpiredLoginOpensLogin() throws Exception {
        TestServer.login("13900105022");
        SettingUtils.setUserToken(app, "expired-13900105022");
        // The expired token is set before the screen starts, so the request made when the start
        // tab opens is the one that meets it.
        GroupSnatchActivity activity = start(GroupSnatchActivity.class, null);
        ((TabLayout) activity.findViewById(R.id.tl_group_snatch)).getTabAt(1).select();
        assertLoginOpened(activity);
    }

    @Test
    public void theJoinPageLoadsTheNextPageAtItsBottom() throws Exception {
        State.User owner = TestServer.login("13900105028");
        // Eleven circles with no password, one past a page, all owned by this user on product 302.
        for (int i = 0; i < 11; i++) {
            addCircle(owner, "302", "");
        }
        GroupSnatchActivity activity = start(GroupSnatchActivity.class, null);
        final AbsListView circles = (AbsListView) activity.findViewById(R.id.gv_join_group_snatch);
        TestServer.waitFor(() -> rows(circles) > 0);
        assertEquals(10, items(circles));
        scrollToBottom(circles);
        TestServer.waitFor(() -> items(circles) > 10);
        assertTrue(shows(row(circles, 10), owner.nickName + "的圈子"));
    }

    @Test
    public void joiningACircleAsksForItsPasswordUnlessItHasNone() throws Exception {
        State.User owner = TestServer.login("13900105009");
        // One circle locked with a six-digit password and one open circle. The join page tells
        // them apart by product name.
        String locked = addCircle(owner, "301", "112233");
        String open = addCircle(owner, "302", "");
        GroupSnatchActivity activity = start(GroupSnatchActivity.class, null);
        final AbsListView circles = (AbsListView) activity.findViewById(R.id.gv_join_group_snatch);
        TestServer.waitFor(() -> rows(circles) > 1);

        rowShowing(circles, "智能手机").performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText password = (EditText) dialog.findViewById(R.id.et_join_group_dialog);
        View ensure = dialog.findViewById(R.id.btn_ensure_join_group_dialog);
        // Three digits fail the length check with no request. A wrong six-digit password is
        // refused as "密码错误" with the dialog kept open, and the right one closes the dialog and
        // opens the locked circle's detail.
        password.setText("112");
        ensure.performClick();
        assertEquals("请输入正确长度的密码！", toast());
        password.setText("999999");
        ensure.performClick();
        assertEquals("密码错误", toast());
        assertTrue(dialog.isShowing());
        password.setText("112233");
        ensure.performClick();
        assertFalse(dialog.isShowing());
        assertDetailOf(locked, nextStarted());

        // The circle without a password opens its detail directly, with no dialog.
        rowShowing(circles, "平板电脑").performClick();
        assertDetailOf(open, nextStarted());

        // With the login flag cleared, the same click opens the login screen instead of the
        // detail.
        SettingUtils.setLoginState(app, false);
        rowShowing(circles, "平板电脑").performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void sharesChosenInACircleArePaidInTheSettlementAndMakeTheUserAPartner() throws Exception {
        State.User user = TestServer.login("13900105010");
        // A normal goods line already in the cart. After the circle shares are paid, it must be
        // the only line left.
        State.CartItem mallLine = Screens.addToCart(user, 201, 1);
        String prId = addCircle(user, "301", "");
        GroupDetailActivity activity = openCircle(prId);
        assertEquals(user.nickName + "的圈子", text(activity, R.id.tv_group_detail_owner));
        // Circles on product 301 sell shares at 200 each, ten of them to start with.
        assertEquals("每份价格：200元", text(activity, R.id.tv_group_detail_item_price));
        assertEquals("剩余份数：10", text(activity, R.id.tv_group_detail_left));
        // The banner's first child is its ViewPager. Two pages mean both circle photos were
        // loaded.
        final ViewPager banner = (ViewPager) ((ViewGroup) activity.findViewById(R.id.convenientBanner_group_detail)).getChildAt(0);
        TestServer.waitFor(() -> banner.getChildCount() == 2);
        // Clicking the second page opens the photo browser on both photos, at position 1.
        banner.getChildAt(1).performClick();
        Intent photos = nextStarted();
        assertEquals(PhotoBrowserActivity.class.getName(), photos.getComponent().getClassName());
        assertEquals(Arrays.asList("http://img.mall.example/circle/301_1.png", "http://img.mall.example/circle/301_2.png"),
                photos.getStringArrayListExtra("IMAGES"));
        assertEquals(1, photos.getIntExtra("POSITION", -1));

        // The five preset fills 5 into the quantity. Buying then adds a cart line with buyNum 5 ×
        // 200 = 1000 and opens the settlement screen.
        activity.findViewById(R.id.btn_group_detail_five).performClick();
        assertEquals("5", text(activity, R.id.et_group_detail));
        activity.findViewById(R.id.btn_group_detail).performClick();
        Intent next = awaitStarted();
        assertEquals(SettlementActivity.class.getName(), next.getComponent().getClassName());
        // The circle's line is the last one in the cart, and its recordId is the circle id.
        State.CartItem line = user.cart.get(user.cart.size() - 1);
        assertEquals(prId, String.valueOf(line.recordId));
        assertEquals(1000, line.buyNum);

        synchronized (state()) {
            // Tops the user up, under State's lock, with exactly the 1000 lebi the five shares
            // cost.
            state().addLebi(user, 0, 1000, "充值");
        }
        // The settlement screen is started with the intent the detail screen queued.
        final SettlementActivity settlement = start(SettlementActivity.class, next);
        // The balance line appears once the settlement data has loaded; only then is submit
        // clicked.
        TestServer.waitFor(() -> text(settlement, R.id.tv_settlement_lebi).startsWith("您的账户乐币"));
        settlement.findViewById(R.id.btn_settlement_submit).performClick();
        assertEquals(PaySuccessActivity.class.getName(), awaitStarted().getComponent().getClassName());
        // Paying spends the whole balance (1000 - 1000 = 0) and removes only the circle's line
        // from the cart.
        assertEquals(0, user.lebi, 0.001);
        assertEquals(Arrays.asList(mallLine), user.cart);

        // After a pull the detail shows five shares joined, with the user listed as the first
        // partner at five shares.
        pull((SwipeRefreshLayout) activity.findViewById(R.id.sr_group_detail));
        TestServer.waitFor(() -> "参与份数：5".equals(text(activity, R.id.tv_group_detail_has_join)));
        View partner = row((AbsListView) activity.findViewById(R.id.lv_group_detail), 0);
        assertTrue(shows(partner, user.nickName));
        assertTrue(shows(partner, "参与5份"));
    }

    @Test
    public void sharesSoldMeanwhileAreRefusedAndTheRefreshedCircleKeepsTheQuantityWithinTheSharesLeft() throws Exception {
        State.User owner = TestServer.login("13900105011");
        String prId = addCircle(owner, "302", "");
        GroupDetailActivity activity = openCircle(prId);
        State.User buyer;
        synchronized (state()) {
            // A second user who buys shares of the same circle while the owner's screen stays
            // open.
            buyer = state().addUser("13900105021", "MTIzNDU2", null);
        }
        payShares(buyer, prId, 302, 1200); // 8 shares of 150, while the screen still offers 10
        // The screen still offers ten shares. The server refuses the ten-share buy, so no cart
        // line is added and no screen opens.
        activity.findViewById(R.id.btn_group_detail_ten).performClick();
        activity.findViewById(R.id.btn_group_detail).performClick();
        TestServer.waitFor(() -> "剩余份数不足".equals(toast()));
        assertTrue(owner.cart.isEmpty());
        assertEquals(null, shadowOf(app).getNextStartedActivity());

        // After a pull the screen shows 8 joined and 10 - 8 = 2 left, with the buyer listed as a
        // partner at 8 shares.
        pull((SwipeRefreshLayout) activity.findViewById(R.id.sr_group_detail));
        TestServer.waitFor(() -> "参与份数：8".equals(text(activity, R.id.tv_group_detail_has_join)));
        assertEquals("剩余份数：2", text(activity, R.id.tv_group_detail_left));
        AbsListView partners = (AbsListView) activity.findViewById(R.id.lv_group_detail);
        View partner = row(partners, 0);
        assertTrue(shows(partner, buyer.nickName));
        assertTrue(shows(partner, "参与8份"));

        // The quantity is kept between 1 and the shares left. The ten preset gives 2, typing 5 is
        // cut to 2, and typing 0 is raised to 1.
        EditText quantity = (EditText) activity.findViewById(R.id.et_group_detail);
        activity.findViewById(R.id.btn_group_detail_ten).performClick();
        assertEquals("2", quantity.getText().toString());
        quantity.setText("5");
        assertEquals("2", quantity.getText().toString());
        quantity.setText("0");
        assertEquals("1", quantity.getText().toString());
        // An empty quantity is refused with a toast before any request. The sleep and idle then
        // give time for a cart line to show up if one had been sent.
        quantity.setText("");
        activity.findViewById(R.id.btn_group_detail).performClick();
        assertEquals("请输入要购买的数量！", toast());
        Thread.sleep(200);
        idle();
        assertTrue(owner.cart.isEmpty());
    }

    @Test
    public void aCircleWithAllSharesSoldKeepsTheQuantityAtZeroWhenAPresetIsTapped() throws Exception {
        State.User owner = TestServer.login("13900105029");
        String prId = addCircle(owner, "302", "");
        State.User buyer;
        synchronized (state()) {
            buyer = state().addUser("13900105030", "MTIzNDU2", null);
        }
        payShares(buyer, prId, 302, 1500); // all 10 shares of 150
        GroupDetailActivity activity = openCircle(prId);
        // With 1500 / 150 = 10 shares sold, none are left.
        assertEquals("剩余份数：0", text(activity, R.id.tv_group_detail_left));
        // With nothing left, the presets leave the quantity at 0 instead of applying the lower
        // bound of 1.
        activity.findViewById(R.id.btn_group_detail_one).performClick();
        assertEquals("0", text(activity, R.id.et_group_detail));
        activity.findViewById(R.id.btn_group_detail_five).performClick();
        assertEquals("0", text(activity, R.id.et_group_detail));
    }

    @Test
    public void aCircleIsSharedThroughWeChatAndQqWhichAreNotThere() throws Exception {
        State.User user = TestServer.login("13900105012");
        GroupDetailActivity activity = openCircle(addCircle(user, "303", ""));
        // The first two share buttons each show a toast, two in all. The first toast says the
        // messaging client is not installed.
        activity.findViewById(R.id.ib_group_detail_wexin_share).performClick();
        assertEquals("您还未安装微信客户端", toast());
        activity.findViewById(R.id.ib_group_detail_friend_share).performClick();
        assertEquals(2, ShadowToast.shownToastCount());
        // the QQ stand-in answers the share listener with an error: the screen stays as it is
        activity.findViewById(R.id.ib_group_detail_qq_share).performClick();
        activity.findViewById(R.id.ib_group_detail_qzone_share).performClick();
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals(null, shadowOf(app).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void buyingCircleSharesWithAnExpiredLoginOpensLogin() throws Exception {
        State.User user = TestServer.login("13900105013");
        GroupDetailActivity activity = openCircle(addCircle(user, "301", ""));
        // The token is replaced after the detail has loaded, so only the buy request meets it.
        SettingUtils.setUserToken(app, "expired-13900105013");
        activity.findViewById(R.id.btn_group_detail).performClick();
        assertLoginOpened(activity);
    }

    @Test
    public void myCirclesAreListedByStateTabPageByPage() throws Exception {
        State.User user = TestServer.login("13900105014");
        // Ten circles on product 301, then the newest on product 303, eleven in all. The list puts
        // the newest first.
        for (int i = 0; i < 10; i++) {
            addCircle(user, "301", "");
        }
        String prId = addCircle(user, "303", "");
        MyGroupSnatchActivity activity = start(MyGroupSnatchActivity.class, null);
        ViewPager pager = (ViewPager) activity.findViewById(R.id.vp_my_group_snatch);
        // Page 0 of the pager is the all-circles tab. Its list is found through that page
        // fragment's view.
        final AbsListView all = myCircles(pager, 0);
        TestServer.waitFor(() -> rows(all) > 0);
        assertEquals(10, items(all));
        scrollToBottom(all);
        TestServer.waitFor(() -> items(all) > 10);
        assertEquals(11, items(all));
        View circle = row(all, 0);
        assertTrue(shows(circle, "话费充值卡500元"));
        // A circle not yet drawn shows the "未揭晓" state, and clicking the row opens its detail.
        assertEquals("未揭晓", ((TextView) circle.findViewById(R.id.tv_my_group_snatch_state)).getText().toString());
        circle.performClick();
        assertDetailOf(prId, nextStarted());

        TabLayout tabs = (TabLayout) activity.findViewById(R.id.tl_my_group_snatch);
        // The user has no circles on tab 3, so it shows empty. Tab 1 lists the circles not yet
        // drawn, led by the newest.
        tabs.getTabAt(3).select();
        final MultiStateView delivered = (MultiStateView) fragmentView(pager, 3).findViewById(R.id.msv_user_record);
        TestServer.waitFor(() -> delivered.getViewState() == MultiStateView.VIEW_STATE_EMPTY);
        tabs.getTabAt(1).select();
        final AbsListView unopened = myCircles(pager, 1);
        TestServer.waitFor(() -> rows(unopened) > 0);
        assertTrue(shows(row(unopened, 0), "话费充值卡500元"));
    }

    @Test
    public void myCirclesWithAnExpiredLoginOpenLogin() throws Exception {
        TestServer.login("13900105015");
        // The token is replaced before the screen starts, so its first request meets it.
        SettingUtils.setUserToken(app, "expired-13900105015");
        assertLoginOpened(start(MyGroupSnatchActivity.class, null));
    }

    // ---- franchisee ----

    @Test
    public void theInvitePageShowsTheLinkAndFriendsAndCopiesAndOpensTheLink() throws Exception {
        State.User user = TestServer.login("13900105016");
        // One friend with a passed invest of 60000, then ten more with 100 each, eleven in all,
        // one past a page.
        State.User friend = invite(user, "13900105017", "60000");
        for (int i = 0; i < 10; i++) {
            invite(user, "1390010513" + i, "100");
        }
        AddFranchiseeActivity activity = start(AddFranchiseeActivity.class, null);
        // The invite link is the seed's invite URL followed by the user's invite code.
        final String link = state().seed.getAsJsonObject("invite").get("url").getAsString() + user.inviteCode;
        TestServer.waitFor(() -> link.equals(text(activity, R.id.tv_franchisee_invite_url)));
        final AbsListView friends = (AbsListView) activity.findViewById(R.id.lv_franchisee_invite);
        View row = row(friends, 1); // under the header
        assertTrue(shows(row, friend.nickName));
        assertTrue(shows(row, "13900105017"));
        // The invest amount "60000" is shown as a decimal number with the unit: "60000.0元".
        assertTrue(shows(row, "60000.0元"));
        // Ten friends arrive on the first page. After the bottom is reached, the eleventh and last
        // invited friend appears at row 11, counting the header.
        assertEquals(10, items(friends));
        scrollToBottom(friends);
        TestServer.waitFor(() -> items(friends) > 10);
        assertTrue(shows(row(friends, 11), "13900105139"));

        // Copying puts the whole link on the system clipboard and shows a toast.
        activity.findViewById(R.id.btn_franchisee_invite_copy).performClick();
        assertEquals("链接已复制到剪贴板", toast());
        assertEquals(link, ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
        // The QR code opens the QR screen with the link in the "QRcodepic" extra, and the banner
        // opens the franchisee page in the web screen.
        activity.findViewById(R.id.iv_franchisee_invite_qrCode).performClick();
        Intent qr = nextStarted();
        assertEquals(QRcodePicActivity.class.getName(), qr.getComponent().getClassName());
        assertEquals(link, qr.getStringExtra("QRcodepic"));
        activity.findViewById(R.id.franchisee_invite_banner).performClick();
        Intent page = nextStarted();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(AppConfig.UrlConfig.franchiseeUrl, page.getStringExtra("url"));
        // The share button shows the same not-installed toast as on the circle page.
        activity.findViewById(R.id.ib_franchisee_invite_wexin_share).performClick();
        assertEquals("您还未安装微信客户端", toast());
    }

    @Test
    public void theInvitePageWithoutFriendsShowsOneEmptyRowAndAnExpiredLoginOpensLogin() throws Exception {
        TestServer.login("13900105018");
        AddFranchiseeActivity activity = start(AddFranchiseeActivity.class, null);
        final AbsListView friends = (AbsListView) activity.findViewById(R.id.lv_franchisee_invite);
        TestServer.waitFor(() -> rows(friends) > 0);
        assertEquals(3, rows(friends)); // header, the empty row, footer
        // The middle row is the placeholder for an empty list, with its empty text visible.
        assertEquals(View.VISIBLE, row(friends, 1).findViewById(R.id.tv_franchisee_invite_empty).getVisibility());
        ((TabLayout) activity.findViewById(R.id.tl_add_franchisee)).getTabAt(1).select();
        // Tab 1 is the reward page. Its account grid loads while the reward list shows empty.
        final MultiStateView rewards = (MultiStateView) activity.findViewById(R.id.msv_franchisee_reward_lv);
        final RecyclerView account = (RecyclerView) activity.findViewById(R.id.rv_franchisee_reward);
        TestServer.waitFor(() -> account.getAdapter() != null && rewards.getViewState() == MultiStateView.VIEW_STATE_EMPTY);
        // A user without invites is shown as not a partner, at a 0% rate.
        assertEquals("非合伙人", accountItem(account, 0));
        assertEquals("0%", accountItem(account, 1));
        // the older generation's code, link and shares, and its award counters, stay hidden
        assertFalse(activity.findViewById(R.id.tv_invited_code).isShown() || activity.findViewById(R.id.tv_award_num).isShown());

        SettingUtils.setUserToken(app, "expired-13900105018");
        assertLoginOpened(start(AddFranchiseeActivity.class, null));
    }

    @Test
    public void theRewardPageShowsThePartnerLevelTotalsAndRewards() throws Exception {
        State.User user = TestServer.login("13900105019");
        State.User friend = invite(user, "13900105020", "60000");
        // Ten older awards of 100 each, dated a day back, added under State's lock after the
        // friend's award of 2000 from invite.
        synchronized (state()) {
            for (int i = 0; i < 10; i++) {
                State.Award award = new State.Award();
                award.totalAmount = 100;
                award.nickName = "老朋友" + i;
                award.createTime = System.currentTimeMillis() - 86400000L;
                user.awards.add(award);
            }
        }
        AddFranchiseeActivity activity = start(AddFranchiseeActivity.class, null);
        ((TabLayout) activity.findViewById(R.id.tl_add_franchisee)).getTabAt(1).select();
        final MultiStateView page = (MultiStateView) activity.findViewById(R.id.msv_franchisee_reward);
        final RecyclerView account = (RecyclerView) activity.findViewById(R.id.rv_franchisee_reward);
        final AbsListView rewards = (AbsListView) activity.findViewById(R.id.lv_franchisee_reward);
        // All three must be ready before anything is read: the page content, the account adapter
        // and the first reward rows.
        TestServer.waitFor(() -> page.getViewState() == MultiStateView.VIEW_STATE_CONTENT
                && account.getAdapter() != null && rows(rewards) > 0);
        // Six account items: level, rate, two amounts from the friend's 60000 invest, 0.0, and the
        // award total 2000 + 10 × 100 = 3000.
        assertEquals(6, account.getAdapter().getItemCount());
        // A friend's 60000 invest makes this user a silver partner at a 3% rate.
        assertEquals("银牌合伙人", accountItem(account, 0));
        assertEquals("3%", accountItem(account, 1));
        assertEquals("60000.0元", accountItem(account, 2));
        assertEquals("60000.0元", accountItem(account, 3));
        assertEquals("0.0元", accountItem(account, 4));
        assertEquals("3000.0乐分", accountItem(account, 5));
        // The first reward row is the friend's award of 2000.
        View reward = row(rewards, 0);
        assertTrue(shows(reward, "邀请好友" + friend.nickName + "达标奖励"));
        assertTrue(shows(reward, "+2000乐分"));
        assertEquals(10, items(rewards));
        scrollToBottom(rewards);
        TestServer.waitFor(() -> items(rewards) > 10);
        // Position 10 is the eleventh reward, loaded by the second page.
        assertTrue(shows(row(rewards, 10), "邀请好友老朋友9达标奖励"));
    }

    // ---- setup ----

    /** A circle the owner starts on the product through the app's API; its id. */
    private static String addCircle(State.User owner, String productId, String password) {
        // Calls the API synchronously with the owner's token. Code 1 is success; otherwise the
        // server's msg becomes the failure message. The returned data is the circle id, used as
        // prId and as the detail's proId extra.
        HttpResult<String> added = RetrofitManager.getInstance().noCache().create(ApiService.class)
                .addCircle(owner.token, productId, password).toBlocking().first();
        assertEquals(added.msg, 1, added.code);
        return added.data;
    }

    /** The buyer puts that amount of the circle in the cart, settles and pays it with lebi, through the app's API. */
    private static void payShares(State.User buyer, String prId, int productId, int amount) {
        ApiService api = RetrofitManager.getInstance().noCache().create(ApiService.class);
        // Sets the balance to exactly the amount, so paying leaves it at 0.
        buyer.lebi = amount;
        // The cart line's buy number is an amount of money, not a share count: 1200 at 150 per
        // share is 8 shares.
        HttpResult<AddCartResultBean> line = api.addCircleToCart(buyer.token, String.valueOf(productId),
                String.valueOf(amount), prId, "1", "0").toBlocking().first();
        assertEquals(line.msg, 1, line.code);
        // Settles that cart line alone, sending a one-element JSON array with its cart id and buy
        // number.
        HttpResult settled = api.submitSettlement(buyer.token,
                "[{\"id\":" + line.data.cartId + ",\"buyNum\":" + amount + "}]").toBlocking().first();
        assertEquals(settled.msg, 1, settled.code);
        // Pays the settled order from the buyer's balance.
        HttpResult paid = api.submitFreeOrder(null, buyer.token).toBlocking().first();
        assertEquals(paid.msg, 1, paid.code);
    }

    /** The circle's detail screen as the join page opens it, once it shows the circle. */
    private GroupDetailActivity openCircle(String prId) throws Exception {
        GroupDetailActivity activity = start(GroupDetailActivity.class,
                new Intent(app, GroupDetailActivity.class).putExtra("proId", prId));
        final MultiStateView msv = (MultiStateView) activity.findViewById(R.id.msv_group_detail);
        // Returns only once the circle's data has loaded and the content view shows.
        TestServer.waitFor(() -> msv.getViewState() == MultiStateView.VIEW_STATE_CONTENT);
        return activity;
    }

    private static void assertDetailOf(String prId, Intent intent) {
        assertEquals(GroupDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(prId, intent.getStringExtra("proId"));
    }

    private static View rowShowing(AbsListView list, String text) {
        // Returns the first row, headers included, whose views show the text. Fails with the text
        // in the message when no row does.
        for (int i = 0; i < rows(list); i++) {
            View row = row(list, i);
            if (shows(row, text)) {
                return row;
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    private static View fragmentView(ViewPager pager, int page) {
        // Asks the pager's adapter for the fragment at that position and returns that fragment's
        // view.
        return ((Fragment) pager.getAdapter().instantiateItem(pager, page)).getView();
    }

    /** The list of the my-circles page at that tab. */
    private static AbsListView myCircles(ViewPager pager, int page) {
        return (AbsListView) fragmentView(pager, page).findViewById(R.id.lv_user_record);
    }

    private static String accountItem(RecyclerView account, int position) {
        // Creates a fresh holder of view type 0 and binds the position into it. An account item
        // can thus be read without the RecyclerView having laid it out.
        RecyclerView.ViewHolder holder = account.getAdapter().createViewHolder(account, 0);
        account.getAdapter().bindViewHolder(holder, position);
        return ((TextView) holder.itemView.findViewById(R.id.tv_franchisee_reward_account_msg)).getText().toString();
    }

    /** A friend signed up with the user's invite code, with a passed invest record, and the reward for them. */
    private static State.User invite(State.User user, String phone, String amount) {
        State state = state();
        synchronized (state) {
            // Adds the friend with the user as inviter. The friend gets an invest with state 1,
            // counted as passed, and the user gets a 2000 award naming the friend, dated now.
            State.User friend = state.addUser(phone, "MTIzNDU2", user);
            State.Invest invest = new State.Invest();
            invest.amount = amount;
            invest.state = 1;
            friend.invests.add(invest);
            State.Award award = new State.Award();
            award.totalAmount = 2000;
            award.nickName = friend.nickName;
            award.createTime = System.currentTimeMillis();
            user.awards.add(award);
            return friend;
        }
    }

    /**
     * 24 characters, more than the 20 the share form demands. It is also the content of every
     * share that share() seeds.
     */
    private static final String TEXT = "这是一条用来测试的晒单感言，写满了二十个字以上。";

    /** Picks a photo from the gallery through the add button's dialog; returns the photo row once it is uploaded. */
    private RecyclerView pickPhoto(Activity activity) throws Exception {
        // The add button opens a dialog whose choose button starts a gallery pick with
        // ACTION_PICK.
        activity.findViewById(R.id.iv_user_share_add).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_choose).performClick();
        Intent pick = nextStarted();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Writes a real 600 × 900 PNG to the cache folder and hands its file Uri back through the
        // shadow as the pick's OK result.
        File photo = new File(app.getCacheDir(), "picked.png");
        ImageIO.write(new BufferedImage(600, 900, BufferedImage.TYPE_INT_RGB), "png", photo);
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        final RecyclerView photos = (RecyclerView) activity.findViewById(R.id.rv_user_share_container);
        // The photo count is read after the result is delivered. The wait ends once the adapter
        // exists and holds more photos than that count.
        final int before = photos.getAdapter() == null ? 0 : photos.getAdapter().getItemCount();
        TestServer.waitFor(() -> photos.getAdapter() != null && photos.getAdapter().getItemCount() > before);
        return photos;
    }

    /**
     * The screen's -2 answer: the login flag is cleared and the login screen opened; coming back
     * from it without logging in opens the main screen.
     */
    private void assertLoginOpened(Activity activity) throws Exception {
        // The login screen starts after the server's answer, so it is awaited. By then the login
        // flag must be cleared and the expiry toast shown.
        Intent login = awaitStarted();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertFalse(SettingUtils.isLogin(app));
        assertEquals("登录已失效，请重新登录", toast());
        // Handing back RESULT_CANCELED from login, as backing out of it does, makes the screen
        // open the main screen.
        shadowOf(activity).receiveResult(login, Activity.RESULT_CANCELED, null);
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    /** A prize order of the period waiting for its share (state 4). */
    private static MallOrderRoutes.Prize prizeToShare(State.User user, int recordId, int proId) {
        MallOrderRoutes.Prize prize = Screens.prize(user, recordId, proId, 4);
        synchronized (state()) {
            // Gives the prize a fresh share id and share state "0" while holding State's lock.
            prize.shareId = state().nextId();
            prize.shareState = "0";
        }
        return prize;
    }

    /** A share on the server, newest of all, with that many photos. */
    private static State.Share share(int userId, String title, int photos) {
        State state = state();
        synchronized (state) {
            State.Share share = new State.Share();
            // Both the share id and its recordId come from State.nextId, so each seeded share has
            // a record of its own.
            share.id = state.nextId();
            share.userId = userId;
            share.nickName = "晒单人" + share.id;
            share.recordId = state.nextId();
            share.title = title;
            share.shareDesc = TEXT;
            share.images = new ArrayList<>();
            for (int i = 0; i < photos; i++) {
                // Builds one photo URL per photo from the share id and the photo index.
                share.images.add("http://img.mall.example/test/" + share.id + "_" + i + ".jpg");
            }
            // Adding the id to the current time makes each later share strictly newer than the
            // earlier ones, even within one millisecond.
            share.createTime = System.currentTimeMillis() + share.id;
            state.shares.add(share);
            return share;
        }
    }
}
