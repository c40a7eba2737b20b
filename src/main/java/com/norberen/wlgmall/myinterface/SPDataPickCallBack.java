/*
 * Single-method callback that hands a chosen text value to its implementer.
 */
package com.norberen.wlgmall.myinterface;

public interface SPDataPickCallBack {
    void OnItemChoose(String text);
}
