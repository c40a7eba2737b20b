/*
 * RecyclerView adapter for images picked for a share post: each cell shows the small local copy
 * and a delete control, and every removal refreshes the list and reports the new count to an
 * optional listener.
 */
package com.norberen.wlgmall.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.norberen.wlgmall.R;
import com.norberen.wlgmall.bean.UploadImage;
import com.norberen.wlgmall.utils.ImageLoader;
import com.norberen.wlgmall.utils.ImageOptions;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * <p>Description: 晒单已上传的图片（显示本地小图）；删除一张后告知图片数量</p>
 */
public class UploadImageAdapter extends CommonAdapter<UploadImage> {

    /**
     * Optional; while it is null, refresh only redraws the list.
     */
    private OnImageCountChangeListener listener;

    public UploadImageAdapter(Context context, int layoutId, List<UploadImage> datas) {
        super(context, layoutId, datas);
    }

    public void setOnImageCountChangeListener(OnImageCountChangeListener listener) {
        this.listener = listener;
    }

    /**
     * 图片列表变了：刷新并告知数量
     */
    public void refresh() {
        // Redraws the whole list because a removal shifts every later position. Call it after
        // changing the list from outside as well, so the reported count stays in step with the
        // list.
        notifyDataSetChanged();
        if (listener != null) {
            listener.onImageCountChanged(mDatas.size());
        }
    }

    @Override
    protected void convert(ViewHolder holder, final UploadImage item, int position) {
        ImageLoader.getInstance().display(mContext, new ImageOptions.Builder()
                .url(item.smallPath)
                .imageView((ImageView) holder.getView(R.id.iv_user_share_iv))
                .placeholder(R.drawable.place_holder)
                .build());
        holder.setOnClickListener(R.id.iv_user_share_iv_delete, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes by object rather than by position, so the captured item is still found
                // after earlier cells were deleted. Example: with 3 images, deleting one makes the
                // listener receive 2.
                mDatas.remove(item);
                refresh();
            }
        });
    }

    public interface OnImageCountChangeListener {
        void onImageCountChanged(int size);
    }
}
