package com.norberen.wlgmall.presenter;

import com.norberen.wlgmall.TestServer;
import com.norberen.wlgmall.bean.GoodsRecordBean;
import com.norberen.wlgmall.bean.GoodsShareBean;
import com.norberen.wlgmall.bean.PreGoodsRecordBean;
import com.norberen.wlgmall.presenter.impl.GoodsPreRecordPresenter;
import com.norberen.wlgmall.presenter.impl.GoodsRecordPresenter;
import com.norberen.wlgmall.presenter.impl.GoodsSharePresenter;
import com.norberen.wlgmall.ui.view.GoodsDetailListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * GoodsRecordPresenter, GoodsPreRecordPresenter and GoodsSharePresenter (GoodsDetailListActivity).
 */
@RunWith(RobolectricTestRunner.class)
public class GoodsListPresentersTest {

    private View view;

    static class View implements GoodsDetailListView {
        GoodsRecordBean records;
        GoodsRecordBean moreRecords;
        PreGoodsRecordBean preRecords;
        GoodsShareBean shares;
        String error;

        @Override
        public void showRecordList(GoodsRecordBean bean) {
            records = bean;
        }

        @Override
        public void appendRecordList(GoodsRecordBean bean) {
            moreRecords = bean;
        }

        @Override
        public void showPreRecordList(PreGoodsRecordBean bean) {
            preRecords = bean;
        }

        @Override
        public void appendPreRecordList(PreGoodsRecordBean bean) {
        }

        @Override
        public void showShareList(GoodsShareBean bean) {
            shares = bean;
        }

        @Override
        public void appendShareList(GoodsShareBean bean) {
        }

        @Override
        public void showError(String msg) {
            error = msg;
        }
    }

    @Before
    public void setUp() {
        TestServer.get();
        view = new View();
    }

    @Test
    public void recordsOfAPeriodArePagedNewestFirst() throws Exception {
        State state = TestServer.get().state();
        synchronized (state) {
            for (int i = 1; i <= 12; i++) {
                State.Join join = new State.Join();
                join.recordId = 209;
                join.nickName = "露营" + i;
                join.buyTimes = i;
                join.createTime = i;
                state.joins.add(join);
            }
        }
        GoodsRecordPresenter presenter = new GoodsRecordPresenter(RuntimeEnvironment.getApplication(), view);
        presenter.setQueryParam(209);
        presenter.refresh(209);
        TestServer.waitFor(() -> view.records != null);
        assertEquals(10, view.records.result.size());
        assertEquals("露营12", view.records.result.get(0).nickName);
        assertTrue(view.records.isHasNext);
        presenter.loadMore();
        TestServer.waitFor(() -> view.moreRecords != null);
        assertEquals(2, view.moreRecords.result.size());
        assertEquals(1, view.moreRecords.result.get(1).buyTimes);
        assertFalse(view.moreRecords.isHasNext);
    }

    @Test
    public void pastPeriodsOfAGoodsStartWithTheLatest() throws Exception {
        GoodsPreRecordPresenter presenter = new GoodsPreRecordPresenter(RuntimeEnvironment.getApplication(), view);
        presenter.refresh(10);
        TestServer.waitFor(() -> view.preRecords != null);
        assertEquals(3, view.preRecords.result.size());
        PreGoodsRecordBean.ResultBean latest = view.preRecords.result.get(0);
        assertEquals(17, latest.proRecord.deadline);
        assertEquals("米饭控", latest.user.nickName);
        assertEquals(1, latest.sumNumber);
    }

    @Test
    public void sharesOfAGoodsCarryTheirImages() throws Exception {
        GoodsSharePresenter presenter = new GoodsSharePresenter(RuntimeEnvironment.getApplication(), view);
        presenter.refresh(5);
        TestServer.waitFor(() -> view.shares != null);
        assertEquals(2, view.shares.result.size());
        assertEquals("幸运星", view.shares.result.get(0).user.nickName);
        assertEquals(2, view.shares.result.get(0).sharImgList.size());
    }
}
