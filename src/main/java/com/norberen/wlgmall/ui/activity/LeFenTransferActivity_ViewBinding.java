/*
 * Binds the toolbar, transfer form fields, confirm button and MultiStateView of
 * LeFenTransferActivity into its fields, and later releases them. The constructor does a required,
 * type-checked lookup under the source view for each id, so a missing id or a view of the wrong
 * type fails with an exception at bind time. unbind sets each field to null and then clears
 * target, so calling it again throws IllegalStateException.
 */
package com.norberen.wlgmall.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kennyc.view.MultiStateView;
import com.norberen.wlgmall.R;

public class LeFenTransferActivity_ViewBinding<T extends LeFenTransferActivity> implements Unbinder {
    /**
     * Not null while the bindings are live; unbind uses null here to detect that they were already
     * cleared.
     */
    protected T target;

    @UiThread
    public LeFenTransferActivity_ViewBinding(T target, View source) {
        // Every field the activity uses in onCreate is filled here, before its init methods run,
        // as long as the activity binds right after setContentView.
        this.target = target;

        target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mTvLefenTransferInfo = Utils.findRequiredViewAsType(source, R.id.tv_lefen_transfer_info, "field 'mTvLefenTransferInfo'", TextView.class);
        target.mEtLefenTransferReceiver = Utils.findRequiredViewAsType(source, R.id.et_lefen_transfer_receiver, "field 'mEtLefenTransferReceiver'", EditText.class);
        target.mEtLefenTransferLefen = Utils.findRequiredViewAsType(source, R.id.et_lefen_transfer_lefen, "field 'mEtLefenTransferLefen'", EditText.class);
        target.mTvLefenTransferAccountLefen = Utils.findRequiredViewAsType(source, R.id.tv_lefen_transfer_account_lefen, "field 'mTvLefenTransferAccountLefen'", TextView.class);
        target.mTvLefenTransferLefen = Utils.findRequiredViewAsType(source, R.id.tv_lefen_transfer_lefen, "field 'mTvLefenTransferLefen'", TextView.class);
        target.mTvLefenTransferLeftLefen = Utils.findRequiredViewAsType(source, R.id.tv_lefen_transfer_left_lefen, "field 'mTvLefenTransferLeftLefen'", TextView.class);
        target.mEtLefenTransferPwd = Utils.findRequiredViewAsType(source, R.id.et_lefen_transfer_pwd, "field 'mEtLefenTransferPwd'", EditText.class);
        target.mBtnLefenTransferEnsure = Utils.findRequiredViewAsType(source, R.id.btn_lefen_transfer_ensure, "field 'mBtnLefenTransferEnsure'", Button.class);
        // The activity calls getView on this MultiStateView during initToolbar, so the layout must
        // supply the view under this id with this type.
        target.mMsvLefenTransfer = Utils.findRequiredViewAsType(source, R.id.msv_lefen_transfer, "field 'mMsvLefenTransfer'", MultiStateView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Rejects a second unbind, because target was cleared at the end of the first one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // After these assignments, any activity code that still touches these views would get a
        // NullPointerException.
        target.mToolbarTitle = null;
        target.mToolbar = null;
        target.mTvLefenTransferInfo = null;
        target.mEtLefenTransferReceiver = null;
        target.mEtLefenTransferLefen = null;
        target.mTvLefenTransferAccountLefen = null;
        target.mTvLefenTransferLefen = null;
        target.mTvLefenTransferLeftLefen = null;
        target.mEtLefenTransferPwd = null;
        target.mBtnLefenTransferEnsure = null;
        target.mMsvLefenTransfer = null;

        // Clearing target last arms the guard above against a repeated unbind.
        this.target = null;
    }
}
