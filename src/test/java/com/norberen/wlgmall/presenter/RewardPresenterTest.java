package com.norberen.wlgmall.presenter;

import com.norberen.wlgmall.TestServer;
import com.norberen.wlgmall.bean.HttpResult;
import com.norberen.wlgmall.bean.RewardBean;
import com.norberen.wlgmall.presenter.impl.RewardPresenterImpl;
import com.norberen.wlgmall.ui.view.RewardView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class RewardPresenterTest {

    static class View implements RewardView {
        HttpResult<List<RewardBean>> got;

        @Override
        public void onRewardsLoaded(HttpResult<List<RewardBean>> httpResult) {
            got = httpResult;
        }

        @Override
        public void showError(String error) {
        }
    }

    @Test
    public void loadsTheChargeOptionsOfTheServer() throws Exception {
        TestServer.get();
        View view = new View();
        new RewardPresenterImpl(RuntimeEnvironment.getApplication(), view).loadData();
        TestServer.waitFor(() -> view.got != null);

        assertEquals(1, view.got.code);
        assertEquals(5, view.got.data.size());
        RewardBean second = view.got.data.get(1);
        assertEquals(100, second.targetValue);
        assertEquals(5, second.reward);
        assertEquals("送5元红包", second.rewardValue);
    }
}
