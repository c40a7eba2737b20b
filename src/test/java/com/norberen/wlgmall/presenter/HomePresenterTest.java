package com.norberen.wlgmall.presenter;

import android.app.Activity;

import com.norberen.wlgmall.TestServer;
import com.norberen.wlgmall.bean.AddCartResultBean;
import com.norberen.wlgmall.bean.AnnounceListBean;
import com.norberen.wlgmall.bean.GoodsItemBean;
import com.norberen.wlgmall.bean.HomeFragmentBean;
import com.norberen.wlgmall.bean.HttpResult;
import com.norberen.wlgmall.bean.ProRecordBean;
import com.norberen.wlgmall.bean.RedPacket;
import com.norberen.wlgmall.presenter.impl.HomePresenter;
import com.norberen.wlgmall.ui.view.HomeView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HomePresenterTest {

    private Activity activity;
    private View view;
    private HomePresenter presenter;

    static class View implements HomeView {
        HttpResult<HomeFragmentBean> home;
        HttpResult<AnnounceListBean> announce;
        HttpResult<AddCartResultBean> cart;
        HttpResult<RedPacket> packet;
        HttpResult received;
        String error;

        @Override
        public void onHomeDataResult(HttpResult<HomeFragmentBean> result) {
            home = result;
        }

        @Override
        public void onAnnounceResult(HttpResult<AnnounceListBean> result) {
            announce = result;
        }

        @Override
        public void onAddCartResult(HttpResult<AddCartResultBean> result) {
            cart = result;
        }

        @Override
        public void onRedPacketResult(HttpResult<RedPacket> result) {
            packet = result;
        }

        @Override
        public void onReceiveRedPacketResult(HttpResult result) {
            received = result;
        }

        @Override
        public void onLoadError(String msg) {
            error = msg;
        }
    }

    @Before
    public void setUp() {
        TestServer.get();
        activity = Robolectric.buildActivity(Activity.class).get();
        view = new View();
        presenter = new HomePresenter(view, activity);
        presenter.start();
    }

    @Test
    public void homeDataHoldsOneSectionPerCategoryInTheAppsOrder() throws Exception {
        presenter.requestData();
        TestServer.waitFor(() -> view.home != null);
        HomeFragmentBean home = view.home.data;
        assertEquals(1, view.home.code);
        assertEquals(10, home.proRecord.size());
        assertEquals("全部商品", home.proRecord.get(0).listTile);
        ProRecordBean phones = home.proRecord.get(1);
        assertEquals("手机平板", phones.listTile);
        for (GoodsItemBean goods : phones.proRecordList) {
            assertEquals("i", goods.type);
        }
        assertEquals(3, home.recommendList.size());
        // newest winner first
        assertEquals("音乐人", home.orderList.get(0).user.nickName);
        assertEquals(4, home.adverts.size());
    }

    @Test
    public void addingTheSamePeriodTwiceKeepsOneCartLine() throws Exception {
        String token = TestServer.login("13707000001").token;
        presenter.addToCart("11", "2", 211, token);
        TestServer.waitFor(() -> view.cart != null);
        assertEquals(1, view.cart.data.cartNum);
        int cartId = view.cart.data.cartId;
        view.cart = null;
        presenter.addToCart("11", "3", 211, token);
        TestServer.waitFor(() -> view.cart != null);
        assertEquals(1, view.cart.data.cartNum);
        assertEquals(cartId, view.cart.data.cartId);
        State state = TestServer.get().state();
        synchronized (state) {
            State.CartItem line = state.user("13707000001").cart.get(0);
            assertEquals(5, line.buyNum);
            assertEquals(11, line.proId);
        }
    }

    @Test
    public void aReceivedPacketIsNoLongerShown() throws Exception {
        TestServer.login("13707000002");
        presenter.requestChannelData("official");
        TestServer.waitFor(() -> view.packet != null);
        assertTrue(view.packet.data.isShow);
        presenter.receiveRedPacket(String.valueOf(view.packet.data.taskType), null);
        TestServer.waitFor(() -> view.received != null);
        assertEquals(1, view.received.code);
        State state = TestServer.get().state();
        synchronized (state) {
            assertEquals(1, state.user("13707000002").packets.size());
        }

        view.packet = null;
        view.received = null;
        presenter.requestChannelData("official");
        presenter.receiveRedPacket(String.valueOf(1), null);
        TestServer.waitFor(() -> view.packet != null && view.received != null);
        assertFalse(view.packet.data.isShow);
        assertEquals(-1, view.received.code);
    }

    @Test
    public void announceListStartsWithTheLatestPeriod() throws Exception {
        presenter.loadAnnounceList();
        TestServer.waitFor(() -> view.announce != null);
        AnnounceListBean.ResultBean latest = view.announce.data.result.get(0);
        assertEquals(3, latest.proId);
        assertEquals(4, latest.deadline);
        assertEquals(10001024, latest.luckyNo);
        assertEquals("音乐人", latest.user.nickName);
        assertTrue(view.announce.data.isHasNext);
    }

    @Test
    public void failedHomeRequestReachesTheErrorHook() throws Exception {
        Screens.whileFailing("goods/home", () -> {
            presenter.requestData();
            TestServer.waitFor(() -> view.error != null);
            assertNull(view.home);
        });
    }
}
