/*
 * User home callback receiving a UserHomeBean response wrapped in HttpResult.
 */
package com.norberen.wlgmall.view.iview;

import com.norberen.wlgmall.base.IBaseView;
import com.norberen.wlgmall.bean.HttpResult;
import com.norberen.wlgmall.bean.UserHomeBean;

public interface IUserView extends IBaseView{

    void showView(HttpResult<UserHomeBean> userInfoBean);
}
