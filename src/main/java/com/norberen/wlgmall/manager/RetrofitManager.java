/*
 * Builds two lazily created Retrofit singletons with one shared setup: Gson conversion, RxJava
 * call adapters, 15 s connect and 20 s read timeouts, and an interceptor that redirects fixed-host
 * URLs. Only the getInstance one adds a disk cache. Both read the base address once, when built,
 * from Config.BaseApi.getBaseUrl(). init must supply a context before the cached instance is
 * built, because its cache lives in the app cache directory.
 */
package com.norberen.wlgmall.manager;

import android.content.Context;

import com.norberen.wlgmall.config.Config;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit管理：getInstance()的请求走缓存，noCache()的不走缓存
 */
public class RetrofitManager {

    /**
     * 10 * 1024 * 1024 = 10,485,760 bytes of disk cache.
     */
    private static final long CACHE_SIZE = 10 * 1024 * 1024;
    /** 接口里写死的主机：应用的服务器，和微信授权接口（api.ApiService的getWxAccessToken、getWxUserInfo） */
    private static final String[] FIXED_HOSTS = {Config.BaseApi.HOST, "https://api.weixin.qq.com/"};
    /**
     * Null until init; read only when the cached instance is built.
     */
    private static Context sContext;
    private static RetrofitManager sInstance;
    private static RetrofitManager sNoCacheInstance;

    private final Retrofit mRetrofit;

    private RetrofitManager(boolean useCache) {
        final String baseUrl = Config.BaseApi.getBaseUrl();
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        // 写死主机地址的接口（绝对地址）也发往配置的服务器
                        Request request = chain.request();
                        String url = request.url().toString();
                        for (String host : FIXED_HOSTS) {
                            // Only active when wlgmall.api changes the address. E.g. a WeChat URL
                            // with path sns/userinfo after the host becomes baseUrl +
                            // sns/userinfo, and break keeps to the first matching host.
                            if (!baseUrl.equals(Config.BaseApi.HOST) && url.startsWith(host)) {
                                request = request.newBuilder().url(baseUrl + url.substring(host.length())).build();
                                break;
                            }
                        }
                        return chain.proceed(request);
                    }
                });
        if (useCache) {
            builder.cache(new Cache(new File(sContext.getCacheDir(), "http"), CACHE_SIZE));
        }
        mRetrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(builder.build())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }

    /**
     * 须在第一次getInstance之前调用
     */
    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    public static synchronized RetrofitManager getInstance() {
        if (sInstance == null) {
            sInstance = new RetrofitManager(true);
        }
        return sInstance;
    }

    /**
     * Shares one static no-cache instance whichever RetrofitManager it is called on, so
     * getInstance().noCache() also builds the cached instance first.
     */
    public synchronized RetrofitManager noCache() {
        if (sNoCacheInstance == null) {
            sNoCacheInstance = new RetrofitManager(false);
        }
        return sNoCacheInstance;
    }

    public <T> T create(Class<T> service) {
        return mRetrofit.create(service);
    }

    public Retrofit getRetrofit() {
        return mRetrofit;
    }
}
