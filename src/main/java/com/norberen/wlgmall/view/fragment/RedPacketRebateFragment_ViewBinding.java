/*
 * Connects each @BindView field of RedPacketRebateFragment to the view with the matching id under
 * a layout root, and sets those fields to null again on unbind. ButterKnife.bind(this, view) in
 * getFragmentView creates an instance of this class and returns it as the Unbinder kept in
 * mUnbinder. The constructor does all lookups at once, and unbind undoes them once.
 */
package com.norberen.wlgmall.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kennyc.view.MultiStateView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.norberen.wlgmall.R;

public class RedPacketRebateFragment_ViewBinding implements Unbinder {
  /**
   * Held only so unbind can clear the fields; it is null after unbind, which is how a second
   * unbind is detected.
   */
  private RedPacketRebateFragment target;

  @UiThread
  public RedPacketRebateFragment_ViewBinding(RedPacketRebateFragment target, View source) {
    this.target = target;

    // A plain lookup with no cast, since the field is declared as View; a missing id fails with an
    // exception whose message carries the quoted field description.
    target.mFakeStatusBar = Utils.findRequiredView(source, R.id.fake_status_bar, "field 'mFakeStatusBar'");
    // Typed lookups both require the id and cast to the given class, so a layout that changes a
    // view's type fails here at bind time rather than later in the fragment.
    target.mIvTitleBarBack = Utils.findRequiredViewAsType(source, R.id.iv_title_bar_back, "field 'mIvTitleBarBack'", ImageView.class);
    target.mTvTitleBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_bar_title, "field 'mTvTitleBarTitle'", TextView.class);
    target.mIvTitleBarSearch = Utils.findRequiredViewAsType(source, R.id.iv_title_bar_search, "field 'mIvTitleBarSearch'", ImageView.class);
    target.mReTitleBarNormal = Utils.findRequiredViewAsType(source, R.id.re_title_bar_normal, "field 'mReTitleBarNormal'", RelativeLayout.class);
    target.mIvTitleBarSearchBack = Utils.findRequiredViewAsType(source, R.id.iv_title_bar_search_back, "field 'mIvTitleBarSearchBack'", ImageView.class);
    target.mIvTitleBarSearchSearch = Utils.findRequiredViewAsType(source, R.id.iv_title_bar_search_search, "field 'mIvTitleBarSearchSearch'", ImageView.class);
    target.mEtTitleBarSearch = Utils.findRequiredViewAsType(source, R.id.et_title_bar_search, "field 'mEtTitleBarSearch'", EditText.class);
    target.mTvTitleBarSearchConfirm = Utils.findRequiredViewAsType(source, R.id.tv_title_bar_search_confirm, "field 'mTvTitleBarSearchConfirm'", TextView.class);
    target.mReTitleBarSearch = Utils.findRequiredViewAsType(source, R.id.re_title_bar_search, "field 'mReTitleBarSearch'", LinearLayout.class);
    target.mTvNewest = Utils.findRequiredViewAsType(source, R.id.tv_newest, "field 'mTvNewest'", TextView.class);
    target.mIvArrowUp = Utils.findRequiredViewAsType(source, R.id.iv_arrow_up, "field 'mIvArrowUp'", ImageView.class);
    target.mIvArrowDown = Utils.findRequiredViewAsType(source, R.id.iv_arrow_down, "field 'mIvArrowDown'", ImageView.class);
    target.mTvEarnings = Utils.findRequiredViewAsType(source, R.id.tv_earnings, "field 'mTvEarnings'", TextView.class);
    target.mIvEarningsArrowUp = Utils.findRequiredViewAsType(source, R.id.iv_earnings_arrow_up, "field 'mIvEarningsArrowUp'", ImageView.class);
    target.mIvEarningsArrowDown = Utils.findRequiredViewAsType(source, R.id.iv_earnings_arrow_down, "field 'mIvEarningsArrowDown'", ImageView.class);
    target.mTvDeadline = Utils.findRequiredViewAsType(source, R.id.tv_deadline, "field 'mTvDeadline'", TextView.class);
    target.mIvDeadlineArrowUp = Utils.findRequiredViewAsType(source, R.id.iv_deadline_arrow_up, "field 'mIvDeadlineArrowUp'", ImageView.class);
    target.mIvDeadlineArrowDown = Utils.findRequiredViewAsType(source, R.id.iv_deadline_arrow_down, "field 'mIvDeadlineArrowDown'", ImageView.class);
    target.mRvHome = Utils.findRequiredViewAsType(source, R.id.rv_home, "field 'mRvHome'", RecyclerView.class);
    target.mMultiStateView = Utils.findRequiredViewAsType(source, R.id.multiStateView, "field 'mMultiStateView'", MultiStateView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RedPacketRebateFragment target = this.target;
    // A second unbind is an error rather than a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so this binding stops referencing the fragment, and any later unbind hits the
    // check above.
    this.target = null;

    // Setting every view field to null drops the fragment's references to the layout; fragment
    // code that runs after this sees null views.
    target.mFakeStatusBar = null;
    target.mIvTitleBarBack = null;
    target.mTvTitleBarTitle = null;
    target.mIvTitleBarSearch = null;
    target.mReTitleBarNormal = null;
    target.mIvTitleBarSearchBack = null;
    target.mIvTitleBarSearchSearch = null;
    target.mEtTitleBarSearch = null;
    target.mTvTitleBarSearchConfirm = null;
    target.mReTitleBarSearch = null;
    target.mTvNewest = null;
    target.mIvArrowUp = null;
    target.mIvArrowDown = null;
    target.mTvEarnings = null;
    target.mIvEarningsArrowUp = null;
    target.mIvEarningsArrowDown = null;
    target.mTvDeadline = null;
    target.mIvDeadlineArrowUp = null;
    target.mIvDeadlineArrowDown = null;
    target.mRvHome = null;
    target.mMultiStateView = null;
    target.mSwipeRefreshLayout = null;
  }
}
