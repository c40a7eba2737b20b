/*
 * Assigns the five view fields of a VirtualGoodsAddressActivity from views found by id in a source
 * view, and sets them back to null on unbind.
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

import com.norberen.wlgmall.R;

public class VirtualGoodsAddressActivity_ViewBinding<T extends VirtualGoodsAddressActivity> implements Unbinder {
    protected T target;

    @UiThread
    public VirtualGoodsAddressActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws with the field name in its message if the id is missing or the view
        // has another type.
        target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mTvVirtualGoodsAddressTitle = Utils.findRequiredViewAsType(source, R.id.tv_virtual_goods_address_title, "field 'mTvVirtualGoodsAddressTitle'", TextView.class);
        target.mEtVirtualGoodsAddress = Utils.findRequiredViewAsType(source, R.id.et_virtual_goods_address, "field 'mEtVirtualGoodsAddress'", EditText.class);
        target.mBtnVirtualGoodsAddress = Utils.findRequiredViewAsType(source, R.id.btn_virtual_goods_address, "field 'mBtnVirtualGoodsAddress'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Target is nulled at the end of the first unbind, so calling it twice throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Clearing the fields lets the views be released while the activity object still exists.
        target.mToolbarTitle = null;
        target.mToolbar = null;
        target.mTvVirtualGoodsAddressTitle = null;
        target.mEtVirtualGoodsAddress = null;
        target.mBtnVirtualGoodsAddress = null;

        this.target = null;
    }
}
