/*
 * Daily sign screen callback that receives the SignInfo response wrapped in HttpResult.
 */
package com.norberen.wlgmall.view.iview;

import com.norberen.wlgmall.base.IBaseView;
import com.norberen.wlgmall.bean.HttpResult;
import com.norberen.wlgmall.bean.SignInfo;

public interface IDailySignView extends IBaseView {

    void onGetSignInfoResult(HttpResult<SignInfo> signInfo);
}
