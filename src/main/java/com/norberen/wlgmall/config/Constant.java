package com.norberen.wlgmall.config;

/**
 * 返利列表类型（接口参数 firstCast）
 */
public class Constant {
    //加息返利
    public static final int RaiseRate_ReBate = 1;
    //红包返利
    public static final int RedPacket_ReBate = 2;
}
