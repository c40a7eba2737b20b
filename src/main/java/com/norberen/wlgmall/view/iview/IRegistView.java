/*
 * Registration check callback receiving an untyped HttpResult once the check finishes.
 */
package com.norberen.wlgmall.view.iview;

import com.norberen.wlgmall.base.IBaseView;
import com.norberen.wlgmall.bean.HttpResult;

public interface IRegistView extends IBaseView{

    void onCheckFinished(HttpResult dataResult);
}
