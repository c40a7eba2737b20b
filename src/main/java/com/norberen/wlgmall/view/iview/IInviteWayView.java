/*
 * Callback through which the invite screen receives a recommendWayBean response wrapped in
 * HttpResult.
 */
package com.norberen.wlgmall.view.iview;

import com.norberen.wlgmall.base.IBaseView;
import com.norberen.wlgmall.bean.HttpResult;
import com.norberen.wlgmall.bean.recommendWayBean;

public interface IInviteWayView extends IBaseView{
    void showView(HttpResult<recommendWayBean> httpJsonResult);
}
