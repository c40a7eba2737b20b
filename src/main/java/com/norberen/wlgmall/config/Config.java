/*
 * Build-time debug flag and server address; BaseApi.getBaseUrl() is the address RetrofitManager
 * builds its clients on.
 */
package com.norberen.wlgmall.config;

import com.norberen.wlgmall.BuildConfig;

/**
 * 接口地址与调试开关
 */
public class Config {

    public static boolean isDebug = BuildConfig.DEBUG;

    public static final class BaseApi {
        /**
         * 接口根地址；系统属性 wlgmall.api 可改指到别的服务器（本机的测试服务器）
         */
        public static final String HOST = "http://api.mall.example/app/";

        public static final String USER_AGREEMENT = HOST + "h5/agreement.html";

        /**
         * Returns HOST unless the wlgmall.api system property is set, in which case that value is
         * used as is.
         */
        public static String getBaseUrl() {
            return System.getProperty("wlgmall.api", HOST);
        }
    }
}
