/*
 * Stand-in for com.bigkoo.pickerview.model.IPickerViewData of Android-PickerView, which Maven
 * doesn't serve: an option that gives the text its wheel shows.
 */
package com.bigkoo.pickerview.model;

public interface IPickerViewData {

    String getPickerViewText();
}
