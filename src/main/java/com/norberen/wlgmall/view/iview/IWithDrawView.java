/*
 * Withdrawal screen callbacks: a WithDrawBean response to show, and an untyped HttpResult for the
 * withdrawal request.
 */
package com.norberen.wlgmall.view.iview;

import com.norberen.wlgmall.base.IBaseView;
import com.norberen.wlgmall.bean.HttpResult;
import com.norberen.wlgmall.bean.WithDrawBean;

public interface IWithDrawView extends IBaseView{

    void showView(HttpResult<WithDrawBean> withDrawBean);

    void showWithDrawResult(HttpResult dataResult);
}
