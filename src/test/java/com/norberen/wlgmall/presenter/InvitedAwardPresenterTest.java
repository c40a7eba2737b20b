package com.norberen.wlgmall.presenter;

import android.app.Activity;

import com.norberen.wlgmall.TestServer;
import com.norberen.wlgmall.bean.HttpResult;
import com.norberen.wlgmall.bean.recommendAwardBean;
import com.norberen.wlgmall.bean.recommendAwardItemBean;
import com.norberen.wlgmall.presenter.impl.InvitedAwardPresenterImpl;
import com.norberen.wlgmall.view.adapter.InvitedFriendInfoAdapter;
import com.norberen.wlgmall.view.iview.IInvitedAwardView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.State;

import static com.norberen.wlgmall.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class InvitedAwardPresenterTest {

    static class InvitedAwardView extends Screens.View implements IInvitedAwardView {
        HttpResult<recommendAwardBean> summary;
        InvitedFriendInfoAdapter adapter;
        boolean hasNext;
        boolean noData;

        @Override
        public void showView(HttpResult<recommendAwardBean> result) {
            summary = result;
        }

        @Override
        public void showListView(InvitedFriendInfoAdapter adapter, boolean hasNext) {
            this.adapter = adapter;
            this.hasNext = hasNext;
        }

        @Override
        public void noData() {
            noData = true;
        }
    }

    private final Activity activity = Screens.activity();
    private final InvitedAwardView view = new InvitedAwardView();
    private final InvitedAwardPresenterImpl presenter = new InvitedAwardPresenterImpl(activity, view);

    @Test
    public void aFriendWhoInvestedTheStandardAmountEarnsTheInviterTheReward() throws Exception {
        State.User inviter = TestServer.login("13900047001");
        State.User friend = Screens.registered("13900047002", inviter);
        Screens.registered("13900047003", inviter);
        Screens.invest(friend, "星河理财", "1000");

        presenter.initData();
        waitFor(() -> view.summary != null && view.adapter != null);

        assertEquals(2, view.summary.data.recommendCount);
        assertEquals(1, view.summary.data.investmentCount);
        assertEquals(1, view.summary.data.standardCount);
        assertEquals(2000, view.summary.data.brokerage, 0.001);
        assertEquals(1, view.adapter.getCount());
        recommendAwardItemBean award = (recommendAwardItemBean) view.adapter.getItem(0);
        assertEquals(friend.nickName, award.nickName);
        assertEquals(2000, award.totalAmount, 0.001);
        assertFalse(view.hasNext);
    }

    @Test
    public void noRewardYetShowsNoData() throws Exception {
        TestServer.login("13900047004");

        presenter.initData();
        waitFor(() -> view.summary != null && view.noData);

        assertEquals(0, view.summary.data.recommendCount);
        assertNull(view.adapter);
    }
}
