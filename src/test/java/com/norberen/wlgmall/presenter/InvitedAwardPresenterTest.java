package com.norberen.wlgmall.presenter;

import android.app.Activity;

import com.norberen.wlgmall.TestServer;
import com.norberen.wlgmall.bean.HttpResult;
import com.norberen.wlgmall.bean.recommendAwardBean;
import com.norberen.wlgmall.presenter.impl.InvitedAwardPresenterImpl;
import com.norberen.wlgmall.view.adapter.InvitedFriendInfoAdapter;
import com.norberen.wlgmall.view.iview.IInvitedAwardView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


import static com.norberen.wlgmall.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class InvitedAwardPresenterTest {

    static class InvitedAwardView extends Screens.View implements IInvitedAwardView {
        HttpResult<recommendAwardBean> summary;
        InvitedFriendInfoAdapter adapter;
        boolean noData;

        @Override
        public void showView(HttpResult<recommendAwardBean> result) {
            summary = result;
        }

        @Override
        public void showListView(InvitedFriendInfoAdapter adapter, boolean hasNext) {
            this.adapter = adapter;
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
    public void noRewardYetShowsNoData() throws Exception {
        TestServer.login("13900047004");

        presenter.initData();
        waitFor(() -> view.summary != null && view.noData);

        assertEquals(0, view.summary.data.recommendCount);
        assertNull(view.adapter);
    }
}
