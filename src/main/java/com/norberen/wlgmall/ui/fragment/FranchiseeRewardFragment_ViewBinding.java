/*
 * Generated ButterKnife binder for FranchiseeRewardFragment: the constructor looks up seven views
 * by id in the inflated layout and stores each in the fragment's matching field, and unbind nulls
 * the same fields.
 */
package com.norberen.wlgmall.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kennyc.view.MultiStateView;
import com.norberen.wlgmall.R;
import com.norberen.wlgmall.ui.widget.BottomRefreshListView;

public class FranchiseeRewardFragment_ViewBinding<T extends FranchiseeRewardFragment> implements Unbinder {
  protected T target;

  @UiThread
  public FranchiseeRewardFragment_ViewBinding(T target, View source) {
    // The target is kept so unbind can clear the same fragment's fields.
    this.target = target;

    // findRequiredViewAsType fails if an id is missing or the view has another class, and uses the
    // quoted field name in that message.
    target.mRvFranchiseeReward = Utils.findRequiredViewAsType(source, R.id.rv_franchisee_reward, "field 'mRvFranchiseeReward'", RecyclerView.class);
    target.mLvFranchiseeReward = Utils.findRequiredViewAsType(source, R.id.lv_franchisee_reward, "field 'mLvFranchiseeReward'", BottomRefreshListView.class);
    target.mMsvFranchiseeRewardLv = Utils.findRequiredViewAsType(source, R.id.msv_franchisee_reward_lv, "field 'mMsvFranchiseeRewardLv'", MultiStateView.class);
    target.mMsvFranchiseeReward = Utils.findRequiredViewAsType(source, R.id.msv_franchisee_reward, "field 'mMsvFranchiseeReward'", MultiStateView.class);
    target.mSrFranchiseeReward = Utils.findRequiredViewAsType(source, R.id.sr_franchisee_reward, "field 'mSrFranchiseeReward'", SwipeRefreshLayout.class);
    target.mTvFranchiseeReward = Utils.findRequiredViewAsType(source, R.id.tv_franchisee_reward, "field 'mTvFranchiseeReward'", TextView.class);
    target.mLlFranchiseeReward = Utils.findRequiredViewAsType(source, R.id.ll_franchisee_reward, "field 'mLlFranchiseeReward'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // The fields are nulled so the fragment no longer references these views after unbinding.
    target.mRvFranchiseeReward = null;
    target.mLvFranchiseeReward = null;
    target.mMsvFranchiseeRewardLv = null;
    target.mMsvFranchiseeReward = null;
    target.mSrFranchiseeReward = null;
    target.mTvFranchiseeReward = null;
    target.mLlFranchiseeReward = null;

    this.target = null;
  }
}
