/*
 * Declares one Retrofit GET call that loads a page of goods for a restrict filter as an RxJava
 * Observable.
 */
package com.norberen.wlgmall.api;

import com.norberen.wlgmall.bean.TaoBaoBeanHttpResult;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface AlibabaApi {

    @GET("taobaoKe/getTaoBaoData")
    Observable<TaoBaoBeanHttpResult> getGoodsListWithRestrict(@Query("restrict") String restrict, @Query("page_no") int pageNo);

}
