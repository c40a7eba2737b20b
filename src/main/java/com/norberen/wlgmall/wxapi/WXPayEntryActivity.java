/*
 * Receives WeChat payment results: each intent that reaches this activity goes through the WeChat
 * API, which calls back onReq or onResp on this same object. For a pay response, the result code
 * is mapped to a message string. On success, cart and balance events are also posted on the RxBus
 * so other screens can refresh. A long toast shows the message and the activity then closes.
 */
package com.norberen.wlgmall.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.norberen.wlgmall.R;
import com.norberen.wlgmall.event.CartUpdateEvent;
import com.norberen.wlgmall.event.BalanceChangedEvent;
import com.norberen.wlgmall.event.CartChangeEvent;
import com.norberen.wlgmall.utils.LogUtil;
import com.norberen.wlgmall.utils.RxBus;

/**
 * 微信支付完成回调
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {


    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LogUtil.log("WXPayEntryActivity onCreate");
        // The api built here is also used by onNewIntent, so it must exist before any later intent
        // arrives.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");

        //The Android App calls the WXAPI.HandleIntent to parse the intent and get the information sent by WeChat.
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // When the existing activity is reused, this keeps getIntent() returning the latest
        // delivery rather than the one it was created with.
        setIntent(intent);

        api.handleIntent(intent, this);
    }

    /**
     * 微信发送请求到第三方应用时，会回调到该方法
     */
    @Override
    public void onReq(BaseReq baseReq) {
        switch (baseReq.getType()) {
            default:
                break;
        }

    }

    /**
     * 第三方应用发送到微信的请求处理后的响应结果，会回调到该方法
     */
    @Override
    public void onResp(BaseResp baseResp) {
        // Responses of any other type are ignored and do not close the activity.
        if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            LogUtil.log("onResp errCode:" + baseResp.errCode);
            int info;
            switch (baseResp.errCode) {
                case 0://WXSuccess
                    //已经支付成功，刷新相关数据
                    info = R.string.errcode_success;
                    // These three events are posted only for code 0, after payment has completed.
                    RxBus.getInstance().post(new CartChangeEvent());
                    RxBus.getInstance().post(new BalanceChangedEvent());
                    RxBus.getInstance().post(new CartUpdateEvent());
                    break;
                case -2://WXCancel
                    info = R.string.errcode_cancel;
                    break;
                case -4://WXDeny
                    info = R.string.errcode_deny;
                    break;
                case -5://WXNoSupport
                    info = R.string.errcode_unsupported;
                    break;
                default:
                    // Any unlisted code, such as -1, falls back to the unknown-error message.
                    info = R.string.errcode_unknown;
                    break;
            }
            Toast.makeText(WXPayEntryActivity.this, info, Toast.LENGTH_LONG).show();
            // The toast stays on screen after finish, since it is not tied to this activity's
            // window.
            finish();
        }
    }
}
