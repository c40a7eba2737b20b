/*
 * Wires CategoryFragment's seven view fields to views found by id in the inflated layout, and
 * clears them on unbind. The constructor assigns each typed view straight into the target's
 * fields, so those fields cannot be private. A missing view or a view of the wrong type throws
 * during construction. unbind nulls the same fields and then the target.
 */
package com.norberen.wlgmall.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kennyc.view.MultiStateView;
import com.norberen.wlgmall.R;
import com.norberen.wlgmall.ui.widget.BottomRefreshListView;

public class CategoryFragment_ViewBinding<T extends CategoryFragment> implements Unbinder {
  protected T target;

  @UiThread
  public CategoryFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.lv_category, "field 'mListView'", ListView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mLvCategoryDetail = Utils.findRequiredViewAsType(source, R.id.lv_category_detail, "field 'mLvCategoryDetail'", BottomRefreshListView.class);
    // Fetched without a type because the field is a plain View.
    target.mFakeStatusBar = Utils.findRequiredView(source, R.id.fake_status_bar, "field 'mFakeStatusBar'");
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.sr_fragment_category, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mMultiStateView =
        Utils.findRequiredViewAsType(source, R.id.msv_fragment_category, "field 'mMultiStateView'", MultiStateView.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so a second call reaches this throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbarTitle = null;
    target.mListView = null;
    target.mToolbar = null;
    target.mLvCategoryDetail = null;
    target.mFakeStatusBar = null;
    target.mSwipeRefreshLayout = null;
    target.mMultiStateView = null;

    this.target = null;
  }
}
