package com.norberen.wlgmall.presenter;

import com.norberen.wlgmall.TestServer;
import com.norberen.wlgmall.bean.HttpResult;
import com.norberen.wlgmall.presenter.impl.TransferPresenterImpl;
import com.norberen.wlgmall.ui.view.TransferView;
import com.norberen.wlgmall.utils.EncryptionUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.State;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class TransferPresenterTest {

    static class View implements TransferView {
        HttpResult<String> balance;
        HttpResult transfer;

        @Override
        public void onBalanceLoaded(HttpResult<String> result) {
            balance = result;
        }

        @Override
        public void onTransferResult(HttpResult result) {
            transfer = result;
        }

        @Override
        public void onError(String error) {
        }
    }

    private final View view = new View();
    private final TransferPresenter presenter = new TransferPresenterImpl(RuntimeEnvironment.getApplication(), view);

    @Test
    public void loadsTheLefenBalance() throws Exception {
        TestServer.login("13606000021");
        presenter.loadBalance();
        TestServer.waitFor(() -> view.balance != null);
        assertEquals(1, view.balance.code);
        assertEquals(500, Double.parseDouble(view.balance.data), 0.001);
    }

    @Test
    public void transferMovesTheLefenOnlyWithTheRightPassword() throws Exception {
        State.User receiver = Screens.registered("13606000022", null);
        State.User sender = TestServer.login("13606000023");

        presenter.transfer("120", EncryptionUtil.toBase64("wrong"), receiver.phone);
        TestServer.waitFor(() -> view.transfer != null);
        assertEquals("密码错误", view.transfer.msg);
        assertEquals(500, sender.lefen, 0.001);

        view.transfer = null;
        presenter.transfer("120", EncryptionUtil.toBase64(Screens.PASSWORD), receiver.phone);
        TestServer.waitFor(() -> view.transfer != null);
        assertEquals(1, view.transfer.code);
        assertEquals(380, sender.lefen, 0.001);
        assertEquals(620, receiver.lefen, 0.001);
    }
}
