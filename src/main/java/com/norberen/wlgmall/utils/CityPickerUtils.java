/*
 * Builds the parallel lists a province, city and district picker needs from a raw JSON resource.
 * The resource is an array of provinces, each with a name and a "city" array, and each city has a
 * name and an "area" array of strings. read loads the whole resource as UTF-8 text, and initData
 * walks it and wraps every name in PickViewData.
 */
package com.norberen.wlgmall.utils;

import android.content.Context;

import com.bigkoo.pickerview.model.IPickerViewData;
import com.norberen.wlgmall.R;
import com.norberen.wlgmall.bean.PickViewData;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * 省市区三级选择器的数据，取自res/raw/city_picker_regions.json
 */
public class CityPickerUtils {

    /**
     * 填充省、市、区列表：cities.get(i)为第i个省的城市，areas.get(i).get(j)为其第j个城市的区县。
     * areas为null时只填省、市。
     */
    public static void initData(Context context, ArrayList<IPickerViewData> provinces,
                                ArrayList<ArrayList<IPickerViewData>> cities,
                                ArrayList<ArrayList<ArrayList<IPickerViewData>>> areas) {
        // A JSON or read error is logged and stops the filling where it happened; entries added
        // before it stay in the lists.
        try {
            JSONArray provinceArray = new JSONArray(read(context));
            for (int i = 0; i < provinceArray.length(); i++) {
                JSONObject province = provinceArray.getJSONObject(i);
                provinces.add(new PickViewData(province.getString("name")));
                JSONArray cityArray = province.getJSONArray("city");
                ArrayList<IPickerViewData> cityItems = new ArrayList<>();
                // Built for every province even when areas is null.
                ArrayList<ArrayList<IPickerViewData>> areaItems = new ArrayList<>();
                for (int j = 0; j < cityArray.length(); j++) {
                    JSONObject city = cityArray.getJSONObject(j);
                    cityItems.add(new PickViewData(city.getString("name")));
                    JSONArray areaArray = city.getJSONArray("area");
                    ArrayList<IPickerViewData> cityAreas = new ArrayList<>();
                    for (int k = 0; k < areaArray.length(); k++) {
                        cityAreas.add(new PickViewData(areaArray.getString(k)));
                    }
                    areaItems.add(cityAreas);
                }
                // Index i of cities and areas lines up with index i of provinces. For two
                // provinces with 3 and 1 cities, cities gets lists of sizes 3 and 1, and areas
                // gets two lists of the same sizes.
                cities.add(cityItems);
                if (areas != null) {
                    areas.add(areaItems);
                }
            }
        } catch (JSONException | IOException e) {
            LogUtil.e("城市数据读取失败：" + e);
        }
    }

    private static String read(Context context) throws IOException {
        InputStream in = context.getResources().openRawResource(R.raw.city_picker_regions);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            // Copies in 4 KB chunks until read reports no more bytes.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }
}
