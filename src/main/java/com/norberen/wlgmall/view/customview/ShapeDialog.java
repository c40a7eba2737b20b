/*
 * A Dialog with no title and a transparent window background, so only its content shows; it uses
 * R.style.progress_dialog unless a theme is given.
 */
package com.norberen.wlgmall.view.customview;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import com.norberen.wlgmall.R;

public class ShapeDialog extends Dialog {

    public ShapeDialog(Context context) {
        this(context, R.style.progress_dialog);
    }

    public ShapeDialog(Context context, int themeResId) {
        super(context, themeResId);
        Window window = this.getWindow();
        // The title feature must be requested before any content is set, so it is done here in the
        // constructor.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        window.setBackgroundDrawableResource(android.R.color.transparent);
    }

}
