/*
 * Shows the rule hint layout in a dialog once initView has set it; the constructor sets no
 * content.
 */
package com.norberen.wlgmall.view.customview;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.norberen.wlgmall.R;

/**
 * 规则说明对话框
 */
public class RuleHintDialog extends Dialog {

    public RuleHintDialog(Context context) {
        super(context, R.style.progress_dialog);
    }

    /**
     * 装上内容，closeListener处理关闭键
     */
    public void initView(View.OnClickListener closeListener) {
        // The close button only calls the given listener; the dialog does not dismiss itself, so
        // the listener has to.
        setContentView(R.layout.dialog_rule_hint);
        findViewById(R.id.btn_rule_hint_close).setOnClickListener(closeListener);
    }
}
