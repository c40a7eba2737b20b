/*
 * Connects a UserSettingsActivity to the views of its layout. The constructors find each view by
 * id under a root view and store it in a field of the activity, and unbind later sets every one of
 * those fields back to null. Binding must happen after the layout is set. Unbind may run only once
 * per binding, because a second call finds target already cleared and throws.
 */
package com.norberen.wlgmall.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norberen.wlgmall.R;
import com.norberen.wlgmall.view.customview.CircleImageView;

public class UserSettingsActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity from binding until unbind; a null value is what marks the bindings as
   * cleared.
   */
  private UserSettingsActivity target;

  @UiThread
  public UserSettingsActivity_ViewBinding(UserSettingsActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set, or the lookups below find nothing.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserSettingsActivity_ViewBinding(UserSettingsActivity target, View source) {
    this.target = target;

    // Each lookup searches source for the id and casts the view to the given class. A missing id
    // or a view of another class throws, with the quoted field name in the message, so the layout
    // must hold all nineteen ids with these types.
    target.mModuleAvator = Utils.findRequiredViewAsType(source, R.id.module_avator, "field 'mModuleAvator'", LinearLayout.class);
    target.mModuleNickname = Utils.findRequiredViewAsType(source, R.id.module_nickname, "field 'mModuleNickname'", LinearLayout.class);
    target.mModuleRealname = Utils.findRequiredViewAsType(source, R.id.module_realname, "field 'mModuleRealname'", LinearLayout.class);
    target.mModuleSex = Utils.findRequiredViewAsType(source, R.id.module_sex, "field 'mModuleSex'", LinearLayout.class);
    target.mModuleBirthday = Utils.findRequiredViewAsType(source, R.id.module_birthday, "field 'mModuleBirthday'", LinearLayout.class);
    target.mModuleAlipay = Utils.findRequiredViewAsType(source, R.id.module_alipay, "field 'mModuleAlipay'", LinearLayout.class);
    target.mModuleQq = Utils.findRequiredViewAsType(source, R.id.module_qq, "field 'mModuleQq'", LinearLayout.class);
    target.mBtnExit = Utils.findRequiredViewAsType(source, R.id.btn_exit, "field 'mBtnExit'", Button.class);
    target.mIvAvator = Utils.findRequiredViewAsType(source, R.id.iv_avator, "field 'mIvAvator'", CircleImageView.class);
    target.mTvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'mTvNickname'", TextView.class);
    target.mTvRealname = Utils.findRequiredViewAsType(source, R.id.tv_realname, "field 'mTvRealname'", TextView.class);
    target.mTvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'mTvSex'", TextView.class);
    target.mTvBirthday = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'mTvBirthday'", TextView.class);
    target.mTvAlipay = Utils.findRequiredViewAsType(source, R.id.tv_alipay, "field 'mTvAlipay'", TextView.class);
    target.mTvQq = Utils.findRequiredViewAsType(source, R.id.tv_qq, "field 'mTvQq'", TextView.class);
    target.mTvUpdate = Utils.findRequiredViewAsType(source, R.id.tv_update, "field 'mTvUpdate'", TextView.class);
    target.mModuleUpdate = Utils.findRequiredViewAsType(source, R.id.module_update, "field 'mModuleUpdate'", LinearLayout.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mViewGroup = Utils.findRequiredViewAsType(source, R.id.viewGroup, "field 'mViewGroup'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserSettingsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before the views, so a repeated call stops at the check above instead of
    // running the nulling again.
    this.target = null;

    // After this the activity's view fields read null, so code that still runs in the activity
    // afterwards must not use them.
    target.mModuleAvator = null;
    target.mModuleNickname = null;
    target.mModuleRealname = null;
    target.mModuleSex = null;
    target.mModuleBirthday = null;
    target.mModuleAlipay = null;
    target.mModuleQq = null;
    target.mBtnExit = null;
    target.mIvAvator = null;
    target.mTvNickname = null;
    target.mTvRealname = null;
    target.mTvSex = null;
    target.mTvBirthday = null;
    target.mTvAlipay = null;
    target.mTvQq = null;
    target.mTvUpdate = null;
    target.mModuleUpdate = null;
    target.mSwipeRefreshLayout = null;
    target.mViewGroup = null;
  }
}
