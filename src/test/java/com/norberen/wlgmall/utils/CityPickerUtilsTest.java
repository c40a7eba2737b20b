package com.norberen.wlgmall.utils;

import com.bigkoo.pickerview.model.IPickerViewData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CityPickerUtilsTest {

    @Test
    public void everyCityHasAreasAndACityWithoutListedAreasIsItsOwnArea() {
        ArrayList<IPickerViewData> provinces = new ArrayList<>();
        ArrayList<ArrayList<IPickerViewData>> cities = new ArrayList<>();
        ArrayList<ArrayList<ArrayList<IPickerViewData>>> areas = new ArrayList<>();
        CityPickerUtils.initCityData(RuntimeEnvironment.getApplication(), provinces, cities, areas);

        assertEquals(34, provinces.size());
        assertEquals(provinces.size(), cities.size());
        assertEquals(provinces.size(), areas.size());
        for (int i = 0; i < cities.size(); i++) {
            assertEquals(cities.get(i).size(), areas.get(i).size());
            for (ArrayList<IPickerViewData> cityAreas : areas.get(i)) {
                assertTrue(cityAreas.size() > 0);
            }
        }
        assertEquals("浙江省", provinces.get(10).getPickerViewText());
        assertEquals("杭州市", cities.get(10).get(0).getPickerViewText());
        assertEquals("西湖区", areas.get(10).get(0).get(4).getPickerViewText());
        assertEquals("宁波市", areas.get(10).get(1).get(0).getPickerViewText());
    }
}
