/*
 * Binds the save button of a WeChatQRCodeDialog to its mBtSave field and clears it again on
 * unbind. A second unbind throws, because the target is set to null on the first.
 */
package com.norberen.wlgmall.view.customview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norberen.wlgmall.R;

public class WeChatQRCodeDialog_ViewBinding implements Unbinder {
    private WeChatQRCodeDialog target;

    @UiThread
    public WeChatQRCodeDialog_ViewBinding(WeChatQRCodeDialog target) {
        // The dialog window's decor view is used as the root for the lookup, so the button must
        // already be in the dialog's content when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WeChatQRCodeDialog_ViewBinding(WeChatQRCodeDialog target, View source) {
        this.target = target;

        // Throws if R.id.bt_save is missing or is not a Button.
        target.mBtSave = Utils.findRequiredViewAsType(source, R.id.bt_save, "field 'mBtSave'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WeChatQRCodeDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBtSave = null;
    }
}
