/*
 * Looks up the three text views of the announcement detail screen, assigns them to the activity's
 * fields, and clears them again on unbind.
 */
package com.norberen.wlgmall.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norberen.wlgmall.R;

public class AnnouncementDeatilActivity_ViewBinding implements Unbinder {
  private AnnouncementDeatilActivity target;

  @UiThread
  public AnnouncementDeatilActivity_ViewBinding(AnnouncementDeatilActivity target) {
    // With no explicit root, the window's decor view is searched, so the activity's layout must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AnnouncementDeatilActivity_ViewBinding(AnnouncementDeatilActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing or the view is of
    // another type.
    target.mTvAnmDetailTitle = Utils.findRequiredViewAsType(source, R.id.tv_anm_detail_title, "field 'mTvAnmDetailTitle'", TextView.class);
    target.mTvAnmDetailContent = Utils.findRequiredViewAsType(source, R.id.tv_anm_detail_content, "field 'mTvAnmDetailContent'", TextView.class);
    target.mTvAnmDetailTime = Utils.findRequiredViewAsType(source, R.id.tv_anm_detail_time, "field 'mTvAnmDetailTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AnnouncementDeatilActivity target = this.target;
    // target is nulled before the fields, so a second unbind throws instead of repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvAnmDetailTitle = null;
    target.mTvAnmDetailContent = null;
    target.mTvAnmDetailTime = null;
  }
}
