/*
 * Renders one day cell of a sign-in calendar for each SignsBean. Placeholder cells are blanked,
 * and real days are styled by their state code and given a click action. Clicks call back into the
 * hosting screen, which must be DailySignActivity or SignInActivity; with any other context a
 * click does nothing. Sign-in calls carry the bound position, and retroactive calls carry the
 * day's addTime as well.
 */
package com.norberen.wlgmall.view.adapter;

import android.content.Context;
import android.view.View;

import com.norberen.wlgmall.R;
import com.norberen.wlgmall.bean.SignsBean;
import com.norberen.wlgmall.utils.ToastUtil;
import com.norberen.wlgmall.ui.activity.SignInActivity;
import com.norberen.wlgmall.view.activity.DailySignActivity;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * 每日签到日期适配器
 */

public class SignInDateAdapter extends CommonAdapter<SignsBean> {
    /**
     * 未补签
     */
    public static final int STATE_TO_BE_RETROACTIVE = 0;
    /**
     * 已签到
     */
    public static final int STATE_HAS_SIGN_IN = 1;
    /**
     * 已补签
     */
    public static final int STATE_HAS_RETROACTIVE = 2;
    /**
     * 未签到,可签到
     */
    public static final int STATE_CAN_SIGN_IN = 3;
    /**
     * This constant has no comment of its own; convert renders it exactly like STATE_HAS_SIGN_IN.
     */
    public static final int STATE_HAS_SIGN_IN_TODAY = 4;
    /**
     * 未签到,不可签到
     */
    public static final int STATE_TO_BE_SIGN_IN = 5;

    /**
     * layoutId must name a layout that contains the root and date view ids used in convert.
     */
    public SignInDateAdapter(Context context, int layoutId, List<SignsBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, final SignsBean signsBean, final int position) {
        // A null item is skipped, leaving the reused cell as it was.
        if (signsBean == null) {
            return;
        }

        // state must be one of the six constants to be rendered. Any other value matches no case,
        // so the cell keeps its previous look and listener.
        int state = signsBean.state;
        boolean isEmpty = signsBean.isEmpty;

        // Placeholder cells hide all date views and have their click listener cleared.
        if (isEmpty) {
            holder.setVisible(R.id.tv_item_sign_in_date, false);
            holder.setVisible(R.id.tv_item_sign_in_date_notice, false);
            holder.setVisible(R.id.iv_item_sign_in_date_has_retroactive, false);
            holder.setVisible(R.id.iv_item_sign_in_date_need_retroactive, false);
            holder.setOnClickListener(R.id.rl_item_sign_in_date_root, null);
            return;
        }

        // Every branch sets the same seven properties (text color, text, four visibilities and
        // background) plus the click listener. Moving a reused cell into any listed state
        // therefore leaves nothing over from its previous state, including the placeholder state.
        switch (state) {
            // A signable day shows white text on the sign_available background, with the notice
            // view shown and neither retroactive icon.
            case STATE_CAN_SIGN_IN:
                holder.setTextColor(R.id.tv_item_sign_in_date, mContext.getResources().getColor(R.color.white));
                holder.setText(R.id.tv_item_sign_in_date, signsBean.date);
                holder.setVisible(R.id.tv_item_sign_in_date, true);
                holder.setVisible(R.id.iv_item_sign_in_date_need_retroactive, false);

                holder.setBackgroundRes(R.id.tv_item_sign_in_date, R.drawable.sign_available);
                holder.setVisible(R.id.tv_item_sign_in_date_notice, true);
                holder.setVisible(R.id.iv_item_sign_in_date_has_retroactive, false);

                // The click is forwarded to the sign-in screen of either generation. The
                // position passed is the one captured at bind time.
                holder.setOnClickListener(R.id.rl_item_sign_in_date_root, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mContext instanceof DailySignActivity) {
                            DailySignActivity activity = (DailySignActivity) mContext;
                            activity.signIn(position);
                        } else if (mContext instanceof SignInActivity) {
                            ((SignInActivity) mContext).signIn(position);
                        }
                    }
                });
                break;
            // A missed day shows white text on not_sign_in with the need-retroactive icon. A click
            // passes the day's addTime and position to the host's retroactive or makeUpSign
            // method.
            case STATE_TO_BE_RETROACTIVE:
                holder.setTextColor(R.id.tv_item_sign_in_date, mContext.getResources().getColor(R.color.white));
                holder.setText(R.id.tv_item_sign_in_date, signsBean.date);
                holder.setVisible(R.id.tv_item_sign_in_date, true);
                holder.setVisible(R.id.iv_item_sign_in_date_need_retroactive, true);

                holder.setBackgroundRes(R.id.tv_item_sign_in_date, R.drawable.not_sign_in);
                holder.setVisible(R.id.tv_item_sign_in_date_notice, false);
                holder.setVisible(R.id.iv_item_sign_in_date_has_retroactive, false);

                holder.setOnClickListener(R.id.rl_item_sign_in_date_root, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mContext instanceof DailySignActivity) {
                            DailySignActivity activity = (DailySignActivity) mContext;
                            activity.retroactive(signsBean.addTime, position);
                        } else if (mContext instanceof SignInActivity) {
                            ((SignInActivity) mContext).makeUpSign(signsBean.addTime, position);
                        }
                    }
                });
                break;
            // Both signed states use color_f7ff24 text on the sign_in background. A click only
            // shows a toast and does not call the host.
            case STATE_HAS_SIGN_IN:
            case STATE_HAS_SIGN_IN_TODAY:
                holder.setTextColor(R.id.tv_item_sign_in_date, mContext.getResources().getColor(R.color.color_f7ff24));
                holder.setText(R.id.tv_item_sign_in_date, signsBean.date);
                holder.setVisible(R.id.tv_item_sign_in_date, true);
                holder.setVisible(R.id.iv_item_sign_in_date_need_retroactive, false);

                holder.setBackgroundRes(R.id.tv_item_sign_in_date, R.drawable.sign_in);
                holder.setVisible(R.id.tv_item_sign_in_date_notice, false);
                holder.setVisible(R.id.iv_item_sign_in_date_has_retroactive, false);

                holder.setOnClickListener(R.id.rl_item_sign_in_date_root, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ToastUtil.showToast(mContext, "当前日已签到！");
                    }
                });
                break;
            // Drawn like a signed day but with the has-retroactive icon shown; a click shows a
            // different toast.
            case STATE_HAS_RETROACTIVE:
                holder.setTextColor(R.id.tv_item_sign_in_date, mContext.getResources().getColor(R.color.color_f7ff24));
                holder.setText(R.id.tv_item_sign_in_date, signsBean.date);
                holder.setVisible(R.id.tv_item_sign_in_date, true);
                holder.setVisible(R.id.iv_item_sign_in_date_need_retroactive, false);

                holder.setBackgroundRes(R.id.tv_item_sign_in_date, R.drawable.sign_in);
                holder.setVisible(R.id.tv_item_sign_in_date_notice, false);
                holder.setVisible(R.id.iv_item_sign_in_date_has_retroactive, true);

                holder.setOnClickListener(R.id.rl_item_sign_in_date_root, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ToastUtil.showToast(mContext, "当前日已补签！");
                    }
                });
                break;
            // A day that cannot be signed yet shows grey text on a white background. The click
            // listener is cleared in this branch.
            case STATE_TO_BE_SIGN_IN:
                holder.setTextColor(R.id.tv_item_sign_in_date, mContext.getResources().getColor(R.color.color_424242));
                holder.setText(R.id.tv_item_sign_in_date, signsBean.date);
                holder.setVisible(R.id.tv_item_sign_in_date, true);
                holder.setVisible(R.id.iv_item_sign_in_date_need_retroactive, false);

                holder.setBackgroundRes(R.id.tv_item_sign_in_date, R.drawable.shape_white_bg);
                holder.setVisible(R.id.tv_item_sign_in_date_notice, false);
                holder.setVisible(R.id.iv_item_sign_in_date_has_retroactive, false);
                holder.setOnClickListener(R.id.rl_item_sign_in_date_root, null);
                break;
        }
    }
}
