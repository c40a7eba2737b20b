/*
 * Password change screen callbacks; each of the two receives a raw, untyped HttpResult.
 */
package com.norberen.wlgmall.view.iview;

import com.norberen.wlgmall.base.IBaseView;
import com.norberen.wlgmall.bean.HttpResult;

public interface IChangePwdView extends IBaseView{

    void onChangeByOldResult(HttpResult dataResult);

    void onChangePwdResult(HttpResult dataResult);
}
