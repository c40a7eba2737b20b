package com.norberen.wlgmall.presenter;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.norberen.wlgmall.TestServer;
import com.norberen.wlgmall.R;
import com.norberen.wlgmall.bean.HttpResult;
import com.norberen.wlgmall.bean.VipBean;
import com.norberen.wlgmall.bean.VipLevelBean;
import com.norberen.wlgmall.presenter.impl.UserVipInfoPresenterImpl;
import com.norberen.wlgmall.view.adapter.VipLeveDescribeAdapter;
import com.norberen.wlgmall.view.iview.IUserVipInfoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.State;

import static com.norberen.wlgmall.TestServer.waitFor;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class UserVipInfoPresenterTest {

    static class VipView extends Screens.View implements IUserVipInfoView {
        HttpResult<VipBean> result;
        VipLeveDescribeAdapter adapter;

        @Override
        public void showData(HttpResult<VipBean> result) {
            this.result = result;
        }

        @Override
        public void setAdapter(VipLeveDescribeAdapter adapter) {
            this.adapter = adapter;
        }
    }

    @Test
    public void theLevelFollowsThePassedInvestmentsAndTheTableListsTenLevels() throws Exception {
        Activity activity = Screens.activity();
        State.User user = TestServer.login("13900054001");
        Screens.invest(user, "长风投资", "60000");
        VipView view = new VipView();
        UserVipInfoPresenterImpl presenter = new UserVipInfoPresenterImpl(activity, view);

        presenter.getData();
        waitFor(() -> view.result != null);
        assertEquals(2, view.result.data.vip);
        assertEquals(60000, view.result.data.total, 0.001);
        assertEquals(100000, view.result.data.next, 0.001);

        presenter.InitListView();
        assertEquals(10, view.adapter.getCount());
        assertEquals("VIP10", ((VipLevelBean) view.adapter.getItem(9)).level);
        View last = view.adapter.getView(9, null, new FrameLayout(activity));
        assertEquals("240万", ((TextView) last.findViewById(R.id.tv_vip_number)).getText().toString());
        assertEquals(View.GONE, last.findViewById(R.id.iv_bottom_vertical_line).getVisibility());
    }
}
