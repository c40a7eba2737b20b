package com.tencent.mm.opensdk.modelmsg;

import android.graphics.Bitmap;

/**
 * Plain stand-in for the WeChat open SDK (sign-in, share and pay through the WeChat app). The
 * served AAR (wechat-sdk-android-without-mta 6.6.4) fails the JVM's bytecode verifier under
 * Robolectric, and there is no WeChat app here: requests go nowhere and no answer comes back.
 */
public class WXMediaMessage {

    public String title;
    public String description;
    public WXWebpageObject mediaObject;
    public Bitmap thumb;

    public WXMediaMessage(WXWebpageObject mediaObject) {
        this.mediaObject = mediaObject;
    }

    public void setThumbImage(Bitmap thumb) {
        this.thumb = thumb;
    }
}
