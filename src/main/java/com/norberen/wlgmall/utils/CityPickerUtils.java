package com.norberen.wlgmall.utils;

import android.content.Context;

import com.bigkoo.pickerview.model.IPickerViewData;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.norberen.wlgmall.R;
import com.norberen.wlgmall.bean.PickViewData;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

/**
 * 省市区选择器的数据（res/raw/city_data.json：[省, [[市, [区...]]...]]，没有列出区的市以市名为区）
 */
public class CityPickerUtils {

    /**
     * 填入省、各省的市、各市的区（areas为null时不填区）
     */
    public static void initCityData(Context context, ArrayList<IPickerViewData> provinces,
                                    ArrayList<ArrayList<IPickerViewData>> cities,
                                    ArrayList<ArrayList<ArrayList<IPickerViewData>>> areas) {
        JsonArray data;
        try {
            InputStream in = context.getResources().openRawResource(R.raw.city_data);
            data = new JsonParser().parse(new InputStreamReader(in, "UTF-8")).getAsJsonArray();
            in.close();
        } catch (Exception e) {
            LogUtil.e("城市数据读取失败：" + e.getMessage());
            return;
        }
        for (int i = 0; i < data.size(); i++) {
            JsonArray province = data.get(i).getAsJsonArray();
            provinces.add(new PickViewData(province.get(0).getAsString()));
            ArrayList<IPickerViewData> cityItems = new ArrayList<>();
            ArrayList<ArrayList<IPickerViewData>> areaItems = new ArrayList<>();
            JsonArray cityArray = province.get(1).getAsJsonArray();
            for (int j = 0; j < cityArray.size(); j++) {
                JsonArray city = cityArray.get(j).getAsJsonArray();
                String cityName = city.get(0).getAsString();
                cityItems.add(new PickViewData(cityName));
                ArrayList<IPickerViewData> cityAreas = new ArrayList<>();
                if (city.size() > 1) {
                    for (int k = 0; k < city.get(1).getAsJsonArray().size(); k++) {
                        cityAreas.add(new PickViewData(city.get(1).getAsJsonArray().get(k).getAsString()));
                    }
                } else {
                    cityAreas.add(new PickViewData(cityName));
                }
                areaItems.add(cityAreas);
            }
            cities.add(cityItems);
            if (areas != null) {
                areas.add(areaItems);
            }
        }
    }
}
