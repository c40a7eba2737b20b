/*
 * Fits a SwipeBackLayout into an activity in two steps. onActivityCreate makes the window
 * background transparent and creates the layout, and onPostCreate, once content is set, moves that
 * content into the layout. onActivityCreate must run first, because onPostCreate uses the layout
 * it creates.
 */
package com.norberen.wlgmall.ui.widget.activity;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

/**
 * 给Activity装上SwipeBackLayout：onActivityCreate里建布局并让窗口透明，onPostCreate里包住内容
 */
public class SwipeBackHelper {
    private final Activity activity;
    private SwipeBackLayout swipeBackLayout;

    public SwipeBackHelper(Activity activity) {
        this.activity = activity;
    }

    public void onActivityCreate() {
        // A transparent window lets whatever is behind this activity show through as its content
        // is dragged away.
        activity.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        activity.getWindow().getDecorView().setBackgroundDrawable(null);
        swipeBackLayout = new SwipeBackLayout(activity);
    }

    public void onPostCreate() {
        swipeBackLayout.attachToActivity(activity);
    }

    public View findViewById(int id) {
        // Null until onActivityCreate has run.
        return swipeBackLayout == null ? null : swipeBackLayout.findViewById(id);
    }

    public SwipeBackLayout getSwipeBackLayout() {
        return swipeBackLayout;
    }
}
