package com.norberen.wlgmall.api;

import com.norberen.wlgmall.bean.CartBean;
import com.norberen.wlgmall.bean.HttpResult;
import com.norberen.wlgmall.bean.LoginUserBean;
import com.norberen.wlgmall.bean.MyAddress;
import com.norberen.wlgmall.bean.OrderDetailBean;
import com.norberen.wlgmall.bean.OrderListBean;
import com.norberen.wlgmall.bean.QmjfPayBean;
import com.norberen.wlgmall.bean.SettlementBean;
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

    // ---- 购物车、结算、订单、地址与记录 ----

    /**
     * 购物车列表
     */
    @GET("cart/list")
    Observable<HttpResult<List<CartBean>>> getCartList(@Query("token") String token);

    /**
     * 购物车商品条数（角标）
     */
    @GET("cart/count")
    Observable<HttpResult<Integer>> getCartCount(@Query("token") String token);

    /**
     * 删除购物车商品，ids以逗号分隔
     */
    @FormUrlEncoded
    @POST("cart/delete")
    Observable<HttpResult> deleteCart(@Field("ids") String ids, @Field("token") String token);

    /**
     * 提交结算：data为SettlementGoodsBean列表的json（id为购物车id），结算中心随后读取
     */
    @FormUrlEncoded
    @POST("cart/settle")
    Observable<HttpResult> submitSettlement(@Field("data") String data, @Field("token") String token);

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

    // ---- 揭晓、公告、消息、签到与网页 ----

}
