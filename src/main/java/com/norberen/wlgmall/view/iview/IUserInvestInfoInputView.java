/*
 * Investment input callbacks: a PlatformBean list wrapped in HttpResult, then the data-less
 * SuccessAdd or SuccessEdit confirmations.
 */
package com.norberen.wlgmall.view.iview;

import com.norberen.wlgmall.base.IBaseView;
import com.norberen.wlgmall.bean.HttpResult;
import com.norberen.wlgmall.bean.PlatformBean;

import java.util.ArrayList;

public interface IUserInvestInfoInputView extends IBaseView{

    void showPlatformData(HttpResult<ArrayList<PlatformBean>> arrayListHttpResult);

    void SuccessAdd();

    void SuccessEdit();
}
