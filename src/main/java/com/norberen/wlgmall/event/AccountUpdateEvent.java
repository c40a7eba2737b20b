package com.norberen.wlgmall.event;

/**
 * <p>Description: 账户信息（绑定的支付宝、银行卡、邮箱等）已修改</p>
 */
public class AccountUpdateEvent {
}
