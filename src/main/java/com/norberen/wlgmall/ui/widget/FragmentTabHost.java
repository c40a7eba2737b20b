/*
 * Subclass of the support library FragmentTabHost; both constructors pass straight through and it
 * adds no behavior.
 */
package com.norberen.wlgmall.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 底部标签页：用support库的FragmentTabHost
 */
public class FragmentTabHost extends android.support.v4.app.FragmentTabHost {

    public FragmentTabHost(Context context) {
        super(context);
    }

    public FragmentTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
