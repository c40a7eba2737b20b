/*
 * Connects the profile activity's view fields to the views in a layout and later clears them. The
 * constructor looks up each field's id under the given source view, checks its class and stores
 * the view in the matching activity field. unbind nulls the same fields and drops the activity
 * reference, so a second call fails.
 */
package com.norberen.wlgmall.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norberen.wlgmall.R;
import com.norberen.wlgmall.view.customview.CircleImageView;

public class UserInformationActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; null afterwards marks the bindings as cleared.
   */
  private UserInformationActivity target;

  /**
   * Each lookup is required: Utils.findRequiredViewAsType throws if the id is missing or the view
   * is of another class, and the description string names the field in that message.
   */
  @UiThread
  public UserInformationActivity_ViewBinding(UserInformationActivity target, View source) {
    this.target = target;

    // Each line matches one @BindView id in the activity, so adding a bound view there also needs
    // a line here and one in unbind.
    target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mIvAvatar'", CircleImageView.class);
    target.mTvChangeAvator = Utils.findRequiredViewAsType(source, R.id.tv_change_avator, "field 'mTvChangeAvator'", TextView.class);
    target.mEtUserNickname = Utils.findRequiredViewAsType(source, R.id.et_user_nickname, "field 'mEtUserNickname'", EditText.class);
    target.mIvUserNicknameEdit = Utils.findRequiredViewAsType(source, R.id.iv_user_nickname_edit, "field 'mIvUserNicknameEdit'", ImageView.class);
    target.mBtMan = Utils.findRequiredViewAsType(source, R.id.bt_man, "field 'mBtMan'", CheckBox.class);
    target.mBtWoman = Utils.findRequiredViewAsType(source, R.id.bt_woman, "field 'mBtWoman'", CheckBox.class);
    target.mBtSecrecy = Utils.findRequiredViewAsType(source, R.id.bt_secrecy, "field 'mBtSecrecy'", CheckBox.class);
    target.mEtMonthChoose = Utils.findRequiredViewAsType(source, R.id.et_month_choose, "field 'mEtMonthChoose'", EditText.class);
    target.mIvMonthChoose = Utils.findRequiredViewAsType(source, R.id.iv_month_choose, "field 'mIvMonthChoose'", ImageView.class);
    target.mEtDayChoose = Utils.findRequiredViewAsType(source, R.id.et_day_choose, "field 'mEtDayChoose'", EditText.class);
    target.mIvDayChoose = Utils.findRequiredViewAsType(source, R.id.iv_day_choose, "field 'mIvDayChoose'", ImageView.class);
    target.mEtProvinceChoose = Utils.findRequiredViewAsType(source, R.id.et_province_choose, "field 'mEtProvinceChoose'", EditText.class);
    target.mIvProvinceChoose = Utils.findRequiredViewAsType(source, R.id.iv_province_choose, "field 'mIvProvinceChoose'", ImageView.class);
    target.mEtCityChoose = Utils.findRequiredViewAsType(source, R.id.et_city_choose, "field 'mEtCityChoose'", EditText.class);
    target.mIvCityChoose = Utils.findRequiredViewAsType(source, R.id.iv_city_choose, "field 'mIvCityChoose'", ImageView.class);
    target.mEtUserName = Utils.findRequiredViewAsType(source, R.id.et_user_name, "field 'mEtUserName'", EditText.class);
    target.mIvUserNameEdit = Utils.findRequiredViewAsType(source, R.id.iv_user_name_edit, "field 'mIvUserNameEdit'", ImageView.class);
    target.mTvPhoneNum = Utils.findRequiredViewAsType(source, R.id.tv_phone_num, "field 'mTvPhoneNum'", EditText.class);
    target.mTvAlipayAccount = Utils.findRequiredViewAsType(source, R.id.tv_alipay_account, "field 'mTvAlipayAccount'", EditText.class);
    target.mTvQqAccount = Utils.findRequiredViewAsType(source, R.id.tv_qq_account, "field 'mTvQqAccount'", EditText.class);
    target.mButton = Utils.findRequiredViewAsType(source, R.id.button, "field 'mButton'", Button.class);
    target.mLlUserInformation = Utils.findRequiredViewAsType(source, R.id.ll_user_information, "field 'mLlUserInformation'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserInformationActivity target = this.target;
    // A second call finds target null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so this object no longer reaches the activity.
    this.target = null;

    // After this the activity must not touch these fields, as each one is null.
    target.mIvAvatar = null;
    target.mTvChangeAvator = null;
    target.mEtUserNickname = null;
    target.mIvUserNicknameEdit = null;
    target.mBtMan = null;
    target.mBtWoman = null;
    target.mBtSecrecy = null;
    target.mEtMonthChoose = null;
    target.mIvMonthChoose = null;
    target.mEtDayChoose = null;
    target.mIvDayChoose = null;
    target.mEtProvinceChoose = null;
    target.mIvProvinceChoose = null;
    target.mEtCityChoose = null;
    target.mIvCityChoose = null;
    target.mEtUserName = null;
    target.mIvUserNameEdit = null;
    target.mTvPhoneNum = null;
    target.mTvAlipayAccount = null;
    target.mTvQqAccount = null;
    target.mButton = null;
    target.mLlUserInformation = null;
  }
}
