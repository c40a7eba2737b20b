/*
 * Holds one reward option and whether it is selected.
 */
package com.norberen.wlgmall.bean;

public class RewardBean {
    public int reward; // 奖励金额
    public int targetValue; // 目标值
    public String rewardValue; // 奖励标题
    public boolean selected; // 是否已选中
    public int type; // 标记去做任务还是赠送红包 1：去做

    @Override
    public String toString() {
        return "RewardBean{" +
                "reward=" + reward +
                ", rewardValue='" + rewardValue + '\'' +
                ", targetValue=" + targetValue +
                ", selected=" + selected +
                ", type=" + type +
                '}';
    }
}
