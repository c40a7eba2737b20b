/*
 * Links TaoBaoFragment's annotated view fields to views in an inflated layout, and clears them
 * again on unbind. The constructor looks up each id in source. findRequiredView and
 * findRequiredViewAsType fail, citing the field name, when a view is missing or has the wrong
 * type. unbind nulls every field and the stored target, so a second call throws.
 */
package com.norberen.wlgmall.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kennyc.view.MultiStateView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.norberen.wlgmall.R;

public class TaoBaoFragment_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind; unbind uses a null here to detect that the
   * views were already released.
   */
  private TaoBaoFragment target;

  @UiThread
  public TaoBaoFragment_ViewBinding(TaoBaoFragment target, View source) {
    this.target = target;

    // Declared as a plain View, so only presence is checked here, not the type.
    target.mFakeStatusBar = Utils.findRequiredView(source, R.id.fake_status_bar, "field 'mFakeStatusBar'");
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'mImageView'", ImageView.class);
    target.mIvTitleBarSearchSearch = Utils.findRequiredViewAsType(source, R.id.iv_title_bar_search_search, "field 'mIvTitleBarSearchSearch'", ImageView.class);
    target.mEtTitleBarSearch = Utils.findRequiredViewAsType(source, R.id.et_title_bar_search, "field 'mEtTitleBarSearch'", EditText.class);
    target.mTvTitleBarSearchConfirm = Utils.findRequiredViewAsType(source, R.id.tv_title_bar_search_confirm, "field 'mTvTitleBarSearchConfirm'", TextView.class);
    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'mRecycleView'", RecyclerView.class);
    target.mMultiStateView = Utils.findRequiredViewAsType(source, R.id.multiStateView, "field 'mMultiStateView'", MultiStateView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaoBaoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so any further unbind call hits the check above instead of nulling the fields
    // again.
    this.target = null;

    // Dropping these references keeps the fragment from holding on to a discarded view hierarchy.
    target.mFakeStatusBar = null;
    target.mImageView = null;
    target.mIvTitleBarSearchSearch = null;
    target.mEtTitleBarSearch = null;
    target.mTvTitleBarSearchConfirm = null;
    target.mRecycleView = null;
    target.mMultiStateView = null;
    target.mSmartRefreshLayout = null;
  }
}
