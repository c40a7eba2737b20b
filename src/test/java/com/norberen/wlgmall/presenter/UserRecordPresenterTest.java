package com.norberen.wlgmall.presenter;

import com.norberen.wlgmall.TestServer;
import com.norberen.wlgmall.bean.HttpResult;
import com.norberen.wlgmall.bean.UserRecordBean;
import com.norberen.wlgmall.bean.UserRecordDetail;
import com.norberen.wlgmall.presenter.impl.RecordDetailPresenterImpl;
import com.norberen.wlgmall.presenter.impl.UserRecordPresenter;
import com.norberen.wlgmall.ui.view.RecordDetailView;
import com.norberen.wlgmall.ui.view.UserRecordView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Purchase records (RecordPresenter) and the lucky numbers of one of them (RecordDetailPresenter).
 */
@RunWith(RobolectricTestRunner.class)
public class UserRecordPresenterTest {

    private static class View implements UserRecordView {
        HttpResult<UserRecordBean> page;
        HttpResult<UserRecordBean> more;

        @Override
        public void onLoadSuccess(HttpResult<UserRecordBean> result) {
            page = result;
        }

        @Override
        public void onLoadMoreSuccess(HttpResult<UserRecordBean> result) {
            more = result;
        }

        @Override
        public void onLoadError(String msg) {
        }
    }

    private final View view = new View();
    private final RecordPresenter presenter = new UserRecordPresenter(RuntimeEnvironment.getApplication(), view);

    @After
    public void takeOwnGoodsAway() {
        Screens.cleanUp();
    }

    private void refresh(State.User user, int type) throws Exception {
        view.page = null;
        presenter.refresh(user.id, type);
        TestServer.waitFor(() -> view.page != null);
        assertEquals(1, view.page.code);
    }

    @Test
    public void recordsAreListedByTheStateOfTheirRound() throws Exception {
        State.User user = TestServer.login("13900085001");
        State.Goods goods = Screens.goods("测试耳机", 100);
        Screens.buy(user, goods.recordId, 2);
        Screens.buy(user, goods.recordId, 1);
        Screens.record(user, 105, 10000011, 10000012);

        refresh(user, -1);
        assertEquals(2, view.page.data.result.size());
        UserRecordBean.ResultBean ongoing = view.page.data.result.get(1);
        assertEquals(goods.recordId, ongoing.proRecordId);
        assertEquals(3, ongoing.buyTimes);
        assertEquals("测试耳机", ongoing.title);
        assertEquals(1, ongoing.state);

        refresh(user, 3);
        assertEquals(1, view.page.data.result.size());
        UserRecordBean.ResultBean drawn = view.page.data.result.get(0);
        assertEquals(105, drawn.proRecordId);
        assertEquals("10000012", drawn.winLuckyNo);
        assertEquals("1", drawn.isWin);

        refresh(user, 2);
        assertTrue(view.page.data.result.isEmpty());
    }

    @Test
    public void moreRecordsComeTenAPage() throws Exception {
        State.User user = TestServer.login("13900085002");
        for (int i = 0; i < 11; i++) {
            Screens.record(user, 205, 10000090 + i);
        }
        presenter.init(user.id, 1);
        presenter.loadMore();

        refresh(user, 1);
        assertEquals(10, view.page.data.result.size());
        assertTrue(view.more == null);

        presenter.loadMore();
        TestServer.waitFor(() -> view.more != null);
        assertEquals(1, view.more.data.result.size());
        assertFalse(view.more.data.isHasNext);
    }

    @Test
    public void theDetailListsEachPurchaseWithItsNumbers() throws Exception {
        State.User user = TestServer.login("13900085003");
        State.Goods goods = Screens.goods("测试音箱", 100);
        int first = 10000001;
        Screens.buy(user, goods.recordId, 2);
        Screens.buy(user, goods.recordId, 1);
        final HttpResult<UserRecordDetail>[] detail = new HttpResult[1];
        RecordDetailPresenter details = new RecordDetailPresenterImpl(RuntimeEnvironment.getApplication(), new RecordDetailView() {
            public void showDetail(HttpResult<UserRecordDetail> result) {
                detail[0] = result;
            }

            public void showError(String msg) {
            }
        });

        details.fetchRecordDetail(String.valueOf(goods.proId), String.valueOf(goods.recordId));
        TestServer.waitFor(() -> detail[0] != null);

        assertEquals(1, detail[0].code);
        assertEquals(3, detail[0].data.orderInfo.buyTimes);
        assertEquals("测试音箱", detail[0].data.orderInfo.title);
        assertEquals("1", detail[0].data.orderInfo.area);
        assertEquals(2, detail[0].data.ordersDetails.size());
        assertEquals(first + 2, detail[0].data.ordersDetails.get(0).orderDetailList.get(0).luckyNo);
        assertEquals(2, detail[0].data.ordersDetails.get(1).orderDetailList.size());
        assertEquals(first, detail[0].data.ordersDetails.get(1).orderDetailList.get(0).luckyNo);

        detail[0] = null;
        details.fetchRecordDetail("5", String.valueOf(goods.recordId));
        TestServer.waitFor(() -> detail[0] != null);
        assertEquals(-1, detail[0].code);
    }
}
