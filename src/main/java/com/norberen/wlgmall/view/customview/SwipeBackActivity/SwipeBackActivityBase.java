/*
 * Declares the operations an activity offers to reach its SwipeBackLayout and to control
 * swipe-back.
 */
package com.norberen.wlgmall.view.customview.SwipeBackActivity;

import com.norberen.wlgmall.ui.widget.activity.SwipeBackLayout;

public interface SwipeBackActivityBase {
    SwipeBackLayout getSwipeBackLayout();
    void setSwipeBackEnable(boolean enable);
    void scrollToFinishActivity();
    void setScrollDirection(int direction);
}
