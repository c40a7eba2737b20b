/*
 * Loads one native express ad from the com.qq.e ad SDK into a caller's FrameLayout and formats ad
 * details for logging. getTencentAdv builds the request with a listener and asks for a single ad.
 * The listener puts the first returned view into the container, shows and renders it, logs a
 * successful render and removes the view when it is closed. With hideWhenNoAd, the container is
 * hidden when no ad arrives or when the shown ad is closed.
 */
package com.norberen.wlgmall.utils;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.pi.AdData;
import com.qq.e.comm.util.AdError;

import java.util.List;

/**
 * 广点通原生模板广告：加载一条广告放进容器；广告信息转成日志文字
 */
public class AdvertisementUtils {

    /**
     * 加载一条广告放进container；广告关闭时移出
     *
     * @param hideWhenNoAd 没有广告（或广告关闭）时隐藏容器
     */
    public static void getTencentAdv(Activity activity, final FrameLayout container, final boolean hideWhenNoAd) {
        // The listener keeps the container and hideWhenNoAd, and acts on the container whenever
        // the SDK calls back later.
        NativeExpressAD nativeAD = new NativeExpressAD(activity, new ADSize(-1, -2), "YOUR_GDT_APP_ID", "YOUR_GDT_POS_ID",
                new NativeExpressAD.NativeExpressADListener() {
                    @Override
                    public void onNoAD(AdError error) {
                        LogUtil.i("onNoAD: " + error.getErrorCode() + " " + error.getErrorMsg());
                        if (hideWhenNoAd) {
                            container.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onADLoaded(List<NativeExpressADView> views) {
                        if (views != null && views.size() > 0) {
                            // Earlier content is cleared so the container holds only this ad; only
                            // the first view in the list is used.
                            container.removeAllViews();
                            container.addView(views.get(0));
                            container.setVisibility(View.VISIBLE);
                            // The view is attached before render is called; a successful render
                            // reaches onRenderSuccess, which logs it.
                            views.get(0).render();
                        }
                    }

                    @Override
                    public void onRenderFail(NativeExpressADView view) {
                    }

                    @Override
                    public void onRenderSuccess(NativeExpressADView view) {
                        LogUtil.i("onRenderSuccess: " + getAdInfo(view));
                    }

                    @Override
                    public void onADExposure(NativeExpressADView view) {
                    }

                    @Override
                    public void onADClicked(NativeExpressADView view) {
                    }

                    @Override
                    public void onADClosed(NativeExpressADView view) {
                        container.removeView(view);
                        if (hideWhenNoAd) {
                            container.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onADLeftApplication(NativeExpressADView view) {
                    }

                    @Override
                    public void onADOpenOverlay(NativeExpressADView view) {
                    }

                    @Override
                    public void onADCloseOverlay(NativeExpressADView view) {
                    }
                });
        // Requests one ad; results arrive on the listener above.
        nativeAD.loadAD(1);
    }

    public static String getAdInfo(NativeExpressADView view) {
        if (view == null || view.getBoundData() == null) {
            // Null when there is no view or no bound data; otherwise a short brace string with the
            // ad pattern type.
            return null;
        }
        return "{adPatternType:" + view.getBoundData().getAdPatternType() + "}";
    }

    public static String getVideoInfo(AdData.VideoPlayer videoPlayer) {
        // Null for a null player; otherwise the player's toString inside braces.
        return videoPlayer == null ? null : "{videoPlayer:" + videoPlayer + "}";
    }
}
