/*
 * RecyclerView adapter mixing product rows and ad slots, chosen by each item's type field. Type 0
 * inflates a product row showing logo, title, rate, rebate and marks; a tap opens
 * LicaiDetailActivity with "id" and "isaddrate". Every other type gets an empty FrameLayout. A
 * type-1 item's nativeAd view is moved into it and rendered; type 2 leaves it empty.
 */
package com.norberen.wlgmall.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.norberen.wlgmall.R;
import com.norberen.wlgmall.bean.WangZuanBean;
import com.norberen.wlgmall.utils.ImageLoader;
import com.norberen.wlgmall.view.activity.LicaiDetailActivity;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 返利产品列表，可夹广告：WangZuanBean.type 0 产品，1 广点通广告（nativeAd），2 京东广告（nativeAdRef）
 */
public class AdvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private List<WangZuanBean> mData;
    private boolean mIsAddrate;

    /**
     * @param isAddrate 加息产品（true），点开的详情按加息显示，同LiCaiAdapter
     */
    public AdvAdapter(Context context, List<WangZuanBean> data, boolean isAddrate) {
        mContext = context;
        mData = data;
        mIsAddrate = isAddrate;
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is the item's type value itself, so onCreateViewHolder treats 0 as a
        // product and any other value as an ad slot.
        return mData.get(position).type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            return new OfferHolder(LayoutInflater.from(mContext).inflate(R.layout.adv_offer_item, parent, false));
        }
        // Ad slots are built in code as full-width, wrap-height frames; the ad view is attached at
        // bind time.
        FrameLayout container = new FrameLayout(mContext);
        container.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new AdHolder(container);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        WangZuanBean bean = mData.get(position);
        if (holder instanceof AdHolder) {
            // 广告view只能有一个父布局；京东广告（type 2）由其SDK自己展示，这里只占位
            FrameLayout container = (FrameLayout) holder.itemView;
            // A recycled frame may still hold another item's ad, so it is emptied first.
            container.removeAllViews();
            if (bean.type == 1 && bean.nativeAd != null) {
                // A view can have only one parent, and this ad may still sit in an older frame, so
                // it is detached first; otherwise addView throws IllegalStateException.
                if (bean.nativeAd.getParent() != null) {
                    ((ViewGroup) bean.nativeAd.getParent()).removeView(bean.nativeAd);
                }
                container.addView(bean.nativeAd);
                bean.nativeAd.render();
            }
            return;
        }
        OfferHolder offer = (OfferHolder) holder;
        // The id is copied to a final local so the anonymous listener can capture it.
        final int id = bean.id;
        // 点击产品行进入产品详情，同LiCaiAdapter
        offer.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, LicaiDetailActivity.class);
                intent.putExtra("id", id);
                intent.putExtra("isaddrate", mIsAddrate);
                mContext.startActivity(intent);
            }
        });
        ImageLoader.with(mContext).load(TextUtils.isEmpty(bean.logo) ? "" : bean.logo).into(offer.logo);
        offer.title.setText(bean.title);
        // 8.5 is shown as 8.50%.
        offer.rate.setText(new DecimalFormat("#0.00").format(bean.expectedAnnualized) + "%");
        offer.rebate.setText(TextUtils.isEmpty(bean.rebate) ? "" : "返" + bean.rebate);
        // Marks are joined with "/", so [A, B] shows "A/B". The tag view is hidden only for null;
        // an empty list leaves it visible with empty text.
        offer.tags.setVisibility(bean.marks != null ? View.VISIBLE : View.GONE);
        offer.tags.setText(bean.marks == null ? "" : TextUtils.join("/", bean.marks));
    }

    @Override
    public int getItemCount() {
        // Null data counts as zero rows.
        return mData == null ? 0 : mData.size();
    }

    static class OfferHolder extends RecyclerView.ViewHolder {
        ImageView logo;
        TextView title;
        TextView rate;
        TextView rebate;
        TextView tags;

        OfferHolder(View view) {
            super(view);
            logo = view.findViewById(R.id.iv_adv_offer_logo);
            title = view.findViewById(R.id.tv_adv_offer_title);
            rate = view.findViewById(R.id.tv_adv_offer_rate);
            rebate = view.findViewById(R.id.tv_adv_offer_rebate);
            tags = view.findViewById(R.id.tv_adv_offer_tags);
        }
    }

    static class AdHolder extends RecyclerView.ViewHolder {
        AdHolder(View view) {
            super(view);
        }
    }
}
