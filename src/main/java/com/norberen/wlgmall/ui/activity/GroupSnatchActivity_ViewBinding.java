/*
 * Binds the toolbar, tab layout and pager views of GroupSnatchActivity into its fields, and
 * releases them later. The constructor does a required, type-checked lookup by id under the source
 * view for each field. unbind sets every field to null and then clears target, so a second call
 * throws IllegalStateException.
 */
package com.norberen.wlgmall.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norberen.wlgmall.R;
import com.norberen.wlgmall.ui.widget.ViewPagerEx;

public class GroupSnatchActivity_ViewBinding<T extends GroupSnatchActivity> implements Unbinder {
    protected T target;

    @UiThread
    public GroupSnatchActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
        target.mToolbarRightTv = Utils.findRequiredViewAsType(source, R.id.toolbar_right_tv, "field 'mToolbarRightTv'", TextView.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mTlGroupSnatch = Utils.findRequiredViewAsType(source, R.id.tl_group_snatch, "field 'mTlGroupSnatch'", TabLayout.class);
        // The lookup requires the view under this id to be a ViewPagerEx or a subclass, not a
        // plain ViewPager.
        target.mVpGroupSnatch = Utils.findRequiredViewAsType(source, R.id.vp_group_snatch, "field 'mVpGroupSnatch'", ViewPagerEx.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // target is null only after an earlier unbind, so a repeated call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mToolbarTitle = null;
        target.mToolbarRightTv = null;
        target.mToolbar = null;
        target.mTlGroupSnatch = null;
        target.mVpGroupSnatch = null;

        // Clearing target last is what makes the guard above work.
        this.target = null;
    }
}
