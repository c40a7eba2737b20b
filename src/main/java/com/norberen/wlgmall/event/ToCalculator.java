package com.norberen.wlgmall.event;

/**
 * <p>Description: 计算器</p>
 */

public class ToCalculator {
}
