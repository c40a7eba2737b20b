/*
 * Binds QRcodePicActivity's single image field to the view with id imageView and clears it on
 * unbind; a second unbind throws.
 */
package com.norberen.wlgmall.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norberen.wlgmall.R;

public class QRcodePicActivity_ViewBinding<T extends QRcodePicActivity> implements Unbinder {
  protected T target;

  @UiThread
  public QRcodePicActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Throws at bind time if that id is missing or the view is not an ImageView.
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'mImageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mImageView = null;

    this.target = null;
  }
}
