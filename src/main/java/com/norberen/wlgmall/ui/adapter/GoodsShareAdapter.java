/*
 * Binds one shared post: the poster's avatar and nickname, the time, title and text, and up to
 * three of its images. All image loading goes through the private display helper. A row tap opens
 * ShareDetailActivity with the post id. addData appends the next page and refreshes.
 */
package com.norberen.wlgmall.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.norberen.wlgmall.R;
import com.norberen.wlgmall.bean.GoodsShareBean;
import com.norberen.wlgmall.ui.activity.ShareDetailActivity;
import com.norberen.wlgmall.utils.ImageLoader;
import com.norberen.wlgmall.utils.ImageOptions;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

/**
 * 晒单分享：晒单人、时间、标题、内容和前三张图；点一条打开晒单详情
 */
public class GoodsShareAdapter extends CommonAdapter<GoodsShareBean.ResultBean> {

    /**
     * Three image slots in row order. The loop in convert fills as many of them as the post has
     * images, up to three.
     */
    private static final int[] IMAGE_IDS = {R.id.iv_item_share_img_one, R.id.iv_item_share_img_two,
            R.id.iv_item_share_img_three};

    public GoodsShareAdapter(Context context, int layoutId, List<GoodsShareBean.ResultBean> datas) {
        super(context, layoutId, datas);
    }

    /**
     * 追加下一页
     */
    public void addData(List<GoodsShareBean.ResultBean> list) {
        mDatas.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    protected void convert(ViewHolder holder, final GoodsShareBean.ResultBean item, int position) {
        ImageView avatar = holder.getView(R.id.iv_item_share_avatar);
        display(item.user.avatar, avatar, R.drawable.user_img);
        holder.setText(R.id.tv_item_share_name, item.user.nickName);
        holder.setText(R.id.tv_item_share_time, item.createSTime);
        holder.setText(R.id.tv_item_share_title, item.title);
        holder.setText(R.id.tv_item_share_content, item.shareDesc);
        for (int i = 0; i < IMAGE_IDS.length; i++) {
            // A slot is shown only when the list exists and has an image at that index. Two images
            // show the first two slots and hide the third, five images fill all three, and a null
            // list hides all three. Hiding also clears slots left over from a recycled row.
            boolean shown = item.sharImgList != null && i < item.sharImgList.size();
            holder.setVisible(IMAGE_IDS[i], shown);
            if (shown) {
                display(item.sharImgList.get(i).imgPath, (ImageView) holder.getView(IMAGE_IDS[i]), R.drawable.place_holder);
            }
        }
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ShareDetailActivity.class);
                // The id is passed as a string under the key "SHARE_ID".
                intent.putExtra("SHARE_ID", String.valueOf(item.id));
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * Loads url into view and shows the placeholder until it arrives. Callers choose the
     * placeholder: user_img for avatars and place_holder for post images.
     */
    private void display(String url, ImageView view, int placeholder) {
        ImageLoader.getInstance().display(mContext, new ImageOptions.Builder()
                .url(url)
                .into(view)
                .placeholder(placeholder)
                .build());
    }
}
