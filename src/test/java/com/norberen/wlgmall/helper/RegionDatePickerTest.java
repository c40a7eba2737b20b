package com.norberen.wlgmall.helper;

import android.app.Activity;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The profile pickers: birthday month and day, province and its cities, avatar source.
 */
@RunWith(RobolectricTestRunner.class)
public class RegionDatePickerTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final View anchor = new View(activity);
    private final List<String> picked = new ArrayList<>();
    private final RegionDatePicker picker = new RegionDatePicker(activity,
            new RegionDatePicker.PickerListener() {
                @Override
                public void onPickerValueSelected(String value, int editType) {
                    picked.add(editType + ":" + value);
                }
            },
            new RegionDatePicker.DateAddressListener() {
                @Override
                public void openGallery() {
                    picked.add("gallery");
                }

                @Override
                public void openCamera() {
                    picked.add("camera");
                }
            });

    /** Shows the picker of that type and returns the listed values. */
    private List<String> show(int type) {
        picker.showPicker(anchor, type);
        ListAdapter adapter = list().getAdapter();
        List<String> items = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            items.add((String) adapter.getItem(i));
        }
        return items;
    }

    private ListView list() {
        return (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    private void choose(int type, String value) {
        int position = show(type).indexOf(value);
        list().performItemClick(null, position, position);
    }

    @Test
    public void theDaysListedFollowTheChosenMonth() {
        assertEquals(12, show(0).size());
        choose(0, "2");
        assertEquals(29, show(1).size());
        picker.setMonth("4");
        assertEquals(30, show(1).size());
        choose(1, "30");
        assertEquals(Arrays.asList("0:2", "1:30"), picked);
    }

    @Test
    public void theCitiesListedAreThoseOfTheChosenProvince() {
        picker.loadData();
        assertEquals("北京市", picker.getDefaultProvince());
        assertEquals("北京市", picker.getDefaultCity());
        choose(2, "广东省");
        assertEquals(Arrays.asList("广州市", "深圳市", "东莞市"), show(3));
        assertEquals("杭州市", picker.getFirstCity("浙江省"));
        assertEquals("", picker.getFirstCity("无此省"));
        assertEquals(Arrays.asList("2:广东省"), picked);
    }

    @Test
    public void theAvatarSourceOpensTheGalleryOrTheCamera() {
        assertEquals(Arrays.asList("相册选择", "拍照"), show(5));
        list().performItemClick(null, 0, 0);
        choose(5, "拍照");
        assertEquals(Arrays.asList("gallery", "camera"), picked);
    }
}
