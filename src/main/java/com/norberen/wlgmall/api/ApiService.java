package com.norberen.wlgmall.api;

import com.norberen.wlgmall.bean.HttpResult;
import com.norberen.wlgmall.bean.NoticeBean;
import com.norberen.wlgmall.bean.NoticeDetailBean;
import com.norberen.wlgmall.bean.QmjfPayBean;
import com.norberen.wlgmall.bean.SignRewardMapsBean;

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

    // ---- 首页、分类与商品 ----

    // ---- 购物车、结算、订单、地址与记录 ----

    // ---- 主界面、发现、晒单、团购夺宝与加盟 ----

    // ---- 揭晓、公告、消息、签到与网页 ----

    /**
     * 系统公告列表；type为0时取全部类型
     */
    @GET("notice/getNoticeList")
    Observable<HttpResult<List<NoticeBean>>> getSystemNotices(@Query("type") int type);

    /**
     * 公告详情，content为html
     */
    @GET("notice/noticeDetail")
    Observable<HttpResult<NoticeDetailBean>> getSystemNoticeDetail(@Query("id") int id);

    /**
     * 今日签到，返回签到后的奖励列表
     */
    @FormUrlEncoded
    @POST("mallSign/addSign")
    Observable<HttpResult<List<SignRewardMapsBean>>> signToday(@Field("token") String token);

    /**
     * 补签本月之前的一天（addTime为yyyyMMdd），返回补签后的奖励列表
     */
    @FormUrlEncoded
    @POST("mallSign/addRepairSign")
    Observable<HttpResult<List<SignRewardMapsBean>>> makeUpSign(@Field("token") String token, @Field("addTime") int addTime);

}
