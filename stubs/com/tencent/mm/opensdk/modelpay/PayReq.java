package com.tencent.mm.opensdk.modelpay;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;

/**
 * Plain stand-in for the WeChat open SDK (sign-in, share and pay through the WeChat app). The
 * served AAR (wechat-sdk-android-without-mta 6.6.4) fails the JVM's bytecode verifier under
 * Robolectric, and there is no WeChat app here: requests go nowhere and no answer comes back.
 */
public class PayReq extends BaseReq {

    public String appId;
    public String partnerId;
    public String prepayId;
    public String packageValue;
    public String nonceStr;
    public String timeStamp;
    public String sign;
    public String extData;

    @Override
    public int getType() {
        return ConstantsAPI.COMMAND_PAY_BY_WX;
    }
}
