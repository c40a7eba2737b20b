/*
 * A plain Dialog subclass that adds no behaviour of its own. Each of its three constructors passes
 * the context, the theme resource, or the cancel flag and listener straight to the matching Dialog
 * constructor.
 */
package com.norberen.wlgmall.view.customview;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;

public class PlatformChooseDialog extends Dialog {

    public PlatformChooseDialog(@NonNull Context context) {
        super(context);
    }

    public PlatformChooseDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    /**
     * The cancelable and listener form is protected, so only subclasses or code in this package
     * can call it.
     */
    protected PlatformChooseDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }
}
