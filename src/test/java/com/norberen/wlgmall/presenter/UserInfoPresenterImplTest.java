package com.norberen.wlgmall.presenter;

import com.google.gson.Gson;
import com.norberen.wlgmall.TestServer;
import com.norberen.wlgmall.bean.HttpResult;
import com.norberen.wlgmall.bean.SubmitUserInfoBean;
import com.norberen.wlgmall.bean.UserInfoBean;
import com.norberen.wlgmall.presenter.impl.AvatarPresenterImpl;
import com.norberen.wlgmall.presenter.impl.UserInfoPresenterImpl;
import com.norberen.wlgmall.ui.view.AvatarView;
import com.norberen.wlgmall.ui.view.UserInfoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * UserInfoPresenter (UserInfoPresenterImpl) and AvatarPresenter: what the profile and avatar
 * screens save is what the profile loads next.
 */
@RunWith(RobolectricTestRunner.class)
public class UserInfoPresenterImplTest {

    private static class InfoView implements UserInfoView {
        HttpResult<UserInfoBean> loaded;
        HttpResult submitted;

        @Override
        public void onUserInfoLoaded(HttpResult<UserInfoBean> result) {
            loaded = result;
        }

        @Override
        public void onSubmitResult(HttpResult result) {
            submitted = result;
        }

        String error;

        @Override
        public void onLoadError(String msg) {
            error = msg;
        }
    }

    private static class Avatar implements AvatarView {
        HttpResult<String> url;
        HttpResult changed;

        @Override
        public void onAvatarUrlReceived(HttpResult<String> result) {
            url = result;
        }

        @Override
        public void onAvatarChanged(HttpResult result) {
            changed = result;
        }

        @Override
        public void onRequestFailed(String errorMessage) {
        }
    }

    private static UserInfoBean load() throws Exception {
        final InfoView view = new InfoView();
        new UserInfoPresenterImpl(RuntimeEnvironment.getApplication(), view).getUserInfo();
        TestServer.waitFor(() -> view.loaded != null);
        assertEquals(1, view.loaded.code);
        return view.loaded.data;
    }

    @Test
    public void submittedProfileLoadsBack() throws Exception {
        TestServer.login("13900000581");
        SubmitUserInfoBean info = new SubmitUserInfoBean();
        info.nickName = "小明";
        info.sex = 1;
        info.birthday = "1990-05-06";
        info.address = "浙江 杭州";
        info.qq = "10581";
        final InfoView view = new InfoView();
        new UserInfoPresenterImpl(RuntimeEnvironment.getApplication(), view).submitUserInfo(new Gson().toJson(info));
        TestServer.waitFor(() -> view.submitted != null);
        assertEquals(1, view.submitted.code);

        UserInfoBean loaded = load();
        assertEquals("小明", loaded.nickName);
        assertEquals("13900000581", loaded.phone);
        assertEquals(1, loaded.userInfo.sex);
        assertEquals("1990-05-06", loaded.userInfo.birthday);
        assertEquals("浙江 杭州", loaded.userInfo.address);
        assertEquals("10581", loaded.userInfo.qq);
    }

    @Test
    public void uploadedImageBecomesTheAvatar() throws Exception {
        TestServer.login("13900000582");
        final Avatar view = new Avatar();
        AvatarPresenterImpl presenter = new AvatarPresenterImpl(RuntimeEnvironment.getApplication(), view);
        RequestBody image = RequestBody.create(MediaType.parse("multipart/form-data"), new byte[]{1, 2, 3});
        presenter.uploadAvatar(MultipartBody.Part.createFormData("file", "crop_582.jpg", image));
        TestServer.waitFor(() -> view.url != null);
        assertEquals(1, view.url.code);

        presenter.changeAvatar(view.url.data);
        TestServer.waitFor(() -> view.changed != null);
        assertEquals(1, view.changed.code);
        assertEquals(view.url.data, load().avatar);
    }

    @Test
    public void failedSubmitIsToastedAndKeepsTheForm() throws Exception {
        TestServer.login("13900000583");
        final InfoView view = new InfoView();
        UserInfoPresenterImpl presenter = new UserInfoPresenterImpl(RuntimeEnvironment.getApplication(), view);
        Screens.whileFailing("userSetting/updateUserInfo", () -> assertTrue(
                Screens.toastOf(() -> presenter.submitUserInfo("{}")).startsWith("网络请求失败")));
        assertNull(view.error);
        assertNull(view.submitted);
    }
}
