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
    public void aFailedRequestReachesTheErrorHook() throws Exception {
        TestServer.login("13606000042");
        presenter.loadPackets(null, "不是金额");
        TestServer.waitFor(() -> view.error != null);
        assertNull(view.got);
    }
}
