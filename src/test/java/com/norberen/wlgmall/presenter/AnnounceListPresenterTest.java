package com.norberen.wlgmall.presenter;

import com.norberen.wlgmall.TestServer;
import com.norberen.wlgmall.bean.AnnounceListBean;
import com.norberen.wlgmall.bean.HttpResult;
import com.norberen.wlgmall.presenter.impl.AnnounceListPresenterImpl;
import com.norberen.wlgmall.ui.view.AnnounceListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import server.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AnnounceListPresenterTest {

    static class View implements AnnounceListView {
        HttpResult<AnnounceListBean> list;
        HttpResult<AnnounceListBean> more;

        @Override
        public void showAnnounceList(HttpResult<AnnounceListBean> result) {
            list = result;
        }

        @Override
        public void showMoreAnnounceList(HttpResult<AnnounceListBean> result) {
            more = result;
        }

        @Override
        public void onError(String error) {
        }
    }

    @Test
    public void theLatestAnnouncedComeFirstAndLoadMoreTakesTheNextPage() throws Exception {
        View view = new View();
        AnnounceListPresenterImpl presenter = new AnnounceListPresenterImpl(view);
        State state = TestServer.get().state();
        List<State.Period> newestFirst;
        synchronized (state) {
            newestFirst = new ArrayList<>(state.periods);
        }
        Collections.reverse(newestFirst);

        presenter.loadAnnounceList();
        TestServer.waitFor(() -> view.list != null);
        assertEquals(10, view.list.data.result.size());
        assertTrue(view.list.data.isHasNext);
        assertEquals(newestFirst.get(0).recordId, view.list.data.result.get(0).id);

        presenter.loadMoreAnnounceList();
        TestServer.waitFor(() -> view.more != null);
        assertEquals(2, view.more.data.pageNo);
        assertEquals(newestFirst.get(10).recordId, view.more.data.result.get(0).id);
    }
}
