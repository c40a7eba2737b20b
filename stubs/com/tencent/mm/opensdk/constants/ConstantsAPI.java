package com.tencent.mm.opensdk.constants;

/**
 * Plain stand-in for the WeChat open SDK (sign-in, share and pay through the WeChat app). The
 * served AAR (wechat-sdk-android-without-mta 6.6.4) fails the JVM's bytecode verifier under
 * Robolectric, and there is no WeChat app here: requests go nowhere and no answer comes back.
 */
public interface ConstantsAPI {
    int COMMAND_SENDAUTH = 1;
    int COMMAND_SENDMESSAGE_TO_WX = 2;
    int COMMAND_PAY_BY_WX = 5;
}
