package com.norberen.wlgmall.presenter;

import com.norberen.wlgmall.TestServer;
import com.norberen.wlgmall.bean.HttpResult;
import com.norberen.wlgmall.presenter.impl.VirtualGoodsAddressPresenterImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.MallOrderRoutes;
import server.State;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class VirtualGoodsAddressPresenterTest {

    private HttpResult submitted;
    private final VirtualGoodsAddressPresenter presenter =
            new VirtualGoodsAddressPresenterImpl(RuntimeEnvironment.getApplication(), result -> submitted = result);

    private void submit(MallOrderRoutes.Prize prize, String account) throws Exception {
        submitted = null;
        presenter.submit(String.valueOf(prize.id), account);
        TestServer.waitFor(() -> submitted != null);
    }

    @Test
    public void theRechargeAccountOfAVirtualPrizeIsTakenOnce() throws Exception {
        State.User user = TestServer.login("13900084001");
        MallOrderRoutes.Prize prize = Screens.prize(user, 109, 1);

        submit(prize, "12345678");
        assertEquals(1, submitted.code);
        assertEquals(2, prize.state);
        assertEquals("12345678", prize.address);

        submit(prize, "87654321");
        assertEquals(-1, submitted.code);
        assertEquals("12345678", prize.address);
    }

    @Test
    public void goodsThatAreShippedTakeNoAccount() throws Exception {
        State.User user = TestServer.login("13900084002");
        MallOrderRoutes.Prize prize = Screens.prize(user, 101, 1);

        submit(prize, "12345678");

        assertEquals(-1, submitted.code);
        assertEquals(1, prize.state);
    }
}
