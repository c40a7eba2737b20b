package com.norberen.wlgmall.presenter;

import com.norberen.wlgmall.bean.HttpResult;
import com.norberen.wlgmall.bean.LiCaiDetailBean;
import com.norberen.wlgmall.presenter.impl.LicaiDetailPresenterImpl;
import com.norberen.wlgmall.view.iview.ILicaiDetailView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.norberen.wlgmall.TestServer.waitFor;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class LicaiDetailPresenterTest {

    static class LicaiDetailView extends Screens.View implements ILicaiDetailView {
        HttpResult<LiCaiDetailBean> result;

        @Override
        public void showResult(HttpResult<LiCaiDetailBean> result) {
            this.result = result;
        }
    }

    @Test
    public void theOfferOfTheIdComesWithItsTermsAndAnUnknownIdWithTheServersMessage() throws Exception {
        LicaiDetailView view = new LicaiDetailView();
        LicaiDetailPresenterImpl presenter = new LicaiDetailPresenterImpl(Screens.activity(), view);

        presenter.initData(104);
        waitFor(() -> view.result != null);
        assertEquals("白鹭财富", view.result.data.wzName);
        assertEquals(180, view.result.data.term);
        assertEquals("50", view.result.data.rebate);

        view.result = null;
        presenter.initData(1);
        waitFor(() -> view.result != null);
        assertEquals(-1, view.result.code);
        assertEquals("该产品不存在", view.result.msg);
    }
}
