package com.norberen.wlgmall.presenter;

import android.app.Activity;
import android.os.Looper;

import com.norberen.wlgmall.TestServer;
import com.norberen.wlgmall.bean.HttpResult;
import com.norberen.wlgmall.bean.UserInfoBean;
import com.norberen.wlgmall.presenter.impl.UserSettingsPresenterImpl;
import com.norberen.wlgmall.view.iview.IUserSettingsView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import server.State;

import static com.norberen.wlgmall.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UserSettingsPresenterTest {

    static class UserSettingsView extends Screens.View implements IUserSettingsView {
        HttpResult edited;
        HttpResult<String> uploaded;
        HttpResult avatarChanged;
        HttpResult<UserInfoBean> user;

        @Override
        public void showEditResult(HttpResult result) {
            edited = result;
        }

        @Override
        public void onUploadAvatarResult(HttpResult<String> result) {
            uploaded = result;
        }

        @Override
        public void onChangeAvatarResult(HttpResult result) {
            avatarChanged = result;
        }

        @Override
        public void ShowView(HttpResult<UserInfoBean> result) {
            user = result;
        }
    }

    private final Activity activity = Screens.activity();
    private final UserSettingsView view = new UserSettingsView();
    private final UserSettingsPresenterImpl presenter = new UserSettingsPresenterImpl(activity, view);

    static MultipartBody.Part image() {
        return MultipartBody.Part.createFormData("file", "avatar.png",
                RequestBody.create(MediaType.parse("multipart/form-data"), new byte[]{1, 2, 3}));
    }

    @Test
    public void theUploadedAvatarAndTheEditedNicknameShowOnTheNextLoad() throws Exception {
        State.User user = TestServer.login("13900050001");

        presenter.uploadImage(image());
        waitFor(() -> view.uploaded != null);
        assertEquals(1, view.uploaded.code);
        presenter.changeAvatar(view.uploaded.data);
        waitFor(() -> view.avatarChanged != null);
        assertEquals(1, view.avatarChanged.code);
        presenter.editUserInfo("{\"nickName\":\"小明\",\"zfb\":\"xm@example.com\",\"sex\":\"1\"}");
        waitFor(() -> view.edited != null);
        assertEquals(1, view.edited.code);

        presenter.getUserData(user.token);
        waitFor(() -> view.user != null);
        assertEquals(view.uploaded.data, view.user.data.avatar);
        assertEquals("小明", view.user.data.nickName);
        assertEquals("xm@example.com", view.user.data.userInfo.zfb);
        assertEquals(1, view.user.data.userInfo.sex);
    }

    @Test
    public void withoutATokenNothingIsLoaded() {
        presenter.getUserData("");
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(0, view.progress);
        assertNull(view.user);
    }
}
