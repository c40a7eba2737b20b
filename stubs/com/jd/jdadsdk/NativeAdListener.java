/*
 * Stand-in for com.jd.jdadsdk.NativeAdListener of the JD ad SDK, which Maven doesn't serve: the
 * answer to NativeAd.loadAd, a list of NativeAdRef or a failure code.
 */
package com.jd.jdadsdk;

import java.util.List;

public interface NativeAdListener {

    void onLoadAd(List ads);

    void onLoadFailed(int errorCode);
}
