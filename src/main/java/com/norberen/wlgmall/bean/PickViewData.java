/*
 * Wraps one string so it can be an item in a pickerview list, which shows the text that
 * getPickerViewText returns.
 */
package com.norberen.wlgmall.bean;

import com.bigkoo.pickerview.model.IPickerViewData;

public class PickViewData implements IPickerViewData {
    public String data;
    public PickViewData(String provideData) {
        this.data = provideData;
    }

    @Override
    public String getPickerViewText() {
        return data;
    }

    @Override
    public String toString() {
        return "PickViewData{" +
                "data='" + data + '\'' +
                '}';
    }
}
