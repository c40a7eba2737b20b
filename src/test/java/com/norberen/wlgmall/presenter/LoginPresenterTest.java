package com.norberen.wlgmall.presenter;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.norberen.wlgmall.R;
import com.norberen.wlgmall.bean.HttpResult;
import com.norberen.wlgmall.bean.UserInfo;
import com.norberen.wlgmall.manager.UserManager;
import com.norberen.wlgmall.presenter.impl.LoginPresenterImpl;
import com.norberen.wlgmall.utils.SettingUtils;
import com.norberen.wlgmall.view.iview.ILoginView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import server.State;

import static com.norberen.wlgmall.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * LoginPresenter as the older generation calls it (ILoginView). The mall's login screen is in
 * ui.activity.AccountScreensTest.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginPresenterTest {

    static class LoginView extends Screens.View implements ILoginView {
        String chosenPhone;
        HttpResult<UserInfo> result;
        UserInfo saved;

        @Override
        public void showPhoneChooseResult(String phone) {
            chosenPhone = phone;
        }

        @Override
        public void onLoginOver(HttpResult<UserInfo> result) {
            this.result = result;
        }

        @Override
        public void loginSuccess(UserInfo data) {
            saved = data;
        }
    }

    private final Activity activity = Screens.activity();
    private final LoginView view = new LoginView();
    private final LoginPresenterImpl presenter = new LoginPresenterImpl(activity, view);

    @Test
    public void loginGivesTheUsersNewTokenAndSavingLogsTheDeviceIn() throws Exception {
        State.User user = Screens.registered("13900040001", null);
        String before = user.token;

        presenter.login("13900040001", Screens.PASSWORD);
        waitFor(() -> view.result != null);

        assertEquals(1, view.result.code);
        assertEquals(user.token, view.result.data.token);
        assertFalse(before.equals(user.token));

        presenter.saveUserInfo(view.result.data);
        waitFor(() -> view.saved != null);
        assertTrue(SettingUtils.isLogin(activity));
        assertEquals(user.token, SettingUtils.getUserToken(activity));
        assertEquals("13900040001", SettingUtils.getPhoneNum(activity));
        assertTrue(UserManager.getInstance().hasUser("13900040001"));
    }

    @Test
    public void aWrongPasswordComesBackWithTheServersMessage() throws Exception {
        Screens.registered("13900040002", null);

        presenter.login("13900040002", "wrong");
        waitFor(() -> view.result != null);

        assertEquals(-1, view.result.code);
        assertEquals("密码错误", view.result.msg);
    }

    @Test
    public void thePhonePopupListsTheSavedPhonesAndHandsThePickedOneToTheView() {
        UserInfo saved = new UserInfo();
        saved.ophone = "13900040003";
        saved.phone = "13900040003";
        UserManager.getInstance().addUser(saved);
        EditText password = new EditText(activity);
        activity.setContentView(password);
        shadowOf(activity.getMainLooper()).idle();

        presenter.showPopWindow(password);

        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ListView list = (ListView) popup.getContentView().findViewById(R.id.listview);
        List<String> phones = UserManager.getInstance().queryAllPhone();
        assertEquals(phones.size(), list.getAdapter().getCount());
        int at = phones.indexOf("13900040003");
        list.performItemClick(null, at, at);
        assertEquals("13900040003", view.chosenPhone);
        assertFalse(popup.isShowing());
    }
}
