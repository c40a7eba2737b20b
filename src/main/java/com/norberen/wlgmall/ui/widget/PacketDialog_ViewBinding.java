/*
 * Fills and clears the view fields of a PacketDialog. The constructor looks up four ids in the
 * given root view and casts each to its field's type, and unbind sets them back to null.
 */
package com.norberen.wlgmall.ui.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norberen.wlgmall.R;

public class PacketDialog_ViewBinding<T extends PacketDialog> implements Unbinder {
  protected T target;

  @UiThread
  public PacketDialog_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup requires the id to exist in source as the named type, and the quoted string
    // names the field in the failure message.
    target.mBtnPacketGet = Utils.findRequiredViewAsType(source, R.id.btn_packet_get, "field 'mBtnPacketGet'", Button.class);
    target.mIbPacketClose = Utils.findRequiredViewAsType(source, R.id.ib_packet_close, "field 'mIbPacketClose'", ImageButton.class);
    target.mIvPacketBg = Utils.findRequiredViewAsType(source, R.id.iv_packet_bg, "field 'mIvPacketBg'", ImageView.class);
    target.mBtnPacketBuy = Utils.findRequiredViewAsType(source, R.id.btn_packet_buy, "field 'mBtnPacketBuy'", Button.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is cleared below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mBtnPacketGet = null;
    target.mIbPacketClose = null;
    target.mIvPacketBg = null;
    target.mBtnPacketBuy = null;

    this.target = null;
  }
}
