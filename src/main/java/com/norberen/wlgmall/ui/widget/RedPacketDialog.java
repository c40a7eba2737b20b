/*
 * Declares seven red packet views as ButterKnife-bound fields on a BaseDialog, with no layout
 * inflation, binding or listeners of its own.
 */
package com.norberen.wlgmall.ui.widget;

import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.norberen.wlgmall.R;

public class RedPacketDialog extends BaseDialog {
    @BindView(R.id.iv_packet_bg) ImageView mIvPacketBg;
    @BindView(R.id.tv_packet_title) TextView mTvPacketTitle;
    @BindView(R.id.tv_packet_amount) TextView mTvPacketAmount;
    @BindView(R.id.btn_packet_get) Button mBtnPacketGet;
    @BindView(R.id.iv_packet_logo) ImageView mIvPacketLogo;
    @BindView(R.id.ib_packet_close) ImageButton mIbPacketClose;
    @BindView(R.id.tv_packet_has_get) TextView mTvPacketHasGet;


    /**
     * Protected, so only subclasses and same-package code can construct it, and it passes null as
     * the context to BaseDialog.
     */
    protected RedPacketDialog() {
        super(null);
    }
}
