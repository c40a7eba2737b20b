/*
 * Finds the section title row's heading and "more" text views by id and stores them on
 * HomeRvAdapter.TitleViewHolder, then clears both on unbind. If either id is missing from the
 * layout the constructor throws, and a second unbind throws because target is already null.
 */
package com.norberen.wlgmall.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norberen.wlgmall.R;

public class HomeRvAdapter$TitleViewHolder_ViewBinding<T extends HomeRvAdapter.TitleViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public HomeRvAdapter$TitleViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.mTvHomeGoodsListTitle = Utils.findRequiredViewAsType(source, R.id.tv_home_goods_list_title, "field 'mTvHomeGoodsListTitle'", TextView.class);
    target.mTvHomeGoodsListMore = Utils.findRequiredViewAsType(source, R.id.tv_home_goods_list_more, "field 'mTvHomeGoodsListMore'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvHomeGoodsListTitle = null;
    target.mTvHomeGoodsListMore = null;

    this.target = null;
  }
}
