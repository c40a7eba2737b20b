/*
 * Assigns the four @BindView fields of ChangeAvatarActivity from the given source view and clears
 * them again in unbind. Utils.findRequiredViewAsType fails when an id is missing or the view has
 * another type, and the quoted field description names the field in that error.
 */
package com.norberen.wlgmall.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norberen.wlgmall.R;

public class ChangeAvatarActivity_ViewBinding<T extends ChangeAvatarActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ChangeAvatarActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mIvUploadAvatar = Utils.findRequiredViewAsType(source, R.id.iv_upload_avatar, "field 'mIvUploadAvatar'", ImageView.class);
    target.mBtnChangeAvatarChoose = Utils.findRequiredViewAsType(source, R.id.btn_change_avatar_choose, "field 'mBtnChangeAvatarChoose'", Button.class);
    target.mBtnChangeAvatarExit = Utils.findRequiredViewAsType(source, R.id.btn_change_avatar_exit, "field 'mBtnChangeAvatarExit'", Button.class);
    target.mBtnChangeAvatarCapture = Utils.findRequiredViewAsType(source, R.id.btn_change_avatar_capture, "field 'mBtnChangeAvatarCapture'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The target reference marks whether the bindings are live, so a second unbind throws instead
    // of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvUploadAvatar = null;
    target.mBtnChangeAvatarChoose = null;
    target.mBtnChangeAvatarExit = null;
    target.mBtnChangeAvatarCapture = null;

    this.target = null;
  }
}
