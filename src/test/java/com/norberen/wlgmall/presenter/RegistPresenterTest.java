package com.norberen.wlgmall.presenter;

import com.norberen.wlgmall.bean.HttpResult;
import com.norberen.wlgmall.presenter.impl.RegistPresenterImpl;
import com.norberen.wlgmall.view.iview.IRegistView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.norberen.wlgmall.TestServer.waitFor;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class RegistPresenterTest {

    static class RegistView extends Screens.View implements IRegistView {
        HttpResult result;

        @Override
        public void onCheckFinished(HttpResult result) {
            this.result = result;
        }
    }

    @Test
    public void aNewPhoneMayRegisterAndARegisteredOneIsRefused() throws Exception {
        Screens.registered("13900041001", null);
        RegistView fresh = new RegistView();
        RegistView taken = new RegistView();

        new RegistPresenterImpl(Screens.activity(), fresh).checkUser("13900041002");
        new RegistPresenterImpl(Screens.activity(), taken).checkUser("13900041001");
        waitFor(() -> fresh.result != null && taken.result != null);

        assertEquals(1, fresh.result.code);
        assertEquals(-1, taken.result.code);
        assertEquals("该手机号已注册", taken.result.msg);
    }
}
