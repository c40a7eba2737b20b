/*
 * Binds the groups a user can join: image, issue and title, the owner's name, progress, and a lock
 * mark for groups that have a password. A row tap posts a JoinGroupEvent with the group's password
 * and id on RxBus. Checking the password is left to the subscriber.
 */
package com.norberen.wlgmall.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.norberen.wlgmall.R;
import com.norberen.wlgmall.bean.GroupListPage;
import com.norberen.wlgmall.event.JoinGroupEvent;
import com.norberen.wlgmall.utils.ImageLoader;
import com.norberen.wlgmall.utils.ImageOptions;
import com.norberen.wlgmall.utils.RxBus;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

/**
 * <p>Description: 可参与的夺宝圈；点击发出JoinGroupEvent（口令与圈子记录id），由参与页校验口令</p>
 */
public class JoinGroupAdapter extends CommonAdapter<GroupListPage.ResultBean> {

    public JoinGroupAdapter(Context context, int layoutId, List<GroupListPage.ResultBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, final GroupListPage.ResultBean item, int position) {
        ImageLoader.getInstance().display(mContext, new ImageOptions.Builder()
                .url(item.imgPath)
                .imageView((ImageView) holder.getView(R.id.iv_join_group))
                .placeholder(R.drawable.place_holder)
                .build());
        holder.setText(R.id.tv_join_group_title, "第" + item.deadline + "期 " + item.title);
        // When user is missing, the owner text is just 的圈子 and binding does not fail.
        holder.setText(R.id.tv_join_group_owner, (item.user == null ? "" : item.user.nickName) + "的圈子");
        // hasJoin 30 and total 100 show 已参与30/100.
        holder.setText(R.id.tv_join_group_progress, "已参与" + item.hasJoin + "/" + item.total);
        // password is null when the item has no circle. The lock mark shows only for a non-empty
        // password, and the same value, possibly null or empty, travels in the event.
        final String password = item.circle == null ? null : item.circle.pwd;
        holder.setVisible(R.id.tv_join_group_lock, !TextUtils.isEmpty(password));
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JoinGroupEvent event = new JoinGroupEvent();
                event.password = password;
                // The event's proId field is filled with the item's id, converted to a string.
                event.proId = String.valueOf(item.id);
                RxBus.getInstance().post(event);
            }
        });
    }
}
