package com.norberen.wlgmall.presenter;

import com.norberen.wlgmall.TestServer;
import com.norberen.wlgmall.bean.AccountRecordBean;
import com.norberen.wlgmall.bean.HttpResult;
import com.norberen.wlgmall.presenter.impl.AccountPresenterImpl;
import com.norberen.wlgmall.ui.view.AccountView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AccountPresenterTest {

    static class View implements AccountView {
        HttpResult<AccountRecordBean> records;
        HttpResult<AccountRecordBean> more;
        HttpResult<AccountRecordBean> lefen;
        HttpResult<AccountRecordBean> lefenMore;

        @Override
        public void onRecordsLoaded(HttpResult<AccountRecordBean> result) {
            records = result;
        }

        @Override
        public void onMoreRecordsLoaded(HttpResult<AccountRecordBean> result) {
            more = result;
        }

        @Override
        public void onLefenRecordsLoaded(HttpResult<AccountRecordBean> result) {
            lefen = result;
        }

        @Override
        public void onLefenMoreRecordsLoaded(HttpResult<AccountRecordBean> result) {
            lefenMore = result;
        }

        @Override
        public void showError(String msg) {
        }
    }

    private final View view = new View();
    private final AccountPresenter presenter = new AccountPresenterImpl(RuntimeEnvironment.getApplication(), view);

    @Test
    public void lebiRecordsComePageByPageWithTheBalances() throws Exception {
        State.User user = TestServer.login("13606000001");
        synchronized (TestServer.get().state()) {
            for (int i = 1; i <= 12; i++) {
                TestServer.get().state().addLebi(user, 0, i, "充值" + i);
            }
            TestServer.get().state().addLebi(user, 1, 8, "购物");
        }

        presenter.loadRecords("2000-01-01 00:00:00", "2100-01-01 00:00:00");
        TestServer.waitFor(() -> view.records != null);
        assertEquals(1, view.records.code);
        assertEquals("70.00", view.records.account.usableSum);
        assertEquals(500, view.records.account.integral, 0.001);
        assertEquals(10, view.records.data.result.size());
        assertTrue(view.records.data.isHasNext);
        AccountRecordBean.ResultBean newest = view.records.data.result.get(0);
        assertEquals("购物", newest.logDesc);
        assertEquals(8, newest.outAmount, 0.001);
        assertEquals(70, newest.usableSum, 0.001);

        presenter.loadMoreRecords("2000-01-01 00:00:00", "2100-01-01 00:00:00");
        TestServer.waitFor(() -> view.more != null);
        assertEquals(3, view.more.data.result.size());
        assertFalse(view.more.data.isHasNext);
        assertEquals(1, view.more.data.result.get(2).inAmount, 0.001);
    }

    @Test
    public void lefenRecordsKeepToTheDateRange() throws Exception {
        State.User user = TestServer.login("13606000002");
        synchronized (TestServer.get().state()) {
            TestServer.get().state().addMoney(user, 1, 100, "兑换");
            TestServer.get().state().addMoney(user, 0, 50, "很久以前");
            user.money.get(0).createTime = 1262304000000L; // 2010-01-01, before the range
        }

        presenter.loadLefenRecords("2024-01-01 00:00:00", "2100-01-01 00:00:00");
        TestServer.waitFor(() -> view.lefen != null);
        assertEquals(1, view.lefen.code);
        assertEquals(2, view.lefen.data.result.size());
        assertEquals("兑换", view.lefen.data.result.get(0).logDesc);
        assertEquals(100, Double.parseDouble(view.lefen.data.result.get(0).integral), 0.001);
        assertEquals("注册奖励", view.lefen.data.result.get(1).logDesc);
        assertEquals(450, view.lefen.account.integral, 0.001);

        presenter.loadLefenMoreRecords("2024-01-01 00:00:00", "2100-01-01 00:00:00");
        TestServer.waitFor(() -> view.lefenMore != null);
        assertEquals(0, view.lefenMore.data.result.size());
        assertFalse(view.lefenMore.data.isHasNext);
    }
}
