/*
 * Assigns the eight view fields of a UserShareActivity from views found by id in a source view,
 * and sets them back to null on unbind.
 */
package com.norberen.wlgmall.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norberen.wlgmall.R;

public class UserShareActivity_ViewBinding<T extends UserShareActivity> implements Unbinder {
    protected T target;

    @UiThread
    public UserShareActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws with the field name in its message if the id is missing or the view
        // has another type, so a layout mismatch shows up when binding.
        target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mEtUserShareTitle = Utils.findRequiredViewAsType(source, R.id.et_user_share_title, "field 'mEtUserShareTitle'", EditText.class);
        target.mEtUserShareContent = Utils.findRequiredViewAsType(source, R.id.et_user_share_content, "field 'mEtUserShareContent'", EditText.class);
        target.mIvUserShareAdd = Utils.findRequiredViewAsType(source, R.id.iv_user_share_add, "field 'mIvUserShareAdd'", ImageView.class);
        target.mBtnUserShareSubmit = Utils.findRequiredViewAsType(source, R.id.btn_user_share_submit, "field 'mBtnUserShareSubmit'", Button.class);
        target.mRvUserShareContainer = Utils.findRequiredViewAsType(source, R.id.rv_user_share_container, "field 'mRvUserShareContainer'", RecyclerView.class);
        target.mTvUserShareLength = Utils.findRequiredViewAsType(source, R.id.tv_user_share_length, "field 'mTvUserShareLength'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Target is cleared at the end of the first unbind, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Clearing the fields lets the views be released while the activity object still exists.
        target.mToolbarTitle = null;
        target.mToolbar = null;
        target.mEtUserShareTitle = null;
        target.mEtUserShareContent = null;
        target.mIvUserShareAdd = null;
        target.mBtnUserShareSubmit = null;
        target.mRvUserShareContainer = null;
        target.mTvUserShareLength = null;

        this.target = null;
    }
}
