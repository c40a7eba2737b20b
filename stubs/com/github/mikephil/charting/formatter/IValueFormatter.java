/*
 * Stand-in for com.github.mikephil.charting.formatter.IValueFormatter of MPAndroidChart 3.0.x,
 * which Maven doesn't serve: the text drawn over each point of a data set.
 */
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.utils.ViewPortHandler;

public interface IValueFormatter {

    String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler);
}
