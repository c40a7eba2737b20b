/*
 * Plain stand-in for com.jd.jdadsdk.NativeAd of the JD ad SDK (native ads), which Maven doesn't
 * serve. There is no ad service here: loadAd answers onLoadFailed at once.
 */
package com.jd.jdadsdk;

import android.content.Context;

public class NativeAd {

    /** The code onLoadFailed gets: no ad to show. */
    private static final int NO_AD = -1;

    private final NativeAdListener mListener;

    public NativeAd(Context context, String adId, NativeAdListener listener) {
        mListener = listener;
    }

    /** Asks for ads; the app's caller doesn't say what its two numbers mean, and none comes. */
    public void loadAd(int param1, int param2) {
        mListener.onLoadFailed(NO_AD);
    }
}
