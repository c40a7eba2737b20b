/*
 * Stand-in for com.github.mikephil.charting.formatter.IAxisValueFormatter of MPAndroidChart 3.0.x,
 * which Maven doesn't serve: the text of an axis label at a value.
 */
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;

public interface IAxisValueFormatter {

    String getFormattedValue(float value, AxisBase axis);
}
