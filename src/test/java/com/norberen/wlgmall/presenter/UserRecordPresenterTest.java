package com.norberen.wlgmall.presenter;

import com.norberen.wlgmall.TestServer;
import com.norberen.wlgmall.bean.HttpResult;
import com.norberen.wlgmall.bean.LoginUserBean;
import com.norberen.wlgmall.bean.SettlementBean;
import com.norberen.wlgmall.bean.UserRecordBean;
import com.norberen.wlgmall.bean.UserRecordDetail;
import com.norberen.wlgmall.presenter.impl.RecordDetailPresenterImpl;
import com.norberen.wlgmall.presenter.impl.SettlementPresenter;
import com.norberen.wlgmall.presenter.impl.UserRecordPresenter;
import com.norberen.wlgmall.ui.view.RecordDetailView;
import com.norberen.wlgmall.ui.view.SettlementView;
import com.norberen.wlgmall.ui.view.UserRecordView;
import com.norberen.wlgmall.utils.SettingUtils;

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
        MallData.cleanUp();
    }

    /** Buys with lebi through the settlement presenter, as the settlement screen does. */
    private static void buy(State.User user, int proRecordId, int buyNum) throws Exception {
        user.lebi += buyNum;
        MallData.addToCart(user, proRecordId, buyNum);
        final HttpResult[] paid = new HttpResult[1];
        new SettlementPresenter(RuntimeEnvironment.getApplication(), new SettlementView() {
            public void onUserInfoResult(HttpResult<LoginUserBean> result) {
            }

            public void onSettlementResult(HttpResult<SettlementBean> result) {
            }

            public void onPayResult(HttpResult result) {
                paid[0] = result;
            }

            public void showError(String msg) {
            }
        }).submitFreeOrder(null);
        TestServer.waitFor(() -> paid[0] != null);
        assertEquals(1, paid[0].code);
    }

    private void refresh(int type) throws Exception {
        view.page = null;
        presenter.refresh(SettingUtils.getUserId(RuntimeEnvironment.getApplication()), type);
        TestServer.waitFor(() -> view.page != null);
        assertEquals(1, view.page.code);
    }

    @Test
    public void recordsAreListedByTheStateOfTheirRound() throws Exception {
        State.User user = MallData.login("13900085001");
        State.Goods goods = MallData.goods("测试耳机", 100);
        buy(user, goods.recordId, 2);
        buy(user, goods.recordId, 1);
        MallData.record(user, 105, 10000011, 10000012);

        refresh(-1);
        assertEquals(2, view.page.data.result.size());
        UserRecordBean.ResultBean ongoing = view.page.data.result.get(1);
        assertEquals(goods.recordId, ongoing.proRecordId);
        assertEquals(3, ongoing.buyTimes);
        assertEquals("测试耳机", ongoing.title);
        assertEquals(1, ongoing.state);

        refresh(3);
        assertEquals(1, view.page.data.result.size());
        UserRecordBean.ResultBean drawn = view.page.data.result.get(0);
        assertEquals(105, drawn.proRecordId);
        assertEquals("10000012", drawn.winLuckyNo);
        assertEquals("1", drawn.isWin);

        refresh(2);
        assertTrue(view.page.data.result.isEmpty());
    }

    @Test
    public void moreRecordsComeTenAPage() throws Exception {
        State.User user = MallData.login("13900085002");
        for (int i = 0; i < 11; i++) {
            MallData.record(user, 205, 10000090 + i);
        }
        presenter.init(user.id, 1);
        presenter.loadMore();

        refresh(1);
        assertEquals(10, view.page.data.result.size());
        assertTrue(view.more == null);

        presenter.loadMore();
        TestServer.waitFor(() -> view.more != null);
        assertEquals(1, view.more.data.result.size());
        assertFalse(view.more.data.isHasNext);
    }

    @Test
    public void theDetailListsEachPurchaseWithItsNumbers() throws Exception {
        State.User user = MallData.login("13900085003");
        State.Goods goods = MallData.goods("测试音箱", 100);
        int first = 10000001;
        buy(user, goods.recordId, 2);
        buy(user, goods.recordId, 1);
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
