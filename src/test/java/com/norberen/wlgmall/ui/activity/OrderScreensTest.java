/*
 * Drives the mall's settlement, prize-order, address and purchase-record screens under
 * Robolectric. Each test puts rows straight into the shared server State, opens a screen with the
 * intent its caller would send, and then checks both the views and the State that the screen's
 * requests changed. Helpers build cart lines, packets, lebi, addresses and records under the
 * State's monitor. Other helpers unwrap list adapters, click dialog buttons and turn picker
 * wheels. Replies arrive asynchronously, so each check that depends on a request first waits
 * through TestServer.waitFor, and clicks that only post work are followed by idling the main
 * looper. Each test logs in under a phone number that no other test uses.
 */
package com.norberen.wlgmall.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.kennyc.view.MultiStateView;
import com.norberen.wlgmall.R;
import com.norberen.wlgmall.TestServer;
import com.norberen.wlgmall.bean.PacketInfo;
import com.norberen.wlgmall.presenter.Screens;
import com.norberen.wlgmall.ui.widget.BottomRefreshListView;
import com.norberen.wlgmall.utils.SettingUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import server.MallOrderRoutes;
import server.State;
import server.StubServer;

import static com.norberen.wlgmall.presenter.Screens.goods;
import static com.norberen.wlgmall.presenter.Screens.prize;
import static com.norberen.wlgmall.presenter.Screens.pull;
import static com.norberen.wlgmall.presenter.Screens.start;
import static com.norberen.wlgmall.presenter.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The mall's settlement, prize orders, addresses and purchase records, each screen started as its
 * caller starts it, against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderScreensTest {

    /**
     * Every helper and assertion reads this one State through TestServer.get(). What a helper adds
     * here is therefore exactly what the screens' requests later read and change.
     */
    private static State state() {
        return TestServer.get().state();
    }

    /**
     * Screens subscribe to the app-wide bus and the server keeps its state: close the screens, take
     * the test's own goods away (with their joins and periods), let Alipay answer unpaid again.
     */
    @After
    public void cleanUp() {
        // The null result is the unpaid answer that the lebi-short test expects (用户取消). A test
        // that sets a paid result would otherwise carry it into the next test.
        PayTask.setTestResult(null);
        Screens.cleanUp();
    }

    /**
     * Builds an explicit intent with no extras. Tests that need extras, such as order_type, add
     * them to the returned intent.
     */
    private static Intent intent(Class<?> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    /**
     * A lambda can only capture effectively final locals, so the one-element array carries out the
     * intent that made the condition true. Robolectric's getNextStartedActivity removes the intent
     * it returns, so the found intent is kept instead of being asked for again.
     */
    private static Intent nextStarted(Activity activity) throws Exception {
        final ShadowActivity shadow = shadowOf(activity);
        final Intent[] next = new Intent[1];
        TestServer.waitFor(() -> (next[0] = shadow.getNextStartedActivity()) != null);
        return next[0];
    }

    /**
     * Polls the same way as nextStarted, but over activities started for a result. The screens
     * open LoginActivity that way, so callers can also check the request code.
     */
    private static ShadowActivity.IntentForResult nextStartedForResult(Activity activity) throws Exception {
        final ShadowActivity shadow = shadowOf(activity);
        final ShadowActivity.IntentForResult[] next = new ShadowActivity.IntentForResult[1];
        TestServer.waitFor(() -> (next[0] = shadow.getNextStartedActivityForResult()) != null);
        return next[0];
    }

    /**
     * The view is looked up once, outside the lambda. The condition then compares its current
     * state on each check, for example VIEW_STATE_CONTENT after the screen's first request has
     * filled it.
     */
    private static void waitForState(final Activity activity, int msvId, final int viewState) throws Exception {
        final MultiStateView msv = (MultiStateView) activity.findViewById(msvId);
        TestServer.waitFor(() -> msv.getViewState() == viewState);
    }

    /** A checked cart line (what the cart's settle left for the settlement). */
    private static State.CartItem line(State.User user, State.Goods goods, int buyNum) {
        // A new item counts as checked unless the caller clears checked afterwards. The tests do
        // that for lines the settlement must leave in the cart. Adding under the State's monitor
        // keeps the new id and the cart change together.
        State state = state();
        synchronized (state) {
            State.CartItem item = new State.CartItem();
            item.id = state.nextId();
            item.proId = goods.proId;
            item.recordId = goods.recordId;
            item.buyNum = buyNum;
            user.cart.add(item);
            return item;
        }
    }

    /**
     * Adds an unused packet to the user, built under the same State monitor as the other helpers.
     */
    private static State.Packet packet(State.User user, int reward, int targetValue) {
        State state = state();
        synchronized (state) {
            State.Packet packet = new State.Packet();
            packet.id = state.nextId();
            packet.userId = user.id;
            // The title follows the threshold and reward, so packet(user, 3, 5) is titled 满5减3.
            // The settlement then shows it as 3元满5减3可用.
            packet.title = "满" + targetValue + "减" + reward;
            packet.reward = reward;
            packet.targetValue = targetValue;
            // 86400000 ms is one day, so the packet's deadline lies well past the end of any test.
            packet.deadline = System.currentTimeMillis() + 86400000L;
            user.packets.add(packet);
            return packet;
        }
    }

    private static void lebi(State.User user, int amount) {
        State state = state();
        synchronized (state) {
            // Credits amount lebi through the State's own addLebi, labelled 充值. The tests then
            // read the result from user.lebi.
            state.addLebi(user, 0, amount, "充值");
        }
    }

    // ---- settlement ----

    private SettlementActivity settlement() throws Exception {
        // Opens the settlement with no extras, so it shows what the server holds as the checked
        // cart lines. The second wait makes sure the lebi line is filled before any amount is
        // asserted, not just the content state.
        SettlementActivity activity = start(SettlementActivity.class, intent(SettlementActivity.class));
        waitForState(activity, R.id.msv_settlement, MultiStateView.VIEW_STATE_CONTENT);
        TestServer.waitFor(() -> text(activity, R.id.tv_settlement_lebi).startsWith("您的账户乐币"));
        return activity;
    }

    /**
     * Worked case: one checked line of 10 units gives ￥10. The 满5减3 packet is offered because 10
     * reaches 5, which leaves ￥7. The 20 lebi cover that, so the other pay types owe 0 and
     * submitting pays at once.
     */
    @Test
    public void settlementShowsTheGoodsPacketAndLebiAndLebiThatCoversItPaysAtOnce() throws Exception {
        State.User user = TestServer.login("13900104011");
        State.Goods goods = goods("结算测试商品", "test", 100);
        line(user, goods, 10);
        State.CartItem kept = line(user, goods("结算测试商品乙", "test", 100), 9);
        // The second line is cleared so it must stay out of both the settlement list and the
        // order.
        kept.checked = false;
        State.Packet packet = packet(user, 3, 5);
        lebi(user, 20);
        SettlementActivity activity = settlement();
        // Only the checked line is listed, so the count is 1 of the two cart lines.
        assertEquals(1, ((ListView) activity.findViewById(R.id.lv_settlement)).getAdapter().getCount());
        assertEquals("￥10", text(activity, R.id.tv_settlement_total));
        assertEquals("-￥3", text(activity, R.id.tv_settlement_favorable));
        assertEquals("3元满5减3可用", text(activity, R.id.tv_settlement_favorable_info));
        assertEquals("￥7", text(activity, R.id.tv_settlement_actual_amount));
        assertEquals("您的账户乐币20个", text(activity, R.id.tv_settlement_lebi));
        assertEquals("其他支付方式需支付0元", text(activity, R.id.tv_settlement_charge_amount));

        // Lebi covers the whole sum, so no Alipay step runs. The screen goes straight to
        // PaySuccessActivity, finishes, and toasts 支付成功.
        activity.findViewById(R.id.btn_settlement_submit).performClick();
        Intent next = nextStarted(activity);
        assertEquals(PaySuccessActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        // the offered packet went with the order: 7 of the lebi paid
        assertEquals(13, user.lebi, 0.001);
        // Packet state 1 shows the packet was used by this order.
        assertEquals(1, packet.state);
        // the checked line became the lucky numbers of the round, the unchecked one stays
        assertEquals(Collections.singletonList(kept), user.cart);
        // The purchase record for the round holds one buy with one lucky number per unit bought.
        // That is 10 numbers here, the first being 10000001 on this newly made goods.
        MallOrderRoutes.Record record = user.records.get(0);
        assertEquals(goods.recordId, record.proRecordId);
        assertEquals(10, record.buys.get(0).luckyNos.size());
        assertEquals(10000001, (int) record.buys.get(0).luckyNos.get(0));
    }

    /**
     * Worked case: two checked lines of 3 and 4 units give two rows and ￥7. The third line is
     * unchecked, so it is neither listed nor counted.
     */
    @Test
    public void settlementListsTheCheckedLinesFoldsThemAndOpensTheChargeCenterToComeBack() throws Exception {
        State.User user = TestServer.login("13900104016");
        line(user, goods("结算测试商品甲", "test", 100), 3);
        line(user, goods("结算测试商品乙", "test", 100), 4);
        line(user, goods("结算测试商品丙", "test", 100), 9).checked = false;
        SettlementActivity activity = settlement();
        assertEquals(2, ((ListView) activity.findViewById(R.id.lv_settlement)).getAdapter().getCount());
        assertEquals("￥7", text(activity, R.id.tv_settlement_total));
        // With these lines the fold row is visible and reads 展开∨. A click on it flips the text to
        // 收起∧.
        assertEquals("展开∨", text(activity, R.id.tv_settlement_fold));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_settlement_fold).getVisibility());
        activity.findViewById(R.id.rl_settlement_fold).performClick();
        assertEquals("收起∧", text(activity, R.id.tv_settlement_fold));

        // The click starts the charge center directly, so getNextStartedActivity can be read with
        // no wait. The intent carries BACK_TO_PRE set to true.
        activity.findViewById(R.id.tv_settlement_charge).performClick();
        Intent charge = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChargeCenterActivity.class.getName(), charge.getComponent().getClassName());
        assertTrue(charge.getBooleanExtra("BACK_TO_PRE", false));
    }

    /**
     * Worked case: the total is ￥10, there is no packet (暂无优惠), and the user has 2 lebi. That
     * leaves 10 − 2 = 8 for the other pay type.
     */
    @Test
    public void lebiShortOfTheAmountGoesToAlipayOrWeChatAndAnUnpaidAnswerBuysNothing() throws Exception {
        State.User user = TestServer.login("13900104012");
        State.Goods goods = goods("结算测试商品", "test", 100);
        line(user, goods, 10);
        lebi(user, 2);
        SettlementActivity activity = settlement();
        assertEquals("暂无优惠", text(activity, R.id.tv_settlement_favorable));
        assertEquals("其他支付方式需支付8元", text(activity, R.id.tv_settlement_charge_amount));

        // With the unpaid answer, Alipay replies 用户取消. No success screen opens, the settlement
        // stays open, and the cart, lebi and the round's joins are unchanged.
        activity.findViewById(R.id.btn_settlement_submit).performClick();
        TestServer.waitFor(() -> "用户取消".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
        assertEquals(1, user.cart.size());
        assertEquals(2, user.lebi, 0.001);
        assertEquals(0, state().hasJoin(goods));

        // WeChat, the other pay type, has no app here: nothing is paid
        ListView types = (ListView) activity.findViewById(R.id.lv_settlement_charge_type);
        // The adapter holds two pay types. performItemClick with a null view at position 1 picks
        // the second one.
        assertEquals(2, types.getAdapter().getCount());
        types.performItemClick(null, 1, 1);
        activity.findViewById(R.id.btn_settlement_submit).performClick();
        // Idling runs whatever the submit posted. The null next activity then shows that nothing
        // was started, rather than that the work had not run yet.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(1, user.cart.size());
        assertEquals(2, user.lebi, 0.001);
    }

    /**
     * Worked case: a click on the packet info drops the offered 满5减3, so the discount reads −￥0
     * and the actual sum ￥10. Turning lebi off as well moves all 10 onto the other pay type.
     */
    @Test
    public void withoutPacketAndLebiAPaidAlipayPaysTheWholeSum() throws Exception {
        State.User user = TestServer.login("13900104013");
        State.Goods goods = goods("结算测试商品", "test", 100);
        line(user, goods, 10);
        State.Packet packet = packet(user, 3, 5);
        lebi(user, 20);
        SettlementActivity activity = settlement();

        activity.findViewById(R.id.tv_settlement_favorable_info).performClick();
        assertEquals("-￥0", text(activity, R.id.tv_settlement_favorable));
        assertEquals("￥10", text(activity, R.id.tv_settlement_actual_amount));
        assertEquals("其他支付方式需支付0元", text(activity, R.id.tv_settlement_charge_amount));
        activity.findViewById(R.id.rl_settlement_use_lebi).performClick();
        assertFalse(activity.findViewById(R.id.tv_settlement_lebi).isSelected());
        assertEquals("其他支付方式需支付10元", text(activity, R.id.tv_settlement_charge_amount));

        // With this test result set, the Alipay step ends paid. The assertions below show the
        // goods bought, the 20 lebi untouched and the packet still at state 0.
        PayTask.setTestResult("9000");
        activity.findViewById(R.id.btn_settlement_submit).performClick();
        Intent next = nextStarted(activity);
        assertEquals(PaySuccessActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(20, user.lebi, 0.001);
        assertEquals(0, packet.state);
        // hasJoin counts the units joined on the round. All 10 here went through Alipay, and the
        // cart is emptied.
        assertEquals(10, state().hasJoin(goods));
        assertTrue(user.cart.isEmpty());
    }

    /**
     * Finds the row by packet id rather than by position, because the packet list screen sets the
     * order. If the packet is not listed, it throws an AssertionError naming the id, which fails
     * the test.
     */
    private static int rowOf(ListView list, State.Packet packet) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((PacketInfo) list.getAdapter().getItem(i)).id == packet.id) {
                return i;
            }
        }
        throw new AssertionError("no row of packet " + packet.id);
    }

    /**
     * Worked case: packets with thresholds 5, 10 and 20 face a ￥10 sum. The settlement offers
     * 满5减3, the list shows all three packets, and only the threshold-20 packet cannot be chosen.
     */
    @Test
    public void aPacketChosenOnThePacketListReplacesTheOfferedOne() throws Exception {
        State.User user = TestServer.login("13900104015");
        State.Goods goods = goods("结算测试商品", "test", 100);
        line(user, goods, 10);
        State.Packet offered = packet(user, 3, 5);
        State.Packet chosen = packet(user, 2, 10);
        State.Packet unreachable = packet(user, 5, 20);
        lebi(user, 20);
        SettlementActivity activity = settlement();
        assertEquals("-￥3", text(activity, R.id.tv_settlement_favorable));

        // The favorable row opens PacketListActivity with the current sum as the string
        // TARGET_VALUE, "10" here. The list checks each packet's threshold against it.
        activity.findViewById(R.id.rl_settlement_favorable).performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(PacketListActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("10", open.getStringExtra("TARGET_VALUE"));
        // The list is started from the very intent the settlement sent, and its adapter is polled
        // until all three packets are in.
        final PacketListActivity packets = start(PacketListActivity.class, open);
        TestServer.waitFor(() -> rows(packets, R.id.lv_packet_list) != null && rows(packets, R.id.lv_packet_list).getCount() == 3);
        ListView list = (ListView) packets.findViewById(R.id.lv_packet_list);
        // a packet the sum doesn't reach is refused on the list
        int position = rowOf(list, unreachable);
        // The row view is built through the adapter and passed along with the position, so the
        // item click gets a real row. The unreachable packet is refused with a toast and the list
        // stays open.
        list.performItemClick(row(packets, R.id.lv_packet_list, position), position, position);
        assertEquals("此券不可用，请选择其他优惠券！", ShadowToast.getTextOfLatestToast());
        assertFalse(packets.isFinishing());
        position = rowOf(list, chosen);
        list.performItemClick(row(packets, R.id.lv_packet_list, position), position, position);
        // Picking a reachable packet sets RESULT_OK. The settlement only sees it once
        // receiveResult hands it the list's result intent.
        assertEquals(Activity.RESULT_OK, shadowOf(packets).getResultCode());

        // Worked case: a reward of 2 on ￥10 leaves ￥8, paid from 20 lebi, which leaves 12. The
        // chosen packet reaches state 1 and the offered one stays at 0.
        shadowOf(activity).receiveResult(open, Activity.RESULT_OK, shadowOf(packets).getResultIntent());
        assertEquals("-￥2", text(activity, R.id.tv_settlement_favorable));
        assertEquals("2元满10减2可用", text(activity, R.id.tv_settlement_favorable_info));
        assertEquals("￥8", text(activity, R.id.tv_settlement_actual_amount));
        activity.findViewById(R.id.btn_settlement_submit).performClick();
        assertEquals(PaySuccessActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        assertEquals(1, chosen.state);
        assertEquals(0, offered.state);
        assertEquals(12, user.lebi, 0.001);
    }

    @Test
    public void settlementOfAnExpiredLoginOpensTheLoginAndGivingItUpGoesToTheMainScreen() throws Exception {
        TestServer.login("13900104014");
        // Overwriting the stored token after login means the screen's first request goes out with
        // a token the server no longer accepts.
        SettingUtils.setUserToken(RuntimeEnvironment.getApplication(), "expired-token");
        SettlementActivity activity = start(SettlementActivity.class, intent(SettlementActivity.class));
        ShadowActivity.IntentForResult login = nextStartedForResult(activity);
        // The login is opened for a result with request code 1, and the stored login is cleared,
        // so isLogin reads false.
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        assertEquals(1, login.requestCode);
        assertFalse(SettingUtils.isLogin(activity));

        // Cancelling the login hands back RESULT_CANCELED. The settlement then leaves for
        // MainActivity instead of staying without a user.
        shadowOf(activity).receiveResult(login.intent, Activity.RESULT_CANCELED, null);
        assertEquals(MainActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
    }

    // ---- prize orders ----

    private OrderListActivity orderList(int orderType, final int rows) throws Exception {
        // order_type selects which prizes are listed. As these tests use it, 1 lists prizes
        // waiting for an address, 2 waiting for delivery, 3 shipped, 4 to share and −1 all. The
        // method returns once the wrapped adapter holds the given number of rows.
        Intent intent = intent(OrderListActivity.class);
        intent.putExtra("order_type", orderType);
        final OrderListActivity activity = start(OrderListActivity.class, intent);
        TestServer.waitFor(() -> rows(activity, R.id.lv_order_list) != null && rows(activity, R.id.lv_order_list).getCount() == rows);
        return activity;
    }

    /** A list's own adapter (BottomRefreshListView wraps it for its footer). */
    private static ListAdapter rows(Activity activity, int listId) {
        // The cast relies on the list carrying a footer, so getAdapter returns the
        // HeaderViewListAdapter wrapper. Before the screen sets an adapter the method returns
        // null, which every wait checks first.
        ListView list = (ListView) activity.findViewById(listId);
        HeaderViewListAdapter wrapper = (HeaderViewListAdapter) list.getAdapter();
        return wrapper == null ? null : wrapper.getWrappedAdapter();
    }

    private static View row(Activity activity, int listId, int position) {
        // Builds a fresh row for the position through the adapter, with no recycled view. Tests
        // click the buttons on such rows to drive the adapter's own handlers.
        return rows(activity, listId).getView(position, null, (ListView) activity.findViewById(listId));
    }

    private static String rowText(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static void clickDialogButton(int which) {
        // Screens may show either the support or the platform AlertDialog, so both types are
        // handled. which is one of the DialogInterface.BUTTON_ constants.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog instanceof android.support.v7.app.AlertDialog) {
            ((android.support.v7.app.AlertDialog) dialog).getButton(which).performClick();
        } else {
            ((android.app.AlertDialog) dialog).getButton(which).performClick();
        }
        // Idling runs what the button click posted, such as the dialog's handler and any request
        // it sends, before the test goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aShippedPrizeIsReceivedFromItsListAndLeavesIt() throws Exception {
        State.User user = TestServer.login("13900104021");
        MallOrderRoutes.Prize prize = prize(user, 101, 5, 2);
        prize.confirmTime -= 2 * 60 * 1000L; // its address was given two minutes ago: it is on its way
        OrderListActivity activity = orderList(3, 1);
        // Type 3 titles the list 待收货. Its single row shows the express name and the prize's
        // express number, and the server has given the prize a postTime.
        assertEquals("待收货", text(activity, R.id.toolbar_title));
        View row = row(activity, R.id.lv_order_list, 0);
        assertEquals("五常大米 10kg", rowText(row, R.id.tv_user_order_title));
        assertTrue(rowText(row, R.id.tv_user_order_lucky_no).startsWith("幸运号码：10000023"));
        assertEquals("已发货 顺丰速运 " + prize.expressNo, rowText(row, R.id.tv_user_order_state));
        assertTrue(prize.postTime > 0);

        // Receiving asks for confirmation first. After the server's success toast, the row leaves
        // the list, the list shows its empty state, and the prize reaches state 4.
        row.findViewById(R.id.btn_user_order).performClick();
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        TestServer.waitFor(() -> "确认收货成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, rows(activity, R.id.lv_order_list).getCount());
        assertEquals(MultiStateView.VIEW_STATE_EMPTY, ((MultiStateView) activity.findViewById(R.id.msv_order_list)).getViewState());
        assertEquals(4, prize.state);
    }

    @Test
    public void buyingOutARoundWinsAPrizeThatWaitsForItsAddress() throws Exception {
        State.User user = TestServer.login("13900104028");
        // Worked case: a round of 10 is bought out with 10 units paid by 10 lebi. The user wins,
        // and a prize for that round appears in the type 1 list.
        State.Goods goods = goods("结算测试保温杯", "test", 10);
        int round = goods.recordId;
        line(user, goods, 10);
        lebi(user, 10);
        SettlementActivity settlement = settlement();
        settlement.findViewById(R.id.btn_settlement_submit).performClick();
        assertEquals(PaySuccessActivity.class.getName(), nextStarted(settlement).getComponent().getClassName());

        OrderListActivity list = orderList(1, 1);
        MallOrderRoutes.Prize prize = user.prizes.get(0);
        assertEquals(round, prize.proRecordId);
        View row = row(list, R.id.lv_order_list, 0);
        assertEquals("结算测试保温杯", rowText(row, R.id.tv_user_order_title));
        // The lucky number is the one the server drew, so the test reads it from the prize rather
        // than fixing it.
        assertEquals("幸运号码：" + prize.luckyNo + "    参与10人次", rowText(row, R.id.tv_user_order_lucky_no));
        assertEquals("待确认地址", rowText(row, R.id.tv_user_order_state));
    }

    @Test
    public void aPrizeToShareOpensTheShareOrGivingUpClosesIt() throws Exception {
        State.User user = TestServer.login("13900104022");
        // Both prizes are at state 4, and each also gets a shareId. The later one, dropped, is row
        // 0 and kept is row 1. The share intent for row 1 confirms this, carrying round 101 and
        // goods 5.
        MallOrderRoutes.Prize kept = prize(user, 101, 5, 4);
        MallOrderRoutes.Prize dropped = prize(user, 109, 8, 4);
        kept.shareId = state().nextId();
        dropped.shareId = state().nextId();
        OrderListActivity activity = orderList(4, 2);

        row(activity, R.id.lv_order_list, 1).findViewById(R.id.btn_user_order).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(UserShareActivity.class.getName(), share.getComponent().getClassName());
        assertEquals("101", share.getStringExtra("PRO_RECORD_ID"));
        assertEquals("5", share.getStringExtra("proId"));

        View row = row(activity, R.id.lv_order_list, 0);
        // The left button reads 不晒了. Once confirmed, it sets the prize to state 5 and removes its
        // row, while the other prize keeps state 4.
        assertEquals("不晒了", ((Button) row.findViewById(R.id.btn_user_order_left)).getText().toString());
        row.findViewById(R.id.btn_user_order_left).performClick();
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        TestServer.waitFor(() -> rows(activity, R.id.lv_order_list).getCount() == 1);
        assertEquals(5, dropped.state);
        assertEquals(4, kept.state);
        assertEquals("五常大米 10kg", rowText(row(activity, R.id.lv_order_list, 0), R.id.tv_user_order_title));
    }

    @Test
    public void aVirtualPrizeTakesTheRechargeNumberWhichItsDetailThenShows() throws Exception {
        State.User user = TestServer.login("13900104023");
        // The prize on round 109 and goods 8 is shown later as 京东E卡 100元. Its button opens
        // VirtualGoodsAddressActivity titled 手机号码 instead of the address list.
        MallOrderRoutes.Prize prize = prize(user, 109, 8, 1);
        OrderListActivity list = orderList(1, 1);
        row(list, R.id.lv_order_list, 0).findViewById(R.id.btn_user_order).performClick();
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(VirtualGoodsAddressActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("手机号码", intent.getStringExtra("Title"));

        VirtualGoodsAddressActivity address = start(VirtualGoodsAddressActivity.class, intent);
        assertEquals("手机号码", text(address, R.id.tv_virtual_goods_address_title));
        ((EditText) address.findViewById(R.id.et_virtual_goods_address)).setText(" 13900104099 ");
        // The spaces around the number show that it is trimmed before it is sent and stored. It
        // also becomes the default phone in settings.
        address.findViewById(R.id.btn_virtual_goods_address).performClick();
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        TestServer.waitFor(address::isFinishing);
        assertEquals("选择收货地址成功！", ShadowToast.getTextOfLatestToast());
        assertEquals(2, prize.state);
        assertEquals("13900104099", prize.address);
        assertEquals("13900104099", SettingUtils.getDefaultPhone(address));
        // the list of prizes waiting for their address lets it go
        assertEquals(0, rows(list, R.id.lv_order_list).getCount());
        // The list empties and switches to its empty state without being reopened.
        assertEquals(MultiStateView.VIEW_STATE_EMPTY, ((MultiStateView) list.findViewById(R.id.msv_order_list)).getViewState());

        // Listing every type (−1) still shows the prize, now reading 等待充值. Its button opens the
        // detail, which shows the recharge account.
        OrderListActivity all = orderList(-1, 1);
        View row = row(all, R.id.lv_order_list, 0);
        assertEquals("等待充值", rowText(row, R.id.tv_user_order_state));
        row.findViewById(R.id.btn_user_order).performClick();
        OrderDetailActivity detail = start(OrderDetailActivity.class, shadowOf(all).getNextStartedActivity());
        waitForState(detail, R.id.msv_order_detail, MultiStateView.VIEW_STATE_CONTENT);
        assertEquals("充值账号：13900104099", text(detail, R.id.tv_order_detail_address));
        assertEquals("京东E卡 100元", text(detail, R.id.tv_order_detail_title));
    }

    @Test
    public void aQbiPrizeAsksForTheQQNumberAndAnEmptyOneIsNotSent() throws Exception {
        State.User user = TestServer.login("13900104029");
        // The prize is on this newly made goods rather than on round 109, so the prompt follows
        // that goods and reads QQ账号.
        State.Goods qb = goods("腾讯Q币 100个", "b", 100);
        MallOrderRoutes.Prize prize = prize(user, qb.recordId, qb.proId, 1);
        OrderListActivity list = orderList(1, 1);
        row(list, R.id.lv_order_list, 0).findViewById(R.id.btn_user_order).performClick();
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals("QQ账号", intent.getStringExtra("Title"));

        VirtualGoodsAddressActivity address = start(VirtualGoodsAddressActivity.class, intent);
        assertEquals("QQ账号", text(address, R.id.tv_virtual_goods_address_title));
        ((EditText) address.findViewById(R.id.et_virtual_goods_address)).setText(" ");
        // A blank input is caught on the screen. The toast shows, the screen stays open, and the
        // prize keeps state 1 because nothing was sent.
        address.findViewById(R.id.btn_virtual_goods_address).performClick();
        assertEquals("号码不能为空", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(address.isFinishing());
        assertEquals(1, prize.state);
    }

    @Test
    public void aPrizeGoesToTheAddressChosenOnTheAddressList() throws Exception {
        State.User user = TestServer.login("13900104024");
        // home is not the default and the other address is, so the list opens with row 1 chosen.
        // Clicking row 0 then moves the choice to home.
        MallOrderRoutes.Address home = address(user, "张三", "北京市", 0);
        address(user, "李四", "上海市", 1);
        MallOrderRoutes.Prize prize = prize(user, 101, 5, 1);
        OrderListActivity list = orderList(1, 1);
        row(list, R.id.lv_order_list, 0).findViewById(R.id.btn_user_order).performClick();
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(MyAddressActivity.class.getName(), intent.getComponent().getClassName());

        MyAddressActivity addresses = start(MyAddressActivity.class, intent);
        TestServer.waitFor(() -> rows(addresses, R.id.lv_my_address) != null && rows(addresses, R.id.lv_my_address).getCount() == 2);
        // Opened from a prize, the address list shows its confirm container. Opened from the user
        // tab it is GONE, as theAddressListSetsTheDefaultAndDeletesAnAddress checks.
        assertEquals(View.VISIBLE, addresses.findViewById(R.id.fl_my_address_btn_container).getVisibility());
        // the default address comes chosen
        assertTrue(row(addresses, R.id.lv_my_address, 1).findViewById(R.id.iv_item_address_selected).isSelected());
        assertFalse(row(addresses, R.id.lv_my_address, 0).findViewById(R.id.iv_item_address_selected).isSelected());
        row(addresses, R.id.lv_my_address, 0).performClick();
        assertTrue(row(addresses, R.id.lv_my_address, 0).findViewById(R.id.iv_item_address_selected).isSelected());

        addresses.findViewById(R.id.btn_my_address_ensure_address).performClick();
        TestServer.waitFor(addresses::isFinishing);
        assertEquals("选择收货地址成功！", ShadowToast.getTextOfLatestToast());
        assertEquals(2, prize.state);
        // The prize now points at the chosen address by id and moves to state 2, so the
        // address-pending list empties.
        assertEquals(home.id, prize.addressId);
        assertEquals(0, rows(list, R.id.lv_order_list).getCount());

        // waiting for delivery, its detail shows the receiver and calls the service
        OrderListActivity deliver = orderList(2, 1);
        // Type 2 lists the prize as 等待发货, and its button opens the order detail.
        View row = row(deliver, R.id.lv_order_list, 0);
        assertEquals("等待发货", rowText(row, R.id.tv_user_order_state));
        row.findViewById(R.id.btn_user_order).performClick();
        Intent toDetail = shadowOf(deliver).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), toDetail.getComponent().getClassName());
        OrderDetailActivity detail = start(OrderDetailActivity.class, toDetail);
        waitForState(detail, R.id.msv_order_detail, MultiStateView.VIEW_STATE_CONTENT);
        assertEquals("收货人：张三", text(detail, R.id.tv_order_detail_receiver));
        // The address line joins province, city, area and street. The address helper sets city
        // equal to province, which is why 北京市 appears twice.
        assertEquals("收货地址：北京市 北京市 东城区 长安街1号", text(detail, R.id.tv_order_detail_address));
        assertEquals(user.phone, text(detail, R.id.tv_order_detail_phone));
        assertEquals("五常大米 10kg", text(detail, R.id.tv_order_detail_title));
        assertEquals("订单编号：" + prize.orderNo, text(detail, R.id.tv_order_detail_num));
        detail.findViewById(R.id.tv_order_detail_service).performClick();
        // The service link asks for confirmation first. The positive button then starts an
        // ACTION_DIAL intent.
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals(Intent.ACTION_DIAL, shadowOf(detail).getNextStartedActivity().getAction());
    }

    @Test
    public void theNextPageOfOrdersComesAtTheListsEndAndItsOrdersAreReceivedThere() throws Exception {
        State.User user = TestServer.login("13900104027");
        List<MallOrderRoutes.Prize> prizes = new ArrayList<>();
        // Eleven shipped prizes get express numbers ending 0 to 10. They fill a first page of 10
        // and leave one for the next page.
        for (int i = 0; i < 11; i++) {
            MallOrderRoutes.Prize prize = prize(user, 101, 5, 3);
            prize.expressName = "顺丰速运";
            prize.expressNo = String.valueOf(900000000000L + i);
            prizes.add(prize);
        }
        final OrderListActivity activity = orderList(3, 10);
        BottomRefreshListView list = (BottomRefreshListView) activity.findViewById(R.id.lv_order_list);
        // Selecting row 9 and idling lets the list lay out with its last row in view. The idle
        // scroll state then makes the list request the next page, which brings 11 rows.
        list.setSelection(9);
        shadowOf(Looper.getMainLooper()).idle();
        list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE); // the scroll ends at the last row
        TestServer.waitFor(() -> rows(activity, R.id.lv_order_list).getCount() == 11);
        // the oldest prize comes last, on the second page
        View last = row(activity, R.id.lv_order_list, 10);
        // The prize with number 900000000000 was made first and comes last, on the second page.
        assertEquals("已发货 顺丰速运 900000000000", rowText(last, R.id.tv_user_order_state));

        // Receiving that row removes it, leaving 10 rows. The first prize reaches state 4, and row
        // 9 now shows the prize whose number ends in 1.
        last.findViewById(R.id.btn_user_order).performClick();
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        TestServer.waitFor(() -> rows(activity, R.id.lv_order_list).getCount() == 10);
        assertEquals(4, prizes.get(0).state);
        assertEquals("已发货 顺丰速运 900000000001", rowText(row(activity, R.id.lv_order_list, 9), R.id.tv_user_order_state));
    }

    @Test
    public void ordersOfAnExpiredLoginOpenTheLoginAndGivingItUpGoesToTheMainScreen() throws Exception {
        TestServer.login("13900104026");
        // As with the settlement, the token is replaced after login. This list also toasts
        // 登录已失效，请重新登录 when it opens the login.
        SettingUtils.setUserToken(RuntimeEnvironment.getApplication(), "expired-token");
        Intent intent = intent(OrderListActivity.class);
        intent.putExtra("order_type", 3);
        OrderListActivity activity = start(OrderListActivity.class, intent);
        ShadowActivity.IntentForResult login = nextStartedForResult(activity);
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
        assertFalse(SettingUtils.isLogin(activity));

        shadowOf(activity).receiveResult(login.intent, Activity.RESULT_CANCELED, null);
        assertEquals(MainActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
    }

    // ---- addresses ----

    private static MallOrderRoutes.Address address(State.User user, String name, String province, int isDefault) {
        // Builds an address with the user's phone, city equal to province, and a fixed area and
        // street, so its text reads province, province, area, street. isDefault is 1 for the
        // default address and 0 otherwise.
        State state = state();
        synchronized (state) {
            MallOrderRoutes.Address a = new MallOrderRoutes.Address();
            a.id = state.nextId();
            a.name = name;
            a.phone = user.phone;
            a.province = province;
            a.city = province;
            a.area = "东城区";
            a.address = "长安街1号";
            a.isDefault = isDefault;
            user.addresses.add(a);
            return a;
        }
    }

    /** The address list as the user tab opens it, once it shows rows rows. */
    private MyAddressActivity addressList(final int rows) throws Exception {
        // The plain intent carries no prize, which is how the list opens when it is not choosing
        // an address for a prize.
        final MyAddressActivity activity = start(MyAddressActivity.class, intent(MyAddressActivity.class));
        TestServer.waitFor(() -> rows(activity, R.id.lv_my_address) != null && rows(activity, R.id.lv_my_address).getCount() == rows);
        return activity;
    }

    @Test
    public void theAddressListSetsTheDefaultAndDeletesAnAddress() throws Exception {
        State.User user = TestServer.login("13900104031");
        MallOrderRoutes.Address first = address(user, "张三", "北京市", 1);
        MallOrderRoutes.Address second = address(user, "李四", "上海市", 0);
        MyAddressActivity activity = addressList(2);
        // With no prize to confirm, the confirm container is GONE.
        assertEquals(View.GONE, activity.findViewById(R.id.fl_my_address_btn_container).getVisibility());
        View row = row(activity, R.id.lv_my_address, 1);
        assertEquals("李四", rowText(row, R.id.tv_item_address_name));
        assertEquals("上海市 上海市 东城区 长安街1号", rowText(row, R.id.tv_item_address_detail));
        assertFalse(row.findViewById(R.id.tv_item_address_default).isSelected());

        // Tapping default on row 1 moves the default both on the server and in the list. The
        // second address becomes 1 and the first 0.
        row.findViewById(R.id.tv_item_address_default).performClick();
        TestServer.waitFor(() -> "设置默认地址成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(row(activity, R.id.lv_my_address, 1).findViewById(R.id.tv_item_address_default).isSelected());
        assertFalse(row(activity, R.id.lv_my_address, 0).findViewById(R.id.tv_item_address_default).isSelected());
        assertEquals(1, second.isDefault);
        assertEquals(0, first.isDefault);

        // Deleting asks for confirmation. After the server's success toast, only the second
        // address remains, both in the list and in the user's addresses.
        row(activity, R.id.lv_my_address, 0).findViewById(R.id.tv_item_address_delete).performClick();
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        TestServer.waitFor(() -> "删除地址成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, rows(activity, R.id.lv_my_address).getCount());
        assertEquals("李四", rowText(row(activity, R.id.lv_my_address, 0), R.id.tv_item_address_name));
        assertEquals(1, user.addresses.size());
        assertEquals(second, user.addresses.get(0));
    }

    /** Turns a picker wheel as a finger would: the value and the picker's listener. */
    private static void turn(NumberPicker wheel, int value) {
        // NumberPicker.setValue does not call the change listener. The listener is called here
        // through the shadow with the old and new values, so the dependent wheels refill as they
        // would after a real turn.
        int old = wheel.getValue();
        wheel.setValue(value);
        shadowOf(wheel).getOnValueChangeListener().onValueChange(wheel, old, value);
    }

    private static List<NumberPicker> wheels(View view) {
        // Walks the view tree depth first and collects pickers in child order. For the region
        // dialog that yields province, city and area as the first, second and third wheels.
        List<NumberPicker> wheels = new ArrayList<>();
        if (view instanceof NumberPicker) {
            wheels.add((NumberPicker) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                wheels.addAll(wheels(((ViewGroup) view).getChildAt(i)));
            }
        }
        return wheels;
    }

    @Test
    public void aNewAddressWithItsRegionFromThePickerIsSavedAndTheListReloads() throws Exception {
        State.User user = TestServer.login("13900104032");
        address(user, "张三", "北京市", 1);
        MyAddressActivity list = addressList(1);
        // The toolbar's right text opens EditAddressActivity for a new address.
        list.findViewById(R.id.toolbar_right_tv).performClick();
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(EditAddressActivity.class.getName(), intent.getComponent().getClassName());

        EditAddressActivity edit = start(EditAddressActivity.class, intent);
        ((EditText) edit.findViewById(R.id.et_edit_address_name)).setText("王五");
        ((EditText) edit.findViewById(R.id.et_edit_address_phone)).setText("13900104032");
        ((EditText) edit.findViewById(R.id.et_edit_address_detail_address)).setText("科技园1号");
        edit.findViewById(R.id.rl_edit_address_address).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        List<NumberPicker> wheels = wheels(picker.getWindow().getDecorView());
        assertEquals(3, wheels.size());
        // Worked case: province index 2 refills the cities, the first being 广州市. City index 1
        // refills the areas, the first being 福田区. Area index 2 then gives 广东省 深圳市 南山区.
        turn(wheels.get(0), 2);
        assertEquals("广州市", wheels.get(1).getDisplayedValues()[0]);
        turn(wheels.get(1), 1);
        assertEquals("福田区", wheels.get(2).getDisplayedValues()[0]);
        turn(wheels.get(2), 2);
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals("广东省 深圳市 南山区", text(edit, R.id.tv_edit_address_address));
        // Tapping default before saving sends the new address as the default. It is stored with
        // isDefault 1.
        edit.findViewById(R.id.tv_edit_address_default).performClick();

        edit.findViewById(R.id.btn_edit_address_ensure).performClick();
        TestServer.waitFor(edit::isFinishing);
        assertEquals("添加地址成功！", ShadowToast.getTextOfLatestToast());
        assertEquals(2, user.addresses.size());
        MallOrderRoutes.Address added = user.addresses.get(1);
        assertEquals("广东省", added.province);
        assertEquals("深圳市", added.city);
        assertEquals("南山区", added.area);
        assertEquals(1, added.isDefault);
        // The list reloads after the save, and row 1 shows the new address as the default.
        TestServer.waitFor(() -> rows(list, R.id.lv_my_address).getCount() == 2);
        assertTrue(row(list, R.id.lv_my_address, 1).findViewById(R.id.tv_item_address_default).isSelected());
    }

    @Test
    public void anAddressEditedFromItsRowKeepsItsIdAndRegion() throws Exception {
        State.User user = TestServer.login("13900104033");
        MallOrderRoutes.Address home = address(user, "张三", "北京市", 1);
        MyAddressActivity list = addressList(1);
        // The row's edit link opens the form filled from the address, including the name, the
        // region text and the default flag.
        row(list, R.id.lv_my_address, 0).findViewById(R.id.tv_item_address_edit).performClick();
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(EditAddressActivity.class.getName(), intent.getComponent().getClassName());

        EditAddressActivity edit = start(EditAddressActivity.class, intent);
        assertEquals("张三", text(edit, R.id.et_edit_address_name));
        assertEquals("北京市 北京市 东城区", text(edit, R.id.tv_edit_address_address));
        assertTrue(edit.findViewById(R.id.tv_edit_address_default).isSelected());
        ((EditText) edit.findViewById(R.id.et_edit_address_detail_address)).setText("王府井2号");
        // Saving edits the address in place. The user keeps the same object with the same id,
        // region and default flag, and only the street changes.
        edit.findViewById(R.id.btn_edit_address_ensure).performClick();
        TestServer.waitFor(edit::isFinishing);
        assertEquals("修改地址成功！", ShadowToast.getTextOfLatestToast());
        assertEquals(1, user.addresses.size());
        assertEquals(home, user.addresses.get(0));
        assertEquals("王府井2号", home.address);
        assertEquals("北京市", home.province);
        assertEquals(1, home.isDefault);
        TestServer.waitFor(() -> rowText(row(list, R.id.lv_my_address, 0), R.id.tv_item_address_detail).endsWith("王府井2号"));
    }

    @Test
    public void anAddressWithAWrongPhoneOrNoRegionIsNotSentAndAFailedSaveKeepsTheForm() throws Exception {
        State.User user = TestServer.login("13900104034");
        // Opened with no extras, the form adds a new address.
        EditAddressActivity edit = start(EditAddressActivity.class, intent(EditAddressActivity.class));
        ((EditText) edit.findViewById(R.id.et_edit_address_name)).setText("王五");
        ((EditText) edit.findViewById(R.id.et_edit_address_phone)).setText("1390010");
        ((EditText) edit.findViewById(R.id.et_edit_address_detail_address)).setText("科技园1号");
        // A seven-digit phone is refused on the screen with a toast.
        edit.findViewById(R.id.btn_edit_address_ensure).performClick();
        assertEquals("请输入正确的手机号！", ShadowToast.getTextOfLatestToast());

        ((EditText) edit.findViewById(R.id.et_edit_address_phone)).setText("13900104034");
        // With a valid phone, the missing region is refused next. Neither click sends anything, so
        // no address is stored.
        edit.findViewById(R.id.btn_edit_address_ensure).performClick();
        assertEquals("请选择所在地！", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(edit.isFinishing());
        assertTrue(user.addresses.isEmpty());

        // a complete address the server fails to save keeps the form open with the message
        edit.findViewById(R.id.rl_edit_address_address).performClick();
        // Confirming the picker gives the form a region, so the next save gets past the screen's
        // checks and reaches the server.
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        StubServer server = TestServer.get();
        // The current address/add routes are kept so the finally block can put them back. The
        // throwing handler makes the save fail, and the screen shows that as the network-failure
        // toast.
        StubServer.Routes routes = server.routes("address/add");
        server.route(req -> {
            throw new IllegalStateException("down");
        }, "address/add");
        try {
            edit.findViewById(R.id.btn_edit_address_ensure).performClick();
            TestServer.waitFor(() -> "网络连接失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            // Restoring in finally keeps the failing route away from later tests even if the wait
            // above fails.
            server.route(routes, "address/add");
        }
        assertFalse(edit.isFinishing());
        assertTrue(user.addresses.isEmpty());
    }

    @Test
    public void theAddressListOfAnExpiredLoginOpensTheLogin() throws Exception {
        TestServer.login("13900104035");
        SettingUtils.setUserToken(RuntimeEnvironment.getApplication(), "expired-token");
        // The token was replaced just as for the other screens, so the list opens the login for a
        // result and toasts.
        MyAddressActivity activity = start(MyAddressActivity.class, intent(MyAddressActivity.class));
        ShadowActivity.IntentForResult login = nextStartedForResult(activity);
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
        assertFalse(SettingUtils.isLogin(activity));
    }

    // ---- purchase records ----

    /** A purchase record of the period holding the lucky numbers, bought at once. */
    private static MallOrderRoutes.Record record(State.User user, int proId, int recordId, Integer... luckyNos) {
        // The record gets one buy at the record's own time, holding the given lucky numbers. It
        // goes to the front of the user's records, so a record made later is listed first.
        State state = state();
        synchronized (state) {
            MallOrderRoutes.Record record = new MallOrderRoutes.Record();
            record.id = state.nextId();
            record.proRecordId = recordId;
            record.proId = proId;
            record.createTime = System.currentTimeMillis();
            MallOrderRoutes.Buy buy = new MallOrderRoutes.Buy();
            buy.id = state.nextId();
            buy.time = record.createTime;
            Collections.addAll(buy.luckyNos, luckyNos);
            record.buys.add(buy);
            user.records.add(0, record);
            return record;
        }
    }

    private UserRecordActivity userRecords(State.User user) {
        // Stores the user's id in settings before the screen starts, because the screen is opened
        // with no extras.
        SettingUtils.setUserId(RuntimeEnvironment.getApplication(), user.id);
        return start(UserRecordActivity.class, intent(UserRecordActivity.class));
    }

    /** The list of the record page at index page of the pager. */
    private static ListView recordList(UserRecordActivity activity, int page) {
        // Reaches the page's fragment through the pager adapter's getItem. It returns null while
        // that fragment has no view yet.
        ViewPager pager = (ViewPager) activity.findViewById(R.id.vp_user_record);
        Fragment fragment = ((FragmentPagerAdapter) pager.getAdapter()).getItem(page);
        return fragment.getView() == null ? null : (ListView) fragment.getView().findViewById(R.id.lv_user_record);
    }

    private static ListAdapter recordRows(UserRecordActivity activity, int page) {
        ListView list = recordList(activity, page);
        // Handles both a missing list and a missing adapter by returning null, and otherwise
        // unwraps the footer wrapper as rows does.
        HeaderViewListAdapter wrapper = list == null ? null : (HeaderViewListAdapter) list.getAdapter();
        return wrapper == null ? null : wrapper.getWrappedAdapter();
    }

    @Test
    public void aRecordOpensItsDetailWithTheLuckyNumbersAndTheGoodsToBuyAgain() throws Exception {
        State.User user = TestServer.login("13900104041");
        State.Goods goods = goods("记录测试商品", "test", 100);
        // The record twice gets a later buy of one number in front of its first buy of two, making
        // 3 units. The record on round 101 is added last, so it is listed first.
        MallOrderRoutes.Record twice = record(user, goods.proId, goods.recordId, 10000001, 10000002);
        MallOrderRoutes.Buy later = new MallOrderRoutes.Buy();
        later.id = state().nextId();
        later.time = twice.createTime + 60000;
        later.luckyNos.add(10000003);
        twice.buys.add(0, later);
        record(user, 5, 101, 10000023);
        final UserRecordActivity activity = userRecords(user);
        TestServer.waitFor(() -> recordRows(activity, 0) != null && recordRows(activity, 0).getCount() == 2);
        View row = recordRows(activity, 0).getView(0, null, recordList(activity, 0));
        assertEquals("五常大米 10kg", rowText(row, R.id.tv_item_user_record_title));
        // Round 101 is announced with 10000023, which is among the user's own numbers, so the row
        // marks it won.
        assertEquals("已揭晓 幸运号码：10000023（您已中奖）", rowText(row, R.id.tv_item_user_record_state));
        row = recordRows(activity, 0).getView(1, null, recordList(activity, 0));
        assertEquals("本期参与3人次", rowText(row, R.id.tv_item_user_record_buy_times));
        // Records made here do not join the round, so the goods shows 0 of 100 while the record
        // counts 3 units.
        assertEquals("正在进行 0/100", rowText(row, R.id.tv_item_user_record_state));
        row.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(RecordDetailActivity.class.getName(), intent.getComponent().getClassName());

        RecordDetailActivity detail = start(RecordDetailActivity.class, intent);
        waitForState(detail, R.id.msv_record_detail, MultiStateView.VIEW_STATE_CONTENT);
        final RecyclerView numbers = (RecyclerView) detail.findViewById(R.id.rv_record_detail);
        // each purchase, the latest first: its count over its numbers
        TestServer.waitFor(() -> numbers.getAdapter() != null && numbers.getAdapter().getItemCount() == 5);
        // Worked layout: view type 0 is a buy's count and type 1 a number. Position 0 is 1人次, 1 is
        // 10000003, 2 is 2人次, and 3 and 4 are 10000001 and 10000002, five items in all. A count
        // takes 4 spans and a number 1.
        assertEquals("记录测试商品", text(detail, R.id.tv_record_detail_title));
        assertEquals("您已参与3人次", text(detail, R.id.tv_record_detail_has_join));
        assertEquals("状态：正在进行", text(detail, R.id.tv_record_detail_status));
        RecyclerView.ViewHolder header = numbers.getAdapter().createViewHolder(numbers, 0);
        numbers.getAdapter().bindViewHolder(header, 0);
        assertEquals("1人次", rowText(header.itemView, R.id.tv_item_record_detail_buy_num));
        numbers.getAdapter().bindViewHolder(header, 2);
        assertEquals("2人次", rowText(header.itemView, R.id.tv_item_record_detail_buy_num));
        RecyclerView.ViewHolder number = numbers.getAdapter().createViewHolder(numbers, 1);
        numbers.getAdapter().bindViewHolder(number, 1);
        assertEquals("10000003", ((TextView) number.itemView).getText().toString());
        numbers.getAdapter().bindViewHolder(number, 4);
        assertEquals("10000002", ((TextView) number.itemView).getText().toString());
        assertEquals(4, ((GridLayoutManager) numbers.getLayoutManager()).getSpanSizeLookup().getSpanSize(2));
        assertEquals(1, ((GridLayoutManager) numbers.getLayoutManager()).getSpanSizeLookup().getSpanSize(3));

        // The buy button opens the goods detail, passing the goods' proId as a string extra.
        detail.findViewById(R.id.btn_record_detail_buy).performClick();
        Intent buy = shadowOf(detail).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), buy.getComponent().getClassName());
        assertEquals(String.valueOf(goods.proId), buy.getStringExtra("proId"));
    }

    @Test
    public void theNextPageOfRecordsComesAtTheListsEndAndAPullStartsAgainFromTheFirst() throws Exception {
        State.User user = TestServer.login("13900104043");
        // Eleven records on round 205, each with its own lucky number, fill a first page of 10 and
        // leave one for the next page.
        for (int i = 0; i < 11; i++) {
            record(user, 5, 205, 10000090 + i);
        }
        final UserRecordActivity activity = userRecords(user);
        TestServer.waitFor(() -> recordRows(activity, 0) != null && recordRows(activity, 0).getCount() == 10);
        BottomRefreshListView list = (BottomRefreshListView) recordList(activity, 0);
        list.setSelection(9);
        shadowOf(Looper.getMainLooper()).idle();
        // Just as for the order list, the idle scroll state at row 9 makes the list request the
        // second page.
        list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE); // the scroll ends at the last row
        TestServer.waitFor(() -> recordRows(activity, 0).getCount() == 11);

        // back at the top, a pull starts again from the first page, the newest record on top
        State.Goods newest = goods("记录刷新商品", "test", 100);
        // A newer record goes to the front before the pull. A reload from the first page must show
        // it on top and drop back to 10 rows.
        record(user, newest.proId, newest.recordId, 10000001);
        list.setSelection(0);
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.vp_user_record);
        // The SwipeRefreshLayout is reached through the page's fragment. pull starts the refresh,
        // and the wait ends when the layout stops refreshing.
        final SwipeRefreshLayout refresh = (SwipeRefreshLayout) ((FragmentPagerAdapter) pager.getAdapter()).getItem(0)
                .getView().findViewById(R.id.sr_user_record);
        pull(refresh);
        TestServer.waitFor(() -> !refresh.isRefreshing());
        assertEquals(10, recordRows(activity, 0).getCount());
        assertEquals("记录刷新商品", rowText(recordRows(activity, 0).getView(0, null, list), R.id.tv_item_user_record_title));
    }

    @Test
    public void theAnnouncedTabListsOnlyTheAnnouncedRecords() throws Exception {
        State.User user = TestServer.login("13900104042");
        State.Goods goods = goods("记录测试商品", "test", 100);
        // Of the two records, only the one on round 102 is announced, so tab 3 lists that one
        // alone with the lucky number shown in its row.
        record(user, goods.proId, goods.recordId, 10000001);
        record(user, 5, 102, 10000011);
        final UserRecordActivity activity = userRecords(user);
        TestServer.waitFor(() -> recordRows(activity, 0) != null && recordRows(activity, 0).getCount() == 2);

        ((ViewPager) activity.findViewById(R.id.vp_user_record)).setCurrentItem(3);
        // Moving the pager to page 3 makes that page's list load. It is polled on its own,
        // separately from page 0.
        TestServer.waitFor(() -> recordRows(activity, 3) != null && recordRows(activity, 3).getCount() == 1);
        View row = recordRows(activity, 3).getView(0, null, recordList(activity, 3));
        assertEquals("已揭晓 幸运号码：10000087", rowText(row, R.id.tv_item_user_record_state));
    }
}
