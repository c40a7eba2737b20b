/*
 * VIP info callbacks: a VipBean response wrapped in HttpResult, and a VipLeveDescribeAdapter that
 * is set through its own call.
 */
package com.norberen.wlgmall.view.iview;

import com.norberen.wlgmall.base.IBaseView;
import com.norberen.wlgmall.bean.HttpResult;
import com.norberen.wlgmall.bean.VipBean;
import com.norberen.wlgmall.view.adapter.VipLeveDescribeAdapter;

public interface IUserVipInfoView extends IBaseView{

    void showData(HttpResult<VipBean> httpJsonResult);

    void setAdapter(VipLeveDescribeAdapter adapter);
}
