/*
 * Shows a list of shop goods in a RecyclerView and opens a tapped item's detail page through the
 * AlibcTrade SDK. onCreateViewHolder inflates the item layout into a GoodsViewHolder, whose views
 * ButterKnife fills. onBindViewHolder copies one TaoBaoBean into those views, splitting the
 * discounted price into integer and fraction parts and striking through the regular price. A click
 * on the row's recommend area passes the bean's num_iid to openTaoBao, which shows the native
 * detail page and logs the orders reported back.
 */
package com.norberen.wlgmall.view.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.baichuan.android.trade.AlibcTrade;
import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.model.OpenType;
import com.alibaba.baichuan.android.trade.model.TradeResult;
import com.alibaba.baichuan.android.trade.page.AlibcBasePage;
import com.alibaba.baichuan.android.trade.page.AlibcDetailPage;
import com.norberen.wlgmall.R;
import com.norberen.wlgmall.bean.TaoBaoBean;
import com.norberen.wlgmall.utils.ImageLoader;
import com.norberen.wlgmall.utils.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TaoBaoAdapter extends RecyclerView.Adapter {

    /**
     * Used both to inflate rows and as the host from which AlibcTrade.show opens the detail page.
     */
    private Activity mContext;
    /**
     * Backing list held by reference and shared with the caller; when null, getItemCount reports
     * zero rows.
     */
    private ArrayList<TaoBaoBean> mData;
    private int[] mScreenSize;

    public TaoBaoAdapter(Activity context, ArrayList<TaoBaoBean> data) {
        mContext = context;
        mData = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // With a null parent, the root layout params from the item XML are not applied against the
        // RecyclerView.
        return new GoodsViewHolder(View.inflate(mContext, R.layout.recyl_taobao_item, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // Any exception while binding, such as a null zk_final_price reaching contains, is caught
        // and printed, so the row keeps whatever the earlier steps had already set.
        try {
            final TaoBaoBean taoBaoBean = mData.get(i);
            if (taoBaoBean != null) {
                GoodsViewHolder holder = (GoodsViewHolder) viewHolder;
                // An empty or null pict_url or title falls back to an empty string, so the loader
                // and the text view are never handed null.
                String imgPath = "";
                if(!TextUtils.isEmpty(taoBaoBean.pict_url)){
                    imgPath = taoBaoBean.pict_url;
                }
                ImageLoader.with(mContext).load(imgPath).into(holder.mIvIcon);
                String title = "";
                if(!TextUtils.isEmpty(taoBaoBean.title)){
                    title = taoBaoBean.title;
                }
                holder.mTvTitle.setText(title);
                String zk_final_price = taoBaoBean.zk_final_price;
                // Cleared first because holders are recycled, and only prices with a fraction set
                // this view again.
                holder.mTvFinalPrice2.setText("");
                if(zk_final_price.contains(".")){
                    // The dot is escaped because split takes a regular expression; "19.90" gives
                    // "19" and ".90", while "25" takes the else branch and shows "25" alone.
                    String[] final_price = zk_final_price.split("\\.");
                    holder.mTvFinalPrice1.setText(final_price[0]);
                    // split drops trailing empty strings, so "19." yields one part and the second
                    // view stays empty.
                    if(final_price.length > 1){
                        holder.mTvFinalPrice2.setText("."+final_price[1]);
                    }
                }else{
                    holder.mTvFinalPrice1.setText(zk_final_price);
                }
                //原价（有删除线）

                String priceValue ="日常价"+ taoBaoBean.reserve_price ;
                SpannableString priceString = new SpannableString(priceValue);
                // The span starts at index 3 to skip the three-character label, so only the
                // reserve_price part is struck through.
                priceString.setSpan(new StrikethroughSpan(), 3, priceString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                holder.mTvOriginalPrice.setText(priceString);

                //已售量
                holder.mTvJoinNum.setText("已售"+taoBaoBean.volume+"件");
                // A new listener replaces the previous one on each bind, so a recycled row opens
                // the item it currently shows; taoBaoBean is final so the inner class can capture
                // it.
                holder.mLlRecommend.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LogUtil.i("ID="+taoBaoBean.num_iid);
                        openTaoBao(taoBaoBean.num_iid+"");
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    class GoodsViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_icon)
        ImageView mIvIcon;
        @BindView(R.id.tv_title)
        TextView mTvTitle;
        @BindView(R.id.tv_final_price0)
        TextView mTvFinalPrice0;
        @BindView(R.id.tv_final_price1)
        TextView mTvFinalPrice1;
        @BindView(R.id.tv_final_price2)
        TextView mTvFinalPrice2;
        @BindView(R.id.tv_original_price)
        TextView mTvOriginalPrice;
        @BindView(R.id.tv_join_num)
        TextView mTvJoinNum;
        @BindView(R.id.ll_recommend)
        LinearLayout mLlRecommend;

        GoodsViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    private void openTaoBao(String pid) {
        Map<String, String> exParams = new HashMap<String, String>();
        exParams.put("isv_code", "appisvcode");
        AlibcBasePage detailPage = new AlibcDetailPage(pid);
        // OpenType.Native asks the SDK to show the page in its native form rather than a web view.
        AlibcShowParams showParams = new AlibcShowParams(OpenType.Native, false);
        AlibcTrade.show(mContext, detailPage, showParams, null, exParams, new AlibcTradeCallback() {
            @Override
            public void onTradeSuccess(TradeResult tradeResult) {
                // Successful orders are logged before failed ones, one entry per order using its
                // toString.
                List list = tradeResult.payResult.paySuccessOrders;
                List list2 = tradeResult.payResult.payFailedOrders;
                for (int i = 0; i < list.size(); i++) {
                    Log.i("GGGGGM", "支付成功" + list.get(i).toString() +"\n");
                }
                for (int j = 0; j < list2.size(); j++) {
                    Log.i("GGGGGM", "支付失败" + list2.get(j).toString() +"\n");
                }

            }

            @Override
            public void onFailure(int i, String s) {
                // On failure only the SDK's code and message are logged; nothing else is done.
                Log.e("GGGGGM", "打开电商组件失败code=" + i + "\nmsg=" + s);
            }
        });

    }

}
