package com.norberen.wlgmall.presenter;

import com.norberen.wlgmall.TestServer;
import com.norberen.wlgmall.bean.CartBean;
import com.norberen.wlgmall.bean.HttpResult;
import com.norberen.wlgmall.bean.LoginUserBean;
import com.norberen.wlgmall.bean.OrderListBean;
import com.norberen.wlgmall.bean.SettlementBean;
import com.norberen.wlgmall.presenter.impl.CartPresenterImpl;
import com.norberen.wlgmall.presenter.impl.OrderPresenterImpl;
import com.norberen.wlgmall.presenter.impl.SettlementPresenter;
import com.norberen.wlgmall.ui.view.CartView;
import com.norberen.wlgmall.ui.view.OrderView;
import com.norberen.wlgmall.ui.view.SettlementView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import server.MallOrderRoutes;
import server.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class OrderPresenterTest {

    private static class View implements OrderView {
        HttpResult<OrderListBean> list;
        HttpResult<OrderListBean> more;
        HttpResult confirmed;
        HttpResult cancelled;
        int position = -100;

        @Override
        public void onOrderListResult(HttpResult<OrderListBean> result) {
            list = result;
        }

        @Override
        public void onMoreOrderListResult(HttpResult<OrderListBean> result) {
            more = result;
        }

        @Override
        public void onConfirmReceiveResult(HttpResult result, int position) {
            confirmed = result;
            this.position = position;
        }

        @Override
        public void onCancelShareResult(HttpResult result, int position) {
            cancelled = result;
            this.position = position;
        }

        @Override
        public void onError(String msg) {
        }
    }

    private final View view = new View();
    private final OrderPresenter presenter = new OrderPresenterImpl(RuntimeEnvironment.getApplication(), view);

    @After
    public void takeOwnGoodsAway() {
        Screens.cleanUp();
    }

    private void load(int type) throws Exception {
        view.list = null;
        presenter.loadOrders(type);
        TestServer.waitFor(() -> view.list != null);
    }

    /** Cart → checkout → paid with lebi: buying the last numbers of a round draws it, and the buyer won. */
    @Test
    public void buyingOutARoundFromTheCartWinsAPrizeToConfirm() throws Exception {
        State.User user = TestServer.login("13900082001");
        State.Goods goods = Screens.goods("测试保温杯", 30);
        int period = goods.recordId;
        int left = 30;
        user.lebi = left;
        State.CartItem line = Screens.addToCart(user, period, 1);
        final HttpResult[] checkout = new HttpResult[1];
        final HttpResult[] paid = new HttpResult[1];
        new CartPresenterImpl(RuntimeEnvironment.getApplication(), new CartView() {
            public void onCartLoaded(HttpResult<List<CartBean>> result) {
            }

            public void onDeleteResult(HttpResult result) {
            }

            public void onCheckoutResult(HttpResult result) {
                checkout[0] = result;
            }

            public void onLoadError(String msg) {
            }
        }).checkout("[{\"id\":" + line.id + ",\"buyNum\":" + left + "}]");
        TestServer.waitFor(() -> checkout[0] != null);
        new SettlementPresenter(RuntimeEnvironment.getApplication(), new SettlementView() {
            public void onUserInfoResult(HttpResult<LoginUserBean> result) {
            }

            public void onSettlementResult(HttpResult<SettlementBean> result) {
            }

            public void onPayResult(HttpResult result) {
                paid[0] = result;
            }

            public void showError(String msg) {
            }
        }).submitFreeOrder(null);
        TestServer.waitFor(() -> paid[0] != null);
        assertEquals(1, paid[0].code);

        load(1);

        assertEquals(1, view.list.code);
        assertEquals(1, view.list.data.result.size());
        OrderListBean.ResultBean order = view.list.data.result.get(0);
        assertEquals(period, order.proRecordId);
        assertEquals(1, order.type);
        assertEquals("测试保温杯", order.proRecord.title);
        assertEquals(3, order.proRecord.state);
        assertTrue(order.proRecord.luckyNo > 10000000 && order.proRecord.luckyNo <= 10000030);
        assertTrue(goods.recordId != period);
    }

    @Test
    public void ordersComeByStateTenAPage() throws Exception {
        State.User user = TestServer.login("13900082002");
        for (int i = 0; i < 11; i++) {
            Screens.prize(user, 101, 2);
        }
        Screens.prize(user, 105, 1);

        load(2);
        assertEquals(10, view.list.data.result.size());
        assertTrue(view.list.data.isHasNext);

        presenter.loadMoreOrders();
        TestServer.waitFor(() -> view.more != null);
        assertEquals(1, view.more.data.result.size());
        assertFalse(view.more.data.isHasNext);

        load(-1);
        assertEquals(105, view.list.data.result.get(0).proRecordId);
    }

    @Test
    public void aPrizeIsShippedAWhileAfterItsAddressWasGiven() throws Exception {
        State.User user = TestServer.login("13900082003");
        MallOrderRoutes.Prize prize = Screens.prize(user, 101, 2);
        prize.confirmTime -= 2 * 60 * 1000L;

        load(3);

        assertEquals(1, view.list.data.result.size());
        assertEquals(3, prize.state);
        assertTrue(prize.postTime > 0);
    }

    @Test
    public void confirmingReceiptMovesTheOrderToShareAndGivesItsPosition() throws Exception {
        State.User user = TestServer.login("13900082004");
        MallOrderRoutes.Prize prize = Screens.prize(user, 101, 3);
        Screens.prize(user, 105, 3);
        load(3);

        presenter.confirmReceive(prize.id, 101, 3);
        TestServer.waitFor(() -> view.confirmed != null);

        assertEquals(1, view.confirmed.code);
        assertEquals(1, view.position);
        assertEquals(4, prize.state);
        assertTrue(prize.shareId > 0);

        view.confirmed = null;
        presenter.confirmReceive(prize.id, 101, 3);
        TestServer.waitFor(() -> view.confirmed != null);
        assertEquals(-1, view.confirmed.code);
    }

    @Test
    public void givingUpTheShareClosesTheOrder() throws Exception {
        State.User user = TestServer.login("13900082005");
        MallOrderRoutes.Prize prize = Screens.prize(user, 101, 4);
        load(4);

        presenter.cancelShare(prize.id, prize.shareId);
        TestServer.waitFor(() -> view.cancelled != null);

        assertEquals(1, view.cancelled.code);
        assertEquals(0, view.position);
        assertEquals(5, prize.state);
    }
}
