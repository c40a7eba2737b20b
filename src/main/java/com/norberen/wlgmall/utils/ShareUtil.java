/*
 * Shares content through two SDKs. WeChat sharing checks that the client is installed, registers
 * the app id, builds a webpage message with a thumbnail decoded from a drawable resource, and
 * sends it to chat or Moments. The QQ and Qzone methods create a Tencent instance and pass the
 * caller's Bundle and listener straight through.
 */
package com.norberen.wlgmall.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.norberen.wlgmall.base.ClientAppLike;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

/**
 * 分享：网页链接分享到微信（好友、朋友圈），QQ好友与QQ空间
 */
public class ShareUtil {

    private static final String QQ_APP_ID = "YOUR_QQ_APP_ID";

    /**
     * @param scene 0 微信好友，1 朋友圈
     */
    public static void shareToWeChat(Context context, String url, String title, String summary, int iconRes, int scene) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, ClientAppLike.getWECHATSHAREAPPID(), true);
        // If WeChat is missing, a toast is shown and nothing is registered or sent.
        if (!api.isWXAppInstalled()) {
            ToastUtil.show(context, "您还未安装微信客户端");
            return;
        }
        api.registerApp(ClientAppLike.getWECHATSHAREAPPID());
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage message = new WXMediaMessage(webpage);
        message.title = title;
        message.description = summary;
        // iconRes must be a drawable that BitmapFactory can decode; it becomes the message
        // thumbnail.
        message.setThumbImage(BitmapFactory.decodeResource(context.getResources(), iconRes));
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds is appended so each request carries its own transaction
        // string.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = message;
        // Only 0 goes to chat; 1 and any other value go to Moments.
        req.scene = scene == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        api.sendReq(req);
    }

    public static void shareToQq(Activity activity, Bundle params, IUiListener listener) {
        Tencent.createInstance(QQ_APP_ID, activity).shareToQQ(activity, params, listener);
    }

    public static void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        Tencent.createInstance(QQ_APP_ID, activity).shareToQzone(activity, params, listener);
    }
}
