/*
 * Home screen callbacks: a HomeFragmentAdapter for the RecyclerView, a welfareDataBean response
 * for showWelfareWindow, or a data-less noData call.
 */
package com.norberen.wlgmall.view.iview;

import com.norberen.wlgmall.base.IBaseView;
import com.norberen.wlgmall.bean.HttpResult;
import com.norberen.wlgmall.bean.welfareDataBean;
import com.norberen.wlgmall.view.adapter.HomeFragmentAdapter;

public interface IHomeFragmentView extends IBaseView{
    void showRecyclerView(HomeFragmentAdapter homeAdapter);
    void showWelfareWindow(HttpResult<welfareDataBean> welfareDataBeans);

    void noData();
}
