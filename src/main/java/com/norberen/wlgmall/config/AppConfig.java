/*
 * Static constants only; the nested UrlConfig holds the H5 page addresses.
 */
package com.norberen.wlgmall.config;

/**
 * 应用配置：网页地址与第三方库配置
 */
public class AppConfig {

    /**
     * 启动时交给图片缓存库的配置
     */
    public static final Object LIBRARY_CONFIG = "wlgmall";

    /**
     * Every page address is HOST plus a path under h5/, built from the fixed HOST rather than
     * getBaseUrl(), so setting the wlgmall.api property leaves these addresses unchanged.
     */
    public static final class UrlConfig {
        public static final String ruleUrl = Config.BaseApi.HOST + "h5/rule.html";
        public static final String franchiseeUrl = Config.BaseApi.HOST + "h5/franchisee.html";
        public static final String newsGuideUrl = Config.BaseApi.HOST + "h5/newsGuide.html";
        public static final String ACCOUNT_INTRO_URL = Config.BaseApi.HOST + "h5/accountIntro.html";
        public static final String LUCKY_INTRO_URL = Config.BaseApi.HOST + "h5/luckyIntro.html";
        public static final String GUIDE_URL = Config.BaseApi.HOST + "h5/guide.html";
    }
}
