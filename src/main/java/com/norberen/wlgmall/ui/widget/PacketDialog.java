/*
 * Shows a non-cancelable red packet popup built from layout_red_packet. The constructor inflates
 * the layout, binds the four view fields through ButterKnife, sets the window animation and wires
 * the close and buy buttons to dismiss. Callers attach their own handler to the get button with
 * setGetClickListener. They switch between the unopened and opened looks with setOpened, which
 * keeps the opened flag, the background's selected state, the get button's label and the buy
 * button's visibility in step.
 */
package com.norberen.wlgmall.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norberen.wlgmall.R;

public class PacketDialog extends BaseDialog {
    @BindView(R.id.btn_packet_get) Button mBtnPacketGet;
    @BindView(R.id.ib_packet_close) ImageButton mIbPacketClose;
    @BindView(R.id.iv_packet_bg) ImageView mIvPacketBg;
    @BindView(R.id.btn_packet_buy) Button mBtnPacketBuy;
    private boolean opened;//是否已打开红包

    public PacketDialog(@NonNull Context context) {
        this(context, 0);
    }

    public PacketDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        // 初始化对话框布局
        @SuppressLint("InflateParams") View content = View.inflate(context, R.layout.layout_red_packet, null);
        // Binding must run before bindClickListeners and setOpened, because both dereference the
        // bound fields.
        ButterKnife.bind(this, content);
        applyWindowAnimation();
        setContentView(content);
        // Back presses and outside touches no longer close the dialog, so the close and buy
        // buttons are its only built-in ways to dismiss.
        setCancelable(false);
        bindClickListeners();
    }

    private void applyWindowAnimation() {
        Window window = getWindow();
        window.setWindowAnimations(R.style.packet_dialog_anim);
    }

    private void bindClickListeners() {
        mIbPacketClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The isShowing check turns a repeated tap into a no-op once the dialog is gone.
                if (isShowing()) {
                    dismiss();
                }
            }
        });
        mBtnPacketBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isShowing()) {
                    dismiss();
                }
            }
        });
    }

    // 设置领取/查看红包按钮的点击监听
    public void setGetClickListener(@Nullable View.OnClickListener l) {
        if (mBtnPacketGet != null) {
            mBtnPacketGet.setOnClickListener(l);
        }
    }

    public boolean isOpened() {
        return opened;
    }

    public void setOpened(boolean opened) {
        this.opened = opened;
        mIvPacketBg.setSelected(opened);
        if (opened) {
            mBtnPacketGet.setText("查看红包");
            mBtnPacketBuy.setVisibility(View.VISIBLE);
        } else {
            mBtnPacketGet.setText("立即领取");
            mBtnPacketBuy.setVisibility(View.GONE);
        }
    }
}
