package com.norberen.wlgmall.presenter;

import com.norberen.wlgmall.bean.AnnouncementBean;
import com.norberen.wlgmall.presenter.impl.AnnouncementPresenterImpl;
import com.norberen.wlgmall.view.adapter.AnnouncementAdapter;
import com.norberen.wlgmall.view.iview.IAnnouncementView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.norberen.wlgmall.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AnnouncementPresenterTest {

    static class AnnouncementView extends Screens.View implements IAnnouncementView {
        AnnouncementAdapter adapter;
        boolean noData;

        @Override
        public void updataAdapter(AnnouncementAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public void noData() {
            noData = true;
        }
    }

    @Test
    public void theListShowsTheNoticesOfTheTypeAndRefillsTheSameAdapter() throws Exception {
        AnnouncementView view = new AnnouncementView();
        AnnouncementPresenterImpl presenter = new AnnouncementPresenterImpl(Screens.activity(), view);

        presenter.getData(0);
        waitFor(() -> view.adapter != null);
        assertEquals(4, view.adapter.getCount());
        assertEquals("春节期间提现安排", ((AnnouncementBean) view.adapter.getItem(0)).title);

        AnnouncementAdapter first = view.adapter;
        view.adapter = null;
        presenter.updateData(2);
        waitFor(() -> view.adapter != null);
        assertTrue(first == view.adapter);
        assertEquals(2, view.adapter.getCount());
        assertEquals("新版本上线公告", ((AnnouncementBean) view.adapter.getItem(0)).title);

        presenter.getData(9);
        waitFor(() -> view.noData);
    }
}
