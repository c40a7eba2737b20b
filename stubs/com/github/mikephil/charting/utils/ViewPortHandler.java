/*
 * Stand-in for com.github.mikephil.charting.utils.ViewPortHandler of MPAndroidChart 3.0.x, which
 * Maven doesn't serve: the area of the chart view that the data is drawn in.
 */
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

public class ViewPortHandler {

    private final RectF mContentRect = new RectF();

    public RectF getContentRect() {
        return mContentRect;
    }
}
