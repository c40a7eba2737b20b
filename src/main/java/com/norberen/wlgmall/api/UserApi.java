package com.norberen.wlgmall.api;

import com.norberen.wlgmall.bean.AccountBean;
import com.norberen.wlgmall.bean.AuthCodeBean;
import com.norberen.wlgmall.bean.HttpResult;
import com.norberen.wlgmall.bean.InvestRecordBean;
import com.norberen.wlgmall.bean.PlatformBean;
import com.norberen.wlgmall.bean.UserHomeBean;
import com.norberen.wlgmall.bean.UserInfo;
import com.norberen.wlgmall.bean.UserInfoBean;
import com.norberen.wlgmall.bean.VipBean;
import com.norberen.wlgmall.bean.WithDrawBean;
import com.norberen.wlgmall.bean.recommendAwardBean;
import com.norberen.wlgmall.bean.recommendAwardListBean;
import com.norberen.wlgmall.bean.recommendWayBean;

import java.util.ArrayList;

import okhttp3.MultipartBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Declares the Retrofit calls behind login, password recovery and change, profile and avatar
 * updates, investment records, account, withdrawal, VIP level and referral data. Each returns an
 * RxJava Observable that sends its request when subscribed. Calls that need a session take the
 * token explicitly as a form field or query parameter, so callers must pass it on every such
 * request.
 */
public interface UserApi {

    @FormUrlEncoded
    @POST("login")
    Observable<HttpResult<UserInfo>> login(@Field("userName") String userName, @Field("passWord") String password);

    /**
     * Returns AuthCodeBean directly instead of an HttpResult wrapper, so callers read its fields
     * without unwrapping.
     */
    @FormUrlEncoded
    @POST("findPwdSentMess")
    Observable<AuthCodeBean> findPwdSendCode(@Field("userName") String userName, @Field("plaintext") String plaintext );

    @FormUrlEncoded
    @POST("returnCode")
    Observable<HttpResult> returnCode(@Field("phone") String phone , @Field("code") String code    );

    @FormUrlEncoded
    @POST("updatePwd")
    Observable<HttpResult> updatePwd(@Field("phone") String phone , @Field("passWord") String password ,@Field("repwd") String repwd);

    @FormUrlEncoded
    @POST("userSetting/updateUserInfo")
    Observable<HttpResult> changeUserInfo(@Field("token") String token ,@Field("data") String data);

    /**
     * The old password travels in a form field named owd, not in a field matching the parameter
     * name.
     */
    @FormUrlEncoded
    @POST("resetPwd")
    Observable<HttpResult> resetPwd(@Field("token") String token , @Field("owd") String ownPwd, @Field("passWord") String newPwd  , @Field("repwd") String repwd);

    @GET("myWLg/myAccount")
    Observable<HttpResult<AccountBean>> getMyAccount(@Query("token") String token,  @Query("pageNo") int pageNo, @Query("startTime") String startDate, @Query("endTime") String endDate);

    /**
     * Java parameter names differ from the wire names: location is sent as investmentName, mobile
     * as investmentPhone, offerNum as amount, offerColation as cycle, tenderTime as investmentDate
     * and selectedOfferType as cycleCompany.
     */
    @FormUrlEncoded
    @POST("wangzuan/addWangzuanInfo")
    Observable<HttpResult> addInvestItem(@Field("token") String token , @Field("investmentName") String location, @Field("investmentPhone") String mobile , @Field("platform") String platform  , @Field("amount") String offerNum , @Field("cycle") String offerColation , @Field("investmentDate") String tenderTime ,@Field("cycleCompany") String selectedOfferType);

    /**
     * Uses the same field mapping as addInvestItem plus an id sent as a String, and sends no
     * cycleCompany field.
     */
    @FormUrlEncoded
    @POST("wangzuan/updateWangzuanInfo")
    Observable<HttpResult> updataInvestItem(@Field("token") String token ,@Field("id") String id, @Field("investmentName") String location, @Field("investmentPhone") String mobile , @Field("platform") String platform  , @Field("amount") String offerNum , @Field("cycle") String offerColation , @Field("investmentDate") String tenderTime );

    /**
     * Here id is an int, while updataInvestItem takes it as a String; Retrofit sends both as text.
     */
    @FormUrlEncoded
    @POST("wangzuan/delWangzuanInfo")
    Observable<HttpResult> deleteItem(@Field("token") String token ,@Field("id") int id);

    @GET("wangzuan/platformList")
    Observable<HttpResult<ArrayList<PlatformBean>>> getPlatformList();

    @FormUrlEncoded
    @POST("userSetting/updateUserHead")
    Observable<HttpResult> updateAvatar(@Field("token") String token , @Field("imgPath") String imgPath);

    /**
     * Takes a prebuilt multipart part, so the caller sets its form name, filename and media type;
     * the reply's data is parsed as a String.
     */
    @Multipart
    @POST("upImage/uploadImg")
    Observable<HttpResult<String>> uploadImage(@Part MultipartBody.Part file);

    @GET("userSetting/getUserInfo")
    Observable<HttpResult<UserInfoBean>> getUserInfo(@Query("token") String token);

    @GET("myWLg/home")
    Observable<HttpResult<UserHomeBean>> getUserHomeInfo(@Query("token") String token);

    @GET("myWLg/toWithdraw")
    Observable<HttpResult<WithDrawBean>> getUserWithDrawInfo(@Query("token") String token);

    @GET("myWLg/myGrade")
    Observable<HttpResult<VipBean>> getUserVipLevel(@Query("token") String token);

    /**
     * A GET request, so token, bank id, amount and type all appear in the query string; money
     * stays a String so the caller controls its decimal formatting.
     */
    @GET("withdraw/addWithdraw")  //用户提现申请
    Observable<HttpResult> doWithDraw(@Query("token") String token , @Query("bid") int bankId , @Query("money") String amount , @Query("type") int type);

    /**
     * This and the next call share InvestRecordBean and page by pageNo, differing only in path.
     */
    @GET("wangzuan/WangzuanInfoPass")   // 用户投资记录审核通过的列表
    Observable<HttpResult<InvestRecordBean>> getInvestRecord(@Query("token") String token , @Query("pageNo") int pageNo);

    @GET("wangzuan/WangzuanInfoNoPass")   //用户投资记录审核中未通过的列表
    Observable<HttpResult<InvestRecordBean>> getUnPassInvestRecord(@Query("token") String token , @Query("pageNo") int pageNo);

    /**
     * iconType is sent as given; which group of invitees it selects is decided by the server.
     */
    @GET("myWLg/myRecommend")  //我邀请的人--有效的人、待登录的人
    Observable<HttpResult<recommendWayBean>> getMyRecommendWay(@Query("token")String token ,@Query("iconType") int iconType);

    @GET("myWLg/recommendReward")
    Observable<HttpResult<recommendAwardBean>> getMyRecommend(@Query("token")String token);

    @GET("myWLg/recommendRewardList")
    Observable<HttpResult<recommendAwardListBean>> getMyRecommendList(@Query("token")String token ,@Query("pageNo") int pageNo);

}
