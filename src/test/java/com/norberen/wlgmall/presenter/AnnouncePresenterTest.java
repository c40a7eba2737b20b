package com.norberen.wlgmall.presenter;

import com.norberen.wlgmall.TestServer;
import com.norberen.wlgmall.bean.AnnounceBean;
import com.norberen.wlgmall.bean.GoodsRecordBean;
import com.norberen.wlgmall.bean.HttpResult;
import com.norberen.wlgmall.bean.PreGoodsRecordBean;
import com.norberen.wlgmall.presenter.impl.AnnouncePresenterImpl;
import com.norberen.wlgmall.ui.view.AnnounceView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AnnouncePresenterTest {

    static class View implements AnnounceView {
        HttpResult<AnnounceBean> detail;
        HttpResult<GoodsRecordBean> records;
        HttpResult<GoodsRecordBean> moreRecords;
        HttpResult<PreGoodsRecordBean> preRecords;
        HttpResult<PreGoodsRecordBean> morePreRecords;

        @Override
        public void showAnnounceDetail(HttpResult<AnnounceBean> result) {
            detail = result;
        }

        @Override
        public void showRecords(HttpResult<GoodsRecordBean> result) {
            records = result;
        }

        @Override
        public void showMoreRecords(HttpResult<GoodsRecordBean> result) {
            moreRecords = result;
        }

        @Override
        public void showPreRecords(HttpResult<PreGoodsRecordBean> result) {
            preRecords = result;
        }

        @Override
        public void showMorePreRecords(HttpResult<PreGoodsRecordBean> result) {
            morePreRecords = result;
        }

        @Override
        public void onError(String error) {
        }
    }

    private final View view = new View();
    private final AnnouncePresenterImpl presenter = new AnnouncePresenterImpl(view);

    @After
    public void takeOwnGoodsAway() {
        Screens.cleanUp();
    }

    private void detail(int proId, int recordId) throws Exception {
        view.detail = null;
        presenter.loadAnnounceDetail(String.valueOf(proId), String.valueOf(recordId));
        TestServer.waitFor(() -> view.detail != null);
    }

    @Test
    public void aPeriodBoughtOutIsAnnouncedWithItsWinnerRecordAndPastPeriod() throws Exception {
        State.User user = TestServer.login("13710100021");
        State.Goods goods = Screens.goods("测试揭晓", 3);
        int proId = goods.proId;
        int recordId = goods.recordId;
        detail(proId, recordId);
        assertEquals("本期尚未揭晓", view.detail.msg);

        Screens.buy(user, recordId, 3);

        detail(proId, recordId);
        assertEquals(1, view.detail.code);
        assertEquals(3, view.detail.data.state);
        AnnounceBean.RewardRecordBean reward = view.detail.data.rewardRecord;
        assertEquals(user.nickName, reward.user.nickName);
        assertEquals(3, reward.sumNumber);
        assertEquals("测试揭晓", reward.proRecord.title);
        int luckyNo = reward.proRecord.luckyNo;
        assertTrue(luckyNo >= 10000001 && luckyNo <= 10000003);
        assertEquals(1, view.detail.data.proAttrs.size());

        presenter.loadRecords(recordId);
        TestServer.waitFor(() -> view.records != null);
        assertEquals(1, view.records.data.result.size());
        assertEquals(3, view.records.data.result.get(0).buyTimes);

        presenter.loadPreRecords(proId);
        TestServer.waitFor(() -> view.preRecords != null);
        assertEquals(1, view.preRecords.data.result.size());
        assertEquals(luckyNo, view.preRecords.data.result.get(0).proRecord.luckyNo);
    }

    @Test
    public void loadMoreAsksTheNextPageOfTheSamePeriodAndGoods() throws Exception {
        State.Goods goods = Screens.goods("测试分页", 100);
        State state = TestServer.get().state();
        synchronized (state) {
            for (int i = 1; i <= 12; i++) {
                State.Join join = new State.Join();
                join.recordId = goods.recordId;
                join.nickName = "参与者" + i;
                join.buyTimes = 1;
                join.createTime = i;
                state.joins.add(join);
            }
            for (int i = 1; i <= 11; i++) {
                State.Period period = new State.Period();
                period.recordId = state.nextId();
                period.proId = goods.proId;
                period.deadline = i;
                period.total = 100;
                period.luckyNo = 10000000 + i;
                period.nickName = "获得者" + i;
                state.periods.add(period);
            }
        }

        presenter.loadRecords(goods.recordId);
        TestServer.waitFor(() -> view.records != null);
        assertTrue(view.records.data.isHasNext);
        presenter.loadMoreRecords();
        TestServer.waitFor(() -> view.moreRecords != null);
        assertEquals(2, view.moreRecords.data.pageNo);
        assertEquals("参与者1", view.moreRecords.data.result.get(1).nickName);
        assertFalse(view.moreRecords.data.isHasNext);

        presenter.loadPreRecords(goods.proId);
        TestServer.waitFor(() -> view.preRecords != null);
        assertEquals(11, view.preRecords.data.result.get(0).proRecord.deadline);
        presenter.loadMorePreRecords();
        TestServer.waitFor(() -> view.morePreRecords != null);
        assertEquals(1, view.morePreRecords.data.result.size());
        assertEquals(1, view.morePreRecords.data.result.get(0).proRecord.deadline);
    }
}
