/*
 * Lists membership levels one row per VipLevelBean, with a vertical connector line above and below
 * each row. getItemView reuses the ViewHolder kept in a row's tag or inflates and tags a new row.
 * It then fills the four text views from the bean and hides the lines at the outer ends of the
 * list.
 */
package com.norberen.wlgmall.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norberen.wlgmall.R;
import com.norberen.wlgmall.bean.VipLevelBean;

import java.util.ArrayList;

public class VipLeveDescribeAdapter extends SimpleAdapter {

    /**
     * Same list handed to the superclass; the position passed to getItemView indexes into it.
     */
    private ArrayList<VipLevelBean> mDatas;

    public VipLeveDescribeAdapter(Context context, ArrayList<VipLevelBean> datas) {
        super(context, datas);
        mDatas = datas;
    }

    @Override
    public View getItemView(int i, View view, ViewGroup parent) {
        ViewHolder holder ;
        if (view != null){
            holder = (ViewHolder) view.getTag();
        }else{
            // attachToRoot false keeps the XML layout params without adding the row to parent
            // here.
            view = LayoutInflater.from(mContext).inflate(R.layout.vip_level_describe, parent, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        }
        VipLevelBean vipLevelBean = mDatas.get(i);
        if(vipLevelBean !=null) {
            // Recycled rows must get their lines shown again
            holder.mIvTopVerticalLine.setVisibility(i == 0 ? View.GONE : View.VISIBLE);
            // With four levels, row 0 hides its top line and row 3 its bottom, so the lines link
            // the rows into one chain; a single-item list hides both.
            holder.mIvBottomVerticalLine.setVisibility(i == mDatas.size()-1 ? View.GONE : View.VISIBLE);
            holder.mTvVipGrade.setText(vipLevelBean.grade);
            holder.mTvVipLevel.setText(vipLevelBean.level);
            holder.mTvVipTag.setText(vipLevelBean.tag);
            holder.mTvVipNumber.setText(vipLevelBean.number);
        }
        return view;
    }

    class ViewHolder {
        @BindView(R.id.tv_vip)
        TextView mTvVipGrade;
        @BindView(R.id.tv_vip_number)
        TextView mTvVipNumber;
        @BindView(R.id.tv_vip_tag)
        TextView mTvVipTag;
        @BindView(R.id.tv_vip_level)
        TextView mTvVipLevel;
        @BindView(R.id.iv_top_vertical_line)
        ImageView mIvTopVerticalLine;
        @BindView(R.id.iv_bottom_vertical_line)
        ImageView mIvBottomVerticalLine;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
