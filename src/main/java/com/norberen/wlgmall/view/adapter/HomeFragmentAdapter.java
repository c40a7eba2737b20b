/*
 * Feeds a RecyclerView on the home screen from a list of HomeItemBean, choosing each row's layout
 * from the bean's type field. A type 0 row gets the header: banner carousel, five shortcut
 * buttons, a scrolling notice and an image ad. A type 2 row gets a tab strip that switches an
 * inner list between newest and hottest items. onBindViewHolder fills the row and attaches click
 * handlers that start other activities; the shortcut buttons share this adapter as their listener,
 * and onClick dispatches on the view id. The last bound holders, the two inner adapters and the
 * current tab listener live in fields, so later binds and tab switches reuse them.
 */
package com.norberen.wlgmall.view.adapter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.norberen.wlgmall.R;
import com.norberen.wlgmall.base.ClientAppLike;
import com.norberen.wlgmall.bean.HomeItemBean;
import com.norberen.wlgmall.utils.ImageLoader;
import com.norberen.wlgmall.utils.LogUtil;
import com.norberen.wlgmall.utils.Utils;
import com.norberen.wlgmall.view.activity.AnnouncementActivity;
import com.norberen.wlgmall.view.activity.CalculatorActivity;
import com.norberen.wlgmall.view.activity.DailySignActivity;
import com.norberen.wlgmall.view.activity.InvitedAwardActivity;
import com.norberen.wlgmall.ui.activity.WebViewActivity;
import com.norberen.wlgmall.ui.widget.MarqueeView;

import java.util.List;

/**
 * 首页于角标栏之间的控件
 */
public class HomeFragmentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    /**
     * Used both to inflate rows and to start every activity launched from a click.
     */
    private Activity mContext;
    /**
     * May be null: getItemCount then reports zero rows, so getItemViewType and onBindViewHolder,
     * which index the list directly, are never called.
     */
    private List<HomeItemBean> mData;
    /**
     * Compared with HomeItemBean.type both in getItemViewType and in onBindViewHolder.
     */
    private final int Type_Zero = 0;//头部：轮播  快捷按钮  系统公告滚动
    private final int Type_One = 1;//选择奖和精品店
    private final int Type_Tow = 2;//理财产品
    /**
     * Index of the last tab selected in the product section: 0 shows the newest list, 1 the
     * hottest, and any other index leaves the list unchanged.
     */
    private int mCurrentPosition;

    public HomeFragmentAdapter(Activity context, List<HomeItemBean> data) {
        mContext = context;
        mData = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        if (viewType == Type_Zero) {
            // Inflated with no parent, so the root element's layout attributes from the XML are
            // not applied.
            View headerView = View.inflate(mContext, R.layout.recyl_home_fund_header, null);
            viewHolder = new HeaderViewHolder(headerView);
        } else if (viewType == Type_Tow) {
            View licaiView = View.inflate(mContext, R.layout.recyl_home_licai_part, null);
            viewHolder = new LicaiViewHolder(licaiView);
        }
        return viewHolder;
    }

    /**
     * Most recently bound header holder; each bind of a type 0 row overwrites it.
     */
    private HeaderViewHolder mHeaderViewHolder;


    /**
     * Most recently bound product holder. The tab listener reads this field when a tab is clicked,
     * so it switches the list inside whichever holder was bound last.
     */
    private LicaiViewHolder mLicaiViewHolder;
    /**
     * Built once from the newestList of the first type 2 bean bound, then reused by later binds
     * and tab switches.
     */
    private AdvAdapter mNewestAdapter;//最新适配器
    /**
     * Built on the first selection of tab 1 from the hottestList of the bean captured by the
     * listener, then reused.
     */
    private AdvAdapter mHottestAdapter;//最热适配器
    /**
     * Kept so the next bind can detach it before adding a new one, leaving at most one listener
     * from this adapter on the tab strip.
     */
    private TabLayout.OnTabSelectedListener mTabListener;

    private boolean isFristItem = false;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final HomeItemBean itemBean = mData.get(position);
        int type = itemBean.type;
        if (type == Type_Zero) {//第一个条目
            isFristItem = true;
            mHeaderViewHolder = (HeaderViewHolder) holder;
            /*** 轮播部分 */
            mHeaderViewHolder.mConvenientBanner.setPages(new CBViewHolderCreator<BannerImageHolderView>() {

                // The banner asks for one holder per page; each holder shows its image stretched
                // to fill the page.
                @Override
                public BannerImageHolderView createHolder() {

                    return new BannerImageHolderView(ImageView.ScaleType.FIT_XY);

                }
            }, itemBean.bannerList)
                    .setPageIndicator(new int[]{R.drawable.banner_tag_lucency, R.drawable.banner_tag})
                    .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);

            // The isTurning check stops a rebind from restarting the auto-scroll; pages advance
            // every 5000 ms.
            if (!mHeaderViewHolder.mConvenientBanner.isTurning()) mHeaderViewHolder.mConvenientBanner.startTurning(5000);

            mHeaderViewHolder.mConvenientBanner.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // Here position is the banner page index, which shadows the row position, and
                    // indexes the same bannerList given to setPages. For a type 0 page, info
                    // "yaoqing" opens the invite award screen and anything else opens the page's
                    // url in the web view. Type 1 and other types do nothing.
                    switch (itemBean.bannerList.get(position).type) {
                        case 0:
                            // The isEmpty check comes first so that equals is never called on a
                            // null info.
                            if (!TextUtils.isEmpty(itemBean.bannerList.get(position).info) && itemBean.bannerList.get(position).info.equals("yaoqing")) {
                                Utils.StartActivity(mContext, new Intent(mContext, InvitedAwardActivity.class));
                            } else {
                                Intent webIntent = new Intent(mContext, WebViewActivity.class);
                                webIntent.putExtra("url", itemBean.bannerList.get(position).url);
                                mContext.startActivity(webIntent);
                            }

                            break;
                        case 1:

                            break;
                    }//最好传字符串
                }
            });

            /*** 平台公告滚动 */
            if (!mHeaderViewHolder.mMarqueeViewHome.isFlipping()) {
                mHeaderViewHolder.mMarqueeViewHome.startWithViews(itemBean.marqueeList);
            }
            mHeaderViewHolder.mIvSystemNotice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {//系统公告
                    mContext.startActivity(new Intent(mContext, AnnouncementActivity.class));
                }
            });
            // All five buttons share this adapter as listener; onClick tells them apart by view
            // id.
            mHeaderViewHolder.mTvTypeSign.setOnClickListener(this);//签到
            mHeaderViewHolder.mTvTypeCalculator.setOnClickListener(this);//窝币计算器
            mHeaderViewHolder.mTvTypeGuid.setOnClickListener(this);//新手指引
            mHeaderViewHolder.mTvTypeService.setOnClickListener(this);//客服
            mHeaderViewHolder.mTvTypeInvited.setOnClickListener(this);//邀请
            /*** 图片部分 */
            if (!TextUtils.isEmpty(itemBean.advertFixed.imgPath)) {
                ImageLoader.with(mContext).load(itemBean.advertFixed.imgPath).into(mHeaderViewHolder.mIvHomeInvited);
            } else {
                mHeaderViewHolder.mIvHomeInvited.setImageDrawable(mContext.getResources().getDrawable(R.drawable.invited));
                LogUtil.w("返回的bannerUrl为空");
            }


            mHeaderViewHolder.mIvHomeInvited.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Any exception raised here is printed and dropped, so the click then does
                    // nothing. One example is starting an ACTION_VIEW intent that no installed app
                    // can handle.
                    try {
                        // With an empty url nothing opens, even for the default branch, which does
                        // not use the url.
                        if (!TextUtils.isEmpty(itemBean.advertFixed.url)) {
                            Intent intent = null;
                            // Type 1 opens the url in the app's web view, and type 2 hands it to
                            // any app that handles ACTION_VIEW, such as a browser. Every other
                            // value opens the invite award screen.
                            switch (itemBean.advertFixed.type) {
                                case 1:
                                    intent = new Intent(mContext, WebViewActivity.class);
                                    intent.putExtra("url", itemBean.advertFixed.url);
                                    mContext.startActivity(intent);
                                    break;
                                case 2:

                                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse(itemBean.advertFixed.url));
                                    mContext.startActivity(intent);
                                    break;
                                default:
                                    intent = new Intent(mContext, InvitedAwardActivity.class);
                                    mContext.startActivity(intent);
                                    break;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
        } else if (type == Type_Tow) {

            mLicaiViewHolder = (LicaiViewHolder) holder;

            if (mNewestAdapter == null) {
                mNewestAdapter = new AdvAdapter(mContext, itemBean.newestList, false);
            }
            // Each bind starts the inner list on the newest items, whatever tab the strip shows.
            mLicaiViewHolder.mRvHome.setAdapter(mNewestAdapter);
            // A fresh layout manager is set on every bind and every tab switch, which drops the
            // inner list's scroll position.
            mLicaiViewHolder.mRvHome.setLayoutManager(new LinearLayoutManager(mContext));
            if (mTabListener != null) {
                mLicaiViewHolder.mTlToBeAnnounce.removeOnTabSelectedListener(mTabListener);
            }
            // The listener captures this bind's itemBean, but uses it only to build an adapter
            // that is still null.
            mTabListener = new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    mCurrentPosition = tab.getPosition();

                    if (mCurrentPosition == 0) {

                        if (mNewestAdapter == null) {
                            mNewestAdapter = new AdvAdapter(mContext, itemBean.newestList, false);
                        }
                        mLicaiViewHolder.mRvHome.setAdapter(mNewestAdapter);
                        mLicaiViewHolder.mRvHome.setLayoutManager(new LinearLayoutManager(mContext));
                    } else if (mCurrentPosition == 1) {

                        if (mHottestAdapter == null) {
                            mHottestAdapter = new AdvAdapter(mContext, itemBean.hottestList, false);
                        }
                        mLicaiViewHolder.mRvHome.setAdapter(mHottestAdapter);
                        mLicaiViewHolder.mRvHome.setLayoutManager(new LinearLayoutManager(mContext));
                    }
                }

                // Leaving a tab or reselecting the current one changes nothing, so the list shown
                // stays as it is.
                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            };
            mLicaiViewHolder.mTlToBeAnnounce.addOnTabSelectedListener(mTabListener);
        }
    }


    /**
     * Fields are package-private so the binding class can assign them. Being an inner class, each
     * holder keeps a reference to this adapter.
     */
    public class HeaderViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.convenientBanner)
        ConvenientBanner mConvenientBanner;
        @BindView(R.id.tv_TypeSign)
        TextView mTvTypeSign;
        @BindView(R.id.tv_TypeCalculator)
        TextView mTvTypeCalculator;
        @BindView(R.id.tv_TypeInvited)
        TextView mTvTypeInvited;
        @BindView(R.id.tv_TypeGuid)
        TextView mTvTypeGuid;
        @BindView(R.id.tv_TypeService)
        TextView mTvTypeService;
        @BindView(R.id.linear_layout)
        LinearLayout mLinearLayout;
        @BindView(R.id.iv_system_notice)
        ImageView mIvSystemNotice;
        @BindView(R.id.marqueeView_home)
        MarqueeView mMarqueeViewHome;
        @BindView(R.id.ll_home_announce)
        RelativeLayout mLlHomeAnnounce;
        @BindView(R.id.iv_home_invited)
        ImageView mIvHomeInvited;

        /**
         * Binding runs in the constructor, so every field is set before onBindViewHolder touches
         * it.
         */
        public HeaderViewHolder(View itemView) {
            super(itemView);
            /**初始化*/
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holds the tab strip and the inner RecyclerView, whose adapter onBindViewHolder and the tab
     * listener swap.
     */
    public class LicaiViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tl_to_be_announce)
        TabLayout mTlToBeAnnounce;
        @BindView(R.id.rv_home)
        RecyclerView mRvHome;

        public LicaiViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        // This value becomes the viewType passed to onCreateViewHolder, so bean types pick the
        // layout.
        return mData.get(position).type;
    }

    @Override
    public void onClick(View view) {
        // Clicks on views with any other id are ignored.
        switch (view.getId()) {
            case R.id.tv_TypeSign://签到
                Utils.StartActivity(mContext, new Intent(mContext, DailySignActivity.class));
                break;
            case R.id.tv_TypeCalculator://计算器
                mContext.startActivity(new Intent(mContext, CalculatorActivity.class));
                break;

            case R.id.tv_TypeInvited://邀请
                Utils.StartActivity(mContext, new Intent(mContext, InvitedAwardActivity.class));
                break;
            case R.id.tv_TypeGuid://新手指引
                Intent guidIntent = new Intent(mContext, WebViewActivity.class);
                guidIntent.putExtra("Title", "新手指引");
                // An app type of 2 selects the alternate help page. A "Title" extra goes with the
                // url to the web view.
                if (ClientAppLike.getAppType() == 2) {
                    guidIntent.putExtra("url", "http://help.example/app/help/guide1.html");
                } else {
                    guidIntent.putExtra("url", "http://help.example/app/help/guide.html");
                }
                mContext.startActivity(guidIntent);
                break;
            case R.id.tv_TypeService://客服
                Intent kefuIntent = new Intent(mContext, WebViewActivity.class);
                kefuIntent.putExtra("Title", "客服");
                // Same app type switch as the guide button, selecting between the two customer
                // service pages.
                if (ClientAppLike.getAppType() == 2) {
                    kefuIntent.putExtra("url", "http://help.example/app/help/kefu1.html");
                } else {
                    kefuIntent.putExtra("url", "http://help.example/app/help/kefu.html");
                }
                mContext.startActivity(kefuIntent);
                break;
        }
    }

}
