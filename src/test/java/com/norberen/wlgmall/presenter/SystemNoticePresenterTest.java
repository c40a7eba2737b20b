package com.norberen.wlgmall.presenter;

import com.google.gson.JsonElement;
import com.norberen.wlgmall.TestServer;
import com.norberen.wlgmall.bean.HttpResult;
import com.norberen.wlgmall.bean.NoticeBean;
import com.norberen.wlgmall.bean.NoticeDetailBean;
import com.norberen.wlgmall.presenter.impl.NoticeDetailPresenterImpl;
import com.norberen.wlgmall.presenter.impl.SystemNoticePresenterImpl;
import com.norberen.wlgmall.ui.view.NoticeDetailView;
import com.norberen.wlgmall.ui.view.SystemNoticeView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import server.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/**
 * SystemNoticePresenter and NoticeDetailPresenter: the notice list and one notice.
 */
@RunWith(RobolectricTestRunner.class)
public class SystemNoticePresenterTest {

    static class View implements SystemNoticeView, NoticeDetailView {
        HttpResult<List<NoticeBean>> notices;
        HttpResult<NoticeDetailBean> detail;
        String error;

        @Override
        public void showNotices(HttpResult<List<NoticeBean>> httpResult) {
            notices = httpResult;
        }

        @Override
        public void showDetail(HttpResult<NoticeDetailBean> httpResult) {
            detail = httpResult;
        }

        @Override
        public void showError(String message) {
            error = message;
        }
    }

    private View view;

    @Before
    public void setUp() {
        TestServer.get();
        view = new View();
    }

    private SystemNoticePresenterImpl noticePresenter() {
        SystemNoticePresenterImpl presenter = new SystemNoticePresenterImpl(RuntimeEnvironment.getApplication(), view);
        presenter.init();
        return presenter;
    }

    @Test
    public void theListHoldsTheNoticesOfEveryTypeAndItsIdOpensTheDetail() throws Exception {
        noticePresenter().requestNotices();
        TestServer.waitFor(() -> view.notices != null);
        assertEquals(1, view.notices.code);
        assertEquals(4, view.notices.data.size());
        NoticeBean second = view.notices.data.get(1);
        assertEquals("新版本上线公告", second.title);

        new NoticeDetailPresenterImpl(view).loadNoticeDetail(second.id);
        TestServer.waitFor(() -> view.detail != null);
        assertEquals(1, view.detail.code);
        assertEquals("新版本上线公告", view.detail.data.title);
        assertEquals("2024-03-11 10:00", view.detail.data.updateSTime);
        assertEquals("<p>新版本优化了签到与提现流程。</p>", view.detail.data.content);
    }

    @Test
    public void aServerFailureReachesShowError() throws Exception {
        State state = TestServer.get().state();
        JsonElement notices;
        synchronized (state) {
            notices = state.seed.remove("notices");
        }
        try {
            noticePresenter().requestNotices();
            TestServer.waitFor(() -> view.error != null);
        } finally {
            synchronized (state) {
                state.seed.add("notices", notices);
            }
        }
        assertNotNull(view.error);
        assertEquals(null, view.notices);
    }
}
