package com.norberen.wlgmall.presenter;

import com.norberen.wlgmall.TestServer;
import com.norberen.wlgmall.bean.HttpResult;
import com.norberen.wlgmall.bean.PacketInfo;
import com.norberen.wlgmall.presenter.impl.PacketPresenterImpl;
import com.norberen.wlgmall.ui.view.PacketView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import server.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class PacketPresenterTest {

    static class View implements PacketView {
        HttpResult<List<PacketInfo>> got;
        String error;

        @Override
        public void onPacketListResult(HttpResult<List<PacketInfo>> listHttpResult) {
            got = listHttpResult;
        }

        @Override
        public void onError(String error) {
            this.error = error;
        }
    }

    private final View view = new View();
    private final PacketPresenter presenter = new PacketPresenterImpl(RuntimeEnvironment.getApplication(), view);

    @Test
    public void packetsAreMarkedUsableForTheSettlementAmount() throws Exception {
        State.User user = TestServer.login("13606000041");
        synchronized (TestServer.get().state()) {
            Screens.packet(user, "过期", 3, 10, 30 * Screens.DAY).deadline = 1262304000000L;
            Screens.packet(user, "已用", 4, 10, 30 * Screens.DAY).state = 1;
            Screens.packet(user, "满100", 10, 100, 30 * Screens.DAY);
            Screens.packet(user, "满50", 5, 50, 30 * Screens.DAY);
        }

        presenter.loadPackets(null, "60");
        TestServer.waitFor(() -> view.got != null);
        assertEquals(1, view.got.code);
        List<PacketInfo> packets = view.got.data;
        assertEquals(4, packets.size());
        assertEquals("满50", packets.get(0).title);
        assertEquals(0, packets.get(0).state);
        assertEquals(5, packets.get(0).reward);
        assertEquals(3, packets.get(1).state);
        assertEquals(1, packets.get(2).state);
        assertEquals(2, packets.get(3).state);

        view.got = null;
        presenter.loadPackets(null, null);
        TestServer.waitFor(() -> view.got != null);
        assertEquals(0, view.got.data.get(1).state);
    }

    @Test
    public void aFailedRequestReachesTheErrorHook() throws Exception {
        TestServer.login("13606000042");
        presenter.loadPackets(null, "不是金额");
        TestServer.waitFor(() -> view.error != null);
        assertNull(view.got);
    }
}
