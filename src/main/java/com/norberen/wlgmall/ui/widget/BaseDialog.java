/*
 * A Dialog subclass whose two constructors pass the context, and optionally a theme resource,
 * straight to Dialog with no added behavior.
 */
package com.norberen.wlgmall.ui.widget;

import android.app.Dialog;
import android.content.Context;

/**
 * 应用里自定义对话框的基类
 */
public class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        super(context);
    }

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
