/*
 * Fills the thirteen view fields of a ShareDetailActivity by looking each ID up under a source
 * view, and clears them all again in unbind. Each lookup checks that the view exists and has the
 * expected type. The quoted field name is used to describe the failure if it does not. The stored
 * target reference marks whether the binding is still live.
 */
package com.norberen.wlgmall.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kennyc.view.MultiStateView;
import com.norberen.wlgmall.R;

public class ShareDetailActivity_ViewBinding<T extends ShareDetailActivity> implements Unbinder {
  /**
   * The activity whose fields are bound. It is set to null by unbind, which is how a second unbind
   * is detected.
   */
  protected T target;

  @UiThread
  public ShareDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Every field is required, so a layout missing any of these IDs, or using another view type
    // for one, makes construction fail before the activity uses the fields.
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mIvShareDetail = Utils.findRequiredViewAsType(source, R.id.iv_share_detail, "field 'mIvShareDetail'", ImageView.class);
    target.mTvShareDetailName = Utils.findRequiredViewAsType(source, R.id.tv_share_detail_name, "field 'mTvShareDetailName'", TextView.class);
    target.mTvShareDetailTime = Utils.findRequiredViewAsType(source, R.id.tv_share_detail_time, "field 'mTvShareDetailTime'", TextView.class);
    target.mTvShareDetailTotal = Utils.findRequiredViewAsType(source, R.id.tv_share_detail_total, "field 'mTvShareDetailTotal'", TextView.class);
    target.mTvShareDetailHasJoin = Utils.findRequiredViewAsType(source, R.id.tv_share_detail_has_join, "field 'mTvShareDetailHasJoin'", TextView.class);
    target.mTvShareDetailLuckyNoTitle = Utils.findRequiredViewAsType(source, R.id.tv_share_detail_lucky_no_title, "field 'mTvShareDetailLuckyNoTitle'", TextView.class);
    target.mTvShareDetailLuckyNo = Utils.findRequiredViewAsType(source, R.id.tv_share_detail_lucky_no, "field 'mTvShareDetailLuckyNo'", TextView.class);
    target.mTvShareDetailTitle = Utils.findRequiredViewAsType(source, R.id.tv_share_detail_title, "field 'mTvShareDetailTitle'", TextView.class);
    target.mTvShareDetailContent = Utils.findRequiredViewAsType(source, R.id.tv_share_detail_content, "field 'mTvShareDetailContent'", TextView.class);
    target.mLlShareDetailImgContainer = Utils.findRequiredViewAsType(source, R.id.ll_share_detail_img_container, "field 'mLlShareDetailImgContainer'", LinearLayout.class);
    target.mMsvShareDetail = Utils.findRequiredViewAsType(source, R.id.msv_share_detail, "field 'mMsvShareDetail'", MultiStateView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // All thirteen fields are set back to null, so the activity no longer holds its views after
    // unbinding.
    target.mToolbarTitle = null;
    target.mToolbar = null;
    target.mIvShareDetail = null;
    target.mTvShareDetailName = null;
    target.mTvShareDetailTime = null;
    target.mTvShareDetailTotal = null;
    target.mTvShareDetailHasJoin = null;
    target.mTvShareDetailLuckyNoTitle = null;
    target.mTvShareDetailLuckyNo = null;
    target.mTvShareDetailTitle = null;
    target.mTvShareDetailContent = null;
    target.mLlShareDetailImgContainer = null;
    target.mMsvShareDetail = null;

    // Dropping the target is also the marker that the check above uses.
    this.target = null;
  }
}
