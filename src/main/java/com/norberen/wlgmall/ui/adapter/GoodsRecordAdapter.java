/*
 * Binds one participation record of an issue: the avatar, nickname, number of slots bought, and
 * creation time. addData appends a further page to the backing list and refreshes, so paging
 * callers pass only the new rows.
 */
package com.norberen.wlgmall.ui.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.norberen.wlgmall.R;
import com.norberen.wlgmall.bean.GoodsRecordBean;
import com.norberen.wlgmall.utils.ImageLoader;
import com.norberen.wlgmall.utils.ImageOptions;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

/**
 * 一期的参与记录：谁、参与了几人次、什么时候
 */
public class GoodsRecordAdapter extends CommonAdapter<GoodsRecordBean.ResultBean> {

    public GoodsRecordAdapter(Context context, int layoutId, List<GoodsRecordBean.ResultBean> datas) {
        super(context, layoutId, datas);
    }

    /**
     * 追加下一页
     */
    public void addData(List<GoodsRecordBean.ResultBean> list) {
        // New rows are appended, not swapped in. Rows already shown keep their positions and the
        // new page follows them.
        mDatas.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    protected void convert(ViewHolder holder, GoodsRecordBean.ResultBean item, int position) {
        ImageView avatar = holder.getView(R.id.iv_item_goods_record_avatar);
        // Avatars fall back to the user_img drawable while loading, not to the product
        // placeholder.
        ImageLoader.getInstance().display(mContext, new ImageOptions.Builder()
                .url(item.avatar)
                .into(avatar)
                .placeholder(R.drawable.user_img)
                .build());
        holder.setText(R.id.tv_item_goods_record_name, item.nickName);
        holder.setText(R.id.tv_item_goods_record_times, "参与了" + item.buyTimes + "人次");
        holder.setText(R.id.tv_item_goods_record_time, item.createSTime);
    }
}
