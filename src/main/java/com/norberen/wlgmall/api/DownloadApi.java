/*
 * Declares Retrofit calls that stream a file download and post the installed version code and app
 * type to fetch update data.
 */
package com.norberen.wlgmall.api;

import com.norberen.wlgmall.bean.HttpResult;
import com.norberen.wlgmall.bean.UpdateInfoBean;

import okhttp3.ResponseBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import rx.Observable;

public interface DownloadApi {

    @GET
    @Streaming //响应体以流的方式读取，不整体缓存到内存
    Observable<ResponseBody> download(@Url String url);
    
    @FormUrlEncoded
    @POST("version/getVersionInfo")
    Observable<HttpResult<UpdateInfoBean>> getUpdateInfo(@Field("insideVersion") int insideVersion, @Field("appType") int appType);

}
