/*
 * Builds each choice list on demand from the current month, day and province, shows it as a
 * ListView in a PopupWindow, and routes a tap either to the avatar source callbacks or to
 * PickerListener. Before calling PickerListener it stores the new month, day or province. loadData
 * must run before the province and city lists have content, since both read the lists it fills.
 * Only one popup exists at a time: showPicker closes the previous one first.
 */
package com.norberen.wlgmall.helper;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.bigkoo.pickerview.model.IPickerViewData;
import com.norberen.wlgmall.utils.CityPickerUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人资料页的选择器：生日的月、日，所在的省、市（取自CityPickerUtils的省市数据），头像的来源；
 * 选项列在所点视图下方的弹窗里（头像来源在屏幕底部）。
 * 类型：0 月，1 日，2 省，3 市（所选省的城市），5 头像来源（相册、拍照）
 */
public class RegionDatePicker {

    /**
     * Gets the chosen text and type for types 0 to 3; type 5 taps go to DateAddressListener
     * instead.
     */
    public interface PickerListener {
        void onPickerValueSelected(String value, int editType);
    }

    public interface DateAddressListener {
        void openGallery();

        void openCamera();
    }

    private Activity mActivity;
    private PickerListener mPickerListener;
    private DateAddressListener mDateAddressListener;
    /**
     * Parallel to mCities: mCities.get(i) holds the cities of mProvinces.get(i), which cityNames
     * relies on.
     */
    private final ArrayList<IPickerViewData> mProvinces = new ArrayList<>();
    private final ArrayList<ArrayList<IPickerViewData>> mCities = new ArrayList<>();
    /**
     * Current month, day and province; the day list length follows mMonth and the city list
     * follows mProvince, so they must be set before those lists are shown.
     */
    private String mMonth = "1";
    private String mDay = "1";
    private String mProvince = "";
    private PopupWindow mPopupWindow;

    public RegionDatePicker(Activity activity, PickerListener pickerListener, DateAddressListener dateAddressListener) {
        mActivity = activity;
        mPickerListener = pickerListener;
        mDateAddressListener = dateAddressListener;
    }

    /**
     * 读入省市数据，当前省为第一个省
     */
    public void loadData() {
        // Cleared first so loading twice does not append a second copy of the data.
        mProvinces.clear();
        mCities.clear();
        CityPickerUtils.initData(mActivity, mProvinces, mCities, null);
        // Resets the current province to the first one, so the city list shows its cities until
        // setProvince or a type 2 choice changes it.
        mProvince = getDefaultProvince();
    }

    public String getDefaultMonth() {
        return "1";
    }

    public String getDefaultDay() {
        return "1";
    }

    public String getDefaultProvince() {
        return mProvinces.isEmpty() ? "" : mProvinces.get(0).getPickerViewText();
    }

    public String getDefaultCity() {
        return getFirstCity(getDefaultProvince());
    }

    public void setMonth(String month) {
        mMonth = month;
    }

    public void setDay(String day) {
        mDay = day;
    }

    public void setProvince(String province) {
        mProvince = province;
    }

    /**
     * 省的第一个城市，没有这个省时为""
     */
    public String getFirstCity(String province) {
        List<String> cities = cityNames(province);
        return cities.isEmpty() ? "" : cities.get(0);
    }

    public void showPicker(View anchor, final int type) {
        dismissPopup();
        final List<String> items = items(type);
        ListView listView = new ListView(mActivity);
        listView.setAdapter(new ArrayAdapter<>(mActivity, android.R.layout.simple_list_item_1, items));
        // 列表先滚到当前的月、日或省
        String current = type == 0 ? mMonth : type == 1 ? mDay : type == 2 ? mProvince : null;
        // indexOf gives -1 when the current value is not in the list, as for types 3 and 5 where
        // current is null; Math.max turns that into the top row.
        listView.setSelection(Math.max(0, items.indexOf(current)));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The popup closes before the choice is handled, so the listener runs with no
                // popup open.
                dismissPopup();
                select(type, position, items.get(position));
            }
        });
        boolean source = type == 5;
        // Type 5 fills the screen width at the bottom; the others drop below the anchor at its
        // width but no less than 240 px, e.g. a 180 px anchor gives 240.
        mPopupWindow = new PopupWindow(listView, source ? ViewGroup.LayoutParams.MATCH_PARENT : Math.max(anchor.getWidth(), 240),
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        if (source) {
            mPopupWindow.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
        } else {
            mPopupWindow.showAsDropDown(anchor);
        }
    }

    private List<String> items(int type) {
        List<String> items = new ArrayList<>();
        switch (type) {
            case 0:
                for (int month = 1; month <= 12; month++) {
                    items.add(String.valueOf(month));
                }
                break;
            case 1:
                // E.g. mMonth "4" gives 30 rows, and "2" gives 29.
                for (int day = 1; day <= daysOf(mMonth); day++) {
                    items.add(String.valueOf(day));
                }
                break;
            case 2:
                for (IPickerViewData province : mProvinces) {
                    items.add(province.getPickerViewText());
                }
                break;
            case 3:
                items.addAll(cityNames(mProvince));
                break;
            case 5:
                items.add("相册选择");
                items.add("拍照");
                break;
        }
        return items;
    }

    private void select(int type, int position, String value) {
        // Position 0 is the gallery; any other row opens the camera, and nothing is stored or
        // passed to PickerListener.
        if (type == 5) {
            if (position == 0) {
                mDateAddressListener.openGallery();
            } else {
                mDateAddressListener.openCamera();
            }
            return;
        }
        // Type 3 stores nothing. A new month leaves mDay as it is, so mDay "31" followed by month
        // "2" gives a 29-row day list opened at the top.
        if (type == 0) {
            mMonth = value;
        } else if (type == 1) {
            mDay = value;
        } else if (type == 2) {
            mProvince = value;
        }
        mPickerListener.onPickerValueSelected(value, type);
    }

    /**
     * 生日的月份有几天（不论年份，二月为29天）
     */
    private static int daysOf(String month) {
        // E.g. "2" gives 29, " 11 " trims to 11 and gives 30, and any unparsable text gives 31.
        int m;
        try {
            m = Integer.parseInt(month.trim());
        } catch (NumberFormatException e) {
            return 31;
        }
        if (m == 2) {
            return 29;
        }
        return m == 4 || m == 6 || m == 9 || m == 11 ? 30 : 31;
    }

    /**
     * Matches provinces by display text across the whole list; no match gives an empty list, and
     * duplicate names would join their city lists.
     */
    private List<String> cityNames(String province) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < mProvinces.size(); i++) {
            if (mProvinces.get(i).getPickerViewText().equals(province)) {
                for (IPickerViewData city : mCities.get(i)) {
                    names.add(city.getPickerViewText());
                }
            }
        }
        return names;
    }

    public void dismissPopup() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
        mPopupWindow = null;
    }

    /**
     * After this, showPicker and select have no activity or listeners to work with, so it belongs
     * at the end of the screen's life.
     */
    public void release() {
        dismissPopup();
        mActivity = null;
        mPickerListener = null;
        mDateAddressListener = null;
    }
}
