/*
 * Checks the profile screen's drop-down pickers against the stub server. Each test logs in its own
 * phone, opens UserInformationActivity with open(), and waits until the server's nickname is in
 * the field, so that the profile has loaded. show() taps a field's arrow and reads the items from
 * the ListView of the latest popup, and choose() clicks one of them by its text. The birthday and
 * region picked are saved by the screen's button and read back from the user's server record.
 */
package com.norberen.wlgmall.helper;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.norberen.wlgmall.R;
import com.norberen.wlgmall.TestServer;
import com.norberen.wlgmall.view.activity.UserInformationActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import server.State;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The profile screen's pickers (RegionDatePicker drop-downs): birthday month and its days,
 * province and its cities, the avatar source.
 */
@RunWith(RobolectricTestRunner.class)
public class RegionDatePickerTest {

    private ActivityController<UserInformationActivity> controller;
    private UserInformationActivity screen;

    @After
    public void closeTheScreen() {
        // Relies on open() having set controller; it closes the screen so that nothing from this
        // test's screen runs into the next one.
        controller.pause().stop().destroy();
    }

    private void open(final State.User user) throws Exception {
        controller = Robolectric.buildActivity(UserInformationActivity.class).setup();
        screen = controller.get();
        // The profile arrives from the server asynchronously, so the wait ends only once the
        // nickname shown equals the server's. This guarantees the pickers are tapped on loaded
        // data.
        TestServer.waitFor(() -> text(R.id.et_user_nickname).equals(user.nickName));
    }

    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private ListView popup() {
        // Robolectric keeps the PopupWindow shown most recently in the app, and its content is
        // expected to be the picker's ListView.
        return (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** Taps the field's arrow and returns what the drop-down lists. */
    private List<String> show(int arrowId) {
        screen.findViewById(arrowId).performClick();
        ListAdapter adapter = popup().getAdapter();
        List<String> items = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            items.add((String) adapter.getItem(i));
        }
        return items;
    }

    private void choose(int arrowId, String value) {
        // Finds the value's position in the list the arrow opens, then clicks that row on the same
        // popup, which is still the latest one.
        int position = show(arrowId).indexOf(value);
        popup().performItemClick(null, position, position);
    }

    @Test
    public void theBirthdayAndRegionPickedAreSaved() throws Exception {
        State.User user = TestServer.login("13900104051");
        open(user);
        assertEquals(12, show(R.id.iv_month_choose).size());
        choose(R.id.iv_month_choose, "2");
        // February is expected to offer 29 days: the day list follows the month just chosen.
        assertEquals(29, show(R.id.iv_day_choose).size());
        choose(R.id.iv_day_choose, "29");
        choose(R.id.iv_province_choose, "广东省");
        // Choosing a province fills the city field with that province's first city right away.
        assertEquals("广州市", text(R.id.et_city_choose));
        assertEquals(Arrays.asList("广州市", "深圳市", "东莞市"), show(R.id.iv_city_choose));
        choose(R.id.iv_city_choose, "深圳市");
        assertEquals(View.VISIBLE, screen.findViewById(R.id.button).getVisibility());

        screen.findViewById(R.id.button).performClick();
        TestServer.waitFor(() -> "资料修改成功".equals(ShadowToast.getTextOfLatestToast()));
        // The saved birthday is stored as month-day, and the address as province and city joined
        // by a space.
        assertEquals("2-29", user.birthday);
        assertEquals("广东省 深圳市", user.address);
    }

    @Test
    public void theAvatarSourceOpensTheGallery() throws Exception {
        open(TestServer.login("13900104052"));
        assertEquals(Arrays.asList("相册选择", "拍照"), show(R.id.tv_change_avator));
        choose(R.id.tv_change_avator, "相册选择");
        Intent pick = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());
    }
}
