/*
 * Assigns FindFragment's six view fields from the inflated layout and clears them on unbind. Each
 * typed lookup throws if its id is absent or the view has another type. mRlFindNotice is looked up
 * as a BGABadgeRelativeLayout, so the layout must use that class at rl_find_notice. unbind nulls
 * every field and the target, so a second call throws IllegalStateException.
 */
package com.norberen.wlgmall.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.badgeview.BGABadgeRelativeLayout;

import com.norberen.wlgmall.R;

public class FindFragment_ViewBinding<T extends FindFragment> implements Unbinder {
  protected T target;

  @UiThread
  public FindFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mRlFindShare = Utils.findRequiredViewAsType(source, R.id.rl_find_share, "field 'mRlFindShare'", RelativeLayout.class);
    target.mRlFindNotice =
        Utils.findRequiredViewAsType(source, R.id.rl_find_notice, "field 'mRlFindNotice'", BGABadgeRelativeLayout.class);
    target.mRlFindGuide = Utils.findRequiredViewAsType(source, R.id.rl_find_guide, "field 'mRlFindGuide'", RelativeLayout.class);
    target.mFakeStatusBar = Utils.findRequiredView(source, R.id.fake_status_bar, "field 'mFakeStatusBar'");
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbarTitle = null;
    target.mToolbar = null;
    target.mRlFindShare = null;
    target.mRlFindNotice = null;
    target.mRlFindGuide = null;
    target.mFakeStatusBar = null;

    this.target = null;
  }
}
