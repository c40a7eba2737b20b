/*
 * Fills the @BindView fields of a CategoryDetailActivity from a view hierarchy and clears them
 * again. The constructor looks up each id under source and casts the view to the field's type. The
 * quoted field name goes into the error if a view is missing or of the wrong type.
 */
package com.norberen.wlgmall.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kennyc.view.MultiStateView;
import com.norberen.wlgmall.R;
import com.norberen.wlgmall.ui.widget.BottomRefreshListView;

public class CategoryDetailActivity_ViewBinding<T extends CategoryDetailActivity> implements Unbinder {
  /**
   * The activity whose fields are filled; null once unbind has run.
   */
  protected T target;

  @UiThread
  public CategoryDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mLvCategoryDetail = Utils.findRequiredViewAsType(source, R.id.lv_category_detail, "field 'mLvCategoryDetail'", BottomRefreshListView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.sr_category_detail, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mMultiStateView = Utils.findRequiredViewAsType(source, R.id.msv_category_detail, "field 'mMultiStateView'", MultiStateView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulls the five fields the constructor set, so the activity no longer refers to the views.
    target.mToolbarTitle = null;
    target.mToolbar = null;
    target.mLvCategoryDetail = null;
    target.mSwipeRefreshLayout = null;
    target.mMultiStateView = null;

    this.target = null;
  }
}
