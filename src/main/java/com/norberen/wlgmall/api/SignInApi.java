/*
 * Declares Retrofit calls for monthly sign-in data, daily and make-up sign-ins, sign reward
 * claims, phone registration and auth-code resending. Each returns an RxJava Observable that
 * performs its request when subscribed, and the sign calls carry the session token as a form field
 * or query parameter.
 */
package com.norberen.wlgmall.api;

import com.norberen.wlgmall.bean.AuthCodeBean;
import com.norberen.wlgmall.bean.HttpResult;
import com.norberen.wlgmall.bean.SignInfo;
import com.norberen.wlgmall.bean.UserInfo;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface SignInApi {

    @GET("sign/getSignByMonthList")
    Observable<HttpResult<SignInfo>> getSignInfo(@Query("token") String token);

    @FormUrlEncoded
    @POST("register")
    Observable<HttpResult<UserInfo>> regist(@Field("userName") String username, @Field("code") String code);

    @FormUrlEncoded
    @POST("sign/addSign")
    Observable<HttpResult<SignInfo>> signIn(@Field("token") String token);

    /**
     * The reply is parsed straight into AuthCodeBean rather than an HttpResult wrapper, as in
     * reSendAuthCode; all six values go as url-encoded form fields.
     */
    @FormUrlEncoded
    @POST("writeRegInfo")
    Observable<AuthCodeBean> writeRegInfo(@Field("userName") String phoneNum,@Field("channel") String channel,@Field("pwdStrength") String pwdStrength,
                                          @Field("passWord") String passWord,@Field("plaintext")String plaintext,@Field("inviteCode")String inviteCode);


    /**
     * addTime is sent as the caller's String unchanged; no date formatting happens here.
     */
    @FormUrlEncoded
    @POST("sign/addRepairSign")
    Observable<HttpResult<SignInfo>> addSignIn(@Field("token") String token , @Field("addTime") String time);

    @FormUrlEncoded
    @POST("reSendPhoneCode")
    Observable<AuthCodeBean> reSendAuthCode(@Field("userName") String phoneNum,@Field("plaintext") String plaintext);

    /**
     * Like regist, this posts userName and code as form fields.
     */
    @FormUrlEncoded
    @POST("register")
    Observable<HttpResult<UserInfo>> register(@Field("userName") String username, @Field("code") String code);

    @FormUrlEncoded
    @POST("checkUser")
    Observable<HttpResult> checkUser(@Field("userName") String phoneNum);

    /**
     * The int type goes out as form text, and the reply is an untyped HttpResult.
     */
    @FormUrlEncoded
    @POST("signReward/receive")
    Observable<HttpResult> getSignReward(@Field("token") String token, @Field("type") int type);

}
