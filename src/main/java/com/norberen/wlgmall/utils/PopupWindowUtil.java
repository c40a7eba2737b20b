/*
 * Computes the screen position for a popup anchored to a view. It measures the content with no
 * size limit and places it above the anchor whenever the space below is too short.
 */
package com.norberen.wlgmall.utils;

import android.view.View;

/**
 * 弹窗位置：锚点下方放得下就放下方，否则放上方
 */
public class PopupWindowUtil {

    public static int[] calculatePopWindowPos(View anchor, View contentView) {
        int[] anchorLoc = new int[2];
        anchor.getLocationOnScreen(anchorLoc);
        int screenHeight = anchor.getResources().getDisplayMetrics().heightPixels;
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int popHeight = contentView.getMeasuredHeight();
        // With a screen of 1920, an anchor top of 1700 and an anchor height of 100, 120 px are
        // left below. A 300 px popup therefore goes up to y = 1700 - 300 = 1400.
        boolean showUp = screenHeight - anchorLoc[1] - anchor.getHeight() < popHeight;
        int y = showUp ? anchorLoc[1] - popHeight : anchorLoc[1] + anchor.getHeight();
        return new int[]{anchorLoc[0], y};
    }
}
