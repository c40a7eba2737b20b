package com.norberen.wlgmall.presenter;

import android.app.Activity;

import com.norberen.wlgmall.TestServer;
import com.norberen.wlgmall.bean.HttpResult;
import com.norberen.wlgmall.bean.recommendWayBean;
import com.norberen.wlgmall.presenter.impl.InviteWayPresenterImpl;
import com.norberen.wlgmall.view.iview.IInviteWayView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.State;

import static com.norberen.wlgmall.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class InviteWayPresenterTest {

    static class InviteWayView extends Screens.View implements IInviteWayView {
        HttpResult<recommendWayBean> result;

        @Override
        public void showView(HttpResult<recommendWayBean> result) {
            this.result = result;
        }
    }

    @Test
    public void theInviteLinkCarriesTheUsersOwnInviteCode() throws Exception {
        Activity activity = Screens.activity();
        State.User user = TestServer.login("13900048001");
        InviteWayView view = new InviteWayView();

        new InviteWayPresenterImpl(activity, view).getData();
        waitFor(() -> view.result != null);

        assertEquals("13900048001", view.result.data.phone);
        assertTrue(view.result.data.inviteCode.endsWith("/" + user.inviteCode));
    }
}
