/*
 * Finds the home header's widgets by id in the inflated header view and stores each in its field
 * on HomeRvAdapter.HeaderViewHolder. These include the banner carousel, the notice marquee, the
 * nested notice RecyclerView, the shortcut texts and the three recommendation slots. unbind sets
 * all those fields back to null. ButterKnife.bind, called from the holder's constructor, finds
 * this class by the holder's class name and passes in the holder and its root view. The holder is
 * kept in target between the two calls, so unbind can succeed only once.
 */
package com.norberen.wlgmall.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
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

public class HomeRvAdapter$HeaderViewHolder_ViewBinding<T extends HomeRvAdapter.HeaderViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public HomeRvAdapter$HeaderViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view there is not of the
    // requested class. The quoted field name is what that exception reports, so a header layout
    // that lacks any one of these twenty-one ids fails when the holder is built, not on first use.
    target.mConvenientBannerHome = Utils.findRequiredViewAsType(source, R.id.convenientBanner_home, "field 'mConvenientBannerHome'", ConvenientBanner.class);
    target.mTvHomeGroupSnatch = Utils.findRequiredViewAsType(source, R.id.tv_home_group_snatch, "field 'mTvHomeGroupSnatch'", TextView.class);
    target.mTvHomeRecharge = Utils.findRequiredViewAsType(source, R.id.tv_home_recharge, "field 'mTvHomeRecharge'", TextView.class);
    target.mTvHomeJoinUs = Utils.findRequiredViewAsType(source, R.id.tv_home_join_us, "field 'mTvHomeJoinUs'", TextView.class);
    target.mTvHomeUserLicai = Utils.findRequiredViewAsType(source, R.id.tv_home_user_licai, "field 'mTvHomeUserLicai'", TextView.class);
    target.mReHomeUserLicai = Utils.findRequiredViewAsType(source, R.id.re_home_user_licai, "field 'mReHomeUserLicai'", RelativeLayout.class);
    // In places the field names and ids differ, for example mTvHomeLicaiTag comes from
    // tv_home_user_licai_tag and mTvHomeSignIn from tv_home_sign. A layout edit has to keep the
    // id, whatever the field is called.
    target.mTvHomeLicaiTag = Utils.findRequiredViewAsType(source, R.id.tv_home_user_licai_tag, "field 'mTvHomeLicaiTag'", TextView.class);
    target.mTvHomeSignIn = Utils.findRequiredViewAsType(source, R.id.tv_home_sign, "field 'mTvHomeSignIn'", TextView.class);
    target.mMarqueeViewHome = Utils.findRequiredViewAsType(source, R.id.marqueeView_home, "field 'mMarqueeViewHome'", MarqueeView.class);
    target.mRvHeaderHome = Utils.findRequiredViewAsType(source, R.id.rv_header_home, "field 'mRvHeaderHome'", RecyclerView.class);
    target.mRlHomeRecommendOne = Utils.findRequiredViewAsType(source, R.id.rl_home_recommend_one, "field 'mRlHomeRecommendOne'", RelativeLayout.class);
    target.mRlHomeRecommendTwo = Utils.findRequiredViewAsType(source, R.id.rl_home_recommend_two, "field 'mRlHomeRecommendTwo'", RelativeLayout.class);
    target.mRlHomeRecommendThree = Utils.findRequiredViewAsType(source, R.id.rl_home_recommend_three, "field 'mRlHomeRecommendThree'", RelativeLayout.class);
    target.mIvHomeRecommendOne = Utils.findRequiredViewAsType(source, R.id.iv_home_recommend_one, "field 'mIvHomeRecommendOne'", ImageView.class);
    target.mIvHomeRecommendTwo = Utils.findRequiredViewAsType(source, R.id.iv_home_recommend_two, "field 'mIvHomeRecommendTwo'", ImageView.class);
    target.mIvHomeRecommendThree = Utils.findRequiredViewAsType(source, R.id.iv_home_recommend_three, "field 'mIvHomeRecommendThree'", ImageView.class);
    target.mTvHomeRecommendOne = Utils.findRequiredViewAsType(source, R.id.tv_home_recommend_one, "field 'mTvHomeRecommendOne'", TextView.class);
    target.mTvHomeRecommendTwo = Utils.findRequiredViewAsType(source, R.id.tv_home_recommend_two, "field 'mTvHomeRecommendTwo'", TextView.class);
    target.mTvHomeRecommendThree = Utils.findRequiredViewAsType(source, R.id.tv_home_recommend_three, "field 'mTvHomeRecommendThree'", TextView.class);
    target.mLlHomeAnnounce = Utils.findRequiredViewAsType(source, R.id.ll_home_announce, "field 'mLlHomeAnnounce'", LinearLayout.class);
    target.mTvHomeGuide = Utils.findRequiredViewAsType(source, R.id.tv_home_news_guide, "field 'mTvHomeGuide'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws on a repeat call, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields drops the holder's references to the header views, including the banner
    // and the marquee.
    target.mConvenientBannerHome = null;
    target.mTvHomeGroupSnatch = null;
    target.mTvHomeRecharge = null;
    target.mTvHomeJoinUs = null;
    target.mTvHomeUserLicai = null;
    target.mReHomeUserLicai = null;
    target.mTvHomeLicaiTag = null;
    target.mTvHomeSignIn = null;
    target.mMarqueeViewHome = null;
    target.mRvHeaderHome = null;
    target.mRlHomeRecommendOne = null;
    target.mRlHomeRecommendTwo = null;
    target.mRlHomeRecommendThree = null;
    target.mIvHomeRecommendOne = null;
    target.mIvHomeRecommendTwo = null;
    target.mIvHomeRecommendThree = null;
    target.mTvHomeRecommendOne = null;
    target.mTvHomeRecommendTwo = null;
    target.mTvHomeRecommendThree = null;
    target.mLlHomeAnnounce = null;
    target.mTvHomeGuide = null;

    // Clearing target last is what makes a repeated unbind fail at the check above.
    this.target = null;
  }
}
