package com.norberen.wlgmall.presenter;

import android.app.Activity;

import com.norberen.wlgmall.TestServer;
import com.norberen.wlgmall.bean.HttpResult;
import com.norberen.wlgmall.bean.UserInfoBean;
import com.norberen.wlgmall.presenter.impl.UserInfoPresenter;
import com.norberen.wlgmall.view.contract.UserInfoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.State;

import static com.norberen.wlgmall.TestServer.waitFor;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class UserInfoPresenterTest {

    static class InfoView extends Screens.View implements UserInfoView {
        HttpResult<UserInfoBean> loaded;
        HttpResult<String> uploaded;
        HttpResult avatarChanged;
        HttpResult saved;

        @Override
        public void onUserInfoLoaded(HttpResult<UserInfoBean> bean) {
            loaded = bean;
        }

        @Override
        public void onUploadResult(HttpResult<String> result) {
            uploaded = result;
        }

        @Override
        public void onAvatarChangeResult(HttpResult result) {
            avatarChanged = result;
        }

        @Override
        public void onProfileSaveResult(HttpResult result) {
            saved = result;
        }
    }

    private final Activity activity = Screens.activity();
    private final InfoView view = new InfoView();
    private final UserInfoPresenter presenter = new UserInfoPresenter(activity, view);

    @Test
    public void theSavedProfileAndTheNewAvatarShowOnTheNextLoad() throws Exception {
        State.User user = TestServer.login("13900051001");

        presenter.saveUserInfo("{\"realName\":\"王五\",\"qq\":\"12345\",\"sex\":\"0\",\"birthday\":\"3-15\",\"address\":\"广东 深圳\"}");
        waitFor(() -> view.saved != null);
        assertEquals(1, view.saved.code);
        presenter.uploadImage(UserSettingsPresenterTest.image());
        waitFor(() -> view.uploaded != null);
        presenter.changeAvatar(view.uploaded.data);
        waitFor(() -> view.avatarChanged != null);
        assertEquals(1, view.avatarChanged.code);

        presenter.loadUserInfo(user.token);
        waitFor(() -> view.loaded != null);
        assertEquals(view.uploaded.data, view.loaded.data.avatar);
        assertEquals("王五", view.loaded.data.userInfo.realName);
        assertEquals("3-15", view.loaded.data.userInfo.birthday);
        assertEquals("广东 深圳", view.loaded.data.userInfo.address);
        assertEquals(0, view.loaded.data.userInfo.sex);
    }
}
