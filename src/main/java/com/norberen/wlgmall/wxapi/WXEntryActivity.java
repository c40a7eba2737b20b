/*
 * Receives results handed back by the WeChat SDK: on create and on each new intent it passes the
 * intent to an IWXAPI, which calls back onResp. A cancelled or denied response shows a toast and
 * closes; a successful login forwards the authorization code over RxBus as a WeChatCodeEvent, and
 * a successful share shows a toast and closes.
 */
package com.norberen.wlgmall.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.norberen.wlgmall.base.ClientAppLike;
import com.norberen.wlgmall.event.WeChatCodeEvent;
import com.norberen.wlgmall.utils.LogUtil;
import com.norberen.wlgmall.utils.RxBus;
import com.norberen.wlgmall.utils.ToastUtil;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler{

    /**
     * Matched against resp.getType() in onResp to tell a login response from a share response.
     */
    private static final int RETURN_MSG_TYPE_LOGIN = 1; //登录
    private static final int RETURN_MSG_TYPE_SHARE = 2; //分享

    private IWXAPI api;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created and registered with the app id from ClientAppLike; onNewIntent reuses this
        // instance, so onCreate has to run first.
        api = WXAPIFactory.createWXAPI(this, ClientAppLike.getWECHATSHAREAPPID());

        api.registerApp(ClientAppLike.getWECHATSHAREAPPID());

        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent calls see the new one rather than the
        // launching intent.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override // 微信发送请求到第三方应用时，会回调到该方法
    public void onReq(BaseReq req) {
        LogUtil.e("onReq");
    }

    @Override // 第三方应用发送到微信的请求处理后的响应结果，会回调到该方法
    public void onResp(BaseResp resp) {
        LogUtil.e(resp.errStr);
        LogUtil.e("错误码 : " + resp.errCode);
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                if (RETURN_MSG_TYPE_SHARE == resp.getType()) {
                    ToastUtil.showToast(this, "分享失败");
                } else {
                    ToastUtil.showToast(this, "授权取消");
                }
                finish();
                break;
            case BaseResp.ErrCode.ERR_OK:
                switch (resp.getType()) {
                    case RETURN_MSG_TYPE_LOGIN:
                        //把微信返回的code通过RxBus交给登录流程
                        String code = ((SendAuth.Resp) resp).code;
                        RxBus.getDefault().post(new WeChatCodeEvent(code));
                        finish();
                        break;
                    case RETURN_MSG_TYPE_SHARE:
                        ToastUtil.showToast(this,"微信分享成功");
                        finish();
                        break;
                }
                break;
        }
    }

}
