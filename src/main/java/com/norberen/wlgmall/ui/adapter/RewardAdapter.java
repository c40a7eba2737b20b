/*
 * One BaseAdapter serves two lists, and the mode is fixed by which constructor ran: with mRewards
 * set it is the charge amount grid, otherwise it is the reward record list. In grid mode each
 * RewardBean renders either a fixed amount with its bonus text or, for type 1, an input field
 * whose text is kept in mInputAmount. getSelectedAmount turns the selected cell into a number.
 * Records mode only formats text and has no selection.
 */
package com.norberen.wlgmall.ui.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;

import com.norberen.wlgmall.R;
import com.norberen.wlgmall.bean.RecommendReward;
import com.norberen.wlgmall.bean.RewardBean;
import com.zhy.adapter.abslistview.ViewHolder;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 奖励列表，两种用法：
 * 充值中心的金额网格 RewardAdapter(List&lt;RewardBean&gt;, Context)：type 0为充值金额（充满targetValue送reward元红包），
 * type 1为自填金额，getSelectedAmount取选中的金额；
 * 加盟奖励明细 RewardAdapter(Context, layoutId, List&lt;RecommendReward.ResultBean&gt;)：每条奖励的说明、时间、乐分。
 */
public class RewardAdapter extends BaseAdapter {

    private final Context mContext;
    /**
     * Exactly one of mRewards and mRecords is set by the constructors, and every method tests
     * mRewards for null to pick the mode.
     */
    private List<RewardBean> mRewards;
    private List<RecommendReward.ResultBean> mRecords;
    private int mLayoutId;
    /**
     * 自填的充值金额
     */
    private String mInputAmount = "";

    public RewardAdapter(List<RewardBean> rewards, Context context) {
        mRewards = rewards;
        mContext = context;
        mLayoutId = R.layout.item_charge_center_reward;
    }

    public RewardAdapter(Context context, int layoutId, List<RecommendReward.ResultBean> records) {
        mContext = context;
        mLayoutId = layoutId;
        mRecords = records;
    }

    @Override
    public int getCount() {
        List<?> list = mRewards != null ? mRewards : mRecords;
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return mRewards != null ? mRewards.get(position) : mRecords.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Two view types keep custom-input cells and fixed-amount cells in separate recycling
        // pools; records mode always reports type 0.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return mRewards != null && mRewards.get(position).type == 1 ? 1 : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // This is taken before ViewHolder.get so the text watcher is attached only to a freshly
        // inflated view. Type-1 views are recycled only for type-1 rows, so a reused input already
        // carries its single watcher.
        boolean created = convertView == null;
        ViewHolder holder = ViewHolder.get(mContext, convertView, parent, mLayoutId);
        if (mRewards == null) {
            RecommendReward.ResultBean record = mRecords.get(position);
            holder.setText(R.id.tv_franchisee_reward_desc, record.logDesc == null ? "" : record.logDesc);
            holder.setText(R.id.tv_franchisee_reward_time,
                    new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(record.createTime)));
            // DecimalFormat #0.## drops trailing zeros and keeps at most two decimals: 5.0 shows
            // as +5乐分 and 2.456 as +2.46乐分.
            holder.setText(R.id.tv_franchisee_reward_integral, "+" + new DecimalFormat("#0.##").format(record.integral) + "乐分");
            return holder.getConvertView();
        }
        RewardBean reward = mRewards.get(position);
        // Selection is drawn through the root view's selected state, and this adapter never
        // changes the flag itself.
        holder.getConvertView().setSelected(reward.selected);
        boolean custom = reward.type == 1;
        holder.setVisible(R.id.tv_item_charge_amount, !custom);
        holder.setVisible(R.id.tv_item_charge_reward, !custom);
        holder.setVisible(R.id.et_item_charge_amount, custom);
        EditText input = holder.getView(R.id.et_item_charge_amount);
        if (custom) {
            if (created) {
                input.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Every keystroke overwrites the one shared mInputAmount, so only a single
                        // custom cell's text is kept.
                        mInputAmount = s.toString();
                    }
                });
            }
            // 选中后才可输入，未选中时点击落到网格项上
            input.setFocusable(reward.selected);
            input.setFocusableInTouchMode(reward.selected);
            if (reward.selected) {
                // Focus moves to the input as soon as a selected custom cell is bound, so it is
                // ready for typing.
                input.requestFocus();
            }
        } else {
            // A fixed cell shows its threshold, for example targetValue 50 as 50元, and shows a
            // missing rewardValue as empty text.
            holder.setText(R.id.tv_item_charge_amount, reward.targetValue + "元");
            holder.setText(R.id.tv_item_charge_reward, reward.rewardValue == null ? "" : reward.rewardValue);
        }
        return holder.getConvertView();
    }

    /**
     * 选中的充值金额：选中金额项为其金额，选中自填项为填入的整数，没有选中或未填为0
     */
    public int getSelectedAmount() {
        // Valid only in grid mode, because in records mode mRewards is null and the loop throws
        // NullPointerException. Examples: a selected fixed cell of 100 returns 100, a selected
        // custom cell with text 30 returns 30, and empty text or no selection returns 0.
        for (RewardBean reward : mRewards) {
            if (reward.selected) {
                if (reward.type != 1) {
                    return reward.targetValue;
                }
                // Text that is not a decimal integer, including a number beyond int range, makes
                // parseInt throw NumberFormatException.
                return TextUtils.isEmpty(mInputAmount) ? 0 : Integer.parseInt(mInputAmount);
            }
        }
        return 0;
    }
}
