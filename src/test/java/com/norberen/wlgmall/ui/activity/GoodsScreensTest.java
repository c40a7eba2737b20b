/*
 * Robolectric tests that start the goods screens with the intents their callers build, drive them
 * by clicks, scrolls and pulls, and check what they show against the shared State served by
 * TestServer. Screen work finishes asynchronously, so the helpers poll with TestServer.waitFor
 * until a list has rows, loading ends or a screen has been started before anything is asserted.
 * Tests that read or change carts, follows, joins or record ids do so inside synchronized
 * (state()), using the State object as the lock. Login comes from TestServer.login, and a token
 * ending in "-expired" is set when a test needs the device's login refused. Tests that add goods
 * through Screens.goods call Screens.cleanUp in a finally block, and the @After method calls it
 * after every test.
 */
package com.norberen.wlgmall.ui.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.LineDataSet;
import com.google.gson.JsonObject;
import com.kennyc.view.MultiStateView;
import com.norberen.wlgmall.R;
import com.norberen.wlgmall.TestServer;
import com.norberen.wlgmall.bean.GoodsItemBean;
import com.norberen.wlgmall.presenter.Screens;
import com.norberen.wlgmall.ui.widget.BottomRefreshListView;
import com.norberen.wlgmall.utils.SettingUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import server.State;

import static com.norberen.wlgmall.presenter.Screens.pull;
import static com.norberen.wlgmall.presenter.Screens.start;
import static com.norberen.wlgmall.presenter.Screens.text;
import static com.norberen.wlgmall.presenter.Screens.toastAfter;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The goods screens: category details (category and search modes), search, goods detail, its
 * lists, trend and photo browser, started as their callers start them, against the server
 * stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class GoodsScreensTest {

    /**
     * The Robolectric application, used to build intents, read string resources and, through its
     * shadow, read the queue of activities the screens asked to start.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** Screens subscribe to the app-wide bus: close them. */
    @After
    public void closeScreens() {
        // JUnit runs this after every test, including failed ones, so each test begins with no
        // screens left from the one before.
        Screens.cleanUp();
    }

    /**
     * An explicit intent aimed at the given screen inside this app; callers chain putExtra to add
     * the extras the real caller would set.
     */
    private Intent intent(Class<?> screen) {
        return new Intent(app, screen);
    }

    /**
     * The one-element array lets the lambda keep the intent it polled, since a lambda can only
     * capture effectively final locals. getNextStartedActivity takes the intent out of the
     * shadow's queue, so each call consumes exactly one start, and the screen is compared by the
     * component's class name.
     */
    private Intent nextStarted(Class<?> expected) throws Exception {
        final Intent[] next = new Intent[1];
        TestServer.waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(expected.getName(), next[0].getComponent().getClassName());
        return next[0];
    }


    /**
     * The State object holds the goods, carts, follows and joins, and it is also the lock that
     * guards them.
     */
    private static State state() {
        return TestServer.get().state();
    }

    /**
     * Reads under the lock so the cart can't change between the size check and the get, and fails
     * unless the user has exactly one cart line.
     */
    private static State.CartItem onlyLine(State.User user) {
        synchronized (state()) {
            assertEquals(1, user.cart.size());
            return user.cart.get(0);
        }
    }

    /** The list once rows are set on it; the footer is not counted. */
    private static ListView rows(Activity activity, int id) throws Exception {
        // The cast assumes the view at id is a ListView or a subclass of it.
        final ListView list = (ListView) activity.findViewById(id);
        // Data rows exist only when the adapter count exceeds headers plus footers. For example,
        // with one footer a count of 1 still means an empty list, so the wait lasts until the
        // count reaches 2.
        TestServer.waitFor(() -> list.getAdapter() != null
                && list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
        return list;
    }

    /**
     * Data rows only. For example, an adapter count of 11 with one footer and no header gives 10.
     */
    private static int count(ListView list) {
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /**
     * Binds data row n, skipping the headers, into a new view because no view is passed for reuse,
     * so the returned row is not the one on screen.
     */
    private static View row(ListView list, int n) {
        return list.getAdapter().getView(list.getHeaderViewsCount() + n, null, list);
    }

    private static int state(Activity activity, int id) {
        // The view at id must be a MultiStateView. Its state is compared with the VIEW_STATE
        // constants (content, loading, empty and so on).
        return ((MultiStateView) activity.findViewById(id)).getViewState();
    }

    // ---- category details and search ----

    @Test
    public void aCategoryWithoutATitleIsNamedByItsFlagAndListsItsGoods() throws Exception {
        // No "Title" extra is given, so the toolbar title asserted next is the one the screen
        // derives from the "c" flag alone.
        Intent intent = intent(CategoryDetailActivity.class).putExtra("typeFlag", "c");
        CategoryDetailActivity activity = start(CategoryDetailActivity.class, intent);
        assertEquals("数码科技", text(activity, R.id.toolbar_title));
        ListView list = rows(activity, R.id.lv_category_detail);
        // Counts the goods of type "c" in the State; the list must show exactly that many rows,
        // and every row's bean must carry type "c".
        int inCategory = 0;
        for (State.Goods g : state().goods) {
            inCategory += "c".equals(g.type) ? 1 : 0;
        }
        assertEquals(inCategory, count(list));
        for (int i = 0; i < count(list); i++) {
            assertEquals("c", ((GoodsItemBean) list.getAdapter().getItem(i)).type);
        }
    }

    @Test
    public void allGoodsLoadTheirNextPageAtTheEndOfTheList() throws Exception {
        // as the home page's first section links it
        Intent intent = intent(CategoryDetailActivity.class).putExtra("typeFlag", "a").putExtra("Title", "全部商品");
        CategoryDetailActivity activity = start(CategoryDetailActivity.class, intent);
        final ListView list = rows(activity, R.id.lv_category_detail);
        // The first page holds ten rows.
        assertEquals(10, count(list));
        scrollToEnd(list);
        // One scroll to the end must bring the list up to every goods in the State, and the footer
        // then reports that no more data is left.
        final int all = state().goods.size();
        TestServer.waitFor(() -> count(list) == all);
        assertEquals(app.getString(R.string.no_more_data), text(list, R.id.footer_text));
    }

    @Test
    public void theSearchScreensKeywordListsTheMatchingGoodsAndANonMatchShowsEmpty() throws Exception {
        // Tapping search with an empty keyword only shows a toast, so no screen start is queued.
        SearchActivity search = start(SearchActivity.class, intent(SearchActivity.class));
        final View button = search.findViewById(R.id.btn_search);
        assertEquals("请输入要搜索的信息！", toastAfter(button::performClick));
        assertNull(shadowOf(app).getNextStartedActivity());
        ((EditText) search.findViewById(R.id.et_search_info)).setText(" 降噪 ");
        button.performClick();
        // Robolectric records the start without running the screen, so the test starts the results
        // screen itself from the same intent.
        Intent results = nextStarted(CategoryDetailActivity.class);

        CategoryDetailActivity activity = start(CategoryDetailActivity.class, results);
        assertEquals("降噪", text(activity, R.id.toolbar_title));
        ListView list = rows(activity, R.id.lv_category_detail);
        assertEquals(1, count(list));
        assertTrue(text(row(list, 0), R.id.tv_item_goods_title).contains("降噪耳机"));

        // putExtra replaces the earlier "search" and "Title" values, so the same intent now
        // carries a keyword that matches no goods, and the screen ends in the empty state.
        results.putExtra("search", "没有这种东西").putExtra("Title", "没有这种东西");
        final CategoryDetailActivity none = start(CategoryDetailActivity.class, results);
        TestServer.waitFor(() -> state(none, R.id.msv_category_detail) == MultiStateView.VIEW_STATE_EMPTY);
    }

    /** Asks for the next page as the list does when its end is shown. */
    private static void scrollToEnd(ListView list) {
        // Selects the last data row, before the footer. For example, 10 rows plus one footer give
        // a count of 11 and a selection of 9.
        list.setSelection(list.getAdapter().getCount() - 1 - list.getFooterViewsCount());
        // Idling the main looper lets the selection be laid out before the idle scroll state is
        // reported, which is when the list checks whether its end is visible and asks for the next
        // page.
        shadowOf(Looper.getMainLooper()).idle();
        ((BottomRefreshListView) list).onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    @Test
    public void aSearchOfMoreThanAPageLoadsTheNextPageOfTheSameSearchAndAPullStartsItAgain() throws Exception {
        try {
            // Eleven goods share the prefix: one more than a page of ten, so the second page holds
            // exactly one row.
            for (int i = 0; i < 11; i++) {
                Screens.goods("测试睡袋 " + i, 10);
            }
            CategoryDetailActivity activity = start(CategoryDetailActivity.class,
                    intent(CategoryDetailActivity.class).putExtra("Title", "测试睡袋").putExtra("search", "测试睡袋"));
            final ListView list = rows(activity, R.id.lv_category_detail);
            assertEquals(10, count(list));
            scrollToEnd(list);
            // The second page appends rows to the same search instead of replacing them, so the
            // count becomes 11, and every row still matches the prefix.
            TestServer.waitFor(() -> count(list) == 11);
            for (int i = 0; i < 11; i++) {
                assertTrue(((GoodsItemBean) list.getAdapter().getItem(i)).title.startsWith("测试睡袋"));
            }
            assertEquals(app.getString(R.string.no_more_data), text(list, R.id.footer_text));

            // back at the top, a pull starts the search again from its first page
            list.setSelection(0);
            // The pull is made only after the selection at the top has settled on the main looper.
            shadowOf(Looper.getMainLooper()).idle();
            final SwipeRefreshLayout refresh = (SwipeRefreshLayout) activity.findViewById(R.id.sr_category_detail);
            pull(refresh);
            // Refreshing ends once the first page arrives. The count going back to 10 shows that
            // the pull replaced the loaded rows instead of adding to them.
            TestServer.waitFor(() -> !refresh.isRefreshing());
            assertEquals(10, count(list));
        } finally {
            // Cleans up as soon as the body ends, pass or fail, before the @After method does the
            // same again.
            Screens.cleanUp();
        }
    }

    @Test
    public void aRowWhosePeriodEndedMeanwhileShowsTheServersRefusal() throws Exception {
        State.User user = TestServer.login("13900103023");
        try {
            State.Goods goods = Screens.goods("测试帐篷", 10);
            CategoryDetailActivity activity = start(CategoryDetailActivity.class,
                    intent(CategoryDetailActivity.class).putExtra("Title", "测试帐篷").putExtra("search", "测试帐篷"));
            // The row is bound while the goods still has its old record id.
            final View row = row(rows(activity, R.id.lv_category_detail), 0);
            synchronized (state()) {
                // Under the lock, moves the goods to a new record id and the next period, so the
                // id behind the bound row now belongs to an ended period.
                goods.recordId = state().nextId();
                goods.deadline++;
            }
            // The server refuses the stale record id, and the toast shows its message, so nothing
            // reaches the user's cart.
            assertEquals("本期已结束，请参与最新一期",
                    toastAfter(() -> row.findViewById(R.id.iv_item_goods_add_to_cart).performClick()));
            assertTrue(user.cart.isEmpty());
        } finally {
            Screens.cleanUp();
        }
    }

    @Test
    public void aCategoryRowAddsToTheCartOrOpensItsDetail() throws Exception {
        State.User user = TestServer.login("13900103021");
        CategoryDetailActivity activity = start(CategoryDetailActivity.class,
                intent(CategoryDetailActivity.class).putExtra("typeFlag", "k").putExtra("Title", "美食天地"));
        ListView list = rows(activity, R.id.lv_category_detail);
        final View row = row(list, 0);
        // The bean's id is what ends up as the cart line's recordId, and its proId is what the
        // detail screen receives, passed as a string.
        GoodsItemBean goods = (GoodsItemBean) list.getAdapter().getItem(0);

        assertEquals("添加购物车成功", toastAfter(() -> row.findViewById(R.id.iv_item_goods_add_to_cart).performClick()));
        assertEquals(goods.id, onlyLine(user).recordId);
        row.performClick();
        assertEquals(String.valueOf(goods.proId), nextStarted(GoodsDetailActivity.class).getStringExtra("proId"));
    }

    @Test
    public void aCategoryRowsCartIconAsksForALoginAndAnExpiredOneLogsTheDeviceOut() throws Exception {
        Intent intent = intent(CategoryDetailActivity.class).putExtra("typeFlag", "k");
        CategoryDetailActivity activity = start(CategoryDetailActivity.class, intent);
        // With nobody logged in, the cart icon queues the login screen instead of sending a
        // request.
        row(rows(activity, R.id.lv_category_detail), 0).findViewById(R.id.iv_item_goods_add_to_cart).performClick();
        nextStarted(LoginActivity.class);

        TestServer.login("13900103022");
        // A new screen is started after the token is replaced, so the request carries the expired
        // token. The toast text isn't checked; only the logout is.
        SettingUtils.setUserToken(app, "13900103022-expired");
        activity = start(CategoryDetailActivity.class, intent);
        final View row = row(rows(activity, R.id.lv_category_detail), 0);
        toastAfter(() -> row.findViewById(R.id.iv_item_goods_add_to_cart).performClick());
        assertFalse(SettingUtils.isLogin(app));
    }

    // ---- goods detail ----

    private static GoodsDetailActivity detail(String proId) throws Exception {
        // Waits until the detail stops loading in any way (content, empty or error), so callers
        // can assert on whichever state it reaches.
        final GoodsDetailActivity activity = start(GoodsDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GoodsDetailActivity.class).putExtra("proId", proId));
        TestServer.waitFor(() -> state(activity, R.id.msv_goods_detail) != MultiStateView.VIEW_STATE_LOADING);
        return activity;
    }

    private static String amount(Activity activity, int amountButton) {
        // The count field sits inside the amount-button widget, so it is looked up within that
        // widget's view.
        return ((EditText) activity.findViewById(amountButton).findViewById(R.id.et_amount_btn_count)).getText().toString();
    }

    @Test
    public void theDetailShowsThePeriodAndAddsThePickedAmountToTheCart() throws Exception {
        State.User user = TestServer.login("13900103031");
        State.Goods goods = state().goods(5);
        // The amount left is the goods' total minus the amount already joined in its current
        // period, and the detail must show this exact number.
        int left = goods.total - state().hasJoin(goods);
        final GoodsDetailActivity activity = detail("5");
        assertEquals("(第" + goods.deadline + "期)" + goods.title, text(activity, R.id.tv_goods_detail_title));
        assertEquals(String.valueOf(left), text(activity, R.id.tv_goods_detail_left));
        assertEquals("关注", text(activity, R.id.tv_goods_detail_concern));

        // total 99 offers 10, 20 and 40
        activity.findViewById(R.id.tv_goods_detail_ten).performClick();
        // The picker buttons' ids don't match their values: for this goods the "ten" button sets
        // 20, and the "five" button sets 10, the amount the cart line must hold.
        assertEquals("20", amount(activity, R.id.ab_goods_detail));
        activity.findViewById(R.id.tv_goods_detail_buy_left).performClick();
        // Buy-left fills in the whole amount left.
        assertEquals(String.valueOf(left), amount(activity, R.id.ab_goods_detail));
        activity.findViewById(R.id.tv_goods_detail_five).performClick();

        assertEquals("添加购物车成功", toastAfter(() -> activity.findViewById(R.id.btn_goods_detail_add_to_cart).performClick()));
        // The line must point at the goods' current record id, the one shown in the period title,
        // not at its proId.
        State.CartItem line = onlyLine(user);
        assertEquals(goods.recordId, line.recordId);
        assertEquals(10, line.buyNum);
    }

    @Test
    public void anEmptyAmountIsRefusedOnTheDeviceAndMoreThanIsLeftByTheServer() throws Exception {
        State.User user = TestServer.login("13900103035");
        final GoodsDetailActivity activity = detail("3");
        final View add = activity.findViewById(R.id.btn_goods_detail_add_to_cart);
        ((EditText) activity.findViewById(R.id.ab_goods_detail).findViewById(R.id.et_amount_btn_count)).setText("");
        // An empty amount is refused by the screen before any request is sent, so the cart stays
        // empty.
        assertEquals("请输入要加入购物车的数量！", toastAfter(add::performClick));
        assertTrue(user.cart.isEmpty());

        // all that is left, twice
        activity.findViewById(R.id.tv_goods_detail_buy_left).performClick();
        // The first add takes everything left, so the same amount sent again is more than is left,
        // and the server refuses it.
        assertEquals("添加购物车成功", toastAfter(add::performClick));
        assertEquals("剩余人次不足", toastAfter(add::performClick));
        // The refused add leaves the single line at the first amount.
        assertEquals(Integer.parseInt(amount(activity, R.id.ab_goods_detail)), onlyLine(user).buyNum);
    }

    @Test
    public void buyNowSettlesTheAmountAloneAndOpensTheSettlement() throws Exception {
        State.User user = TestServer.login("13900103032");
        // An earlier, separate cart line for goods 8, which buy-now must leave unchecked.
        State.CartItem earlier = Screens.addToCart(user, state().goods(8).recordId, 1);
        GoodsDetailActivity activity = detail("10");
        activity.findViewById(R.id.tv_goods_detail_ten).performClick();
        String amount = amount(activity, R.id.ab_goods_detail);
        // Buy-now appends its own line and checks only that line, so the settlement covers just
        // the picked amount of goods 10.
        activity.findViewById(R.id.btn_goods_detail_buy).performClick();
        nextStarted(SettlementActivity.class);
        // Reads both lines under the lock, so the server can't change the cart between these
        // reads.
        synchronized (state()) {
            assertEquals(2, user.cart.size());
            State.CartItem line = user.cart.get(1);
            assertEquals(state().goods(10).recordId, line.recordId);
            assertTrue(line.checked);
            assertEquals(Integer.parseInt(amount), line.buyNum);
            assertFalse(earlier.checked);
        }
    }

    @Test
    public void followingTogglesOnTheServerAndOnTheButton() throws Exception {
        State.User user = TestServer.login("13900103033");
        final GoodsDetailActivity activity = detail("3");
        final TextView concern = (TextView) activity.findViewById(R.id.tv_goods_detail_concern);
        // Following adds the goods to the user's follows on the server, and the button turns
        // selected with the followed label.
        assertEquals("关注成功！", toastAfter(concern::performClick));
        assertEquals("已关注", concern.getText().toString());
        assertTrue(concern.isSelected());
        assertTrue(user.concerns.containsKey(3));

        // A new detail screen reads the follow back from the server instead of from the first
        // screen.
        assertEquals("已关注", text(detail("3"), R.id.tv_goods_detail_concern));

        assertEquals("取消关注成功！", toastAfter(concern::performClick));
        assertEquals("关注", concern.getText().toString());
        assertFalse(user.concerns.containsKey(3));

        // the login expires meanwhile: refused, and the button can be tapped again
        SettingUtils.setUserToken(app, "13900103033-expired");
        // With the login refused, the follow stays unchanged on the server, and the button is
        // enabled again so it can be retried.
        assertEquals("操作失败！请重试！", toastAfter(concern::performClick));
        assertTrue(concern.isEnabled());
        assertFalse(user.concerns.containsKey(3));
    }

    @Test
    public void aGuestWhoLogsInFromTheDetailSeesItReloadedWithTheirFollow() throws Exception {
        final GoodsDetailActivity activity = detail("4");
        // A guest's follow tap queues the login screen.
        activity.findViewById(R.id.tv_goods_detail_concern).performClick();
        Intent login = nextStarted(LoginActivity.class);

        State.User user = TestServer.login("13900103036");
        // followed on another device
        synchronized (state()) {
            user.concerns.put(4, new JsonObject());
        }
        // Delivers RESULT_OK as the login screen's result to the detail, which then reloads and
        // shows the server's follow.
        shadowOf(activity).receiveResult(login, Activity.RESULT_OK, null);
        TestServer.waitFor(() -> "已关注".equals(text(activity, R.id.tv_goods_detail_concern)));
    }

    @Test
    public void anUnknownGoodsShowsEmptyAndAnExpiredLoginOrNoneOpensTheLoginScreen() throws Exception {
        // A proId the server doesn't know leaves the detail in the empty state.
        GoodsDetailActivity unknown = detail("99999");
        assertEquals(MultiStateView.VIEW_STATE_EMPTY, state(unknown, R.id.msv_goods_detail));

        GoodsDetailActivity anonymous = detail("3");
        // A guest's add-to-cart opens the login screen.
        anonymous.findViewById(R.id.btn_goods_detail_add_to_cart).performClick();
        nextStarted(LoginActivity.class);

        TestServer.login("13900103034");
        SettingUtils.setUserToken(app, "13900103034-expired");
        // With the expired token, starting the detail on its own opens the login screen and clears
        // the device's login, with no tap needed.
        start(GoodsDetailActivity.class, intent(GoodsDetailActivity.class).putExtra("proId", "3"));
        nextStarted(LoginActivity.class);
        assertFalse(SettingUtils.isLogin(app));
    }

    @Test
    public void addingAnUnknownGoodsToTheCartSaysItsInformationIsMissing() throws Exception {
        State.User user = TestServer.login("13900103037");
        GoodsDetailActivity unknown = detail("99999");
        assertEquals(MultiStateView.VIEW_STATE_EMPTY, state(unknown, R.id.msv_goods_detail));
        View add = unknown.findViewById(R.id.btn_goods_detail_add_to_cart);
        // With no goods loaded, the add is refused on the device and no screen is started.
        assertEquals("获取商品信息失败！", toastAfter(add::performClick));
        assertNull(shadowOf(app).getNextStartedActivity());
        assertTrue(user.cart.isEmpty());
    }

    // ---- the detail's lists, trend and photos, opened from the detail ----

    private Intent opened(GoodsDetailActivity detail, int id, Class<?> screen) throws Exception {
        // Taps the row and returns the intent it queued, checked against the expected screen.
        detail.findViewById(id).performClick();
        return nextStarted(screen);
    }

    @Test
    public void theDetailsRowsOpenItsDescriptionAndItsListsWithTheServersRows() throws Exception {
        GoodsDetailActivity detail = detail("5");
        State.Goods goods = state().goods(5);

        // The description row passes the goods' describes HTML to the web view screen.
        Intent consult = opened(detail, R.id.rl_goods_detail_consult, WebViewActivity.class);
        assertEquals(goods.describes, consult.getStringExtra("Html"));

        Intent records = opened(detail, R.id.rl_goods_detail_record, GoodsDetailListActivity.class);
        GoodsDetailListActivity list = start(GoodsDetailListActivity.class, records);
        assertEquals(app.getString(R.string.all_goods_record), text(list, R.id.toolbar_title));
        ListView rows = rows(list, R.id.lv_goods_detail_list);
        // The join records shown are those of the goods' current record id, and the first row
        // shows the first join's nickname and its buy count.
        List<State.Join> joins = state().joins(goods.recordId);
        assertEquals(joins.size(), count(rows));
        assertEquals(joins.get(0).nickName, text(row(rows, 0), R.id.tv_item_goods_record_name));
        assertEquals("参与了" + joins.get(0).buyTimes + "人次", text(row(rows, 0), R.id.tv_item_goods_record_times));

        Intent past = opened(detail, R.id.rl_goods_detail_pre_record, GoodsDetailListActivity.class);
        list = start(GoodsDetailListActivity.class, past);
        rows = rows(list, R.id.lv_goods_detail_list);
        // Past periods are listed in the State's order, with the period number and the lucky
        // number of the first period on the first row.
        List<State.Period> periods = state().periods(5);
        assertEquals(periods.size(), count(rows));
        assertEquals("第" + periods.get(0).deadline + "期", text(row(rows, 0), R.id.tv_item_pre_record_deadline));
        assertEquals("幸运号码：" + periods.get(0).luckyNo, text(row(rows, 0), R.id.tv_item_pre_record_lucky_no));

        Intent shares = opened(detail, R.id.rl_goods_detail_share, GoodsDetailListActivity.class);
        list = start(GoodsDetailListActivity.class, shares);
        rows = rows(list, R.id.lv_goods_detail_list);
        View first = row(rows, 0);
        State.Share share = null;
        int ofGoods = 0;
        // Counts the shares of goods 5 and picks the one whose title matches the first row, so the
        // first row's photos and click can be checked against it.
        for (State.Share s : state().shares) {
            if (s.proId == 5) {
                ofGoods++;
                share = s.title.equals(text(first, R.id.tv_item_share_title)) ? s : share;
            }
        }
        assertEquals(ofGoods, count(rows));
        // the share's photos show, and the row opens the share
        int[] photos = {R.id.iv_item_share_img_one, R.id.iv_item_share_img_two, R.id.iv_item_share_img_three};
        // Photo slot i is visible exactly when the share has more than i images. For example, two
        // images show the first two slots and hide the third.
        for (int i = 0; i < photos.length; i++) {
            assertEquals(i < share.images.size(), first.findViewById(photos[i]).getVisibility() == View.VISIBLE);
        }
        first.performClick();
        assertEquals(String.valueOf(share.id), nextStarted(ShareDetailActivity.class).getStringExtra("SHARE_ID"));
    }

    @Test
    public void aPeriodsRecordsLoadTheirNextPageNewestFirst() throws Exception {
        try {
            State.Goods goods = Screens.goods("测试营灯", 100);
            // Twelve joins on the new goods' record id, with createTime 1 to 12, so "newest first"
            // puts 营灯12 on top.
            synchronized (state()) {
                for (int i = 1; i <= 12; i++) {
                    State.Join join = new State.Join();
                    join.recordId = goods.recordId;
                    join.nickName = "营灯" + i;
                    join.buyTimes = i;
                    join.createTime = i;
                    state().joins.add(join);
                }
            }
            Intent records = opened(detail(String.valueOf(goods.proId)), R.id.rl_goods_detail_record, GoodsDetailListActivity.class);
            final ListView list = rows(start(GoodsDetailListActivity.class, records), R.id.lv_goods_detail_list);
            // The first page holds the ten newest joins, and the next page adds two more, ending
            // at index 11 with the oldest, 营灯1.
            assertEquals(10, count(list));
            assertEquals("营灯12", text(row(list, 0), R.id.tv_item_goods_record_name));
            scrollToEnd(list);
            TestServer.waitFor(() -> count(list) == 12);
            assertEquals("营灯1", text(row(list, 11), R.id.tv_item_goods_record_name));
        } finally {
            Screens.cleanUp();
        }
    }

    @Test
    public void theTrendChartsThePastLuckyNumbersAndItsBuyButtonSettles() throws Exception {
        State.User user = TestServer.login("13900103041");
        Intent intent = opened(detail("5"), R.id.rl_goods_detail_trend, GoodsDetailTrendActivity.class);
        final GoodsDetailTrendActivity trend = start(GoodsDetailTrendActivity.class, intent);
        ListView rows = rows(trend, R.id.lv_trend);
        final LineChart chart = (LineChart) trend.findViewById(R.id.lc_trend);
        TestServer.waitFor(() -> chart.getData() != null);
        List<State.Period> periods = state().periods(5);
        // The chart's first data set holds one point per past period.
        LineDataSet set = chart.getData().getDataSetByIndex(0);
        assertEquals(periods.size(), set.getValues().size());
        // the lucky numbers, oldest on the left
        for (int i = 0; i < periods.size(); i++) {
            // The chart reverses the State's period order. For example, with three periods, x
            // index 0 holds periods[2], the oldest, and index 2 holds periods[0].
            assertEquals(periods.get(periods.size() - 1 - i).luckyNo, set.getValues().get(i).getY(), 0);
        }
        State.Period oldest = periods.get(periods.size() - 1);
        // The x-axis label at index 0 is the oldest period's number.
        assertEquals("第" + oldest.deadline + "期", chart.getXAxis().getValueFormatter().getFormattedValue(0f, chart.getXAxis()));
        assertEquals(periods.size(), count(rows));
        assertEquals(periods.get(0).nickName, text(row(rows, 0), R.id.tv_item_goods_trend_winner));
        TestServer.waitFor(() -> text(trend, R.id.tv_goods_detail_trend_total).equals("总需99"));

        // The trend's buy flow settles like the detail's: it checks the line and opens the
        // settlement, and the amount asserted is 10.
        trend.findViewById(R.id.tv_goods_detail_trend_first).performClick();
        trend.findViewById(R.id.btn_goods_detail_trend).performClick();
        nextStarted(SettlementActivity.class);
        State.CartItem line = onlyLine(user);
        assertEquals(10, line.buyNum);
        assertTrue(line.checked);
    }

    @Test
    public void theTrendsBuyButtonAsksForALogin() throws Exception {
        GoodsDetailTrendActivity trend = start(GoodsDetailTrendActivity.class,
                intent(GoodsDetailTrendActivity.class).putExtra("proId", "5"));
        // Started directly without a login, the trend's buy button queues the login screen.
        trend.findViewById(R.id.btn_goods_detail_trend).performClick();
        nextStarted(LoginActivity.class);
    }

    @Test
    public void aBannerPhotoOpensTheBrowserAtThatPhotoAndPagingCountsAlong() throws Exception {
        GoodsDetailActivity detail = detail("1");
        ViewGroup banner = (ViewGroup) detail.findViewById(R.id.convenientBanner_goods_detail);
        final ViewPager pager = (ViewPager) banner.getChildAt(0);
        // The banner's first child is its pager, and this goods has two photos, so the wait lasts
        // until both pages are attached.
        TestServer.waitFor(() -> pager.getChildCount() == 2);
        pager.getChildAt(1).performClick();
        Intent intent = nextStarted(PhotoBrowserActivity.class);
        // The browser receives the goods' full image list, not just the tapped photo.
        assertEquals(state().goods(1).images, intent.getStringArrayListExtra("IMAGES"));

        PhotoBrowserActivity browser = start(PhotoBrowserActivity.class, intent);
        ViewPager photos = (ViewPager) browser.findViewById(R.id.vp_photo_browser);
        // The browser opens at the tapped photo's index 1, and its hint shows that index plus one
        // over the number of images, so 1 of 2 shows as "2/2" and paging to 0 shows "1/2".
        assertEquals(1, photos.getCurrentItem());
        assertEquals("2/2", text(browser, R.id.tv_photo_browser_hint));
        photos.setCurrentItem(0);
        assertEquals("1/2", text(browser, R.id.tv_photo_browser_hint));
    }
}
