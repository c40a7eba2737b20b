/*
 * Checks that WeChat is installed, requests a PayReq from the server on the io thread and, back on
 * the main thread, hands it to WeChat. On success the callback is not called; the order number
 * goes out on RxBus instead, and onSuccess only comes from queryPayResult. Failures at each step
 * reach WeChatPayCallback.onError, with -1 for local and network failures and the server's code
 * otherwise.
 */
package com.norberen.wlgmall.pay;

import android.app.Activity;

import com.norberen.wlgmall.api.ApiService;
import com.norberen.wlgmall.base.ClientAppLike;
import com.norberen.wlgmall.bean.HttpResult;
import com.norberen.wlgmall.bean.WeXinPay;
import com.norberen.wlgmall.manager.RetrofitManager;
import com.norberen.wlgmall.utils.RxBus;
import com.norberen.wlgmall.utils.SettingUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 微信支付：向服务器下单（充值或结算），把服务器给的支付请求交给微信，并把订单号以WeXinPay发到RxBus；
 * 界面回到前台时用queryPayResult向服务器查询该订单是否已付款。微信的结果回到wxapi.WXPayEntryActivity。
 */
public class WeChatPayHelper {

    public interface WeChatPayCallback {
        void onSuccess();

        void onError(int errorNo, String msg);
    }

    private final Activity mActivity;
    private final IWXAPI mWxApi;

    public WeChatPayHelper(Activity activity) {
        mActivity = activity;
        // Each helper registers the app id with the WeChat SDK when it is created.
        mWxApi = WXAPIFactory.createWXAPI(activity, ClientAppLike.getWECHATSHAREAPPID());
        mWxApi.registerApp(ClientAppLike.getWECHATSHAREAPPID());
    }

    /**
     * 充值amount元乐币
     */
    public void pay(String amount, WeChatPayCallback callback) {
        pay(api().weChatPayCharge(SettingUtils.getUserToken(mActivity), amount), callback);
    }

    /**
     * 付购物车结算，useLebi为是否用乐币抵扣，packetId为所选红包（可为null）
     */
    public void pay(boolean useLebi, String packetId, WeChatPayCallback callback) {
        pay(api().weChatPaySettle(SettingUtils.getUserToken(mActivity), useLebi, packetId), callback);
    }

    private static ApiService api() {
        return RetrofitManager.getInstance().noCache().create(ApiService.class);
    }

    private void pay(Observable<HttpResult<PayReq>> order, final WeChatPayCallback callback) {
        // Checked before any request, so no order is created without WeChat; the error is reported
        // at once on the calling thread.
        if (!mWxApi.isWXAppInstalled()) {
            callback.onError(-1, "请先安装微信");
            return;
        }
        order.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HttpResult<PayReq>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        callback.onError(-1, "网络出错，请稍后再试");
                    }

                    @Override
                    public void onNext(HttpResult<PayReq> result) {
                        // A server code other than 1 passes through; sendReq returning false means
                        // WeChat could not be opened.
                        if (result.code != 1) {
                            callback.onError(result.code, result.msg);
                        } else if (!mWxApi.sendReq(result.data)) {
                            callback.onError(-1, "无法打开微信支付");
                        } else {
                            WeXinPay weXinPay = new WeXinPay();
                            // The order number is read from the PayReq's extData, so the later
                            // query depends on the server putting it there.
                            weXinPay.orderNo = result.data.extData;
                            RxBus.getDefault().post(weXinPay);
                        }
                    }
                });
    }

    /**
     * 查询订单是否已付款：已付款onSuccess，否则onError
     */
    public void queryPayResult(String orderNo, final WeChatPayCallback callback) {
        // Server code 1 means the order is paid; any other code goes to onError with the server's
        // message, and network failures give -1.
        api().weChatPayQuery(SettingUtils.getUserToken(mActivity), orderNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HttpResult>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        callback.onError(-1, "网络出错，请稍后再试");
                    }

                    @Override
                    public void onNext(HttpResult result) {
                        if (result.code == 1) {
                            callback.onSuccess();
                        } else {
                            callback.onError(result.code, result.msg);
                        }
                    }
                });
    }
}
