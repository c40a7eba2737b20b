package com.norberen.wlgmall.presenter;

import com.norberen.wlgmall.TestServer;
import com.norberen.wlgmall.bean.HttpResult;
import com.norberen.wlgmall.bean.LoginUserBean;
import com.norberen.wlgmall.bean.SettlementBean;
import com.norberen.wlgmall.presenter.impl.SettlementPresenter;
import com.norberen.wlgmall.ui.view.SettlementView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.State;

import static org.junit.Assert.assertEquals;

/**
 * What the settlement screen doesn't reach: the prize counts of the user info (the user tab's
 * badges), a settlement of nothing, a lebi order beyond the balance (the screen sends one only when
 * the lebi it showed covers the sum). Its jobs are run through OrderScreensTest.
 */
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
    public void nothingToSettleIsAnError() throws Exception {
        TestServer.login("13900081003");

        presenter.loadSettlement();
        TestServer.waitFor(() -> view.settlement != null);

        assertEquals(-1, view.settlement.code);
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
