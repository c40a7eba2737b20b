package com.norberen.wlgmall.presenter;

import com.norberen.wlgmall.TestServer;
import com.norberen.wlgmall.bean.HttpResult;
import com.norberen.wlgmall.bean.UserRecordDetail;
import com.norberen.wlgmall.presenter.impl.RecordDetailPresenterImpl;
import com.norberen.wlgmall.ui.view.RecordDetailView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/**
 * What the record screens never ask (a record row opens the detail of its own goods): the detail
 * of a period under another goods. The records and their detail are run through OrderScreensTest.
 */
@RunWith(RobolectricTestRunner.class)
public class UserRecordPresenterTest {

    @Test
    public void theDetailOfARoundUnderAnotherGoodsIsRefused() throws Exception {
        Screens.record(TestServer.login("13900085003"), 205, 10000001);
        final HttpResult<UserRecordDetail>[] detail = new HttpResult[1];
        new RecordDetailPresenterImpl(RuntimeEnvironment.getApplication(), new RecordDetailView() {
            public void showDetail(HttpResult<UserRecordDetail> result) {
                detail[0] = result;
            }

            public void showError(String msg) {
            }
        }).fetchRecordDetail("1", "205");
        TestServer.waitFor(() -> detail[0] != null);
        assertEquals(-1, detail[0].code);
    }
}
