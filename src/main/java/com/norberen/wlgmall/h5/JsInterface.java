/*
 * Bridges page scripts to the app. Each of the three methods is exposed to JavaScript by
 * @JavascriptInterface and posts a new, empty event of its own type on the shared RxBus, so
 * subscribers elsewhere do the work. The url passed to toAddWzRecord does not travel with its
 * event.
 */
package com.norberen.wlgmall.h5;

import android.webkit.JavascriptInterface;

import com.norberen.wlgmall.event.ShowWechatShare;
import com.norberen.wlgmall.event.ToAddWzRecord;
import com.norberen.wlgmall.event.ToCalculator;
import com.norberen.wlgmall.utils.RxBus;

public class JsInterface {
    @JavascriptInterface
    public void toAddWzRecord(String url) {
        RxBus.getDefault().post(new ToAddWzRecord());
    }

    @JavascriptInterface
    public void toCalculator() {
        RxBus.getDefault().post(new ToCalculator());
    }

    @JavascriptInterface
    public void showWechatShare() {
        RxBus.getDefault().post(new ShowWechatShare());
    }
}
