package com.norberen.wlgmall.presenter;

import android.app.Activity;
import android.os.Looper;

import com.norberen.wlgmall.TestServer;
import com.norberen.wlgmall.bean.MessageDetailBean;
import com.norberen.wlgmall.presenter.impl.MessagePresenterImpl;
import com.norberen.wlgmall.utils.SettingUtils;
import com.norberen.wlgmall.view.adapter.MessageAdapter;
import com.norberen.wlgmall.view.iview.IMessageView;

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
public class MessagePresenterTest {

    static class MessageView extends Screens.View implements IMessageView {
        MessageAdapter adapter;
        boolean hasNext;

        @Override
        public void noData() {
        }

        @Override
        public void updataAdapter(MessageAdapter adapter, boolean hasNext) {
            this.adapter = adapter;
            this.hasNext = hasNext;
        }
    }

    private final Activity activity = Screens.activity();
    private final MessageView view = new MessageView();
    private final MessagePresenterImpl presenter = new MessagePresenterImpl(activity, view);

    private String title(int position) {
        return ((MessageDetailBean) view.adapter.getItem(position)).title;
    }

    @Test
    public void pagesThroughTheUsersMessagesAndStopsAfterTheLastPage() throws Exception {
        State.User user = TestServer.login("13900046001");
        State state = TestServer.get().state();
        synchronized (state) {
            for (int i = 0; i < 10; i++) {
                state.message(user, "消息" + i, "内容" + i);
            }
        }

        presenter.getData();
        waitFor(() -> view.adapter != null);
        assertEquals(10, view.adapter.getCount());
        assertTrue(view.hasNext);
        assertEquals("消息9", title(0));

        view.adapter = null;
        presenter.getMoreData();
        waitFor(() -> view.adapter != null);
        assertEquals(12, view.adapter.getCount());
        assertFalse(view.hasNext);
        assertEquals("注册成功", title(10));
        assertEquals("欢迎使用", title(11));

        int progress = view.progress;
        presenter.getMoreData();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(progress, view.progress);
    }

    @Test
    public void anExpiredLoginShowsTheServersMessage() throws Exception {
        SettingUtils.setUserToken(activity, "expired");

        assertEquals("登录已失效，请重新登录", Screens.toastOf(presenter::getData));
    }
}
