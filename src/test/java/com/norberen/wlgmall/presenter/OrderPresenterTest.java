package com.norberen.wlgmall.presenter;

import com.norberen.wlgmall.TestServer;
import com.norberen.wlgmall.bean.HttpResult;
import com.norberen.wlgmall.bean.OrderListBean;
import com.norberen.wlgmall.presenter.impl.OrderPresenterImpl;
import com.norberen.wlgmall.ui.view.OrderView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.MallOrderRoutes;
import server.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * What the order screens never send (their row leaves the list once received): receiving a prize
 * twice. The rest of the order list is run through OrderScreensTest.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderPresenterTest {

    private static class View implements OrderView {
        HttpResult confirmed;

        @Override
        public void onOrderListResult(HttpResult<OrderListBean> result) {
        }

        @Override
        public void onMoreOrderListResult(HttpResult<OrderListBean> result) {
        }

        @Override
        public void onConfirmReceiveResult(HttpResult result, int position) {
            confirmed = result;
        }

        @Override
        public void onCancelShareResult(HttpResult result, int position) {
        }

        @Override
        public void onError(String msg) {
        }
    }

    private final View view = new View();
    private final OrderPresenter presenter = new OrderPresenterImpl(RuntimeEnvironment.getApplication(), view);

    @Test
    public void aReceivedPrizeWaitsForItsShareAndIsNotReceivedTwice() throws Exception {
        State.User user = TestServer.login("13900082004");
        MallOrderRoutes.Prize prize = Screens.prize(user, 101, 3);

        presenter.confirmReceive(prize.id, 101, 3);
        TestServer.waitFor(() -> view.confirmed != null);
        assertEquals(1, view.confirmed.code);
        assertTrue(prize.shareId > 0);

        view.confirmed = null;
        presenter.confirmReceive(prize.id, 101, 3);
        TestServer.waitFor(() -> view.confirmed != null);
        assertEquals(-1, view.confirmed.code);
        assertEquals(4, prize.state);
    }
}
