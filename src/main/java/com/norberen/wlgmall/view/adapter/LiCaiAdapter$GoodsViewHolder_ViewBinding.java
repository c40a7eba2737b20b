/*
 * Binds a GoodsViewHolder to its item view: the constructor looks up nine child views by id, casts
 * each to its widget type and stores it in the matching holder field, and unbind later drops those
 * references. The constructor must run before the holder's fields are read. unbind may run only
 * once per binding, because it clears its own target.
 */
package com.norberen.wlgmall.view.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norberen.wlgmall.R;

public class LiCaiAdapter$GoodsViewHolder_ViewBinding implements Unbinder {
    /**
     * Holder whose fields are filled; unbind sets it to null, which is how a second unbind is
     * detected.
     */
    private LiCaiAdapter.GoodsViewHolder target;

    @UiThread
    public LiCaiAdapter$GoodsViewHolder_ViewBinding(LiCaiAdapter.GoodsViewHolder target,
                                                    View source) {
        this.target = target;

        // Each lookup throws an exception naming the field from its description string when the id
        // is absent from source or belongs to a different widget type, so the row layout must
        // contain all nine ids.
        target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIvIcon'", ImageView.class);
        target.mTvDescibe = Utils.findRequiredViewAsType(source, R.id.tv_descibe, "field 'mTvDescibe'", TextView.class);
        target.mTvTag1 = Utils.findRequiredViewAsType(source, R.id.tv_tag1, "field 'mTvTag1'", TextView.class);
        target.mTvTag2 = Utils.findRequiredViewAsType(source, R.id.tv_tag2, "field 'mTvTag2'", TextView.class);
        target.mTvTag3 = Utils.findRequiredViewAsType(source, R.id.tv_tag3, "field 'mTvTag3'", TextView.class);
        target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mTvPrice'", TextView.class);
        target.mTvAddRate = Utils.findRequiredViewAsType(source, R.id.tv_add_rate, "field 'mTvAddRate'", TextView.class);
        target.mBtnGoseesee = Utils.findRequiredViewAsType(source, R.id.btn_goseesee, "field 'mBtnGoseesee'", Button.class);
        target.mLlRecommend = Utils.findRequiredViewAsType(source, R.id.ll_recommend, "field 'mLlRecommend'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LiCaiAdapter.GoodsViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvIcon = null;
        target.mTvDescibe = null;
        target.mTvTag1 = null;
        target.mTvTag2 = null;
        target.mTvTag3 = null;
        target.mTvPrice = null;
        target.mTvAddRate = null;
        target.mBtnGoseesee = null;
        target.mLlRecommend = null;
    }
}
