/*
 * Robolectric tests for the cart tab of MainActivity, run against an in-process stub server
 * reached through TestServer. Each test logs in with its own phone number and seeds cart lines
 * straight into the server's State objects. openCart then opens the tab and polls until the list
 * shows the expected number of lines. Tests check both what the screen shows and the server-side
 * State objects, which reflect what requests changed. Every CartCountEvent posted on RxBus is
 * collected into counts for the whole test, and closeTheScreen tears that subscription and the
 * started screens down.
 */
package com.norberen.wlgmall.ui.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.kennyc.view.MultiStateView;
import com.norberen.wlgmall.R;
import com.norberen.wlgmall.TestServer;
import com.norberen.wlgmall.event.CartCountEvent;
import com.norberen.wlgmall.presenter.Screens;
import com.norberen.wlgmall.ui.activity.LoginActivity;
import com.norberen.wlgmall.ui.activity.MainActivity;
import com.norberen.wlgmall.ui.activity.SettlementActivity;
import com.norberen.wlgmall.utils.RxBus;
import com.norberen.wlgmall.utils.SettingUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;
import server.State;
import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The cart tab of the mall's main screen: its lines from the server, numbers, checks, deleting
 * and settling. Lines are of the seeded running periods (201 of goods 1, 205 of goods 5).
 */
@RunWith(RobolectricTestRunner.class)
public class CartFragmentTest {

    /**
     * Set by each test when it starts the main screen; cart is the fragment that tab 3 puts into
     * main_realContent.
     */
    private MainActivity main;
    private CartFragment cart;
    /**
     * Every cart count posted on the bus, in arrival order; tests read the last element as the
     * badge count after their last change.
     */
    private final List<Integer> counts = new ArrayList<>();
    /**
     * Subscribed in a field initializer, so it is live before the test method runs and catches
     * events from loading too. JUnit builds a new instance per test, so each test gets its own
     * list and subscription.
     */
    private final Subscription countSubscription = RxBus.getInstance().toObservable(CartCountEvent.class)
            .subscribe(new Action1<CartCountEvent>() {
                @Override
                public void call(CartCountEvent event) {
                    counts.add(event.count);
                }
            });

    /** The bus outlives the test: the screen drops its subscriptions when destroyed. */
    @After
    public void closeTheScreen() {
        // Without this, the bus would keep adding later tests' events to this finished instance's
        // list.
        countSubscription.unsubscribe();
        Screens.cleanUp();
    }

    private MainActivity startMain() {
        // Goes through Screens so that Screens.cleanUp and Screens.lastStarted know about this
        // screen.
        return Screens.start(MainActivity.class);
    }

    /** The main screen on its cart tab, once the cart shows lines lines. */
    private void openCart(final int lines) throws Exception {
        main = startMain();
        // Tab 3 is the cart: the expired-login test shows that giving up the login leaves a
        // HomeFragment in the same container.
        main.selectTab(3);
        // Idling the main looper runs the pending fragment transaction; before it,
        // findFragmentById would not yet return the cart.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        cart = (CartFragment) main.getSupportFragmentManager().findFragmentById(R.id.main_realContent);
        // The adapter is null until the first load sets it, so both conditions are needed. Waiting
        // for an exact count keeps assertions off a half-loaded list.
        TestServer.waitFor(() -> adapter() != null && adapter().getCount() == lines);
    }

    private ListView list() {
        return (ListView) cart.getView().findViewById(R.id.lv_fragment_cart);
    }

    /** The cart's own adapter (the list wraps it for its footer). */
    private ListAdapter adapter() {
        // The list's footer makes ListView wrap the cart adapter in a HeaderViewListAdapter;
        // unwrapping gives positions that match the cart lines.
        HeaderViewListAdapter wrapper = (HeaderViewListAdapter) list().getAdapter();
        return wrapper == null ? null : wrapper.getWrappedAdapter();
    }

    private View row(int position) {
        // Builds a new row with no view to recycle on each call, so it reflects the adapter's data
        // right now. Tests fetch the row again after each click rather than reusing an old view.
        return adapter().getView(position, null, list());
    }

    private String text(int id) {
        return ((TextView) cart.getView().findViewById(id)).getText().toString();
    }

    private void click(int id) {
        cart.getView().findViewById(id).performClick();
    }

    /** The cart's delete dialogs put 确认 on the negative button. */
    private static void confirmDialog() {
        // Takes the most recently shown dialog, which is the delete confirmation that the click
        // just opened.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
    }

    @Test
    public void settlingSendsTheCheckedLinesWithTheirNewNumbersAndOpensTheSettlement() throws Exception {
        // Worked totals: 3 phones + 2 rice show ￥5.00; plus on the phone gives 4 and ￥6.00;
        // unchecking rice leaves ￥4.00; minus on unchecked rice gives 1 but the total stays ￥4.00.
        State.User user = TestServer.login("13900104001");
        State.CartItem phone = Screens.addToCart(user, 201, 3);
        State.CartItem rice = Screens.addToCart(user, 205, 2);
        openCart(2);
        // back from another tab, the cart still shows its lines
        main.selectTab(0);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        main.selectTab(3);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(2, adapter().getCount());
        assertEquals("合计：￥5.00", text(R.id.tv_fragment_cart_total));
        assertEquals("Apple iPhone 15 128G", ((TextView) row(0).findViewById(R.id.tv_item_cart_title)).getText().toString());

        row(0).findViewById(R.id.btn_item_cart_plus).performClick();
        assertEquals("4", ((TextView) row(0).findViewById(R.id.tv_item_cart_num)).getText().toString());
        assertEquals("合计：￥6.00", text(R.id.tv_fragment_cart_total));
        row(1).findViewById(R.id.iv_item_cart_check).performClick();
        assertEquals("合计：￥4.00", text(R.id.tv_fragment_cart_total));
        assertFalse(cart.getView().findViewById(R.id.tv_fragment_cart_select_all).isSelected());
        // getCurrent gives the drawable actually drawn, so its resource id tells which box picture
        // the row shows.
        assertEquals(R.drawable.check_box_checked, shadowOf(((ImageView) row(0).findViewById(R.id.iv_item_cart_check)).getDrawable().getCurrent()).getCreatedFromResId());
        assertEquals(R.drawable.check_box_normal, shadowOf(((ImageView) row(1).findViewById(R.id.iv_item_cart_check)).getDrawable().getCurrent()).getCreatedFromResId());
        // an unchecked line changes its number, not the total
        row(1).findViewById(R.id.btn_item_cart_minus).performClick();
        assertEquals("1", ((TextView) row(1).findViewById(R.id.tv_item_cart_num)).getText().toString());
        assertEquals("合计：￥4.00", text(R.id.tv_fragment_cart_total));

        click(R.id.btn_fragment_cart_ensure);
        final ShadowActivity shadow = shadowOf(main);
        final Intent[] next = new Intent[1];
        // The settle request is asynchronous, so this polls. The lambda stores the intent through
        // the array because it cannot assign a local variable.
        TestServer.waitFor(() -> (next[0] = shadow.getNextStartedActivity()) != null);
        assertEquals(SettlementActivity.class.getName(), next[0].getComponent().getClassName());
        // phone and rice are the server's own line objects. The checked phone was sent with its
        // new number 4, while unchecked rice kept the server's 2 even though the screen showed 1.
        assertTrue(phone.checked);
        assertEquals(4, phone.buyNum);
        assertFalse(rice.checked);
        assertEquals(2, rice.buyNum);
    }

    @Test
    public void aLineDeletedFromItsRowLeavesTheCartAndTheCountAndTotalFollow() throws Exception {
        State.User user = TestServer.login("13900104002");
        State.CartItem phone = Screens.addToCart(user, 201, 3);
        Screens.addToCart(user, 205, 2);
        openCart(2);

        // Deleting rice (2 units) leaves the phone's 3 units: one line, count 1, total ￥3.00.
        row(1).findViewById(R.id.tv_item_cart_delete).performClick();
        confirmDialog();
        TestServer.waitFor(() -> adapter().getCount() == 1);
        assertEquals("删除成功！", ShadowToast.getTextOfLatestToast());
        assertEquals(1, user.cart.size());
        assertEquals(phone, user.cart.get(0));
        // The last event, not the only one: loading also posts counts.
        assertEquals(1, (int) counts.get(counts.size() - 1));
        assertEquals("合计：￥3.00", text(R.id.tv_fragment_cart_total));
    }

    @Test
    public void editModeDeletesTheCheckedLinesAndLeavesTheModeOnceTheCartIsEmpty() throws Exception {
        State.User user = TestServer.login("13900104003");
        Screens.addToCart(user, 201, 3);
        Screens.addToCart(user, 205, 2);
        openCart(2);

        // Edit mode turns the ensure button into 删除 and hides the total. Both lines start checked,
        // so one confirmed delete clears the whole cart.
        click(R.id.tv_fragment_cart_edit);
        assertEquals("删除", text(R.id.btn_fragment_cart_ensure));
        assertEquals(View.GONE, cart.getView().findViewById(R.id.tv_fragment_cart_total).getVisibility());
        click(R.id.btn_fragment_cart_ensure);
        confirmDialog();
        final MultiStateView states = (MultiStateView) cart.getView().findViewById(R.id.msv_fragment_cart);
        TestServer.waitFor(() -> states.getViewState() == MultiStateView.VIEW_STATE_EMPTY);
        assertTrue(user.cart.isEmpty());
        assertEquals(0, (int) counts.get(counts.size() - 1));
        // Emptying the cart leaves edit mode, so the button and total return to their paying form.
        assertEquals("确认支付", text(R.id.btn_fragment_cart_ensure));
        assertEquals(View.VISIBLE, cart.getView().findViewById(R.id.tv_fragment_cart_total).getVisibility());
    }

    @Test
    public void aFailedLoadShowsTheErrorViewWhoseReloadBringsTheLines() throws Exception {
        State.User user = TestServer.login("13900104007");
        Screens.addToCart(user, 201, 3);
        StubServer server = TestServer.get();
        // Keeps the working cart/list handler so the finally block can put it back. That lets the
        // reload below, and later tests, reach a live route even if the wait for the error fails.
        StubServer.Routes routes = server.routes("cart/list");
        server.route(req -> {
            throw new IllegalStateException("down");
        }, "cart/list");
        final MultiStateView states;
        try {
            main = startMain();
            main.selectTab(3);
            shadowOf(android.os.Looper.getMainLooper()).idle();
            cart = (CartFragment) main.getSupportFragmentManager().findFragmentById(R.id.main_realContent);
            states = (MultiStateView) cart.getView().findViewById(R.id.msv_fragment_cart);
            // states is definitely assigned after the try, since any exception in it is rethrown
            // once finally has run.
            TestServer.waitFor(() -> states.getViewState() == MultiStateView.VIEW_STATE_ERROR);
        } finally {
            server.route(routes, "cart/list");
        }
        // The reload button lives in the MultiStateView's error view, not in the fragment's
        // content.
        states.getView(MultiStateView.VIEW_STATE_ERROR).findViewById(R.id.btn_error_reload).performClick();
        TestServer.waitFor(() -> adapter() != null && adapter().getCount() == 1);
        assertEquals(MultiStateView.VIEW_STATE_CONTENT, states.getViewState());
        assertEquals("合计：￥3.00", text(R.id.tv_fragment_cart_total));
    }

    @Test
    public void aLineGoneFromTheServerIsNeitherDeletedNorSettled() throws Exception {
        State.User user = TestServer.login("13900104008");
        State.CartItem phone = Screens.addToCart(user, 201, 3);
        openCart(1);
        // Holds the state's monitor while editing the list, the same lock the other direct State
        // edits in these tests take.
        synchronized (TestServer.get().state()) {
            user.cart.remove(phone); // bought or deleted on another device
        }

        // The screen still shows the line, so both the delete and the settle requests name a line
        // the server no longer has.
        row(0).findViewById(R.id.tv_item_cart_delete).performClick();
        confirmDialog();
        TestServer.waitFor(() -> "删除失败！请刷新重试！".equals(ShadowToast.getTextOfLatestToast()));
        // A failed delete leaves the row in place.
        assertEquals(1, adapter().getCount());

        click(R.id.btn_fragment_cart_ensure);
        TestServer.waitFor(() -> "购物车中没有该商品".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void withNothingCheckedSettlingAsksForAChoiceAndSendsNothing() throws Exception {
        State.User user = TestServer.login("13900104004");
        State.CartItem phone = Screens.addToCart(user, 201, 3);
        openCart(1);

        // With every line checked, select-all unchecks them all, giving ￥0.00.
        click(R.id.tv_fragment_cart_select_all);
        assertEquals("合计：￥0.00", text(R.id.tv_fragment_cart_total));
        assertFalse(row(0).findViewById(R.id.iv_item_cart_check).isSelected());
        click(R.id.btn_fragment_cart_ensure);
        // Idling lets any queued main-thread work run before the toast is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("请选择你要支付的商品！", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
        // The server's flag is unchanged because no settle request was sent.
        assertTrue(phone.checked); // the server's line was not touched
    }

    @Test
    public void anEmptyCartSelectsAllAndAsksForAChoiceBeforePayingOrDeleting() throws Exception {
        TestServer.login("13900104009");
        main = startMain();
        main.selectTab(3);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        cart = (CartFragment) main.getSupportFragmentManager().findFragmentById(R.id.main_realContent);
        final MultiStateView states = (MultiStateView) cart.getView().findViewById(R.id.msv_fragment_cart);
        // No lines were seeded, so the load ends in the empty view rather than a list.
        TestServer.waitFor(() -> states.getViewState() == MultiStateView.VIEW_STATE_EMPTY);

        click(R.id.tv_fragment_cart_select_all);
        click(R.id.btn_fragment_cart_ensure);
        assertEquals("请选择你要支付的商品！", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
        click(R.id.tv_fragment_cart_edit);
        click(R.id.btn_fragment_cart_ensure);
        // Even with nothing chosen, the confirmation dialog appears before the delete is refused.
        confirmDialog();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("请选择你要删除的商品！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPaidSettlementLeavesTheCartEmptyWhenItShowsAgain() throws Exception {
        State.User user = TestServer.login("13900104006");
        State state = TestServer.get().state();
        State.Goods goods = Screens.goods("购物车测试商品", 100);
        synchronized (state) {
            // Gives the user funds so that the submit below can pay.
            state.addLebi(user, 0, 10, "充值");
        }
        Screens.addToCart(user, goods.recordId, 5);
        openCart(1);
        // The controller of the most recently started screen, main here; it is used later to pause
        // and resume it.
        ActivityController<?> mainScreen = Screens.lastStarted();
        click(R.id.btn_fragment_cart_ensure);
        final ShadowActivity shadow = shadowOf(main);
        final Intent[] next = new Intent[1];
        TestServer.waitFor(() -> (next[0] = shadow.getNextStartedActivity()) != null);
        // Robolectric records started activities without creating them, so the settlement screen
        // is built from the captured intent.
        ActivityController<SettlementActivity> settlement = Robolectric.buildActivity(SettlementActivity.class, next[0]).setup();
        final MultiStateView settlementStates = (MultiStateView) settlement.get().findViewById(R.id.msv_settlement);
        TestServer.waitFor(() -> settlementStates.getViewState() == MultiStateView.VIEW_STATE_CONTENT);
        settlement.get().findViewById(R.id.btn_settlement_submit).performClick();
        TestServer.waitFor(settlement.get()::isFinishing);
        settlement.pause().stop().destroy();
        // Paying does not reload the cart on its own.
        assertEquals(1, adapter().getCount()); // the cart waits until it shows again

        // Pausing and resuming the main screen shows the cart again, which reloads it from the
        // server and finds it empty.
        mainScreen.pause().resume();
        final MultiStateView states = (MultiStateView) cart.getView().findViewById(R.id.msv_fragment_cart);
        TestServer.waitFor(() -> states.getViewState() == MultiStateView.VIEW_STATE_EMPTY);
        assertEquals(0, (int) counts.get(counts.size() - 1));
    }

    @Test
    public void anExpiredLoginOpensTheLoginAndGivingItUpGoesBackToTheHomeTab() throws Exception {
        TestServer.login("13900104005");
        // Replaces the logged-in token with one the server rejects, so the cart load fails as an
        // expired login.
        SettingUtils.setUserToken(RuntimeEnvironment.getApplication(), "expired-token");
        main = startMain();
        main.selectTab(3);
        final ShadowActivity shadow = shadowOf(main);
        final ShadowActivity.IntentForResult[] login = new ShadowActivity.IntentForResult[1];
        // Waits through the failed request; the login screen is opened for a result.
        TestServer.waitFor(() -> (login[0] = shadow.getNextStartedActivityForResult()) != null);
        assertEquals(LoginActivity.class.getName(), login[0].intent.getComponent().getClassName());
        assertFalse(SettingUtils.isLogin(main));
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());

        // Reports the login screen as cancelled back to main, as if the user gave it up.
        shadow.receiveResult(login[0].intent, Activity.RESULT_CANCELED, null);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.main_realContent) instanceof HomeFragment);
    }
}
