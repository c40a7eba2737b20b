package com.norberen.wlgmall.api;

import com.norberen.wlgmall.bean.AddCartResultBean;
import com.norberen.wlgmall.bean.AnnounceListBean;
import com.norberen.wlgmall.bean.CategoryDetailBean;
import com.norberen.wlgmall.bean.ChartBean;
import com.norberen.wlgmall.bean.ChartListBean;
import com.norberen.wlgmall.bean.GoodsDetailBean;
import com.norberen.wlgmall.bean.GoodsRecordBean;
import com.norberen.wlgmall.bean.GoodsShareBean;
import com.norberen.wlgmall.bean.HomeFragmentBean;
import com.norberen.wlgmall.bean.HttpResult;
import com.norberen.wlgmall.bean.PreGoodsRecordBean;
import com.norberen.wlgmall.bean.QmjfPayBean;
import com.norberen.wlgmall.bean.RedPacket;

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

    /**
     * 首页：广告、推荐、中奖名单和各分类的商品
     */
    @GET("goods/home")
    Observable<HttpResult<HomeFragmentBean>> getHomeData();

    /**
     * 渠道红包；已登录时带token，已领取过的不再显示
     */
    @GET("goods/channelPacket")
    Observable<HttpResult<RedPacket>> getChannelPacket(@Query("channel") String channel, @Query("token") String token);

    /**
     * 领取红包
     */
    @FormUrlEncoded
    @POST("goods/receivePacket")
    Observable<HttpResult> receiveRedPacket(@Field("taskType") String taskType, @Field("token") String token);

    /**
     * 最新揭晓
     */
    @GET("goods/announceList")
    Observable<HttpResult<AnnounceListBean>> getAnnounceList(@Query("pageNo") int pageNo);

    /**
     * 商品列表：按分类（typeFlag，a为全部）或按关键字搜索（search）
     */
    @GET("goods/list")
    Observable<HttpResult<CategoryDetailBean>> getGoodsList(@Query("typeFlag") String typeFlag, @Query("search") String search,
                                                           @Query("pageNo") int pageNo);

    /**
     * 商品详情；已登录时带token，返回是否已关注
     */
    @GET("goods/detail")
    Observable<HttpResult<GoodsDetailBean>> getGoodsDetail(@Query("proId") String proId, @Query("token") String token);

    /**
     * 关注/取消关注商品，返回新的状态：0未关注，1已关注
     */
    @FormUrlEncoded
    @POST("goods/follow")
    Observable<HttpResult<Integer>> changeConcern(@Field("proId") String proId, @Field("token") String token);

    /**
     * 加入购物车，返回购物车id和购物车商品数
     */
    @FormUrlEncoded
    @POST("cart/add")
    Observable<HttpResult<AddCartResultBean>> addToCart(@Field("proId") String proId, @Field("buyNum") String buyNum,
                                                       @Field("proRecordId") int proRecordId, @Field("token") String token);

    /**
     * 提交结算：goods为结算商品（SettlementGoodsBean列表）的json
     */
    @FormUrlEncoded
    @POST("cart/settle")
    Observable<HttpResult> submitSettlement(@Field("goods") String goods, @Field("token") String token);

    /**
     * 走势图：最近各期的幸运号码
     */
    @GET("goods/trend")
    Observable<HttpResult<List<ChartBean>>> getTrendData(@Query("proId") String proId);

    /**
     * 走势列表：往期揭晓
     */
    @GET("goods/trendList")
    Observable<HttpResult<List<ChartListBean>>> getChartList(@Query("proId") String proId);

    /**
     * 某一期的参与记录
     */
    @GET("goods/records")
    Observable<HttpResult<GoodsRecordBean>> getGoodsRecords(@Query("proRecordId") int proRecordId, @Query("pageNo") int pageNo);

    /**
     * 往期记录
     */
    @GET("goods/preRecords")
    Observable<HttpResult<PreGoodsRecordBean>> getPreGoodsRecords(@Query("proId") int proId, @Query("pageNo") int pageNo);

    /**
     * 商品的晒单分享
     */
    @GET("goods/shares")
    Observable<HttpResult<GoodsShareBean>> getGoodsShares(@Query("proId") int proId, @Query("pageNo") int pageNo);

    // ---- 购物车、结算、订单、地址与记录 ----

    // ---- 主界面、发现、晒单、团购夺宝与加盟 ----

    // ---- 揭晓、公告、消息、签到与网页 ----

}
