package com.norberen.wlgmall.presenter;

import android.content.Context;

import com.norberen.wlgmall.TestServer;
import com.norberen.wlgmall.bean.HttpResult;
import com.norberen.wlgmall.bean.UploadImage;
import com.norberen.wlgmall.presenter.impl.UserSharePresenterImpl;
import com.norberen.wlgmall.ui.view.UserShareView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;

/**
 * Shares (UserSharePresenter): what the share screen itself never sends. The screen's jobs are in
 * ui.activity.SocialScreensTest.
 */
@RunWith(RobolectricTestRunner.class)
public class SharePresentersTest {

    private static final String TEXT = "收到了，包装完好，和描述的一样，非常满意这次的夺宝！";

    private final Context context = RuntimeEnvironment.getApplication();

    static class Views implements UserShareView {
        HttpResult submitted;
        String error;

        public void onUploadResult(HttpResult<String> r, UploadImage image) { }
        public void onSubmitResult(HttpResult r) { submitted = r; }
        public void onError(String msg) { error = msg; }
    }

    @Test
    public void aShareWithoutAnImageIsRefused() throws Exception {
        TestServer.login("13900090012");
        final Views v = new Views();
        new UserSharePresenterImpl(context, v).submitUserShare("70002", "301", "晒单70002", TEXT, "");
        TestServer.waitFor(new Callable<Boolean>() { public Boolean call() { return v.submitted != null; } });
        assertEquals(-1, v.submitted.code);
    }
}
