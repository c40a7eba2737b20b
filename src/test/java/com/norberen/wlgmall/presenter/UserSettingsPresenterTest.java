/*
 * Runs UserSettingsPresenterImpl with a plain activity and a recording view. UserSettingsView
 * keeps whatever ShowView receives, and Screens.View counts the progress calls. Together they let
 * the test see that an empty token leads to neither progress nor data.
 */
package com.norberen.wlgmall.presenter;

import android.app.Activity;
import android.os.Looper;

import com.norberen.wlgmall.bean.HttpResult;
import com.norberen.wlgmall.bean.UserInfoBean;
import com.norberen.wlgmall.presenter.impl.UserSettingsPresenterImpl;
import com.norberen.wlgmall.view.iview.IUserSettingsView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UserSettingsPresenterTest {

    static class UserSettingsView extends Screens.View implements IUserSettingsView {
        HttpResult<UserInfoBean> user;

        @Override
        public void showEditResult(HttpResult result) {
        }

        @Override
        public void onUploadAvatarResult(HttpResult<String> result) {
        }

        @Override
        public void onChangeAvatarResult(HttpResult result) {
        }

        @Override
        public void ShowView(HttpResult<UserInfoBean> result) {
            user = result;
        }
    }

    /**
     * Screens.activity() also brings up the stub server, and it runs before the presenter is built
     * from it; each test gets new instances of all three fields.
     */
    private final Activity activity = Screens.activity();
    private final UserSettingsView view = new UserSettingsView();
    private final UserSettingsPresenterImpl presenter = new UserSettingsPresenterImpl(activity, view);

    @Test
    public void withoutATokenNothingIsLoaded() {
        presenter.getUserData("");
        // Idling the main looper delivers anything posted there before the checks, so an absent
        // reply really means nothing was asked.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(0, view.progress);
        assertNull(view.user);
    }
}
