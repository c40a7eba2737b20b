/*
 * Declares the Retrofit GET calls behind home screen data, welfare data, rebate lists and details,
 * notices and system messages. Each returns an RxJava Observable that sends its request when
 * subscribed, and most wrap the payload in HttpResult. Several methods share one path and differ
 * only in query keys or in the bean the reply is parsed into.
 */
package com.norberen.wlgmall.api;

import com.norberen.wlgmall.bean.AnnouncementBean;
import com.norberen.wlgmall.bean.AnnouncementDetailBean;
import com.norberen.wlgmall.bean.FragmentRebateBean;
import com.norberen.wlgmall.bean.HomeInfo;
import com.norberen.wlgmall.bean.HttpResult;
import com.norberen.wlgmall.bean.LiCaiDetailBean;
import com.norberen.wlgmall.bean.MessageBean;
import com.norberen.wlgmall.bean.RebateResult;
import com.norberen.wlgmall.bean.welfareDataBean;

import java.util.ArrayList;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface HomeAPi {

    @GET("act/welfareData")
    Observable<HttpResult<welfareDataBean>> getWelfareData();

    @GET("http://api.mall.example/app/") //首页顶部信息
    Observable<HttpResult<HomeInfo>> getData();

    @GET("wangzuan/getWangzuanListByPage")
    Observable<HttpResult<RebateResult>> getRebate(@Query("firstCast") int firstCast );

    /**
     * This and the next two methods hit the same list path and differ only in the one ordering or
     * filter key they send: termOrder here, then profit, then isNew.
     */
    @GET("wangzuan/getWangzuanListByPage")
    Observable<HttpResult<FragmentRebateBean>> getWangzuanListByPageWithTerm(@Query("firstCast") int firstCast , @Query("pageNo") int pageNo, @Query("termOrder") int termOrder , @Query("title") String title );

    @GET("wangzuan/getWangzuanListByPage")
    Observable<HttpResult<FragmentRebateBean>> getWangzuanListByPageWithProfit(@Query("firstCast") int firstCast , @Query("pageNo") int pageNo, @Query("profit") int profit , @Query("title") String title );

    @GET("wangzuan/getWangzuanListByPage")
    Observable<HttpResult<FragmentRebateBean>> getWangzuanListByPageWithIsNew(@Query("firstCast") int firstCast , @Query("pageNo") int pageNo, @Query("isNew") int isNew  , @Query("title") String title );

    /**
     * Same path as the next two calls; the declared result type decides how the reply is parsed,
     * and getHtmlData sends id as a String rather than an int.
     */
    @GET("wangzuan/getWangzuanRecordByIdApp")
    Observable<HttpResult<RebateResult>> getRebateDetail(@Query("token") String token , @Query("id") int id   );

    @GET("wangzuan/getWangzuanRecordByIdApp")
    Observable<HttpResult<LiCaiDetailBean>> getLiCaiDetail(@Query("id") int id  );

    @GET("wangzuan/getWangzuanRecordByIdApp")
    Observable<HttpResult> getHtmlData(@Query("token") String token , @Query("id") String id   );

    @GET("notice/getNoticeList")
    Observable<HttpResult<ArrayList<AnnouncementBean>>> getNoticeList(@Query("type") int type);

    @GET("notice/noticeDetail")
    Observable<HttpResult<AnnouncementDetailBean>> getNoticeDetail(@Query("id") int id);

    @GET("myWLg/mySysMessage")
    Observable<HttpResult<MessageBean>> getSysMessage(@Query("token") String token, @Query("pageNo") int pageNo);
}
