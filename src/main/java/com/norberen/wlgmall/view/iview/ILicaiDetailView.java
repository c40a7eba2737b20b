/*
 * Callback through which a detail screen receives a LiCaiDetailBean response wrapped in
 * HttpResult.
 */
package com.norberen.wlgmall.view.iview;

import com.norberen.wlgmall.base.IBaseView;
import com.norberen.wlgmall.bean.HttpResult;
import com.norberen.wlgmall.bean.LiCaiDetailBean;

public interface ILicaiDetailView extends IBaseView {

    void showResult(HttpResult<LiCaiDetailBean> result);
}
