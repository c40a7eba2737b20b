package com.norberen.wlgmall.presenter;

import com.norberen.wlgmall.TestServer;
import com.norberen.wlgmall.bean.ExchangeRateBean;
import com.norberen.wlgmall.bean.HttpResult;
import com.norberen.wlgmall.presenter.impl.ExchangePresenterImpl;
import com.norberen.wlgmall.ui.view.ExchangeView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.State;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ExchangePresenterTest {

    static class View implements ExchangeView {
        HttpResult<ExchangeRateBean> rate;
        HttpResult done;

        @Override
        public void onExchangeRateResult(HttpResult<ExchangeRateBean> result) {
            rate = result;
        }

        @Override
        public void onExchangeDone(HttpResult result) {
            done = result;
        }

        @Override
        public void showError(String error) {
        }
    }

    private final View view = new View();
    private final ExchangePresenter presenter = new ExchangePresenterImpl(RuntimeEnvironment.getApplication(), view);

    @Test
    public void theRateCapsTheLebiTheLefenBuys() throws Exception {
        TestServer.login("13606000011");
        presenter.getExchangeRate();
        TestServer.waitFor(() -> view.rate != null);
        assertEquals(1, view.rate.code);
        assertEquals(500, view.rate.data.integral, 0.001);
        assertEquals(0, view.rate.data.lebi, 0.001);
        assertEquals(0.0109, view.rate.data.lebiRate, 1e-9);
        // one lebi costs 91.743 lefen: 500 lefen buy 5
        assertEquals(5, view.rate.data.shiftLebi);
    }

    @Test
    public void exchangingTakesTheLefenAndAddsTheLebi() throws Exception {
        State.User user = TestServer.login("13606000012");
        presenter.exchange("3");
        TestServer.waitFor(() -> view.done != null);
        assertEquals(1, view.done.code);
        assertEquals(3, user.lebi, 0.001);
        assertEquals(500 - 276, user.lefen, 0.001);

        view.done = null;
        presenter.exchange("3");
        TestServer.waitFor(() -> view.done != null);
        assertEquals(-1, view.done.code);
        assertEquals("乐分不足", view.done.msg);
        assertEquals(3, user.lebi, 0.001);
    }
}
