package com.norberen.wlgmall.presenter;

import android.app.Application;

import com.google.gson.Gson;
import com.norberen.wlgmall.TestServer;
import com.norberen.wlgmall.bean.AddCartResultBean;
import com.norberen.wlgmall.bean.GoodsDetailBean;
import com.norberen.wlgmall.bean.HttpResult;
import com.norberen.wlgmall.bean.SettlementGoodsBean;
import com.norberen.wlgmall.presenter.impl.GoodsDetailPresenterImpl;
import com.norberen.wlgmall.ui.view.GoodsDetailView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;

import server.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class GoodsDetailPresenterTest {

    private Application app;
    private View view;
    private GoodsDetailPresenterImpl presenter;

    static class View implements GoodsDetailView {
        HttpResult<GoodsDetailBean> detail;
        HttpResult<AddCartResultBean> cart;
        HttpResult settlement;
        Integer concern;

        @Override
        public void onGoodsDetailResult(HttpResult<GoodsDetailBean> result) {
            detail = result;
        }

        @Override
        public void onAddCartResult(HttpResult<AddCartResultBean> result) {
            cart = result;
        }

        @Override
        public void onSettlementResult(HttpResult result) {
            settlement = result;
        }

        @Override
        public void onConcernResult(int state) {
            concern = state;
        }

        @Override
        public void showError(String msg) {
        }
    }

    @Before
    public void setUp() {
        TestServer.get();
        app = RuntimeEnvironment.getApplication();
        view = new View();
        presenter = new GoodsDetailPresenterImpl(app, view);
    }

    @Test
    public void detailShowsTheRunningPeriod() throws Exception {
        presenter.getGoodsDetail("5", null);
        TestServer.waitFor(() -> view.detail != null);
        GoodsDetailBean detail = view.detail.data;
        assertEquals(0, detail.follow);
        assertEquals(205, detail.proRecord.id);
        assertEquals(12, detail.proRecord.deadline);
        assertEquals(99, detail.proRecord.total);
        assertEquals(35, detail.proRecord.hasJoin);
        assertEquals(2, detail.proRecord.proAttrs.size());

        view.detail = null;
        presenter.getGoodsDetail("999", null);
        TestServer.waitFor(() -> view.detail != null);
        assertEquals(-1, view.detail.code);
    }

    @Test
    public void followingShowsInTheDetailAndTogglesBack() throws Exception {
        String token = TestServer.login("13707000021").token;
        presenter.changeConcern("3", token);
        TestServer.waitFor(() -> view.concern != null);
        assertEquals(1, (int) view.concern);
        presenter.getGoodsDetail("3", token);
        TestServer.waitFor(() -> view.detail != null);
        assertEquals(1, view.detail.data.follow);
        view.concern = null;
        presenter.changeConcern("3", token);
        TestServer.waitFor(() -> view.concern != null);
        assertEquals(0, (int) view.concern);
    }

    @Test
    public void aRefusedFollowIsReportedAsFailed() throws Exception {
        presenter.changeConcern("3", "no-such-token");
        TestServer.waitFor(() -> view.concern != null);
        assertEquals(-1, (int) view.concern);
    }

    @Test
    public void moreThanTheSharesLeftCannotBeAdded() throws Exception {
        String token = TestServer.login("13707000022").token;
        presenter.addToCart("5", "65", 205, token);
        TestServer.waitFor(() -> view.cart != null);
        assertEquals(-1, view.cart.code);
        assertEquals("剩余人次不足", view.cart.msg);
    }

    @Test
    public void settlingChecksOnlyTheLinesSent() throws Exception {
        String token = TestServer.login("13707000023").token;
        presenter.addToCart("8", "1", 208, token);
        TestServer.waitFor(() -> view.cart != null);
        view.cart = null;
        presenter.addToCart("12", "1", 212, token);
        TestServer.waitFor(() -> view.cart != null);
        SettlementGoodsBean goods = new SettlementGoodsBean();
        goods.id = view.cart.data.cartId;
        goods.proId = 12;
        goods.buyNum = 4;
        presenter.submitSettlement(new Gson().toJson(new ArrayList<>(Collections.singletonList(goods))));
        TestServer.waitFor(() -> view.settlement != null);
        assertEquals(1, view.settlement.code);
        State state = TestServer.get().state();
        synchronized (state) {
            State.CartItem first = state.user("13707000023").cart.get(0);
            State.CartItem second = state.user("13707000023").cart.get(1);
            assertFalse(first.checked);
            assertTrue(second.checked);
            assertEquals(4, second.buyNum);
        }

        view.settlement = null;
        goods.id = -5;
        presenter.submitSettlement(new Gson().toJson(Collections.singletonList(goods)));
        TestServer.waitFor(() -> view.settlement != null);
        assertEquals(-1, view.settlement.code);
    }
}
