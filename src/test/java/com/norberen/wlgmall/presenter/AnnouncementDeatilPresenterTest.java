package com.norberen.wlgmall.presenter;

import com.norberen.wlgmall.bean.AnnouncementDetailBean;
import com.norberen.wlgmall.bean.HttpResult;
import com.norberen.wlgmall.presenter.impl.AnnouncementDeatilPresenterImpl;
import com.norberen.wlgmall.view.iview.IAnnouncementDeatilView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.norberen.wlgmall.TestServer.waitFor;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class AnnouncementDeatilPresenterTest {

    static class AnnouncementDeatilView extends Screens.View implements IAnnouncementDeatilView {
        HttpResult<AnnouncementDetailBean> result;

        @Override
        public void showView(HttpResult<AnnouncementDetailBean> result) {
            this.result = result;
        }
    }

    @Test
    public void theDetailIsTheNoticesAndAnUnknownIdGetsTheServersMessage() throws Exception {
        AnnouncementDeatilView view = new AnnouncementDeatilView();
        AnnouncementDeatilPresenterImpl presenter = new AnnouncementDeatilPresenterImpl(Screens.activity(), view);

        presenter.getData(13);
        waitFor(() -> view.result != null);
        assertEquals("平台合作公告", view.result.data.title);
        assertEquals("<p>新增多家合作平台，返利更丰厚。</p>", view.result.data.content);

        view.result = null;
        presenter.getData(99);
        waitFor(() -> view.result != null);
        assertEquals(-1, view.result.code);
        assertEquals("公告不存在", view.result.msg);
    }
}
