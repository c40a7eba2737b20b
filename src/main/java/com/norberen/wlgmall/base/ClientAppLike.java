/*
 * Holds the app's real startup logic behind Tinker. The framework first calls
 * onBaseContextAttached, which installs MultiDex and then Tinker support through Bugly's Beta
 * module. It then calls onCreate, which stores the application as a static context and initializes
 * crash reporting, the QR scanning library and the app's own early and late initializers, in that
 * order. Static helpers let other code reach the context and app-level constants without an
 * instance.
 */
package com.norberen.wlgmall.base;

import android.annotation.TargetApi;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.multidex.MultiDex;

import com.a.a.e;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;
import com.tencent.tinker.loader.app.DefaultApplicationLike;
import com.uuzuche.lib_zxing.activity.ZXingLibrary;
import com.norberen.wlgmall.config.AppConfig;
import com.norberen.wlgmall.init.EarlyInitializer;
import com.norberen.wlgmall.init.LateInitializer;

public class ClientAppLike  extends DefaultApplicationLike {

    public static final String TAG = "Tinker.ClientAppLike";

    /**
     * Set in onCreate and null until then, so getContext returns null and getAppType returns 0
     * before startup finishes.
     */
    public static Context mContext;

    public ClientAppLike(Application application, int tinkerFlags, boolean tinkerLoadVerifyFlag, long applicationStartElapsedTime, long applicationStartMillisTime, Intent tinkerResultIntent) {
        super(application, tinkerFlags, tinkerLoadVerifyFlag, applicationStartElapsedTime, applicationStartMillisTime, tinkerResultIntent);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Assigned before the steps below so that any of them that reads getContext finds it set.
        mContext = getApplication();
        e.a().a(AppConfig.LIBRARY_CONFIG);

        //腾讯Bugly
        Bugly.init(getApplication(), "YOUR_BUGLY_APP_ID", false);

        ZXingLibrary.initDisplayOpinion(getApplication());

       EarlyInitializer.init(getApplication());

        // Runs only after EarlyInitializer has returned, because the two calls are made back to
        // back in this method.
        LateInitializer.init(getApplication());

    }

    public static Context getContext() {
        return mContext;
    }

    /**
     * 应用类型，与检查更新时的appType一致：com.lc.lccenter为1，其余为0
     */
    public static int getAppType() {
        // Returns 0 rather than throwing when mContext is still null; otherwise it returns 1 only
        // on an exact package-name match.
        return mContext != null && "com.lc.lccenter".equals(mContext.getPackageName()) ? 1 : 0;
    }

    /**
     * 微信开放平台的AppID
     */
    public static String getWECHATSHAREAPPID() {
        return "YOUR_WECHAT_APP_ID";
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    @Override
    public void onBaseContextAttached(Context base) {
        super.onBaseContextAttached(base);
        // MultiDex must be installed on the base context before classes in secondary dex files
        // load, so it comes before the Tinker install.
        MultiDex.install(base);
        Beta.installTinker(this);
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public void registerActivityLifecycleCallback(Application.ActivityLifecycleCallbacks callback) {
        // Forwards to the wrapped Application, since this class is not an Application itself.
        getApplication().registerActivityLifecycleCallbacks(callback);
    }

}
