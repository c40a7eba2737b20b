/*
 * Fills and clears the seven view fields of a RedPacketDialog. The constructor keeps the dialog as
 * target and resolves each id against the given root view, while unbind nulls every field and then
 * drops target.
 */
package com.norberen.wlgmall.ui.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norberen.wlgmall.R;

public class RedPacketDialog_ViewBinding<T extends RedPacketDialog> implements Unbinder {
  protected T target;

  @UiThread
  public RedPacketDialog_ViewBinding(T target, View source) {
    this.target = target;

    // Each call requires the id to be present in source and the view to be of the given class, and
    // the quoted text names the field when the lookup fails. The type bound on T lets a subclass
    // of RedPacketDialog reuse this binding.
    target.mIvPacketBg = Utils.findRequiredViewAsType(source, R.id.iv_packet_bg, "field 'mIvPacketBg'", ImageView.class);
    target.mTvPacketTitle = Utils.findRequiredViewAsType(source, R.id.tv_packet_title, "field 'mTvPacketTitle'", TextView.class);
    target.mTvPacketAmount = Utils.findRequiredViewAsType(source, R.id.tv_packet_amount, "field 'mTvPacketAmount'", TextView.class);
    target.mBtnPacketGet = Utils.findRequiredViewAsType(source, R.id.btn_packet_get, "field 'mBtnPacketGet'", Button.class);
    target.mIvPacketLogo = Utils.findRequiredViewAsType(source, R.id.iv_packet_logo, "field 'mIvPacketLogo'", ImageView.class);
    target.mIbPacketClose = Utils.findRequiredViewAsType(source, R.id.ib_packet_close, "field 'mIbPacketClose'", ImageButton.class);
    target.mTvPacketHasGet = Utils.findRequiredViewAsType(source, R.id.tv_packet_has_get, "field 'mTvPacketHasGet'", TextView.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // Guards against unbinding twice, since target is null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvPacketBg = null;
    target.mTvPacketTitle = null;
    target.mTvPacketAmount = null;
    target.mBtnPacketGet = null;
    target.mIvPacketLogo = null;
    target.mIbPacketClose = null;
    target.mTvPacketHasGet = null;

    this.target = null;
  }
}
