/*
 * Daily sign-in: load the calendar, sign in today, make up a missed day by its date, or claim a
 * cumulative reward.
 */
package com.norberen.wlgmall.presenter;

/**
 * 每日签到：签到日历与奖励
 */
public interface SignInPresenter {

    void loadSignInfo();

    /**
     * 今日签到
     */
    void signIn();

    /**
     * 补签，signDay为SignsBean.addTime（yyyyMMdd）
     */
    void makeUpSign(int signDay);

    /**
     * 领取累计签到奖励，type为SignRewardMapsBean.type
     */
    void receiveReward(int type);

    void destroy();
}
