package com.norberen.wlgmall.presenter;

import com.norberen.wlgmall.TestServer;
import com.norberen.wlgmall.bean.CartBean;
import com.norberen.wlgmall.bean.HttpResult;
import com.norberen.wlgmall.presenter.impl.CartPresenterImpl;
import com.norberen.wlgmall.ui.view.CartView;
import com.norberen.wlgmall.utils.SettingUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import server.MallOrderRoutes;
import server.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CartPresenterTest {

    private static class View implements CartView {
        HttpResult<List<CartBean>> loaded;
        HttpResult deleted;
        HttpResult checkedOut;
        String error;

        @Override
        public void onCartLoaded(HttpResult<List<CartBean>> result) {
            loaded = result;
        }

        @Override
        public void onDeleteResult(HttpResult result) {
            deleted = result;
        }

        @Override
        public void onCheckoutResult(HttpResult result) {
            checkedOut = result;
        }

        @Override
        public void onLoadError(String msg) {
            error = msg;
        }
    }

    private final View view = new View();
    private final CartPresenter presenter = new CartPresenterImpl(RuntimeEnvironment.getApplication(), view);

    @Test
    public void loadsTheUsersCartWithItsGoods() throws Exception {
        State.User user = MallData.login("13900080001");
        MallData.addToCart(user, 201, 3);
        MallData.addToCart(user, 205, 1);

        presenter.loadCart();
        TestServer.waitFor(() -> view.loaded != null);

        assertEquals(1, view.loaded.code);
        assertEquals(2, view.loaded.data.size());
        CartBean first = view.loaded.data.get(0);
        assertEquals(3, first.buyNum);
        assertEquals(201, first.proRecordId);
        assertEquals(21, first.proId);
        assertEquals("小米手环8", first.proRecord.title);
        assertEquals(250, first.proRecord.total);
    }

    @Test
    public void deletesTheGivenLinesAndFailsWhenNoneIsInTheCart() throws Exception {
        State.User user = MallData.login("13900080002");
        MallOrderRoutes.CartItem a = MallData.addToCart(user, 201, 1);
        MallOrderRoutes.CartItem b = MallData.addToCart(user, 205, 2);
        MallData.addToCart(user, 203, 1);

        presenter.deleteCart(a.id + "," + b.id);
        waitDeleted();
        assertEquals(1, view.deleted.code);
        assertEquals(1, user.cart.size());
        assertEquals(203, user.cart.get(0).proRecordId);

        view.deleted = null;
        presenter.deleteCart(String.valueOf(a.id));
        waitDeleted();
        assertEquals(-1, view.deleted.code);
    }

    private void waitDeleted() throws Exception {
        TestServer.waitFor(() -> view.deleted != null);
    }

    @Test
    public void checkoutKeepsTheChosenLinesWithTheirNewCountsForSettlement() throws Exception {
        State.User user = MallData.login("13900080003");
        MallOrderRoutes.CartItem a = MallData.addToCart(user, 201, 1);
        MallData.addToCart(user, 205, 2);

        presenter.checkout("[{\"id\":" + a.id + ",\"proId\":21,\"buyNum\":4,\"title\":\"小米手环8\"}]");
        TestServer.waitFor(() -> view.checkedOut != null);

        assertEquals(1, view.checkedOut.code);
        assertEquals(1, user.settlement.size());
        assertEquals(a.id, user.settlement.get(0).id);
        assertEquals(4, user.settlement.get(0).buyNum);
        assertEquals(4, a.buyNum);
    }

    @Test
    public void checkoutOfALineNotInTheCartIsRefused() throws Exception {
        MallData.login("13900080004");

        presenter.checkout("[{\"id\":1,\"buyNum\":1}]");
        TestServer.waitFor(() -> view.checkedOut != null);

        assertEquals(-1, view.checkedOut.code);
        assertNotNull(view.checkedOut.msg);
    }

    @Test
    public void anUnknownTokenAnswersLoginExpired() throws Exception {
        TestServer.get();
        SettingUtils.setUserToken(RuntimeEnvironment.getApplication(), "no-such-token");

        presenter.loadCart();
        TestServer.waitFor(() -> view.loaded != null);

        assertEquals(-2, view.loaded.code);
    }

    @Test
    public void aServerErrorReachesTheErrorCallback() throws Exception {
        MallData.login("13900080005");

        presenter.checkout("[1]");
        TestServer.waitFor(() -> view.error != null);

        assertTrue(view.checkedOut == null);
    }
}
