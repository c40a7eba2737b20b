/*
 * Binds a MoneyRecordAdapter.ViewHolder by looking up its four TextViews by id in the row view and
 * storing them in the holder's fields. unbind clears those fields and may be called only once.
 */
package com.norberen.wlgmall.view.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norberen.wlgmall.R;

public class MoneyRecordAdapter$ViewHolder_ViewBinding implements Unbinder {
    private MoneyRecordAdapter.ViewHolder target;

    @UiThread
    public MoneyRecordAdapter$ViewHolder_ViewBinding(MoneyRecordAdapter.ViewHolder target,
                                                     View source) {
        this.target = target;

        // A missing id, or a view that is not a TextView, makes the lookup throw with the field
        // named in its description, so the row layout must contain all four ids.
        target.mTvItemType = Utils.findRequiredViewAsType(source, R.id.tv_item_type, "field 'mTvItemType'", TextView.class);
        target.mTvItemLeft = Utils.findRequiredViewAsType(source, R.id.tv_item_left, "field 'mTvItemLeft'", TextView.class);
        target.mTvItemContributeBonus = Utils.findRequiredViewAsType(source, R.id.tv_item_contributeBonus, "field 'mTvItemContributeBonus'", TextView.class);
        target.mTvItemRegisterTime = Utils.findRequiredViewAsType(source, R.id.tv_item_register_time, "field 'mTvItemRegisterTime'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MoneyRecordAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvItemType = null;
        target.mTvItemLeft = null;
        target.mTvItemContributeBonus = null;
        target.mTvItemRegisterTime = null;
    }
}
