/*
 * Plain stand-in for com.qq.e.ads.nativ.NativeExpressAD of the GDT ad SDK (Tencent 广点通 feed
 * ads), which Maven doesn't serve. There is no ad service here: loadAD answers onNoAD at once.
 */
package com.qq.e.ads.nativ;

import android.content.Context;

import com.qq.e.comm.util.AdError;

import java.util.List;

public class NativeExpressAD {

    public interface NativeExpressADListener {
        void onNoAD(AdError error);

        void onADLoaded(List<NativeExpressADView> views);

        void onRenderFail(NativeExpressADView view);

        void onRenderSuccess(NativeExpressADView view);

        void onADExposure(NativeExpressADView view);

        void onADClicked(NativeExpressADView view);

        void onADClosed(NativeExpressADView view);

        void onADLeftApplication(NativeExpressADView view);

        void onADOpenOverlay(NativeExpressADView view);

        void onADCloseOverlay(NativeExpressADView view);
    }

    private final NativeExpressADListener mListener;

    public NativeExpressAD(Context context, ADSize adSize, String appId, String posId, NativeExpressADListener listener) {
        mListener = listener;
    }

    /** Asks for count ads; none comes. */
    public void loadAD(int count) {
        mListener.onNoAD(new AdError(5004, "no ad"));
    }
}
