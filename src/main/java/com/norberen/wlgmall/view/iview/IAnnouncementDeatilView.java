/*
 * Callback contract through which a screen receives an announcement detail response wrapped in
 * HttpResult.
 */
package com.norberen.wlgmall.view.iview;

import com.norberen.wlgmall.base.IBaseView;
import com.norberen.wlgmall.bean.AnnouncementDetailBean;
import com.norberen.wlgmall.bean.HttpResult;

public interface IAnnouncementDeatilView extends IBaseView{

    void showView(HttpResult<AnnouncementDetailBean> httpJsonResult);

}
