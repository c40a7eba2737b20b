/*
 * Fills the six @BindView fields of PacketListActivity, including the TabLayout, by looking up
 * their ids in the given view, and nulls them in unbind(). PacketListActivity calls
 * ButterKnife.bind(this) after setContentView, so every id must exist in activity_packet_list.
 */
package com.norberen.wlgmall.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kennyc.view.MultiStateView;
import com.norberen.wlgmall.R;
import com.norberen.wlgmall.ui.widget.BottomRefreshListView;

public class PacketListActivity_ViewBinding<T extends PacketListActivity> implements Unbinder {
  protected T target;

  @UiThread
  public PacketListActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    // If any id is missing or its view has another class, the lookup throws with the quoted field
    // name, so a layout change must keep all six ids.
    target.mTlPacketList = Utils.findRequiredViewAsType(source, R.id.tl_packet_list, "field 'mTlPacketList'", TabLayout.class);
    target.mLvPacketList = Utils.findRequiredViewAsType(source, R.id.lv_packet_list, "field 'mLvPacketList'", BottomRefreshListView.class);
    target.mMsvPacketList = Utils.findRequiredViewAsType(source, R.id.msv_packet_list, "field 'mMsvPacketList'", MultiStateView.class);
    target.mSrPacketList = Utils.findRequiredViewAsType(source, R.id.sr_packet_list, "field 'mSrPacketList'", SwipeRefreshLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    // Clearing this.target before nulling the views makes a repeated unbind() throw instead of
    // running twice.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarTitle = null;
    target.mToolbar = null;
    target.mTlPacketList = null;
    target.mLvPacketList = null;
    target.mMsvPacketList = null;
    target.mSrPacketList = null;
  }
}
