/*
 * Links LicaiDetailActivity's view fields to views looked up by id under a source view, and clears
 * them again. The one-argument constructor passes the window's decor view as the source to the
 * two-argument constructor, which assigns each field through findRequiredViewAsType, so a missing
 * id or a view of the wrong type fails while binding. unbind nulls the same fields together with
 * the target reference, and a second call throws IllegalStateException.
 */
package com.norberen.wlgmall.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kennyc.view.MultiStateView;
import com.norberen.wlgmall.R;

public class LicaiDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are set; it becomes null in unbind, which is how a repeated unbind
   * is detected.
   */
  private LicaiDetailActivity target;

  @UiThread
  public LicaiDetailActivity_ViewBinding(LicaiDetailActivity target) {
    // The decor view is the window's root, so every id in the content layout can be reached from
    // it; this only works after setContentView, which is why the activity calls ButterKnife.bind
    // after setting its layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LicaiDetailActivity_ViewBinding(LicaiDetailActivity target, View source) {
    this.target = target;

    // Each lookup is independent and keyed only by id; the quoted text names the field so that a
    // failed lookup says which binding broke. This list has to match the activity's bound fields
    // one for one.
    target.mIvLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'mIvLogo'", ImageView.class);
    target.mTvExpectRate = Utils.findRequiredViewAsType(source, R.id.tv_expect_rate, "field 'mTvExpectRate'", TextView.class);
    target.mTvAddRate = Utils.findRequiredViewAsType(source, R.id.tv_add_rate, "field 'mTvAddRate'", TextView.class);
    target.mTvTotalIncome = Utils.findRequiredViewAsType(source, R.id.tv_total_income, "field 'mTvTotalIncome'", TextView.class);
    // mReTotalIncome comes earlier here than in the activity's declarations; since each lookup
    // stands alone, the order does not affect the result.
    target.mReTotalIncome = Utils.findRequiredViewAsType(source, R.id.re_total_income, "field 'mReTotalIncome'", RelativeLayout.class);
    target.mTvProductDescribe = Utils.findRequiredViewAsType(source, R.id.tv_product_describe, "field 'mTvProductDescribe'", TextView.class);
    target.mTvProductPoint1 = Utils.findRequiredViewAsType(source, R.id.tv_product_point1, "field 'mTvProductPoint1'", TextView.class);
    target.mTvProductPoint2 = Utils.findRequiredViewAsType(source, R.id.tv_product_point2, "field 'mTvProductPoint2'", TextView.class);
    target.mTvProductPoint3 = Utils.findRequiredViewAsType(source, R.id.tv_product_point3, "field 'mTvProductPoint3'", TextView.class);
    target.mTvPlatformTag1 = Utils.findRequiredViewAsType(source, R.id.tv_platform_tag1, "field 'mTvPlatformTag1'", TextView.class);
    target.mTvPlatformTag2 = Utils.findRequiredViewAsType(source, R.id.tv_platform_tag2, "field 'mTvPlatformTag2'", TextView.class);
    target.mTvPlatformTag3 = Utils.findRequiredViewAsType(source, R.id.tv_platform_tag3, "field 'mTvPlatformTag3'", TextView.class);
    target.mIvPlatform = Utils.findRequiredViewAsType(source, R.id.iv_platform, "field 'mIvPlatform'", ImageView.class);
    target.mModulePlatform = Utils.findRequiredViewAsType(source, R.id.module_platform, "field 'mModulePlatform'", LinearLayout.class);
    target.mTvPlatformDescribe = Utils.findRequiredViewAsType(source, R.id.tv_platform_describe, "field 'mTvPlatformDescribe'", TextView.class);
    target.mIvActivity = Utils.findRequiredViewAsType(source, R.id.iv_activity, "field 'mIvActivity'", ImageView.class);
    target.mModuleActivity = Utils.findRequiredViewAsType(source, R.id.module_activity, "field 'mModuleActivity'", LinearLayout.class);
    target.mTvActivity = Utils.findRequiredViewAsType(source, R.id.tv_activity, "field 'mTvActivity'", TextView.class);
    target.mIvSpecialRemind = Utils.findRequiredViewAsType(source, R.id.iv_special_remind, "field 'mIvSpecialRemind'", ImageView.class);
    target.mModuleSpecialRemind = Utils.findRequiredViewAsType(source, R.id.module_special_remind, "field 'mModuleSpecialRemind'", LinearLayout.class);
    target.mTvSpecialRemind = Utils.findRequiredViewAsType(source, R.id.tv_special_remind, "field 'mTvSpecialRemind'", TextView.class);
    target.mIvRiskHint = Utils.findRequiredViewAsType(source, R.id.iv_risk_hint, "field 'mIvRiskHint'", ImageView.class);
    target.mModuleRiskHint = Utils.findRequiredViewAsType(source, R.id.module_risk_hint, "field 'mModuleRiskHint'", LinearLayout.class);
    target.mTvRiskHint = Utils.findRequiredViewAsType(source, R.id.tv_risk_hint, "field 'mTvRiskHint'", TextView.class);
    target.mIvStatement = Utils.findRequiredViewAsType(source, R.id.iv_statement, "field 'mIvStatement'", ImageView.class);
    target.mModuleStatement = Utils.findRequiredViewAsType(source, R.id.module_statement, "field 'mModuleStatement'", LinearLayout.class);
    target.mTvStatement = Utils.findRequiredViewAsType(source, R.id.tv_statement, "field 'mTvStatement'", TextView.class);
    // The MultiStateView must be bound here because the activity sets its state immediately after
    // binding.
    target.mMultiStateView = Utils.findRequiredViewAsType(source, R.id.multiStateView, "field 'mMultiStateView'", MultiStateView.class);
    target.mTvJoin = Utils.findRequiredViewAsType(source, R.id.tv_join, "field 'mTvJoin'", TextView.class);
    target.mIvCalculate = Utils.findRequiredViewAsType(source, R.id.iv_calculate, "field 'mIvCalculate'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied into a local variable so that this.target can be cleared first while
    // the fields are still reached through the copy.
    LicaiDetailActivity target = this.target;
    // A second unbind finds target already null and fails instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field assigned in the constructor is set to null here in the same order, so the
    // activity no longer holds any of these views; code touching these fields afterwards would see
    // null.
    target.mIvLogo = null;
    target.mTvExpectRate = null;
    target.mTvAddRate = null;
    target.mTvTotalIncome = null;
    target.mReTotalIncome = null;
    target.mTvProductDescribe = null;
    target.mTvProductPoint1 = null;
    target.mTvProductPoint2 = null;
    target.mTvProductPoint3 = null;
    target.mTvPlatformTag1 = null;
    target.mTvPlatformTag2 = null;
    target.mTvPlatformTag3 = null;
    target.mIvPlatform = null;
    target.mModulePlatform = null;
    target.mTvPlatformDescribe = null;
    target.mIvActivity = null;
    target.mModuleActivity = null;
    target.mTvActivity = null;
    target.mIvSpecialRemind = null;
    target.mModuleSpecialRemind = null;
    target.mTvSpecialRemind = null;
    target.mIvRiskHint = null;
    target.mModuleRiskHint = null;
    target.mTvRiskHint = null;
    target.mIvStatement = null;
    target.mModuleStatement = null;
    target.mTvStatement = null;
    target.mMultiStateView = null;
    target.mTvJoin = null;
    target.mIvCalculate = null;
  }
}
