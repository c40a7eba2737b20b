package com.norberen.wlgmall.api;

import com.norberen.wlgmall.bean.AccountSafetyStatus;
import com.norberen.wlgmall.bean.AddCartResultBean;
import com.norberen.wlgmall.bean.BankCard;
import com.norberen.wlgmall.bean.BankCardInfo;
import com.norberen.wlgmall.bean.FranchiseeInvite;
import com.norberen.wlgmall.bean.GoodsShareBean;
import com.norberen.wlgmall.bean.GroupDetail;
import com.norberen.wlgmall.bean.GroupListPage;
import com.norberen.wlgmall.bean.GroupProduct;
import com.norberen.wlgmall.bean.HttpResult;
import com.norberen.wlgmall.bean.LoginUserBean;
import com.norberen.wlgmall.bean.MyGroupSnatch;
import com.norberen.wlgmall.bean.MyShare;
import com.norberen.wlgmall.bean.QmjfPayBean;
import com.norberen.wlgmall.bean.RecommendAccount;
import com.norberen.wlgmall.bean.RecommendReward;
import com.norberen.wlgmall.bean.ShareDetailBean;
import com.norberen.wlgmall.bean.UserConcern;
import com.norberen.wlgmall.bean.WxLogin;
import com.norberen.wlgmall.bean.WxUserInfo;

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

    /**
     * 密码登录（密码为Base64）
     */
    @FormUrlEncoded
    @POST("login")
    Observable<HttpResult<LoginUserBean>> login(@Field("userName") String userName, @Field("passWord") String password);

    /**
     * 注册：校验短信验证码，成功即登录
     */
    @FormUrlEncoded
    @POST("register")
    Observable<HttpResult<LoginUserBean>> register(@Field("userName") String userName, @Field("code") String code);

    /**
     * 微信授权：用code换access_token
     */
    @GET("https://api.weixin.qq.com/sns/oauth2/access_token")
    Observable<WxLogin> getWxAccessToken(@Query("appid") String appId, @Query("secret") String secret,
                                         @Query("code") String code, @Query("grant_type") String grantType);

    /**
     * 微信用户信息
     */
    @GET("https://api.weixin.qq.com/sns/userinfo")
    Observable<WxUserInfo> getWxUserInfo(@Query("access_token") String accessToken, @Query("openid") String openId);

    /**
     * 三方登录（QQ的openid或微信的unionid）：code 1 已登录，0 需要绑定账号
     */
    @FormUrlEncoded
    @POST("thirdLogin")
    Observable<HttpResult<LoginUserBean>> thirdPartyLogin(@Field("openId") String openId);

    /**
     * 三方登录绑定账号：发送验证码
     */
    @FormUrlEncoded
    @POST("thirdLogin/sendCode")
    Observable<HttpResult> sendBindCode(@Field("phone") String phone, @Field("passWord") String password);

    /**
     * 三方登录绑定账号（type 1 QQ，2 微信）
     */
    @FormUrlEncoded
    @POST("thirdLogin/bind")
    Observable<HttpResult<LoginUserBean>> bindThirdParty(@Field("phone") String phone, @Field("passWord") String password,
                                                         @Field("code") String code, @Field("type") int type,
                                                         @Field("headPicture") String headPicture, @Field("nickName") String nickName);

    /**
     * 我的：用户信息、余额与订单数
     */
    @GET("user/home")
    Observable<HttpResult<LoginUserBean>> getUserHome(@Query("token") String token);

    /**
     * 领取幸运值奖励
     */
    @FormUrlEncoded
    @POST("user/luckyPoint")
    Observable<HttpResult> getLuckyPoint(@Field("token") String token);

    /**
     * 账户安全：银行卡数、真实姓名、邮箱、支付宝
     */
    @GET("user/accountSafety")
    Observable<HttpResult<AccountSafetyStatus>> getAccountSafety(@Query("token") String token);

    /**
     * 绑定支付宝账号
     */
    @FormUrlEncoded
    @POST("user/bindAliPay")
    Observable<HttpResult> bindAliPay(@Field("token") String token, @Field("zfb") String account, @Field("realName") String realName);

    /**
     * 银行卡列表，默认卡在前
     */
    @GET("bankCard/list")
    Observable<HttpResult<List<BankCard>>> getBankCards(@Query("token") String token);

    /**
     * 已绑定银行卡的持卡人（姓名、身份证号），未绑定时data为空
     */
    @GET("bankCard/holder")
    Observable<HttpResult<BankCardInfo>> getBankCardInfo(@Query("token") String token);

    /**
     * 添加银行卡，data为BankCardInfo的JSON
     */
    @FormUrlEncoded
    @POST("bankCard/add")
    Observable<HttpResult> addBankCard(@Field("token") String token, @Field("data") String data);

    @FormUrlEncoded
    @POST("bankCard/delete")
    Observable<HttpResult> deleteBankCard(@Field("token") String token, @Field("id") String id);

    @FormUrlEncoded
    @POST("bankCard/setDefault")
    Observable<HttpResult> setDefaultBankCard(@Field("token") String token, @Field("id") String id);

    /**
     * 发送邮箱验证码
     */
    @FormUrlEncoded
    @POST("email/sendCode")
    Observable<HttpResult> sendEmailCode(@Field("token") String token, @Field("email") String email);

    @FormUrlEncoded
    @POST("email/bind")
    Observable<HttpResult> bindEmail(@Field("token") String token, @Field("email") String email, @Field("code") String code);

    /**
     * 修改手机号：向原手机号发送验证码
     */
    @FormUrlEncoded
    @POST("phone/sendOldCode")
    Observable<HttpResult> sendOldPhoneCode(@Field("token") String token, @Field("phone") String phone);

    /**
     * 修改手机号：验证原手机号
     */
    @FormUrlEncoded
    @POST("phone/checkOldCode")
    Observable<HttpResult> checkOldPhoneCode(@Field("token") String token, @Field("phone") String phone, @Field("code") String code);

    /**
     * 修改手机号：向新手机号发送验证码
     */
    @FormUrlEncoded
    @POST("phone/sendNewCode")
    Observable<HttpResult> sendNewPhoneCode(@Field("token") String token, @Field("phone") String phone);

    /**
     * 修改手机号：绑定新手机号，成功后须重新登录
     */
    @FormUrlEncoded
    @POST("phone/bind")
    Observable<HttpResult> bindNewPhone(@Field("token") String token, @Field("phone") String phone, @Field("code") String code);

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
