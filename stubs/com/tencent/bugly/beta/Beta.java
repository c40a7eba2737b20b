package com.tencent.bugly.beta;

/**
 * Plain stand-in for Bugly's upgrade and hot-fix entry (see com.tencent.bugly.Bugly): no patch
 * service here, so installing Tinker's patch support does nothing.
 */
public class Beta {

    public static void installTinker(Object applicationLike) {
    }
}
