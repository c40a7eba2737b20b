/*
 * Robolectric tests for two custom views. The date picker is checked with specific time turned
 * off: its confirm button must hand the shown date to the result handler as both of its arguments.
 * The activity window is checked to hide its see-detail view once shown and to close when its
 * close icon is clicked.
 */
package com.norberen.wlgmall.view.customview;

import android.app.Activity;
import android.view.View;

import com.norberen.wlgmall.R;
import com.norberen.wlgmall.view.customview.CustomDatePickView.CustomDatePicker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class CustomViewsTest {

    /**
     * setup() takes the activity through create, start and resume, so the dialogs built on it have
     * a live window to attach to.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void datePickerHandsBothDatesWithoutTimeWhenAsked() {
        final String[] result = new String[2];
        CustomDatePicker picker = new CustomDatePicker(activity, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time, String stime) {
                result[0] = time;
                result[1] = stime;
            }
        }, "2000-01-01 00:00", "2030-01-01 00:00");
        picker.showSpecificTime(false);
        picker.setIsLoop(false);
        picker.show("2020-03-05");
        // The picker shows itself as a dialog, so its confirm button is reached through the latest
        // dialog Robolectric recorded.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_custom_date_confirm).performClick();
        assertEquals("2020-03-05", result[0]);
        assertEquals("2020-03-05", result[1]);
    }

    @Test
    public void activityWindowBindsItsViewsAndHidesDetailForLoggedInUsers() {
        ActivityWindow window = new ActivityWindow(activity, true);
        window.show();
        // mTvSeeDetail and mIvClose are read directly as fields, so this test compiles only while
        // they stay visible to this package.
        assertEquals(View.GONE, window.mTvSeeDetail.getVisibility());
        window.mIvClose.performClick();
        assertFalse(window.isShowing());
    }
}
