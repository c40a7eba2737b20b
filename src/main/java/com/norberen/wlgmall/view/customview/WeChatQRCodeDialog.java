/*
 * Shows the QR code layout in a dialog and binds its save button through ButterKnife, leaving all
 * click handling on that button to callers.
 */
package com.norberen.wlgmall.view.customview;

import android.app.Dialog;
import android.content.Context;
import android.widget.Button;

import com.norberen.wlgmall.R;

import butterknife.BindView;
import butterknife.ButterKnife;

/**
 * 微信二维码对话框
 */
public class WeChatQRCodeDialog extends Dialog {
    @BindView(R.id.bt_save)
    Button mBtSave;

    public WeChatQRCodeDialog(Context context) {
        super(context, R.style.progress_dialog);
        setContentView(R.layout.dialog_wechat_qrcode);
        ButterKnife.bind(this);
    }
}
