package com.norberen.wlgmall.api;

import com.norberen.wlgmall.bean.HttpResult;
import com.norberen.wlgmall.bean.QmjfPayBean;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

/**
 * 商城接口
 */
public interface ApiService {

    // ---- 账户与登录 ----

    // ---- 账户资金与支付 ----

    /**
     * 扫码支付：下单并取得二维码
     */
    @FormUrlEncoded
    @POST("pay/qrCode")
    Observable<HttpResult<QmjfPayBean>> getQrCode(@Field("amount") String amount, @Field("token") String token);

    // ---- 首页、分类与商品 ----

    // ---- 购物车、结算、订单、地址与记录 ----

    // ---- 主界面、发现、晒单、团购夺宝与加盟 ----

    // ---- 揭晓、公告、消息、签到与网页 ----

}
