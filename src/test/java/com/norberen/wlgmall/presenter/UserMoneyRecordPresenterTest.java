package com.norberen.wlgmall.presenter;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.norberen.wlgmall.TestServer;
import com.norberen.wlgmall.R;
import com.norberen.wlgmall.bean.AccountDetailBean;
import com.norberen.wlgmall.presenter.impl.UserMoneyRecordPresneterImpl;
import com.norberen.wlgmall.view.adapter.MoneyRecordAdapter;
import com.norberen.wlgmall.view.iview.IUserMoneyRecordView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;

import server.State;

import static com.norberen.wlgmall.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class UserMoneyRecordPresenterTest {

    static class MoneyRecordView extends Screens.View implements IUserMoneyRecordView {
        Double total;
        MoneyRecordAdapter adapter;
        boolean hasNext;
        boolean noData;

        @Override
        public void showView(boolean hasNext, Double total, MoneyRecordAdapter adapter) {
            this.hasNext = hasNext;
            this.total = total;
            this.adapter = adapter;
        }

        @Override
        public void noData() {
            noData = true;
        }
    }

    private final Activity activity = Screens.activity();
    private final MoneyRecordView view = new MoneyRecordView();
    private final UserMoneyRecordPresneterImpl presenter = new UserMoneyRecordPresneterImpl(activity, view);

    @Test
    public void theRecordsOfTheRangeComeWithTheBalance() throws Exception {
        State.User user = TestServer.login("13900053001");
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

        presenter.getData(today, today);
        waitFor(() -> view.adapter != null);
        assertEquals(500, view.total, 0.001);
        assertEquals(1, view.adapter.getCount());
        AccountDetailBean record = (AccountDetailBean) view.adapter.getItem(0);
        assertEquals("注册奖励", record.logDesc);
        assertEquals(500, record.integral, 0.001);
        assertFalse(view.hasNext);
        View row = view.adapter.getView(0, null, new FrameLayout(activity));
        assertEquals("+500.00", ((TextView) row.findViewById(R.id.tv_item_contributeBonus)).getText().toString());
        assertEquals("余额500.00", ((TextView) row.findViewById(R.id.tv_item_left)).getText().toString());

        presenter.updateData("2000-01-01", "2000-01-31");
        waitFor(() -> view.noData);
    }

    @Test
    public void aFailedRequestReachesTheErrorCallback() throws Exception {
        TestServer.login("13900053002");

        presenter.getData("2024/01/01", "2024/01/31");
        waitFor(() -> view.error != null);

        assertTrue(view.error, view.error.contains("500"));
    }
}
