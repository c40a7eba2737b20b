/*
 * Shows a list of WangZuanBean items in a RecyclerView, each row holding a logo, a title, up to
 * three marks, a price or rate line and two clickable areas. onCreateViewHolder inflates the row
 * and GoodsViewHolder binds its child views; onBindViewHolder then fills them from the item at
 * that position. The mIsAddrate flag, fixed at construction, picks one of two formats for the
 * price text and decides whether the add-rate view may show, and it is also passed on to the
 * detail screen. An exception during binding is logged, and the rest of that row is left unset.
 */
package com.norberen.wlgmall.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norberen.wlgmall.R;
import com.norberen.wlgmall.bean.WangZuanBean;
import com.norberen.wlgmall.utils.ImageLoader;
import com.norberen.wlgmall.utils.LogUtil;
import com.norberen.wlgmall.view.activity.LicaiDetailActivity;

import java.text.DecimalFormat;
import java.util.List;

public class LiCaiAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private List<WangZuanBean> mData;
    /**
     * Holds only the item most recently bound; every onBindViewHolder call overwrites it.
     */
    private WangZuanBean mWangZuanBean;
    private boolean mIsAddrate;

    public LiCaiAdapter(Context context, List<WangZuanBean> datas, boolean isAddrate) {
        mIsAddrate = isAddrate;
        mContext = context;
        mData = datas;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated without a parent, so the layout root's own layout_ attributes are
        // not applied from a parent container.
        return new GoodsViewHolder(View.inflate(mContext, R.layout.recyl_home_licai_item, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        try {
            // A null element returns early without touching the holder, so the reused row keeps
            // what it showed before.
            mWangZuanBean = mData.get(position);
            if (mWangZuanBean == null) {
                return;
            }
            // keep the bound item for the click listeners
            final WangZuanBean bean = mWangZuanBean;
            GoodsViewHolder viewHolder = (GoodsViewHolder) holder;
            ImageLoader.with(mContext).load(TextUtils.isEmpty(mWangZuanBean.logo) ? "" : mWangZuanBean.logo).into(viewHolder.mIvIcon);
            viewHolder.mTvDescibe.setText(TextUtils.isEmpty(mWangZuanBean.title) ? "" : mWangZuanBean.title);
            if (!mIsAddrate) {
                viewHolder.mTvAddRate.setVisibility(View.GONE);
            } else {
                // In add-rate mode the view shows only when rebate is non-empty; for example
                // rebate "1.5" becomes "+1.50%". A non-numeric rebate makes the Double constructor
                // throw, which ends the bind at the catch below.
                if (TextUtils.isEmpty(mWangZuanBean.rebate)) {
                    viewHolder.mTvAddRate.setVisibility(View.GONE);
                } else {
                    viewHolder.mTvAddRate.setVisibility(View.VISIBLE);
                }

                viewHolder.mTvAddRate.setText(TextUtils.isEmpty(mWangZuanBean.rebate) ? "" : "+" + new DecimalFormat("#0.00").format(new Double(mWangZuanBean.rebate)) + "%");
            }
            // Tags are cleared first because holders are reused. Marks then fill them in order,
            // the first two with a trailing slash, so a marks array of length two gives "x/", "y/"
            // and an empty third tag.
            viewHolder.mTvTag1.setText("");
            viewHolder.mTvTag2.setText("");
            viewHolder.mTvTag3.setText("");
            if (mWangZuanBean.marks != null) {
                if (mWangZuanBean.marks.length > 0) {
                    viewHolder.mTvTag1.setText(mWangZuanBean.marks[0] + "/");
                }
                if (mWangZuanBean.marks.length > 1) {
                    viewHolder.mTvTag2.setText(mWangZuanBean.marks[1] + "/");
                }
                if (mWangZuanBean.marks.length > 2) {
                    viewHolder.mTvTag3.setText(mWangZuanBean.marks[2]);

                }
            }
            if (!mIsAddrate) {
                // incomeTotal and the rebate (none when empty) are truncated to ints and
                // subtracted, e.g. incomeTotal 120.8 and rebate "20" give value1 "120" and value2
                // "100".
                String value1 = String.valueOf(new Double(mWangZuanBean.incomeTotal).intValue());
                String value2 = String.valueOf(new Double(mWangZuanBean.incomeTotal).intValue() - (TextUtils.isEmpty(mWangZuanBean.rebate) ? 0 : new Double(mWangZuanBean.rebate).intValue()));
                // For value1 "120" and value2 "100" the text is "¥ 120  ¥ 100". The 1.5x size
                // covers [2,5), which is "120". The grey color covers [5,12), the gap and the
                // second price. The strikethrough covers [7,12), which is "¥ 100".
                SpannableString spannableString = new SpannableString("¥ " + value1 + "  ¥ " + value2);
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#8f8f8f"));
                spannableString.setSpan(colorSpan, value1.length() + 2, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                RelativeSizeSpan sizeSpan01 = new RelativeSizeSpan(1.5f);
                spannableString.setSpan(sizeSpan01, 2, value1.length() + 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                StrikethroughSpan strikethroughSpan = new StrikethroughSpan();
                spannableString.setSpan(strikethroughSpan, value1.length() + 4, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                viewHolder.mTvPrice.setText(spannableString);
            } else {
                // Rate mode shows expectedAnnualized with two decimals and a percent sign; for
                // example 8.5 gives "8.50%", with the number part drawn at 1.3x size.
                String value = String.valueOf(new DecimalFormat("#0.00").format(mWangZuanBean.expectedAnnualized));
                if(!TextUtils.isEmpty(value)) {
                    SpannableString spannableString = new SpannableString(value + "%");
                    RelativeSizeSpan sizeSpan01 = new RelativeSizeSpan(1.3f);
                    spannableString.setSpan(sizeSpan01, 0, value.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    viewHolder.mTvPrice.setText(spannableString);
                }
            }
            ((GoodsViewHolder) holder).mLlRecommend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, LicaiDetailActivity.class);
                    intent.putExtra("id", bean.id);
                    intent.putExtra("isaddrate", mIsAddrate);
                    mContext.startActivity(intent);
                }
            });
            viewHolder.mBtnGoseesee.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, LicaiDetailActivity.class);
                    intent.putExtra("id", bean.id);
                    intent.putExtra("isaddrate", mIsAddrate);
                    mContext.startActivity(intent);
                }
            });

        } catch (Exception ex) {
            LogUtil.e(ex.getMessage());
        }

    }

    @Override
    public int getItemCount() {
        // A null list is shown as empty.
        return mData == null ? 0 : mData.size();
    }

    class GoodsViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_icon)
        ImageView mIvIcon;
        @BindView(R.id.tv_descibe)
        TextView mTvDescibe;
        @BindView(R.id.tv_tag1)
        TextView mTvTag1;
        @BindView(R.id.tv_tag2)
        TextView mTvTag2;
        @BindView(R.id.tv_tag3)
        TextView mTvTag3;
        @BindView(R.id.tv_price)
        TextView mTvPrice;
        @BindView(R.id.tv_add_rate)
        TextView mTvAddRate;
        @BindView(R.id.btn_goseesee)
        Button mBtnGoseesee;
        @BindView(R.id.ll_recommend)
        LinearLayout mLlRecommend;

        GoodsViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

    }
}
