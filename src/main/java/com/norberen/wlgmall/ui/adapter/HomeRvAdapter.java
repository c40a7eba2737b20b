/*
 * Feeds the home screen's RecyclerView from one list of HomeItemBean rows whose itemType picks the
 * layout. Type 2 is the header (banner carousel, notice marquee, shortcuts, three recommended
 * goods), 0 is a section title with a "more" link, and 1 is a goods card. onCreateViewHolder and
 * onBindViewHolder both key on that value. Binding the header stores its holder in a field, and
 * the marquee and banner controls, setHeaderAdapter and bindRecommendList all work through it, so
 * they do nothing before a header is bound. Clicks start activities through the stored Context,
 * mostly behind a login check, and add-to-cart posts an RxBus event.
 */
package com.norberen.wlgmall.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.norberen.wlgmall.R;
import com.norberen.wlgmall.bean.BannerItemBean;
import com.norberen.wlgmall.bean.CategoryItemBean;
import com.norberen.wlgmall.bean.HomeFragmentBean;
import com.norberen.wlgmall.bean.HomeItemBean;
import com.norberen.wlgmall.config.AppConfig;
import com.norberen.wlgmall.event.AddToCartEvent;
import com.norberen.wlgmall.utils.LogUtil;
import com.norberen.wlgmall.utils.SettingUtils;
import com.norberen.wlgmall.utils.RxBus;
import com.norberen.wlgmall.utils.SpanTextBuilder;
import com.norberen.wlgmall.utils.ImageLoader;
import com.norberen.wlgmall.utils.ImageOptions;
import com.norberen.wlgmall.ui.activity.AddFranchiseeActivity;
import com.norberen.wlgmall.ui.activity.AnnounceListActivity;
import com.norberen.wlgmall.ui.activity.CategoryDetailActivity;
import com.norberen.wlgmall.ui.activity.ChargeCenterActivity;
import com.norberen.wlgmall.ui.activity.GoodsDetailActivity;
import com.norberen.wlgmall.ui.activity.GroupSnatchActivity;
import com.norberen.wlgmall.ui.activity.LoginActivity;
import com.norberen.wlgmall.ui.activity.PacketListActivity;
import com.norberen.wlgmall.ui.activity.SignInActivity;
import com.norberen.wlgmall.ui.activity.WebViewActivity;
import com.norberen.wlgmall.ui.widget.MarqueeView;

import java.util.ArrayList;
import java.util.List;

/**
 * Also acts as the click listener for the header's shortcut views, and onClick tells them apart by
 * view id.
 */
public class HomeRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener{
    private Context context;
    /**
     * The caller's list is kept as the same object, so changes the caller makes to it show after a
     * notify call. A null list counts as empty.
     */
    private List<HomeItemBean> items;
    /**
     * Holder of the most recently bound header row. It is null until the first header bind, and
     * the marquee, banner and setHeaderAdapter methods check it before doing anything.
     */
    private HeaderViewHolder headerViewHolder;
    /**
     * Looked up by a title row's type when its "more" link is tapped, so the position of each
     * entry matters, not only its contents.
     */
    private List<CategoryItemBean> categories;
    /**
     * Set only through setHeaderAdapter. Every later header bind calls notifyDataSetChanged on it.
     */
    private AnnounceAdapter headerAdapter;
    /**
     * Becomes true only when setHeaderAdapter finds a bound header, so a caller can check
     * isHeaderAdapterSet and try again.
     */
    private boolean hasHeaderAdapter;

    public HomeRvAdapter(Context context, List<HomeItemBean> items){
        this.context = context;
        this.items = items;
        // 分类
        categories = new ArrayList<>();
        // Ten entries with indices 0 to 9. This order decides which category a title row's type
        // selects, so reordering changes where each "more" link leads. A type of 10 or more throws
        // IndexOutOfBoundsException on the click.
        categories.add(new CategoryItemBean("全部商品", "a"));
        categories.add(new CategoryItemBean("手机平板", "i"));
        categories.add(new CategoryItemBean("数码科技", "c"));
        categories.add(new CategoryItemBean("美食天地", "k"));
        categories.add(new CategoryItemBean("轻奢时尚", "e"));
        categories.add(new CategoryItemBean("家用电器", "d"));
        categories.add(new CategoryItemBean("卡券系列", "b"));
        categories.add(new CategoryItemBean("户外运动", "j"));
        categories.add(new CategoryItemBean("生活超市", "g"));
        categories.add(new CategoryItemBean("其他商品", "h"));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View view;
        // Only view types 0, 1 and 2 get a holder. The value comes from getItemViewType, which
        // returns the row's itemType unchanged.
        if(viewType == 0){
            view = View.inflate(context, R.layout.item_home_goods_list_title, null);
            holder = new TitleViewHolder(view);
        }else if(viewType == 1){
            view = View.inflate(context, R.layout.item_home_goods, null);
            holder = new ContentViewHolder(view);
        }else if(viewType == 2){
            view = View.inflate(context, R.layout.header_home_list, null);
            holder = new HeaderViewHolder(view);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Branches on item.itemType, not on the holder's class. Each cast below holds only because
        // RecyclerView created this holder for the same itemType that getItemViewType returned.
        final HomeItemBean item = items.get(position);
        if(item.itemType == 1){
            final ContentViewHolder contentViewHolder = (ContentViewHolder) holder;

            // Builds "(第" + deadline + "期)" + goodsTitle. For deadline 12 and title X the text
            // reads "(第12期)X".
            contentViewHolder.mTvHomeGoodsTitle.setText("(第".concat(item.deadline+"").concat("期)").concat(item.goodsTitle));

            contentViewHolder.mTvHomeGoodsTotal.setText(new SpanTextBuilder()
                    .append("总需人次：", "#858585")
                    .append(String.valueOf(item.total), "#F35833")
                    .build());

            // The remaining count is total minus hasJoin. For example, total 100 with 37 joined
            // shows 63, and the progress bar below is set to 37 out of a maximum of 100.
            contentViewHolder.mTvHomeGoodsLeft.setText(new SpanTextBuilder()
                    .append("剩余人次：", "#858585")
                    .append(String.valueOf(item.total-item.hasJoin), "#00a9ff")
                    .build());

            // 进度条
            contentViewHolder.mPbItemGoods.setMax(item.total);
            contentViewHolder.mPbItemGoods.setProgress(item.hasJoin);

            /** 加载商品图片 */
            ImageView imageView = contentViewHolder.mIvHomeGoods;
            // The placeholder shows until the image at imgPath loads. ImageLoader is a shared
            // singleton that is given the Context on each call.
            ImageOptions options = new ImageOptions.Builder()
                    .url(item.imgPath)
                    .into(imageView)
                    .placeholder(R.drawable.place_holder)
                    .build();
            ImageLoader.getInstance().display(context, options);

            // Listeners are set again on every bind because holders are recycled. Each one
            // captures the final item of this bind, so a tap acts on the row currently shown.
            contentViewHolder.mBtnHomeGoodsBuy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openGoodsDetail(item);
                }
            });
            // 添加到购物车
            contentViewHolder.mIvHomeGoodsAddToCart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The event carries the record id, product id, Context and the goods image
                    // view, tagged with source "home". Whoever subscribes on RxBus does the actual
                    // cart work.
                    AddToCartEvent event = new AddToCartEvent();
                    event.recordId = item.id;
                    event.proId = item.proId;
                    event.context = context;
                    event.imageView = imageView;
                    event.source = "home";

                    RxBus.getInstance().post(event);
                }
            });
            //打开商品
            contentViewHolder.mIvHomeGoods.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openGoodsDetail(item);
                }
            });

        }else if(item.itemType == 0){
            final TitleViewHolder titleViewHolder = (TitleViewHolder) holder;
            titleViewHolder.mTvHomeGoodsListMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, CategoryDetailActivity.class);
                    // item.type indexes categories, so the order set in the constructor decides
                    // which typeFlag and title are sent to the category screen.
                    intent.putExtra("typeFlag", categories.get(item.type).typeFlag);
                    intent.putExtra("Title", categories.get(item.type).title);
                    context.startActivity(intent);

                }
            });
            titleViewHolder.mTvHomeGoodsListTitle.setText(item.tile);
        }else if(item.itemType == 2){
            // Header ViewHolder
            headerViewHolder = (HeaderViewHolder) holder;

            //更新公告
            if(!headerViewHolder.mMarqueeViewHome.isFlipping()){
                // Messages are replaced only while the marquee is stopped, so a rebind during
                // flipping keeps showing the earlier list.
                headerViewHolder.mMarqueeViewHome.setMessages(item.marqueeList);
            }
            // Refreshes the notice list in the nested RecyclerView. It stays null, and this is
            // skipped, until setHeaderAdapter has succeeded.
            if(headerAdapter != null) headerAdapter.notifyDataSetChanged();

            /** banner */
            // banner点击事件
            headerViewHolder.mConvenientBannerHome.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // Reads the clicked banner from the first row, so the header must stay at
                    // position 0. bannerItemList must also line up index by index with bannerImages,
                    // which supplies the images.
                    BannerItemBean bean = items.get(0).bannerItemList.get(position);
                    int type = bean.type;
                    String info = bean.info;

                    LogUtil.d("type:"+type+"info:"+info);

                    // Type 1 opens a product using info as proId. Type 2 opens a category using
                    // info as typeFlag, and 3 opens the charge center. Type 0 picks a screen by
                    // the info keyword. Any other type, or an unlisted keyword, does nothing.
                    // Every target except types 1 and 2 needs login and opens LoginActivity
                    // otherwise.
                    switch (type){
                        case 1:
                            // intent is declared here, but its scope is the whole switch block, so
                            // the later cases assign it without declaring it again.
                            Intent intent= new Intent(context, GoodsDetailActivity.class);
                            intent.putExtra("proId", info);
                            context.startActivity(intent);
                            break;
                        case 2:
                            intent = new Intent(context, CategoryDetailActivity.class);
                            intent.putExtra("typeFlag", info);
                            context.startActivity(intent);
                            break;
                        case 3:
                            if(SettingUtils.isLogin(context)){
                                intent= new Intent(context, ChargeCenterActivity.class);
                                context.startActivity(intent);
                            }else{
                                intent= new Intent(context, LoginActivity.class);
                                context.startActivity(intent);
                            }
                            break;
                        case 0:
                            if("franchisee".equals(info)){// 加盟合伙
                                if(SettingUtils.isLogin(context)){
                                    intent= new Intent(context, WebViewActivity.class);
                                    intent.putExtra("url", AppConfig.UrlConfig.franchiseeUrl);
                                    intent.putExtra("Title","加盟合伙");
                                    context.startActivity(intent);
                                }else{
                                    intent= new Intent(context, LoginActivity.class);
                                    context.startActivity(intent);
                                }
                            }else
                            if("packet".equals(info)){// 红包
                                if(SettingUtils.isLogin(context)){
                                    intent= new Intent(context, PacketListActivity.class);
                                    context.startActivity(intent);
                                }else{
                                    intent= new Intent(context, LoginActivity.class);
                                    context.startActivity(intent);
                                }
                            }else
                            if("quanzi".equals(info)){//抢圈
                                if(SettingUtils.isLogin(context)){
                                    intent= new Intent(context, GroupSnatchActivity.class);
                                    context.startActivity(intent);
                                }else{
                                    intent= new Intent(context, LoginActivity.class);
                                    context.startActivity(intent);
                                }
                            }else
                            if("sign".equals(info)){// 签到
                                if(SettingUtils.isLogin(context)){
                                    intent= new Intent(context, SignInActivity.class);
                                    context.startActivity(intent);
                                }else{
                                    intent= new Intent(context, LoginActivity.class);
                                    context.startActivity(intent);
                                }
                            }else
                            if("chargeAction".equals(info)){
                                if(SettingUtils.isLogin(context)){
                                    intent= new Intent(context, WebViewActivity.class);
                                    intent.putExtra("Title","活动");
                                    // The logged-in user's token is appended to the page address
                                    // as a query parameter.
                                    intent.putExtra("url","https://app.shop.example/app/actRecharge/consume?token="+ SettingUtils.getUserToken(context));
                                    context.startActivity(intent);
                                }else{
                                    intent= new Intent(context, LoginActivity.class);
                                    context.startActivity(intent);
                                }
                            }else
                            if("licai".equals(info)){// 优惠返利
                                if(SettingUtils.isLogin(context)) {
                                    intent= new Intent(context, WebViewActivity.class);
                                    intent.putExtra("Title","优惠返利");
                                    intent.putExtra("url", "http://m.shop.example/wangzuan/getWangzuanListApp");
                                    context.startActivity(intent);
                                }else{
                                    intent= new Intent(context, LoginActivity.class);
                                    context.startActivity(intent);
                                }
                            }
                    }
                }
            });

            //set image loader and load image urls
            headerViewHolder.mConvenientBannerHome.setPages(new CBViewHolderCreator<BannerImageHolder>() {
                // Pages are rebuilt from bannerImages on every header bind. Each page's holder
                // stretches its image to fill the page (FIT_XY), and the two drawables are the
                // unselected and selected indicator dots.
                @Override
                public BannerImageHolder createHolder() {
                    return new BannerImageHolder(ImageView.ScaleType.FIT_XY);
                }
            }, item.bannerImages).setPageIndicator(new int[]{R.drawable.shape_ic_indicator, R.drawable.shape_ic_indicator_focused});

            // The guard keeps a rebind from restarting a carousel that is already turning. The
            // interval is 5000 ms, which is five seconds.
            if(!headerViewHolder.mConvenientBannerHome.isTurning()){
                long autoTurningTime = 5000;
                headerViewHolder.mConvenientBannerHome.startTurning(autoTurningTime);
            }

            /** 热门推荐 */
            bindRecommendList(item.recommendList);
            // bindRecommendList, just above, reads headerViewHolder, so it has to run after that
            // field is set. These shortcut views all route to this adapter's onClick, which picks
            // the action by view id.
            headerViewHolder.mTvHomeJoinUs.setOnClickListener(this);
            headerViewHolder.mTvHomeUserLicai.setOnClickListener(this);
            headerViewHolder.mReHomeUserLicai.setOnClickListener(this);
            headerViewHolder.mTvHomeSignIn.setOnClickListener(this);
            headerViewHolder.mTvHomeRecharge.setOnClickListener(this);
            headerViewHolder.mTvHomeGroupSnatch.setOnClickListener(this);
            headerViewHolder.mLlHomeAnnounce.setOnClickListener(this);
            headerViewHolder.mTvHomeGuide.setOnClickListener(this);


            // 优惠返利
            headerViewHolder.mReHomeUserLicai.setVisibility(View.GONE);
            // The net effect of the two visibility calls is that the rebate row is visible after
            // every header bind, with its tag text set just below.
            headerViewHolder.mReHomeUserLicai.setVisibility(View.VISIBLE);
            headerViewHolder.mTvHomeLicaiTag.setText("优惠返利");
            // 影藏功能介绍
            headerViewHolder.mTvHomeGuide.setVisibility(View.GONE);


        }
    }

    // 热门推荐图片
    private void bindRecommendList(List<HomeFragmentBean.RecommendListBean> recommendList) {

        // Logs the size, or "null", before any check, so a missing list still shows in the log.
        LogUtil.d("recommendList.size():"+ (recommendList==null?"null":recommendList.size()));

        // Needs at least three entries, and entries past the third are ignored. With fewer or
        // none, the three slots keep whatever they showed before. The views come from
        // headerViewHolder, so this runs only after a header bind has set it.
        if(recommendList != null && recommendList.size()>=3){

            final HomeFragmentBean.RecommendListBean first = recommendList.get(0);
            ImageOptions options = new ImageOptions.Builder()
                    .url(first.imgPath)
                    .into(headerViewHolder.mIvHomeRecommendOne)
                    .build();
            ImageLoader.getInstance().display(context, options);
            headerViewHolder.mTvHomeRecommendOne.setText(first.title);
            headerViewHolder.mRlHomeRecommendOne.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, GoodsDetailActivity.class);
                    // The product id is sent as a String, matching the proId extra that the other
                    // product launches in this adapter use.
                    intent.putExtra("proId", String.valueOf(first.id));
                    context.startActivity(intent);
                }
            });

            final HomeFragmentBean.RecommendListBean bean1 = recommendList.get(1);
            options = new ImageOptions.Builder()
                    .url(bean1.imgPath)
                    .into(headerViewHolder.mIvHomeRecommendTwo)
                    .build();
            ImageLoader.getInstance().display(context, options);
            headerViewHolder.mTvHomeRecommendTwo.setText(bean1.title);
            headerViewHolder.mTvHomeRecommendTwo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, GoodsDetailActivity.class);
                    intent.putExtra("proId", String.valueOf(bean1.id));
                    context.startActivity(intent);
                }
            });

            final HomeFragmentBean.RecommendListBean bean2 = recommendList.get(2);
            options = new ImageOptions.Builder()
                    .url(bean2.imgPath)
                    .into(headerViewHolder.mIvHomeRecommendThree)
                    .build();
            ImageLoader.getInstance().display(context, options);
            headerViewHolder.mTvHomeRecommendThree.setText(bean2.title);
            headerViewHolder.mTvHomeRecommendThree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, GoodsDetailActivity.class);
                    intent.putExtra("proId", String.valueOf(bean2.id));
                    context.startActivity(intent);
                }
            });
        }
    }

    /**
     * Shared by the buy button and the product image, so both open the same detail screen. proId
     * becomes a String through concatenation with "".
     */
    private void openGoodsDetail(HomeItemBean item) {
        Intent intent = new Intent(context, GoodsDetailActivity.class);
        intent.putExtra("proId", item.proId+"");
        context.startActivity(intent);
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of throwing.
        return items == null?0:items.size();
    }

    /**
     * Does nothing before a header row is bound, because there is no marquee to stop yet.
     */
    public void stopMarquee(){
        if(headerViewHolder != null)
            headerViewHolder.mMarqueeViewHome.stopFlipping();
    }

    /**
     * The isFlipping check keeps a second call from restarting a marquee that is already running.
     */
    public void startMarquee(){
        if(headerViewHolder != null && !headerViewHolder.mMarqueeViewHome.isFlipping())
        headerViewHolder.mMarqueeViewHome.startFlipping();
    }

    /**
     * Uses the same guard as startMarquee, but here the caller supplies the interval instead of
     * the fixed 5000 ms used on bind.
     */
    public void startBannerTurning(long autoTurningTime){
        if(headerViewHolder != null && !headerViewHolder.mConvenientBannerHome.isTurning())
            headerViewHolder.mConvenientBannerHome.startTurning(autoTurningTime);
    }
    /**
     * Stops unconditionally once a header exists. Unlike the start methods, it does not check
     * isTurning first.
     */
    public void stopBannerTurning(){
        if(headerViewHolder != null){
            headerViewHolder.mConvenientBannerHome.stopTurning();
        }
    }

    /**
     * Takes effect only once a header has been bound. Otherwise nothing is stored and
     * isHeaderAdapterSet stays false. After it succeeds, each header rebind calls
     * notifyDataSetChanged on the given adapter.
     */
    public void setHeaderAdapter(RecyclerView.LayoutManager linearLayoutManager, AnnounceAdapter mCurrentAdapter) {
        if(headerViewHolder != null){
            hasHeaderAdapter = true;
            headerViewHolder.mRvHeaderHome.setLayoutManager(linearLayoutManager);
            this.headerAdapter = mCurrentAdapter;
            headerViewHolder.mRvHeaderHome.setAdapter(headerAdapter);
        }
    }

    /**
     * Lets a caller learn whether an earlier setHeaderAdapter call actually took effect.
     */
    public boolean isHeaderAdapterSet(){
        return hasHeaderAdapter;
    }

    @Override
    public int getItemViewType(int position) {
        // Returns itemType unchanged, and onCreateViewHolder builds a holder only for 0, 1 and 2.
        HomeItemBean item = items.get(position);
        return item.itemType;
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // The sign-in, recharge, group snatch and join entries need login and otherwise open
        // LoginActivity. The rebate, guide and announcement entries open directly.
        switch (v.getId()){
            case R.id.tv_home_sign: //签到
                if(SettingUtils.isLogin(context)){
                    intent= new Intent(context, SignInActivity.class);
                    context.startActivity(intent);
                }else{
                    intent= new Intent(context, LoginActivity.class);
                    context.startActivity(intent);
                }
                break;
            case R.id.tv_home_recharge: //充值
                if(SettingUtils.isLogin(context)){
                    intent= new Intent(context, ChargeCenterActivity.class);
                    context.startActivity(intent);
                }else{
                    intent= new Intent(context, LoginActivity.class);
                    context.startActivity(intent);
                }
                break;
            // The rebate row and its text share one case, so tapping either one opens the same
            // page.
            case R.id.re_home_user_licai:
            case R.id.tv_home_user_licai:   //优惠返利
                intent= new Intent(context, WebViewActivity.class);
                intent.putExtra("Title","优惠返利");
                intent.putExtra("url", "http://m.shop.example/wangzuan/getWangzuanListApp");
                context.startActivity(intent);


                break;
            case R.id.tv_home_group_snatch: //抢圈
                if(SettingUtils.isLogin(context)){
                    intent= new Intent(context, GroupSnatchActivity.class);
                    context.startActivity(intent);
                }else{
                    intent= new Intent(context, LoginActivity.class);
                    context.startActivity(intent);
                }
                break;
            case R.id.tv_home_join_us: //加盟申请
                if(SettingUtils.isLogin(context)){
                    intent= new Intent(context, AddFranchiseeActivity.class);
                    context.startActivity(intent);
                }else{
                    intent= new Intent(context, LoginActivity.class);
                    context.startActivity(intent);
                }
                break;
            case R.id.tv_home_news_guide:
                intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("Title", context.getString(R.string.help));
                intent.putExtra("url", AppConfig.UrlConfig.newsGuideUrl);
                context.startActivity(intent);

                break;
            case R.id.ll_home_announce:
                intent = new Intent(context, AnnounceListActivity.class);
                context.startActivity(intent);

                break;
        }
    }

    public static class TitleViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_home_goods_list_title)
        TextView mTvHomeGoodsListTitle;
        @BindView(R.id.tv_home_goods_list_more)
        TextView mTvHomeGoodsListMore;

        public TitleViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Only onCreateViewHolder builds this holder, through its package-private constructor, and the
     * adapter keeps the last bound instance in headerViewHolder.
     */
    public static class HeaderViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.convenientBanner_home)
        ConvenientBanner mConvenientBannerHome;
        @BindView(R.id.tv_home_group_snatch)
        TextView mTvHomeGroupSnatch;
        @BindView(R.id.tv_home_recharge)
        TextView mTvHomeRecharge;
        @BindView(R.id.tv_home_join_us)
        TextView mTvHomeJoinUs;
        @BindView(R.id.tv_home_user_licai)
        TextView mTvHomeUserLicai;
        @BindView(R.id.re_home_user_licai)
        RelativeLayout mReHomeUserLicai;
        @BindView(R.id.tv_home_user_licai_tag)
        TextView mTvHomeLicaiTag;
        @BindView(R.id.tv_home_sign)
        TextView mTvHomeSignIn;
        @BindView(R.id.marqueeView_home)
        MarqueeView mMarqueeViewHome;
        @BindView(R.id.rv_header_home)
        RecyclerView mRvHeaderHome;
        @BindView(R.id.rl_home_recommend_one)
        RelativeLayout mRlHomeRecommendOne;
        @BindView(R.id.rl_home_recommend_two)
        RelativeLayout mRlHomeRecommendTwo;
        @BindView(R.id.rl_home_recommend_three)
        RelativeLayout mRlHomeRecommendThree;
        @BindView(R.id.iv_home_recommend_one)
        ImageView mIvHomeRecommendOne;
        @BindView(R.id.iv_home_recommend_two)
        ImageView mIvHomeRecommendTwo;
        @BindView(R.id.iv_home_recommend_three)
        ImageView mIvHomeRecommendThree;
        @BindView(R.id.tv_home_recommend_one)
        TextView mTvHomeRecommendOne;
        @BindView(R.id.tv_home_recommend_two)
        TextView mTvHomeRecommendTwo;
        @BindView(R.id.tv_home_recommend_three)
        TextView mTvHomeRecommendThree;
        @BindView(R.id.ll_home_announce)
        LinearLayout mLlHomeAnnounce;
        @BindView(R.id.tv_home_news_guide)
        TextView mTvHomeGuide;

        HeaderViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

    }

    /**
     * Goods card row. onBindViewHolder fills its title, counts, progress and image and sets its
     * click listeners for each item.
     */
    public static class ContentViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_home_goods)
        ImageView mIvHomeGoods;
        @BindView(R.id.tv_home_goods_title)
        TextView mTvHomeGoodsTitle;
        @BindView(R.id.tv_home_goods_total)
        TextView mTvHomeGoodsTotal;
        @BindView(R.id.tv_home_goods_left)
        TextView mTvHomeGoodsLeft;
        @BindView(R.id.ll_home_item)
        LinearLayout mLlHomeItem;
        @BindView(R.id.pb_item_goods)
        ProgressBar mPbItemGoods;
        @BindView(R.id.btn_home_goods_buy)
        Button mBtnHomeGoodsBuy;
        @BindView(R.id.iv_home_goods_addToCart)
        ImageView mIvHomeGoodsAddToCart;
        @BindView(R.id.rl_home_goods)
        RelativeLayout mRlHomeGoods;

        ContentViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

        }
    }

}//class end
