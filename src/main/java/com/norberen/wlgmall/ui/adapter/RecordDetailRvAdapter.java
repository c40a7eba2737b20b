/*
 * Lays out a record detail list where each RecordDetailBean is either a title row or a content
 * row. A title row shows the buy count with a unit suffix and the creation time, and a content row
 * shows one lucky number. getItemViewType reads the bean's type field, and onCreateViewHolder
 * inflates the matching layout for types 0 and 1. onBindViewHolder casts the holder by that same
 * type, so both methods rely on list entries carrying only those two values.
 */
package com.norberen.wlgmall.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norberen.wlgmall.R;
import com.norberen.wlgmall.bean.RecordDetailBean;

import java.util.List;

public class RecordDetailRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<RecordDetailBean> recordDetails;

    /**
     * The list is kept by reference, so later changes by the caller appear after a notify call. A
     * null list gives zero rows.
     */
    public RecordDetailRvAdapter(Context context, List<RecordDetailBean> recordDetails) {
        this.context = context;
        this.recordDetails = recordDetails;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        if (viewType==0){
            // With a null parent, the layout parameters on the XML root of the row are not
            // applied.
            View inflate = View.inflate(context, R.layout.item_record_detail, null);
            viewHolder = new TitleViewHolder(inflate);
        }else if (viewType==1){
            View inflate = View.inflate(context, R.layout.item_record_detail_inside_tv, null);
            viewHolder = new ContentViewHolder(inflate);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RecordDetailBean recordDetail = recordDetails.get(position);
        // This is the same type lookup that onCreateViewHolder used, so the cast matches the
        // holder that was created for this position.
        if (getItemViewType(position)==0){
            TitleViewHolder titleViewHolder = (TitleViewHolder) holder;
            // buyNum is joined with the unit text, so 3 shows as 3人次.
            titleViewHolder.mTvItemRecordDetailBuyNum.setText(recordDetail.buyNum + "人次");
            titleViewHolder.mTvItemRecordDetailTime.setText(recordDetail.createSTime);
        }else if (getItemViewType(position)==1){
            ContentViewHolder contentViewHolder = (ContentViewHolder) holder;
            contentViewHolder.mTvItemRecordDetailInside.setText(recordDetail.luckyNo);
        }
    }

    @Override
    public int getItemCount() {
        return recordDetails==null?0:recordDetails.size();
    }

    @Override
    public int getItemViewType(int position) {
        RecordDetailBean recordDetailBean = recordDetails.get(position);
        return recordDetailBean.type;
    }

    /**
     * ButterKnife.bind fills both TextViews by id inside the constructor, so they can be used as
     * soon as the holder exists.
     */
    static class TitleViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_item_record_detail_buy_num)
        TextView mTvItemRecordDetailBuyNum;
        @BindView(R.id.tv_item_record_detail_time )
        TextView mTvItemRecordDetailTime;
        TitleViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

    static class ContentViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_item_record_detail_inside)
        TextView mTvItemRecordDetailInside;
        ContentViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
}
