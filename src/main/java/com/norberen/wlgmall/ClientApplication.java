/*
 * Starts the app through Tinker's loader, which forwards lifecycle calls to the ClientAppLike
 * class named in the constructor; the instance also keeps itself in a static Context field.
 */
package com.norberen.wlgmall;

import android.content.Context;

import com.tencent.tinker.loader.app.TinkerApplication;

public class ClientApplication extends TinkerApplication {
    public static Context context;
    public ClientApplication() {
        super(7, "com.norberen.wlgmall.base.ClientAppLike",
                "com.tencent.tinker.loader.TinkerLoader", false);
        context = this;
    }

    public static Context getContext() {
        return context;
    }
}
