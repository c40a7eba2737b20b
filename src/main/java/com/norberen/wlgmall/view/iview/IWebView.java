/*
 * Adds no callbacks; a web screen needs only the IBaseView methods.
 */
package com.norberen.wlgmall.view.iview;

import com.norberen.wlgmall.base.IBaseView;

public interface IWebView extends IBaseView {


}
