/*
 * Declares the mall client's Retrofit HTTP calls, each an RxJava 1 Observable that sends its
 * request on subscription and emits the decoded reply. Paths are relative to the Retrofit base URL
 * and replies wrap their data in HttpResult. The exceptions are the two absolute WeChat calls,
 * which decode WxLogin or WxUserInfo, and getAddressList, which decodes MyAddress. Form POSTs send
 * Field arguments in the body and GETs send Query arguments in the URL; Retrofit drops either when
 * it is null, so a null token leaves it out of the request. Some calls run in order, such as the
 * four phone-change steps, or a charge followed by aliPayConfirm or weChatPayQuery.
 */
package com.norberen.wlgmall.api;

import com.norberen.wlgmall.bean.AccountRecordBean;
import com.norberen.wlgmall.bean.AccountSafetyStatus;
import com.norberen.wlgmall.bean.AddCartResultBean;
import com.norberen.wlgmall.bean.AnnounceBean;
import com.norberen.wlgmall.bean.AnnounceListBean;
import com.norberen.wlgmall.bean.BankCard;
import com.norberen.wlgmall.bean.BankCardInfo;
import com.norberen.wlgmall.bean.CartBean;
import com.norberen.wlgmall.bean.CategoryDetailBean;
import com.norberen.wlgmall.bean.ChartBean;
import com.norberen.wlgmall.bean.ChartListBean;
import com.norberen.wlgmall.bean.ExchangeRateBean;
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
import com.norberen.wlgmall.bean.NoticeBean;
import com.norberen.wlgmall.bean.NoticeDetailBean;
import com.norberen.wlgmall.bean.OrderDetailBean;
import com.norberen.wlgmall.bean.OrderListBean;
import com.norberen.wlgmall.bean.PacketInfo;
import com.norberen.wlgmall.bean.PayOrder;
import com.norberen.wlgmall.bean.PreGoodsRecordBean;
import com.norberen.wlgmall.bean.QmjfPayBean;
import com.norberen.wlgmall.bean.RecommendAccount;
import com.norberen.wlgmall.bean.RecommendReward;
import com.norberen.wlgmall.bean.RedPacket;
import com.norberen.wlgmall.bean.RewardBean;
import com.norberen.wlgmall.bean.SettlementBean;
import com.norberen.wlgmall.bean.ShareDetailBean;
import com.norberen.wlgmall.bean.SignRewardMapsBean;
import com.norberen.wlgmall.bean.UserConcern;
import com.norberen.wlgmall.bean.UserRecordBean;
import com.norberen.wlgmall.bean.UserRecordDetail;
import com.norberen.wlgmall.bean.WithdrawInfo;
import com.norberen.wlgmall.bean.WxLogin;
import com.norberen.wlgmall.bean.WxUserInfo;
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

    /**
     * Sends the card id as a string together with the token. The reply is a plain HttpResult
     * without data, so the remaining cards have to be read again through getBankCards.
     * getAccountSafety also reports a bank card count that this call changes.
     */
    @FormUrlEncoded
    @POST("bankCard/delete")
    Observable<HttpResult> deleteBankCard(@Field("token") String token, @Field("id") String id);

    /**
     * Like deleteBankCard, it takes a string id and returns no data. Because getBankCards lists
     * the default card first, the new default shows up only in the order of that list when it is
     * fetched again.
     */
    @FormUrlEncoded
    @POST("bankCard/setDefault")
    Observable<HttpResult> setDefaultBankCard(@Field("token") String token, @Field("id") String id);

    /**
     * 发送邮箱验证码
     */
    @FormUrlEncoded
    @POST("email/sendCode")
    Observable<HttpResult> sendEmailCode(@Field("token") String token, @Field("email") String email);

    /**
     * Second step after sendEmailCode: the email sent here should be the one the code went to,
     * along with that code. Only the HttpResult status reports whether binding worked;
     * getAccountSafety is where the bound email is read back.
     */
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

    /**
     * Form-encodes the address parts as separate fields, with isDefault as an int flag. No id is
     * sent and the reply carries no data, so the new entry and the id that updateAddress,
     * deleteAddress, setDefaultAddress and confirmAddress need are read back through
     * getAddressList.
     */
    @FormUrlEncoded
    @POST("address/add")
    Observable<HttpResult> addAddress(@Field("name") String name, @Field("phone") String phone, @Field("province") String province,
                                      @Field("city") String city, @Field("area") String area, @Field("address") String address,
                                      @Field("isDefault") int isDefault, @Field("token") String token);

    /**
     * Same fields as addAddress plus the id of the address to change, taken from getAddressList.
     * isDefault and id are ints and so are always sent, whereas Retrofit leaves out any String
     * field passed as null.
     */
    @FormUrlEncoded
    @POST("address/update")
    Observable<HttpResult> updateAddress(@Field("name") String name, @Field("phone") String phone, @Field("province") String province,
                                         @Field("city") String city, @Field("area") String area, @Field("address") String address,
                                         @Field("isDefault") int isDefault, @Field("id") int id, @Field("token") String token);

    /**
     * Takes the same int id from getAddressList that setDefaultAddress and confirmAddress use.
     */
    @FormUrlEncoded
    @POST("address/delete")
    Observable<HttpResult> deleteAddress(@Field("id") int id, @Field("token") String token);

    /**
     * Changes which address is the default without resending its other fields. The reply has no
     * data, so getAddressList shows the result.
     */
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

    /**
     * 某一期的揭晓详情：state 3已揭晓（rewardRecord为获得者），2倒计时中（proRecord.countdown毫秒）
     */
    @GET("goods/announceDetail")
    Observable<HttpResult<AnnounceBean>> getAnnounceDetail(@Query("proId") String proId, @Query("proRecordId") String proRecordId);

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
