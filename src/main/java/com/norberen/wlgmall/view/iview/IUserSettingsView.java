/*
 * Carries the same four signatures as IUserInfoView: edit and avatar change results untyped, the
 * avatar upload as HttpResult<String>, plus UserInfoBean.
 */
package com.norberen.wlgmall.view.iview;

import com.norberen.wlgmall.base.IBaseView;
import com.norberen.wlgmall.bean.HttpResult;
import com.norberen.wlgmall.bean.UserInfoBean;

public interface IUserSettingsView extends IBaseView{

    void showEditResult(HttpResult dataResult);

    void onUploadAvatarResult(HttpResult<String> stringDataResult);

    void onChangeAvatarResult(HttpResult dataResult);

    void ShowView(HttpResult<UserInfoBean> userInfoBean);
}
