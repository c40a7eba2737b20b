package com.norberen.wlgmall.presenter;

import com.google.gson.Gson;
import com.norberen.wlgmall.TestServer;
import com.norberen.wlgmall.bean.AddCartResultBean;
import com.norberen.wlgmall.bean.ChartBean;
import com.norberen.wlgmall.bean.ChartListBean;
import com.norberen.wlgmall.bean.GoodsDetailBean;
import com.norberen.wlgmall.bean.HttpResult;
import com.norberen.wlgmall.bean.SettlementGoodsBean;
import com.norberen.wlgmall.presenter.impl.GoodsDetailTrendPresenterImpl;
import com.norberen.wlgmall.ui.view.GoodsDetailTrendView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class GoodsDetailTrendPresenterTest {

    private View view;
    private GoodsDetailTrendPresenterImpl presenter;

    static class View implements GoodsDetailTrendView {
        HttpResult<List<ChartBean>> trend;
        HttpResult<List<ChartListBean>> list;
        HttpResult<GoodsDetailBean> detail;
        HttpResult<AddCartResultBean> cart;
        HttpResult settled;

        @Override
        public void onTrendDataLoaded(HttpResult<List<ChartBean>> result) {
            trend = result;
        }

        @Override
        public void onChartListLoaded(HttpResult<List<ChartListBean>> result) {
            list = result;
        }

        @Override
        public void onGoodsDetailLoaded(HttpResult<GoodsDetailBean> result) {
            detail = result;
        }

        @Override
        public void onAddCartResult(HttpResult<AddCartResultBean> result) {
            cart = result;
        }

        @Override
        public void onSettleResult(HttpResult result) {
            settled = result;
        }

        @Override
        public void showError(String msg) {
        }
    }

    @Before
    public void setUp() {
        TestServer.get();
        view = new View();
        presenter = new GoodsDetailTrendPresenterImpl(view);
    }

    @Test
    public void trendRunsFromTheOldestPeriodAndTheListFromTheNewest() throws Exception {
        presenter.getTrendData("5");
        presenter.getChartList("5");
        presenter.getGoodsDetail("5", null);
        TestServer.waitFor(() -> view.trend != null && view.list != null && view.detail != null);
        assertEquals(5, view.trend.data.size());
        assertEquals(7, view.trend.data.get(0).proRecord.deadline);
        assertEquals(10000023, view.trend.data.get(0).luckyNo_id);
        assertEquals(11, view.list.data.get(0).proRecord.deadline);
        assertEquals("幸运星", view.list.data.get(0).user.nickName);
        assertEquals(30, view.list.data.get(0).sumNumber);
        assertEquals(12, view.detail.data.proRecord.deadline);
    }

    @Test
    public void settleTakesTheLoggedInUsersCartLine() throws Exception {
        String token = TestServer.login("13707000031").token;
        presenter.addToCart("10", "3", 210, token);
        TestServer.waitFor(() -> view.cart != null);
        SettlementGoodsBean goods = new SettlementGoodsBean();
        goods.id = view.cart.data.cartId;
        goods.buyNum = 3;
        presenter.settle(new Gson().toJson(Collections.singletonList(goods)));
        TestServer.waitFor(() -> view.settled != null);
        assertEquals(1, view.settled.code);
    }
}
