package com.norberen.wlgmall.presenter;

import android.app.Activity;
import android.os.Looper;

import com.norberen.wlgmall.TestServer;
import com.norberen.wlgmall.bean.InvestBean;
import com.norberen.wlgmall.presenter.impl.UserInvestRecordPresenterImpl;
import com.norberen.wlgmall.view.adapter.UserInvestRecordAdapter;
import com.norberen.wlgmall.view.iview.IUserInvestRecordView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.State;

import static com.norberen.wlgmall.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UserInvestRecordPresenterTest {

    static class InvestRecordView extends Screens.View implements IUserInvestRecordView {
        UserInvestRecordAdapter adapter;
        boolean hasNext;
        boolean noData;

        @Override
        public void showList(boolean hasNext, UserInvestRecordAdapter adapter) {
            this.hasNext = hasNext;
            this.adapter = adapter;
        }

        @Override
        public void NoData() {
            noData = true;
        }
    }

    private final Activity activity = Screens.activity();
    private final InvestRecordView view = new InvestRecordView();
    private final UserInvestRecordPresenterImpl presenter = new UserInvestRecordPresenterImpl(activity, view);

    @Test
    public void pagesThroughThePassedRecordsAndStopsAfterTheLastPage() throws Exception {
        State.User user = TestServer.login("13900052001");
        for (int i = 1; i <= 11; i++) {
            Screens.invest(user, "明月贷", String.valueOf(i * 100));
        }
        Screens.invest(user, "不存在的平台", "100");

        presenter.getData();
        waitFor(() -> view.adapter != null);
        assertEquals(10, view.adapter.getCount());
        assertTrue(view.hasNext);
        assertEquals("1100", ((InvestBean) view.adapter.getItem(0)).amount);

        view.adapter = null;
        presenter.getMoreData();
        waitFor(() -> view.adapter != null);
        assertEquals(11, view.adapter.getCount());
        assertEquals("100", ((InvestBean) view.adapter.getItem(10)).amount);
        assertFalse(view.hasNext);

        int progress = view.progress;
        presenter.getMoreData();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(progress, view.progress);
    }

    @Test
    public void noPassedRecordShowsNoData() throws Exception {
        State.User user = TestServer.login("13900052002");
        Screens.invest(user, "不存在的平台", "100");

        presenter.getData();
        waitFor(() -> view.noData);
    }
}
