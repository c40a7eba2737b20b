package com.norberen.wlgmall.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.kennyc.view.MultiStateView;
import com.norberen.wlgmall.R;
import com.norberen.wlgmall.TestServer;
import com.norberen.wlgmall.utils.SettingUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import server.State;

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

    private final List<ActivityController<?>> screens = new ArrayList<>();
    private final List<State.Goods> ownGoods = new ArrayList<>();

    private static State state() {
        return TestServer.get().state();
    }

    /**
     * Screens subscribe to the app-wide bus and the server keeps its state: close the screens, take
     * the test's own goods away (with their joins and periods), let Alipay answer unpaid again.
     */
    @After
    public void cleanUp() {
        for (ActivityController<?> screen : screens) {
            screen.pause().stop().destroy();
        }
        PayTask.setTestResult(null);
        State state = state();
        synchronized (state) {
            for (State.Goods g : ownGoods) {
                final int proId = g.proId;
                final int recordId = g.recordId;
                state.joins.removeIf(j -> j.recordId == recordId);
                state.periods.removeIf(p -> p.proId == proId);
                state.goods.remove(g);
            }
        }
    }

    private <T extends Activity> T start(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        screens.add(controller);
        return controller.get();
    }

    private static Intent intent(Class<?> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static Intent nextStarted(Activity activity) throws Exception {
        final ShadowActivity shadow = shadowOf(activity);
        final Intent[] next = new Intent[1];
        TestServer.waitFor(() -> (next[0] = shadow.getNextStartedActivity()) != null);
        return next[0];
    }

    private static ShadowActivity.IntentForResult nextStartedForResult(Activity activity) throws Exception {
        final ShadowActivity shadow = shadowOf(activity);
        final ShadowActivity.IntentForResult[] next = new ShadowActivity.IntentForResult[1];
        TestServer.waitFor(() -> (next[0] = shadow.getNextStartedActivityForResult()) != null);
        return next[0];
    }

    private static void waitForState(final Activity activity, int msvId, final int viewState) throws Exception {
        final MultiStateView msv = (MultiStateView) activity.findViewById(msvId);
        TestServer.waitFor(() -> msv.getViewState() == viewState);
    }

    /** A goods of the test's own in its first period of total 人次 ("b" is a virtual goods). */
    private State.Goods goods(String title, String type, int total) {
        State state = state();
        synchronized (state) {
            State.Goods g = new State.Goods();
            g.proId = state.nextId();
            g.recordId = state.nextId();
            g.type = type;
            g.title = title;
            g.subtitle = "";
            g.price = total;
            g.total = total;
            g.deadline = 1;
            g.imgPath = "http://img.mall.example/mall/test.jpg";
            g.images = Collections.singletonList(g.imgPath);
            g.describes = "";
            state.goods.add(g);
            ownGoods.add(g);
            return g;
        }
    }

    /** A checked cart line (what the cart's settle left for the settlement). */
    private static State.CartItem line(State.User user, State.Goods goods, int buyNum) {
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

    private static State.Packet packet(State.User user, int reward, int targetValue) {
        State state = state();
        synchronized (state) {
            State.Packet packet = new State.Packet();
            packet.id = state.nextId();
            packet.userId = user.id;
            packet.title = "满" + targetValue + "减" + reward;
            packet.reward = reward;
            packet.targetValue = targetValue;
            packet.deadline = System.currentTimeMillis() + 86400000L;
            user.packets.add(packet);
            return packet;
        }
    }

    private static void lebi(State.User user, int amount) {
        State state = state();
        synchronized (state) {
            state.addLebi(user, 0, amount, "充值");
        }
    }

    // ---- settlement ----

    private SettlementActivity settlement() throws Exception {
        SettlementActivity activity = start(SettlementActivity.class, intent(SettlementActivity.class));
        waitForState(activity, R.id.msv_settlement, MultiStateView.VIEW_STATE_CONTENT);
        TestServer.waitFor(() -> text(activity, R.id.tv_settlement_lebi).startsWith("您的账户乐币"));
        return activity;
    }

    @Test
    public void settlementShowsTheGoodsPacketAndLebiAndLebiThatCoversItPaysAtOnce() throws Exception {
        State.User user = TestServer.login("13900104011");
        State.Goods goods = goods("结算测试商品", "test", 100);
        line(user, goods, 10);
        State.Packet packet = packet(user, 3, 5);
        lebi(user, 20);
        SettlementActivity activity = settlement();
        assertEquals(1, ((android.widget.ListView) activity.findViewById(R.id.lv_settlement)).getAdapter().getCount());
        assertEquals("￥10", text(activity, R.id.tv_settlement_total));
        assertEquals("-￥3", text(activity, R.id.tv_settlement_favorable));
        assertEquals("3元满5减3可用", text(activity, R.id.tv_settlement_favorable_info));
        assertEquals("￥7", text(activity, R.id.tv_settlement_actual_amount));
        assertEquals("您的账户乐币20个", text(activity, R.id.tv_settlement_lebi));
        assertEquals("其他支付方式需支付0元", text(activity, R.id.tv_settlement_charge_amount));

        activity.findViewById(R.id.btn_settlement_submit).performClick();
        Intent next = nextStarted(activity);
        assertEquals(PaySuccessActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertEquals(13, user.lebi, 0.001);
        assertEquals(1, packet.state);
        assertEquals(10, state().hasJoin(goods));
    }

    @Test
    public void lebiShortOfTheAmountGoesToAlipayAndAnUnpaidAnswerBuysNothing() throws Exception {
        State.User user = TestServer.login("13900104012");
        State.Goods goods = goods("结算测试商品", "test", 100);
        line(user, goods, 10);
        lebi(user, 2);
        SettlementActivity activity = settlement();
        assertEquals("暂无优惠", text(activity, R.id.tv_settlement_favorable));
        assertEquals("其他支付方式需支付8元", text(activity, R.id.tv_settlement_charge_amount));

        activity.findViewById(R.id.btn_settlement_submit).performClick();
        TestServer.waitFor(() -> "用户取消".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
        assertEquals(1, user.cart.size());
        assertEquals(2, user.lebi, 0.001);
        assertEquals(0, state().hasJoin(goods));
    }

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

        PayTask.setTestResult("9000");
        activity.findViewById(R.id.btn_settlement_submit).performClick();
        Intent next = nextStarted(activity);
        assertEquals(PaySuccessActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(20, user.lebi, 0.001);
        assertEquals(0, packet.state);
        assertEquals(10, state().hasJoin(goods));
        assertTrue(user.cart.isEmpty());
    }

    @Test
    public void settlementOfAnExpiredLoginOpensTheLoginAndGivingItUpGoesToTheMainScreen() throws Exception {
        TestServer.login("13900104014");
        SettingUtils.setUserToken(RuntimeEnvironment.getApplication(), "expired-token");
        SettlementActivity activity = start(SettlementActivity.class, intent(SettlementActivity.class));
        ShadowActivity.IntentForResult login = nextStartedForResult(activity);
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        assertEquals(1, login.requestCode);
        assertFalse(SettingUtils.isLogin(activity));

        shadowOf(activity).receiveResult(login.intent, Activity.RESULT_CANCELED, null);
        assertEquals(MainActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
    }
}
