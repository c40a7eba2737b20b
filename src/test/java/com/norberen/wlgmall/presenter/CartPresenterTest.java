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

import server.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
        State.User user = TestServer.login("13900080001");
        Screens.addToCart(user, 201, 3);
        Screens.addToCart(user, 205, 1);

        presenter.loadCart();
        TestServer.waitFor(() -> view.loaded != null);

        assertEquals(1, view.loaded.code);
        assertEquals(2, view.loaded.data.size());
        CartBean first = view.loaded.data.get(0);
        assertEquals(3, first.buyNum);
        assertEquals(201, first.proRecordId);
        assertEquals(1, first.proId);
        assertEquals("Apple iPhone 15 128G", first.proRecord.title);
        assertEquals(5999, first.proRecord.total);
        assertEquals(1, first.proRecord.state);
    }

    @Test
    public void deletesTheGivenLinesAndFailsWhenNoneIsInTheCart() throws Exception {
        State.User user = TestServer.login("13900080002");
        State.CartItem a = Screens.addToCart(user, 201, 1);
        State.CartItem b = Screens.addToCart(user, 205, 2);
        Screens.addToCart(user, 203, 1);

        presenter.deleteCart(a.id + "," + b.id);
        waitDeleted();
        assertEquals(1, view.deleted.code);
        assertEquals(1, user.cart.size());
        assertEquals(203, user.cart.get(0).recordId);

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
        State.User user = TestServer.login("13900080003");
        State.CartItem a = Screens.addToCart(user, 201, 1);
        State.CartItem b = Screens.addToCart(user, 205, 2);

        presenter.checkout("[{\"id\":" + a.id + ",\"proId\":1,\"buyNum\":4,\"title\":\"Apple iPhone 15 128G\"}]");
        TestServer.waitFor(() -> view.checkedOut != null);

        assertEquals(1, view.checkedOut.code);
        assertTrue(a.checked);
        assertEquals(4, a.buyNum);
        assertFalse(b.checked);
    }

    @Test
    public void checkoutOfALineNotInTheCartIsRefused() throws Exception {
        TestServer.login("13900080004");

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
        TestServer.login("13900080005");
        Screens.whileFailing("cart/list", () -> {
            presenter.loadCart();
            TestServer.waitFor(() -> view.error != null);
            assertTrue(view.loaded == null);
        });
    }
}
