/*
 * Lets the pager intercept a move only when it is more horizontal than vertical, so children keep
 * vertical drags.
 */
package com.norberen.wlgmall.ui.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * Description 只在水平移动距离大于竖直移动距离时拦截滑动事件
 */

public class ViewPagerEx extends ViewPager {
    private int lastTouchX;// 上次触摸的X坐标
    private int lastTouchY;// 上次触摸的Y坐标

    public ViewPagerEx(Context context) {
        super(context);
    }

    public ViewPagerEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean intercept = false;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchX = (int) ev.getX();
                lastTouchY = (int) ev.getY();
                // A down event always goes to ViewPager, so its own gesture tracking starts from
                // this event.
                intercept = super.onInterceptTouchEvent(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                int currentX = (int) ev.getX();
                int currentY = (int) ev.getY();
                // xDistance为x方向移动的距离，yDistance为y方向移动的距离
                int xDistance = Math.abs((int) (ev.getX() - lastTouchX));
                int yDistance = Math.abs((int) (ev.getY() - lastTouchY));
                lastTouchX = currentX;
                lastTouchY = currentY;
                if (xDistance > yDistance) {
                    intercept = super.onInterceptTouchEvent(ev);
                }
                else {
                    intercept = false;
                }
                break;
            // getAction is unmasked, so up, cancel and pointer events all land here.
            default:
                intercept = super.onInterceptTouchEvent(ev);
                break;
        }
        return intercept;
    }
}
