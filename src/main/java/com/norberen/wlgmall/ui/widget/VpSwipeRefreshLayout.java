/*
 * Keeps SwipeRefreshLayout's pull gesture from taking over horizontal drags. Once a gesture moves
 * past the touch slop more sideways than down, every later move returns false so children receive
 * it, and the flag resets on up or cancel.
 */
package com.norberen.wlgmall.ui.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * Description 水平滑动时不拦截事件，避免与下拉刷新冲突
 */

public class VpSwipeRefreshLayout extends SwipeRefreshLayout {
    private final int touchSlop;// 认为手指拖动的有效距离
    private float downX;
    private float downY;
    private boolean horizontalSwipe;// 是否水平滑动

    public VpSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        boolean intercept = false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                //down的时候无法判断出是上下滑动还是水平滑动，所以先初始化
                downY = event.getY();
                downX = event.getX();
                horizontalSwipe = false;
                break;
            case MotionEvent.ACTION_MOVE:// 滑动时
                if (!horizontalSwipe) {
                    float xDistance = Math.abs(event.getX() - downX);
                    float yDistance = Math.abs(event.getY() - downY);
                    // Distance is cumulative from the down point. With a slop of 16, (20, 5) locks
                    // horizontal, while (10, 2) is still under the slop and goes to super.
                    horizontalSwipe = (xDistance > touchSlop && xDistance > yDistance);
                    if (horizontalSwipe) {
                        // 水平滑动时不拦截，交给子View处理
                        return intercept;
                    }
                    break;
                }
                return intercept;
            case MotionEvent.ACTION_CANCEL:// 事件取消
            case MotionEvent.ACTION_UP:// 抬起
                horizontalSwipe = false;
                break;
            default:
                break;
        }
        // Down, up, cancel and non-horizontal moves reach here and are decided by
        // SwipeRefreshLayout.
        intercept = super.onInterceptTouchEvent(event);
        return intercept;
    }
}
