/*
 * Declares no calls; it only gives its implementers the BasePresenter type.
 */
package com.norberen.wlgmall.presenter;

import com.norberen.wlgmall.base.BasePresenter;

public interface WebViewPresenter extends BasePresenter {

}
