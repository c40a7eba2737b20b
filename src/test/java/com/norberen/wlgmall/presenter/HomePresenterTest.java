package com.norberen.wlgmall.presenter;

import android.app.Activity;

import com.norberen.wlgmall.TestServer;
import com.norberen.wlgmall.bean.AddCartResultBean;
import com.norberen.wlgmall.bean.AnnounceListBean;
import com.norberen.wlgmall.bean.HomeFragmentBean;
import com.norberen.wlgmall.bean.HttpResult;
import com.norberen.wlgmall.bean.RedPacket;
import com.norberen.wlgmall.presenter.impl.HomePresenter;
import com.norberen.wlgmall.ui.view.HomeView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
    public void aReceivedPacketIsNoLongerShown() throws Exception {
        TestServer.login("13707000002");
        presenter.requestChannelData("official");
        TestServer.waitFor(() -> view.packet != null);
        assertTrue(view.packet.data.isShow);
        presenter.receiveRedPacket(String.valueOf(view.packet.data.taskType), null);
        TestServer.waitFor(() -> view.received != null);
        assertEquals(1, view.received.code);

        view.packet = null;
        view.received = null;
        presenter.requestChannelData("official");
        presenter.receiveRedPacket(String.valueOf(1), null);
        TestServer.waitFor(() -> view.packet != null && view.received != null);
        assertFalse(view.packet.data.isShow);
        assertEquals(-1, view.received.code);
    }
}
