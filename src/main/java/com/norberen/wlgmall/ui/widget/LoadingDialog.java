/*
 * A progress dialog in the progress_dialog style that shows a spinner with an optional line of
 * text; touching outside it does not dismiss it.
 */
package com.norberen.wlgmall.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.PorterDuff;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.norberen.wlgmall.R;

/**
 * 加载中对话框：转圈加一行提示文字
 */
public class LoadingDialog extends Dialog {
    private final ProgressBar progressBar;
    private final TextView messageView;

    public LoadingDialog(Context context) {
        super(context, R.style.progress_dialog);
        View view = View.inflate(context, R.layout.layout_loading_dialog, null);
        progressBar = view.findViewById(R.id.pb_loading_dialog);
        messageView = view.findViewById(R.id.tv_loading_dialog);
        setContentView(view);
        setCanceledOnTouchOutside(false);
    }

    /**
     * 提示文字，为空时不显示
     */
    public void setMessage(String message) {
        messageView.setText(message);
        // An empty or null message hides the text view, so the spinner shows alone.
        messageView.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
    }

    /**
     * 转圈和文字的颜色
     */
    public void setColor(int colorRes) {
        // colorRes is a color resource id, resolved here, not a color value.
        int color = ContextCompat.getColor(getContext(), colorRes);
        messageView.setTextColor(color);
        // SRC_IN tints the spinner drawable with the color while keeping its shape.
        progressBar.getIndeterminateDrawable().setColorFilter(color, PorterDuff.Mode.SRC_IN);
    }

    public void show(String message) {
        // The message is set before show, so the dialog appears with the right text.
        setMessage(message);
        show();
    }
}
