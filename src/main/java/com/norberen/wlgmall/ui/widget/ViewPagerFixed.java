/*
 * Wraps ViewPager's touch and intercept handling so that an IllegalArgumentException thrown inside
 * is printed instead of propagating.
 */
package com.norberen.wlgmall.ui.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * Description 捕获触摸事件处理中抛出的IllegalArgumentException
 */

public class ViewPagerFixed extends ViewPager {

    public ViewPagerFixed(Context context) {
        super(context);
    }

    public ViewPagerFixed(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean touch = false;
        try {
            // If super throws, touch stays false and the event is reported as not consumed. The
            // intercept override below does the same and reports no interception.
            touch = super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return touch;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean intercept = false;
        try {
            intercept = super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return intercept;
    }
}
