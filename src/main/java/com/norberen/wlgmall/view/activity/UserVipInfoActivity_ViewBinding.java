/*
 * Connects a UserVipInfoActivity to its layout. The constructors look up thirteen views by id
 * under a root view and store them in the activity's fields, and unbind nulls the same thirteen
 * fields. Binding must run after the activity's content is set, and the activity can be unbound
 * only once.
 */
package com.norberen.wlgmall.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kennyc.view.MultiStateView;
import com.norberen.wlgmall.R;
import com.norberen.wlgmall.view.customview.CircleImageView;
import com.norberen.wlgmall.view.customview.CustomProgress;

public class UserVipInfoActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; its null state is the sign that the bindings are
   * gone.
   */
  private UserVipInfoActivity target;

  @UiThread
  public UserVipInfoActivity_ViewBinding(UserVipInfoActivity target) {
    // Searches from the decor view of the activity's window, which holds the content view set by
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserVipInfoActivity_ViewBinding(UserVipInfoActivity target, View source) {
    this.target = target;

    // Each required lookup throws when the id is absent or the view is not of the given class, and
    // the message names the field. The layout set on the activity must therefore carry all
    // thirteen ids with these types.
    target.mIvUserAvator = Utils.findRequiredViewAsType(source, R.id.iv_user_avator, "field 'mIvUserAvator'", CircleImageView.class);
    target.mCustomProgress = Utils.findRequiredViewAsType(source, R.id.customProgress, "field 'mCustomProgress'", CustomProgress.class);
    target.mTvVipLevel = Utils.findRequiredViewAsType(source, R.id.tv_vip_level, "field 'mTvVipLevel'", TextView.class);
    target.mTvVipLevelDescribe = Utils.findRequiredViewAsType(source, R.id.tv_vip_level_describe, "field 'mTvVipLevelDescribe'", TextView.class);
    target.mLvVipDescribe = Utils.findRequiredViewAsType(source, R.id.lv_vip_describe, "field 'mLvVipDescribe'", ListView.class);
    target.mMultiStateView = Utils.findRequiredViewAsType(source, R.id.multiStateView, "field 'mMultiStateView'", MultiStateView.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'mScrollView'", ScrollView.class);
    target.mIvTitleBarBack = Utils.findRequiredViewAsType(source, R.id.iv_title_bar_back, "field 'mIvTitleBarBack'", ImageView.class);
    target.mTvTitleBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_bar_title, "field 'mTvTitleBarTitle'", TextView.class);
    target.mImageTopBg = Utils.findRequiredViewAsType(source, R.id.image_top_bg, "field 'mImageTopBg'", ImageView.class);
    target.mTvLevel1Describe = Utils.findRequiredViewAsType(source, R.id.tv_level_1_describe, "field 'mTvLevel1Describe'", TextView.class);
    target.mTvLevel2Describe = Utils.findRequiredViewAsType(source, R.id.tv_level_2_describe, "field 'mTvLevel2Describe'", TextView.class);
    target.mTvLevel3Describe = Utils.findRequiredViewAsType(source, R.id.tv_level_3_describe, "field 'mTvLevel3Describe'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserVipInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw rather than run again.
    this.target = null;

    // After this the activity's view fields read null, so code running later in the activity must
    // not use them.
    target.mIvUserAvator = null;
    target.mCustomProgress = null;
    target.mTvVipLevel = null;
    target.mTvVipLevelDescribe = null;
    target.mLvVipDescribe = null;
    target.mMultiStateView = null;
    target.mScrollView = null;
    target.mIvTitleBarBack = null;
    target.mTvTitleBarTitle = null;
    target.mImageTopBg = null;
    target.mTvLevel1Describe = null;
    target.mTvLevel2Describe = null;
    target.mTvLevel3Describe = null;
  }
}
