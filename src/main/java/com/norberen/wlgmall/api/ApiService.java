package com.norberen.wlgmall.api;

import com.norberen.wlgmall.bean.AccountRecordBean;
import com.norberen.wlgmall.bean.ExchangeRateBean;
import com.norberen.wlgmall.bean.HttpResult;
import com.norberen.wlgmall.bean.PacketInfo;
import com.norberen.wlgmall.bean.PayOrder;
import com.norberen.wlgmall.bean.QmjfPayBean;
import com.norberen.wlgmall.bean.RewardBean;
import com.norberen.wlgmall.bean.WithdrawInfo;
import com.tencent.mm.opensdk.modelpay.PayReq;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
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

    /**
     * 充值中心的金额选项（充值满targetValue送reward元红包）
     */
    @GET("pay/chargeRewards")
    Observable<HttpResult<List<RewardBean>>> getChargeRewards();

    /**
     * 支付宝充值：下单，data带订单号和交给支付宝的订单信息
     */
    @FormUrlEncoded
    @POST("pay/aliCharge")
    Observable<HttpResult<PayOrder>> aliPayCharge(@Field("token") String token, @Field("amount") String amount);

    /**
     * 支付宝付结算：按购物车结算（是否用乐币抵扣、所选红包）下单
     */
    @FormUrlEncoded
    @POST("pay/aliSettle")
    Observable<HttpResult<PayOrder>> aliPaySettle(@Field("token") String token, @Field("useLebi") boolean useLebi, @Field("packetId") String packetId);

    /**
     * 支付宝付款完成后把结果交给服务器确认
     */
    @FormUrlEncoded
    @POST("pay/aliConfirm")
    Observable<HttpResult> aliPayConfirm(@Field("token") String token, @Field("orderNo") String orderNo,
                                         @Field("resultStatus") String resultStatus, @Field("result") String result);

    /**
     * 微信充值：下单，data是交给微信的支付请求（extData为订单号）
     */
    @FormUrlEncoded
    @POST("pay/wxCharge")
    Observable<HttpResult<PayReq>> weChatPayCharge(@Field("token") String token, @Field("amount") String amount);

    /**
     * 微信付结算
     */
    @FormUrlEncoded
    @POST("pay/wxSettle")
    Observable<HttpResult<PayReq>> weChatPaySettle(@Field("token") String token, @Field("useLebi") boolean useLebi, @Field("packetId") String packetId);

    /**
     * 查询微信订单是否已付款
     */
    @GET("pay/wxQuery")
    Observable<HttpResult> weChatPayQuery(@Query("token") String token, @Query("orderNo") String orderNo);

    /**
     * 乐币明细（时间段内，分页），account带乐币、乐分余额
     */
    @GET("account/lebiRecords")
    Observable<HttpResult<AccountRecordBean>> getLebiRecords(@Query("token") String token, @Query("pageNo") int pageNo,
                                                             @Query("startTime") String startTime, @Query("endTime") String endTime);

    /**
     * 乐分明细（时间段内，分页），account带乐币、乐分余额
     */
    @GET("account/lefenRecords")
    Observable<HttpResult<AccountRecordBean>> getLefenRecords(@Query("token") String token, @Query("pageNo") int pageNo,
                                                              @Query("startTime") String startTime, @Query("endTime") String endTime);

    /**
     * 乐分兑换乐币的比例与余额
     */
    @GET("account/exchangeRate")
    Observable<HttpResult<ExchangeRateBean>> getExchangeRate(@Query("token") String token);

    /**
     * 用乐分兑换lebi个乐币
     */
    @FormUrlEncoded
    @POST("account/exchange")
    Observable<HttpResult> exchange(@Field("token") String token, @Field("lebi") String lebi);

    /**
     * 乐分余额
     */
    @GET("account/lefen")
    Observable<HttpResult<String>> getLefenBalance(@Query("token") String token);

    /**
     * 乐分转给手机号为phone的用户，passWord为登录密码（base64）
     */
    @FormUrlEncoded
    @POST("account/transfer")
    Observable<HttpResult> transferLefen(@Field("token") String token, @Field("lefen") String lefen,
                                         @Field("passWord") String passWord, @Field("phone") String phone);

    /**
     * 提现信息：乐分、提现比例、最多可提现金额、是否免手续费、支付宝账号与实名
     */
    @GET("account/withdrawInfo")
    Observable<HttpResult<WithdrawInfo>> getWithdrawInfo(@Query("token") String token);

    /**
     * 我的红包，targetValue为结算金额时标出可用的红包
     */
    @GET("account/packets")
    Observable<HttpResult<List<PacketInfo>>> getPackets(@Query("token") String token, @Query("type") String type,
                                                       @Query("targetValue") String targetValue);

    // ---- 首页、分类与商品 ----

    // ---- 购物车、结算、订单、地址与记录 ----

    // ---- 主界面、发现、晒单、团购夺宝与加盟 ----

    // ---- 揭晓、公告、消息、签到与网页 ----

}
