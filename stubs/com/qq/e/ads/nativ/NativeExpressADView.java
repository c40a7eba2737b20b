/*
 * Stand-in for com.qq.e.ads.nativ.NativeExpressADView of the GDT ad SDK, which Maven doesn't
 * serve: the view of one loaded express ad. The stand-in never loads an ad, so none is made.
 */
package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;

import com.qq.e.comm.pi.AdData;

public class NativeExpressADView extends FrameLayout {

    private final AdData mAdData;
    private NativeExpressMediaListener mMediaListener;

    public NativeExpressADView(Context context, AdData adData) {
        super(context);
        mAdData = adData;
    }

    public AdData getBoundData() {
        return mAdData;
    }

    /** Listens to a video ad's playing. */
    public void setMediaListener(NativeExpressMediaListener listener) {
        mMediaListener = listener;
    }

    /** Releases the ad; the stand-in holds nothing to release. */
    public void destroy() {
    }

    /** Draws the ad into this view; the stand-in has no ad to draw. */
    public void render() {
    }
}
