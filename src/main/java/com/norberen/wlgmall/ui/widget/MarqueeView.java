/*
 * A ViewFlipper that shows one TextView at a time from a supplied list, flipping every three
 * seconds with the marquee animations set in the constructor. startWithViews replaces the whole
 * set and restarts flipping, and setMessages forwards to it.
 */
package com.norberen.wlgmall.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.norberen.wlgmall.R;

import java.util.List;

/**
 * 上下滚动的公告栏：逐条翻出给定的TextView
 */
public class MarqueeView extends ViewFlipper {
    /**
     * Flip interval in milliseconds.
     */
    private static final int INTERVAL = 3000;

    public MarqueeView(Context context) {
        this(context, null);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(INTERVAL);
        setInAnimation(context, R.anim.marquee_in);
        setOutAnimation(context, R.anim.marquee_out);
    }

    /**
     * 换上新的公告并开始滚动
     */
    public void startWithViews(List<TextView> views) {
        // Stopping and clearing first means a null or empty list leaves the view empty and not
        // flipping.
        stopFlipping();
        removeAllViews();
        if (views == null || views.isEmpty()) {
            return;
        }
        for (TextView view : views) {
            // A view that still has a parent is detached first, because addView rejects a child
            // that already belongs to another parent.
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            addView(view);
        }
        startFlipping();
    }

    public void setMessages(List<TextView> views) {
        startWithViews(views);
    }
}
