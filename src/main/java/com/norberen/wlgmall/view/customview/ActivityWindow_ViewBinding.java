/*
 * Looks up the three views an ActivityWindow needs, by id, and stores them in its fields, then
 * clears them again on unbind. The one-argument constructor searches under the window's decor
 * view. Each lookup fails if the view is missing or has the wrong type.
 */
package com.norberen.wlgmall.view.customview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norberen.wlgmall.R;

public class ActivityWindow_ViewBinding implements Unbinder {
    /**
     * Non-null only while the bindings are live; unbind sets it to null.
     */
    private ActivityWindow target;

    @UiThread
    public ActivityWindow_ViewBinding(ActivityWindow target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ActivityWindow_ViewBinding(ActivityWindow target, View source) {
        this.target = target;

        target.mIvClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'mIvClose'", ImageView.class);
        target.mTvSeeDetail = Utils.findRequiredViewAsType(source, R.id.tv_see_detail, "field 'mTvSeeDetail'", TextView.class);
        target.mIvContent = Utils.findRequiredViewAsType(source, R.id.iv_content, "field 'mIvContent'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ActivityWindow target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling the target before clearing the fields means a second unbind throws instead of
        // silently running again.
        this.target = null;

        target.mIvClose = null;
        target.mTvSeeDetail = null;
        target.mIvContent = null;
    }
}
