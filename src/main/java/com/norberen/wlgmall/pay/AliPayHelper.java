/*
 * Chains three steps on one Rx pipeline run on the io thread: the server order request, the
 * blocking Alipay PayTask call, and the server confirm request, which runs only for status 9000.
 * Each step's outcome is reduced to an Answer, delivered once on the main thread to the
 * AliPayCallback. The two public pay methods differ only in which order request they pass to the
 * private pay.
 */
package com.norberen.wlgmall.pay;

import android.app.Activity;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.norberen.wlgmall.api.ApiService;
import com.norberen.wlgmall.bean.HttpResult;
import com.norberen.wlgmall.bean.PayOrder;
import com.norberen.wlgmall.manager.RetrofitManager;
import com.norberen.wlgmall.utils.SettingUtils;

import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 支付宝支付：向服务器下单（充值或结算），把订单信息交给支付宝，付款成功后把支付宝的结果交给服务器确认，
 * 服务器这时才把订单记为已付款。结果经AliPayCallback回到界面：9000付款成功，-2登录失效，
 * 其他为支付宝的状态码（6001取消等）或服务器的返回码。
 */
public class AliPayHelper {

    /**
     * Compared with Alipay's resultStatus, and parsed to the int 9000 that reports success to the
     * callback.
     */
    private static final String PAID = "9000";

    public interface AliPayCallback {
        void onPayCallback(int errorNum, String result, String msg);
    }

    private final Activity mActivity;

    public AliPayHelper(Activity activity) {
        mActivity = activity;
    }

    /**
     * 充值amount元乐币
     */
    public void pay(String amount, AliPayCallback callback) {
        pay(api().aliPayCharge(SettingUtils.getUserToken(mActivity), amount), callback);
    }

    /**
     * 付购物车结算，useLebi为是否用乐币抵扣，packetId为所选红包（可为null）
     */
    public void pay(AliPayCallback callback, boolean useLebi, String packetId) {
        pay(api().aliPaySettle(SettingUtils.getUserToken(mActivity), useLebi, packetId), callback);
    }

    private static ApiService api() {
        // Uses the no-cache client, so order and confirm responses are not stored in the HTTP
        // cache.
        return RetrofitManager.getInstance().noCache().create(ApiService.class);
    }

    private void pay(Observable<HttpResult<PayOrder>> order, final AliPayCallback callback) {
        // Read on the calling thread and reused for the confirm request.
        final String token = SettingUtils.getUserToken(mActivity);
        order.subscribeOn(Schedulers.io())
                .flatMap(new Func1<HttpResult<PayOrder>, Observable<Answer>>() {
                    @Override
                    public Observable<Answer> call(HttpResult<PayOrder> result) {
                        // A server code other than 1 ends the chain with that code and message;
                        // Alipay is never opened.
                        if (result.code != 1) {
                            return Observable.just(new Answer(result.code, null, result.msg));
                        }
                        // 支付宝付款会阻塞到用户完成，这里在io线程
                        Map<String, String> paid = new PayTask(mActivity).payV2(result.data.orderInfo, true);
                        final String status = paid.get("resultStatus");
                        final String payResult = paid.get("result");
                        // Any other status is returned as a number, e.g. "6001" becomes 6001, with
                        // Alipay's memo or a default message; a status that is not a number makes
                        // parseInt throw, which lands in onError.
                        if (!PAID.equals(status)) {
                            String memo = paid.get("memo");
                            return Observable.just(new Answer(Integer.parseInt(status), payResult,
                                    TextUtils.isEmpty(memo) ? "支付失败" : memo));
                        }
                        return api().aliPayConfirm(token, result.data.orderNo, status, payResult)
                                .map(new Func1<HttpResult, Answer>() {
                                    @Override
                                    public Answer call(HttpResult confirm) {
                                        // Confirm code 1 maps to 9000 with a success message; any
                                        // other code passes the server's code and message on, and
                                        // Alipay's result is kept in both cases.
                                        return confirm.code == 1 ? new Answer(Integer.parseInt(PAID), payResult, "支付成功")
                                                : new Answer(confirm.code, payResult, confirm.msg);
                                    }
                                });
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Answer>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network failures and exceptions thrown anywhere in the chain all reach
                        // the callback as -1.
                        callback.onPayCallback(-1, null, "网络出错，请稍后再试");
                    }

                    @Override
                    public void onNext(Answer answer) {
                        callback.onPayCallback(answer.code, answer.result, answer.msg);
                    }
                });
    }

    private static class Answer {
        final int code;
        final String result;
        final String msg;

        Answer(int code, String result, String msg) {
            this.code = code;
            this.result = result;
            this.msg = msg;
        }
    }
}
