/*
 * Fills the header row's view fields in a HomeFragmentAdapter.HeaderViewHolder and later clears
 * them. The constructor looks up each view in the inflated source by resource id, checks its class
 * and stores it in the matching holder field. unbind nulls the same fields. The constructor runs
 * first, and unbind may run only once: a second call finds target already null and throws.
 */
package com.norberen.wlgmall.view.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.norberen.wlgmall.R;
import com.norberen.wlgmall.ui.widget.MarqueeView;

public class HomeFragmentAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields this object fills; unbind sets it to null, which is how a later unbind
   * call knows the bindings are gone.
   */
  private HomeFragmentAdapter.HeaderViewHolder target;

  @UiThread
  public HomeFragmentAdapter$HeaderViewHolder_ViewBinding(HomeFragmentAdapter.HeaderViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view has another class,
    // using the quoted field name in the message, so a header layout lacking any of these eleven
    // ids cannot produce a holder.
    target.mConvenientBanner = Utils.findRequiredViewAsType(source, R.id.convenientBanner, "field 'mConvenientBanner'", ConvenientBanner.class);
    target.mTvTypeSign = Utils.findRequiredViewAsType(source, R.id.tv_TypeSign, "field 'mTvTypeSign'", TextView.class);
    target.mTvTypeCalculator = Utils.findRequiredViewAsType(source, R.id.tv_TypeCalculator, "field 'mTvTypeCalculator'", TextView.class);
    target.mTvTypeInvited = Utils.findRequiredViewAsType(source, R.id.tv_TypeInvited, "field 'mTvTypeInvited'", TextView.class);
    target.mTvTypeGuid = Utils.findRequiredViewAsType(source, R.id.tv_TypeGuid, "field 'mTvTypeGuid'", TextView.class);
    target.mTvTypeService = Utils.findRequiredViewAsType(source, R.id.tv_TypeService, "field 'mTvTypeService'", TextView.class);
    target.mLinearLayout = Utils.findRequiredViewAsType(source, R.id.linear_layout, "field 'mLinearLayout'", LinearLayout.class);
    target.mIvSystemNotice = Utils.findRequiredViewAsType(source, R.id.iv_system_notice, "field 'mIvSystemNotice'", ImageView.class);
    target.mMarqueeViewHome = Utils.findRequiredViewAsType(source, R.id.marqueeView_home, "field 'mMarqueeViewHome'", MarqueeView.class);
    target.mLlHomeAnnounce = Utils.findRequiredViewAsType(source, R.id.ll_home_announce, "field 'mLlHomeAnnounce'", RelativeLayout.class);
    target.mIvHomeInvited = Utils.findRequiredViewAsType(source, R.id.iv_home_invited, "field 'mIvHomeInvited'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragmentAdapter.HeaderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so even if clearing were interrupted, a repeated unbind
    // would still hit the guard above.
    this.target = null;

    // Nulling each field drops the holder's references to the views, so a holder that outlives its
    // layout does not keep those views alive.
    target.mConvenientBanner = null;
    target.mTvTypeSign = null;
    target.mTvTypeCalculator = null;
    target.mTvTypeInvited = null;
    target.mTvTypeGuid = null;
    target.mTvTypeService = null;
    target.mLinearLayout = null;
    target.mIvSystemNotice = null;
    target.mMarqueeViewHome = null;
    target.mLlHomeAnnounce = null;
    target.mIvHomeInvited = null;
  }
}
