package com.norberen.wlgmall.presenter;

import com.norberen.wlgmall.TestServer;
import com.norberen.wlgmall.bean.HttpResult;
import com.norberen.wlgmall.bean.LoginUserBean;
import com.norberen.wlgmall.bean.SettlementBean;
import com.norberen.wlgmall.presenter.impl.SettlementPresenter;
import com.norberen.wlgmall.ui.view.SettlementView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.MallOrderRoutes;
import server.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SettlementPresenterTest {

    private static class View implements SettlementView {
        HttpResult<LoginUserBean> user;
        HttpResult<SettlementBean> settlement;
        HttpResult paid;

        @Override
        public void onUserInfoResult(HttpResult<LoginUserBean> result) {
            user = result;
        }

        @Override
        public void onSettlementResult(HttpResult<SettlementBean> result) {
            settlement = result;
        }

        @Override
        public void onPayResult(HttpResult result) {
            paid = result;
        }

        @Override
        public void showError(String msg) {
        }
    }

    private final View view = new View();
    private final PayPresenter presenter = new SettlementPresenter(RuntimeEnvironment.getApplication(), view);

    @After
    public void takeOwnGoodsAway() {
        Screens.cleanUp();
    }

    @Test
    public void userInfoHoldsTheLebiBalanceAndThePrizesCountedByState() throws Exception {
        State.User user = TestServer.login("13900081001");
        user.lebi = 25;
        Screens.prize(user, 101, 1);
        Screens.prize(user, 105, 1);
        Screens.prize(user, 112, 4);

        presenter.loadUserInfo();
        TestServer.waitFor(() -> view.user != null);

        assertEquals(1, view.user.code);
        assertEquals(25, (int) Double.parseDouble(view.user.data.lebi));
        assertEquals(2, view.user.data.dqr);
        assertEquals(0, view.user.data.dsh);
        assertEquals(1, view.user.data.dsd);
        assertEquals(user.id, view.user.data.id);
    }

    @Test
    public void settlementSumsOneYuanPerTimeAndOffersTheBestUsablePacket() throws Exception {
        State.User user = TestServer.login("13900081002");
        Screens.addToCart(user, 201, 3);
        Screens.addToCart(user, 205, 4);
        Screens.addToCart(user, 203, 9).checked = false;
        Screens.packet(user, "满5减1", 1, 5, Screens.DAY);
        State.Packet best = Screens.packet(user, "满7减2", 2, 7, Screens.DAY);
        Screens.packet(user, "满8减5", 5, 8, Screens.DAY);          // the sum doesn't reach it
        Screens.packet(user, "满5减3", 3, 5, -1);           // expired
        Screens.packet(user, "满5减4", 4, 5, Screens.DAY).state = 1; // used

        presenter.loadSettlement();
        TestServer.waitFor(() -> view.settlement != null);

        assertEquals(1, view.settlement.code);
        assertEquals(7, view.settlement.data.sumMoney);
        assertEquals(2, view.settlement.data.cartList.size());
        assertEquals("五常大米 10kg", view.settlement.data.cartList.get(1).title);
        assertEquals(4, view.settlement.data.cartList.get(1).buyNum);
        assertEquals(best.id, view.settlement.data.coupon.id);
        assertEquals(2, view.settlement.data.coupon.reward);
    }

    @Test
    public void nothingToSettleIsAnError() throws Exception {
        TestServer.login("13900081003");

        presenter.loadSettlement();
        TestServer.waitFor(() -> view.settlement != null);

        assertEquals(-1, view.settlement.code);
    }

    @Test
    public void aFreeOrderPaysWithLebiAfterThePacketAndBuysTheLuckyNumbers() throws Exception {
        State.User user = TestServer.login("13900081004");
        user.lebi = 10;
        State.Goods first = Screens.goods("测试商品甲", 100);
        State.Goods second = Screens.goods("测试商品乙", 100);
        Screens.addToCart(user, first.recordId, 3);
        Screens.addToCart(user, second.recordId, 2);
        State.CartItem kept = Screens.addToCart(user, 203, 1);
        kept.checked = false;
        State.Packet packet = Screens.packet(user, "满5减2", 2, 5, Screens.DAY);

        presenter.submitFreeOrder(String.valueOf(packet.id));
        TestServer.waitFor(() -> view.paid != null);

        assertEquals(1, view.paid.code);
        assertEquals(7.0, user.lebi, 0.001);
        assertEquals(1, packet.state);
        assertEquals(1, user.cart.size());
        assertEquals(kept, user.cart.get(0));
        assertEquals(3, Screens.hasJoin(first.recordId));
        assertEquals(2, user.records.size());
        MallOrderRoutes.Record record = user.records.get(1);
        assertEquals(first.recordId, record.proRecordId);
        assertEquals(3, record.buys.get(0).luckyNos.size());
        assertEquals(10000001, (int) record.buys.get(0).luckyNos.get(0));
    }

    @Test
    public void aFreeOrderBeyondTheLebiBalanceChangesNothing() throws Exception {
        State.User user = TestServer.login("13900081005");
        user.lebi = 1;
        Screens.addToCart(user, 201, 4);
        int joined = Screens.hasJoin(201);

        presenter.submitFreeOrder(null);
        TestServer.waitFor(() -> view.paid != null);

        assertEquals(-1, view.paid.code);
        assertEquals(1.0, user.lebi, 0.001);
        assertEquals(1, user.cart.size());
        assertEquals(joined, Screens.hasJoin(201));
    }
}
