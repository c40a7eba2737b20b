/*
 * Lists the sign-in rewards. Each row shows a description and a claim button whose enabled state
 * and label follow isReceive. A button click asks the hosting DailySignActivity or SignInActivity
 * to claim the reward by its type and row position; any other host ignores the click.
 */
package com.norberen.wlgmall.view.adapter;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.norberen.wlgmall.R;
import com.norberen.wlgmall.bean.SignRewardMapsBean;
import com.norberen.wlgmall.ui.activity.SignInActivity;
import com.norberen.wlgmall.view.activity.DailySignActivity;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * 每日签到奖励适配器
 */

public class SignRewardAdapter extends CommonAdapter<SignRewardMapsBean> {
    /**
     * 已领取奖励
     */
    public static final int STATE_RECEIVED = 1;
    /**
     * 未领取奖励
     */
    public static final int STATE_UNRECEIVED = 0;
    /**
     * This constant has no comment of its own; convert treats it like any value other than 0 or 1,
     * disabling both views while keeping typeText as the button label.
     */
    public static final int STATE_NOT_GET = 2;

    public SignRewardAdapter(Context context, int layoutId, List<SignRewardMapsBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, final SignRewardMapsBean signRewardMapsBean, final int position) {
        // signRewardMapsBean must not be null. The state is read once for enabling; the click
        // passes the reward's type, which the server's receive call takes.
        final int isReceive = signRewardMapsBean.isReceive;

        TextView tvDesc = holder.getView(R.id.tv_item_sign_in_reward_desc);
        Button button = holder.getView(R.id.btn_item_sign_in_reward);

        tvDesc.setText(signRewardMapsBean.numberText);
        button.setText(signRewardMapsBean.typeText);

        // Once a reward is received its label is replaced, so the typeText set above shows only
        // for unreceived and other states.
        if (isReceive == STATE_RECEIVED) {
            tvDesc.setEnabled(false);
            button.setEnabled(false);
            button.setText("已领取奖励");
        } else if (isReceive == STATE_UNRECEIVED) {
            tvDesc.setEnabled(true);
            button.setEnabled(true);
        } else {

            tvDesc.setEnabled(false);
            button.setEnabled(false);
        }

        // The listener is attached in every state, but a disabled button does not react to taps,
        // so taps reach the host only from STATE_UNRECEIVED rows.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mContext instanceof DailySignActivity) {
                    DailySignActivity activity = (DailySignActivity) mContext;
                    activity.getSignReward(signRewardMapsBean.type, position);
                } else if (mContext instanceof SignInActivity) {
                    ((SignInActivity) mContext).receiveReward(signRewardMapsBean.type, position);
                }
            }
        });
    }
}
