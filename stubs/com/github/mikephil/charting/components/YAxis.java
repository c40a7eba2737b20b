/*
 * Stand-in for com.github.mikephil.charting.components.YAxis of MPAndroidChart 3.0.x, which Maven
 * doesn't serve: a vertical axis (the chart has one on each side).
 */
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
}
