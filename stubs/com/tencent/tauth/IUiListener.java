/*
 * Stand-in for com.tencent.tauth.IUiListener of the QQ connect SDK (Tencent open SDK), which Maven
 * doesn't serve: the answer to a login, share or user-info request.
 */
package com.tencent.tauth;

public interface IUiListener {

    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
