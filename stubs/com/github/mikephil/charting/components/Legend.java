/*
 * Stand-in for com.github.mikephil.charting.components.Legend of MPAndroidChart 3.0.x, which Maven
 * doesn't serve: the colour and label of each data set, drawn under the chart.
 */
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
