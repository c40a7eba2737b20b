package com.norberen.wlgmall.api;

import com.norberen.wlgmall.bean.AddCartResultBean;
import com.norberen.wlgmall.bean.AnnounceListBean;
import com.norberen.wlgmall.bean.CartBean;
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
import com.norberen.wlgmall.bean.LoginUserBean;
import com.norberen.wlgmall.bean.MyAddress;
import com.norberen.wlgmall.bean.MyGroupSnatch;
import com.norberen.wlgmall.bean.MyShare;
import com.norberen.wlgmall.bean.OrderDetailBean;
import com.norberen.wlgmall.bean.OrderListBean;
import com.norberen.wlgmall.bean.PreGoodsRecordBean;
import com.norberen.wlgmall.bean.QmjfPayBean;
import com.norberen.wlgmall.bean.RecommendAccount;
import com.norberen.wlgmall.bean.RecommendReward;
import com.norberen.wlgmall.bean.RedPacket;
import com.norberen.wlgmall.bean.SettlementBean;
import com.norberen.wlgmall.bean.ShareDetailBean;
import com.norberen.wlgmall.bean.UserConcern;
import com.norberen.wlgmall.bean.UserRecordBean;
import com.norberen.wlgmall.bean.UserRecordDetail;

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

    /**
     * 购物车列表
     */
    @GET("cart/list")
    Observable<HttpResult<List<CartBean>>> getCartList(@Query("token") String token);

    /**
     * 删除购物车商品，ids以逗号分隔
     */
    @FormUrlEncoded
    @POST("cart/delete")
    Observable<HttpResult> deleteCart(@Field("ids") String ids, @Field("token") String token);

    /**
     * 用户信息（乐币余额、各状态订单数）
     */
    @GET("user/info")
    Observable<HttpResult<LoginUserBean>> getUserInfo(@Query("token") String token);

    /**
     * 结算中心：待结算商品、总额和可用红包
     */
    @GET("settlement/info")
    Observable<HttpResult<SettlementBean>> getSettlement(@Query("token") String token);

    /**
     * 乐币足够时直接下单，packetId为null时不用红包
     */
    @FormUrlEncoded
    @POST("settlement/freeOrder")
    Observable<HttpResult> submitFreeOrder(@Field("packetId") String packetId, @Field("token") String token);

    /**
     * 我的奖品订单：type 1待确认地址，2待发货，3待收货，4待晒单，-1全部
     */
    @GET("order/list")
    Observable<HttpResult<OrderListBean>> getOrderList(@Query("type") int type, @Query("pageNo") int pageNo, @Query("token") String token);

    /**
     * 确认收货：orderId为奖品订单id，goodsId为期号id，status为当前状态
     */
    @FormUrlEncoded
    @POST("order/confirmReceive")
    Observable<HttpResult> confirmReceive(@Field("orderId") int orderId, @Field("goodsId") int goodsId, @Field("status") int status, @Field("token") String token);

    /**
     * 放弃晒单
     */
    @FormUrlEncoded
    @POST("order/cancelShare")
    Observable<HttpResult> cancelShare(@Field("orderId") int orderId, @Field("shareId") int shareId, @Field("token") String token);

    /**
     * 订单详情
     */
    @GET("order/detail")
    Observable<HttpResult<OrderDetailBean>> getOrderDetail(@Query("addressId") String addressId, @Query("postId") String postId, @Query("token") String token);

    /**
     * 虚拟商品：填写充值账号
     */
    @FormUrlEncoded
    @POST("order/virtualAddress")
    Observable<HttpResult> submitVirtualAddress(@Field("postId") String postId, @Field("account") String account, @Field("token") String token);

    /**
     * 收货地址列表（本接口的结果自身带code、msg）
     */
    @GET("address/list")
    Observable<MyAddress> getAddressList(@Query("token") String token);

    @FormUrlEncoded
    @POST("address/add")
    Observable<HttpResult> addAddress(@Field("name") String name, @Field("phone") String phone, @Field("province") String province,
                                      @Field("city") String city, @Field("area") String area, @Field("address") String address,
                                      @Field("isDefault") int isDefault, @Field("token") String token);

    @FormUrlEncoded
    @POST("address/update")
    Observable<HttpResult> updateAddress(@Field("name") String name, @Field("phone") String phone, @Field("province") String province,
                                         @Field("city") String city, @Field("area") String area, @Field("address") String address,
                                         @Field("isDefault") int isDefault, @Field("id") int id, @Field("token") String token);

    @FormUrlEncoded
    @POST("address/delete")
    Observable<HttpResult> deleteAddress(@Field("id") int id, @Field("token") String token);

    @FormUrlEncoded
    @POST("address/setDefault")
    Observable<HttpResult> setDefaultAddress(@Field("id") int id, @Field("token") String token);

    /**
     * 为待确认的奖品订单选定收货地址
     */
    @FormUrlEncoded
    @POST("address/confirm")
    Observable<HttpResult> confirmAddress(@Field("addressId") int addressId, @Field("postId") int postId, @Field("token") String token);

    /**
     * 购买记录：type -1全部，1进行中，2即将揭晓，3已揭晓
     */
    @GET("record/list")
    Observable<HttpResult<UserRecordBean>> getUserRecords(@Query("userId") int userId, @Query("type") int type, @Query("pageNo") int pageNo, @Query("token") String token);

    /**
     * 某一期的参与详情（每次购买的时间和幸运号码）
     */
    @GET("record/detail")
    Observable<HttpResult<UserRecordDetail>> getRecordDetail(@Query("proId") String proId, @Query("proRecordId") String proRecordId, @Query("token") String token);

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
