package com.norberen.wlgmall.api;

import com.norberen.wlgmall.bean.AddCartResultBean;
import com.norberen.wlgmall.bean.AnnounceListBean;
import com.norberen.wlgmall.bean.CategoryDetailBean;
import com.norberen.wlgmall.bean.ChartBean;
import com.norberen.wlgmall.bean.ChartListBean;
import com.norberen.wlgmall.bean.FranchiseeInvite;
import com.norberen.wlgmall.bean.GoodsDetailBean;
import com.norberen.wlgmall.bean.GoodsRecordBean;
import com.norberen.wlgmall.bean.GoodsShareBean;
import com.norberen.wlgmall.bean.GroupDetail;
import com.norberen.wlgmall.bean.GroupListPage;
import com.norberen.wlgmall.bean.GroupProduct;
import com.norberen.wlgmall.bean.HomeFragmentBean;
import com.norberen.wlgmall.bean.HttpResult;
import com.norberen.wlgmall.bean.MyGroupSnatch;
import com.norberen.wlgmall.bean.MyShare;
import com.norberen.wlgmall.bean.PreGoodsRecordBean;
import com.norberen.wlgmall.bean.QmjfPayBean;
import com.norberen.wlgmall.bean.RecommendAccount;
import com.norberen.wlgmall.bean.RecommendReward;
import com.norberen.wlgmall.bean.RedPacket;
import com.norberen.wlgmall.bean.ShareDetailBean;
import com.norberen.wlgmall.bean.UserConcern;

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

    /**
     * 购物车商品数量（底部购物车角标）
     */
    @GET("cart/count")
    Observable<HttpResult<Integer>> getCartCount(@Query("token") String token);

    /**
     * 全部晒单，分页
     */
    @GET("share/list")
    Observable<HttpResult<GoodsShareBean>> getShareList(@Query("pageNo") int pageNo);

    /**
     * 晒单详情
     */
    @GET("share/detail")
    Observable<HttpResult<ShareDetailBean>> getShareDetail(@Query("shareId") String shareId);

    /**
     * 我的晒单，分页
     */
    @GET("share/myShareList")
    Observable<HttpResult<MyShare>> getMyShareList(@Query("token") String token, @Query("pageNo") int pageNo);

    /**
     * 提交晒单：图片为上传后的服务器地址，逗号分隔
     */
    @FormUrlEncoded
    @POST("share/submit")
    Observable<HttpResult> submitShare(@Field("token") String token, @Field("proRecordId") String proRecordId,
                                       @Field("proId") String proId, @Field("title") String title,
                                       @Field("shareDesc") String shareDesc, @Field("imgs") String imgs);

    /**
     * 我的关注，分页
     */
    @GET("concern/list")
    Observable<HttpResult<UserConcern>> getConcernList(@Query("token") String token, @Query("pageNo") int pageNo);

    /**
     * 可参与的夺宝圈，分页
     */
    @GET("prorecord/circleList")
    Observable<HttpResult<GroupListPage>> getCircleList(@Query("pageNo") int pageNo);

    /**
     * 可发起夺宝圈的商品，分页
     */
    @GET("prorecord/circleProductList")
    Observable<HttpResult<GroupProduct>> getCircleProducts(@Query("token") String token, @Query("pageNo") int pageNo);

    /**
     * 发起夺宝圈：pwd为空即无口令
     */
    @FormUrlEncoded
    @POST("prorecord/addCircle")
    Observable<HttpResult<String>> addCircle(@Field("token") String token, @Field("productId") String productId,
                                             @Field("pwd") String pwd);

    /**
     * 夺宝圈商品详情与参与记录
     */
    @GET("prorecord/getCircleProductDetail")
    Observable<HttpResult<GroupDetail>> getCircleDetail(@Query("prId") String prId);

    /**
     * 夺宝圈份额加入购物车：amount为金额，buyType 1，shipWay 0邮寄 1兑换乐分
     */
    @FormUrlEncoded
    @POST("cart/addCircle")
    Observable<HttpResult<AddCartResultBean>> addCircleToCart(@Field("token") String token, @Field("proId") String proId,
                                                              @Field("amount") String amount, @Field("proRecordId") String proRecordId,
                                                              @Field("buyType") String buyType, @Field("shipWay") String shipWay);

    /**
     * 提交要结算的商品（SettlementGoodsBean列表的json）
     */
    @FormUrlEncoded
    @POST("cart/settle")
    Observable<HttpResult> submitSettlement(@Field("token") String token, @Field("data") String data);

    /**
     * 我的夺宝圈，state -1全部 1未揭晓 2待发货 3已发货
     */
    @GET("prorecord/myCircleList")
    Observable<HttpResult<MyGroupSnatch>> getMyCircles(@Query("token") String token, @Query("state") int state,
                                                       @Query("pageNo") int pageNo);

    /**
     * 加盟邀请：邀请码、图片与邀请的好友，分页
     */
    @GET("franchisee/invite")
    Observable<HttpResult<FranchiseeInvite>> getFranchiseeInvite(@Query("token") String token, @Query("pageNo") int pageNo);

    /**
     * 加盟账户
     */
    @GET("franchisee/account")
    Observable<HttpResult<RecommendAccount>> getFranchiseeAccount(@Query("token") String token);

    /**
     * 加盟奖励记录，分页
     */
    @GET("franchisee/rewardList")
    Observable<HttpResult<RecommendReward>> getFranchiseeRewards(@Query("token") String token, @Query("pageNo") int pageNo);

    // ---- 揭晓、公告、消息、签到与网页 ----

}
