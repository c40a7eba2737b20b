/*
 * Gives subclasses swipe-back behavior through a SwipeBackHelper created in onCreate and notified
 * again in onPostCreate. The getter and setters forward to its SwipeBackLayout.
 */
package com.norberen.wlgmall.ui.widget.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

public class AbsSwipeBackActivity extends AppCompatActivity {
    private SwipeBackHelper swipeBackHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        swipeBackHelper = new SwipeBackHelper(this);
        swipeBackHelper.onActivityCreate();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        swipeBackHelper.onPostCreate();
    }

    @Override
    public View findViewById(int id) {
        View v = super.findViewById(id);
        // Falls back to the helper when the content lookup misses, and the null check covers calls
        // made before onCreate creates it.
        if (v == null && swipeBackHelper != null) {
            return swipeBackHelper.findViewById(id);
        }
        return v;
    }

    public SwipeBackLayout getSwipeBackLayout() {
        // Valid only after onCreate, since swipeBackHelper is null before then.
        return swipeBackHelper.getSwipeBackLayout();
    }

    public void setSwipeBackEnabled(boolean enable) {
        getSwipeBackLayout().setEnableGesture(enable);
    }

    /**
     * 设置边缘感应
     */
    public void setEdgeTracking(int edgeFlag) {
        getSwipeBackLayout().setEdgeTrackingEnabled(edgeFlag);
    }
}
