/*
 * Keeps one CountDownTimer wrapper per tag in a static map, so every call with the same tag gets
 * the same countdown. Callers chain setTime and setOnTickListener, then call start. The listener
 * receives each tick and the finish, and isCountDownFinished says whether a countdown is still
 * running.
 */
package com.norberen.wlgmall.utils;

import android.os.CountDownTimer;

import java.util.HashMap;

/**
 * 倒计时utils
 */

public class CountDownUtils {

    //自己定义回调
    private OnTickListener mOnTickListener;
    private CountDownTimer mTimer;
    //是否倒计时结束 默认为真 ---> 提供给外部访问
    private boolean isCountDownFinished = true;
    //tag && instance
    private static HashMap<String, CountDownUtils> map = new HashMap<>();

    private CountDownUtils() {
    }

    /**
     * Instances are never removed from the map, so a tag keeps its object, timer and listener for
     * the life of the process.
     */
    public static CountDownUtils getInstance(String tag) {
        if (map.get(tag) == null) {
            synchronized (CountDownUtils.class) {
                if (map.get(tag) == null) {
                    CountDownUtils instance = new CountDownUtils();
                    map.put(tag, instance);
                }
            }
        }
        return map.get(tag);
    }

    /**
     * Cancels any earlier timer before building the new one, so a reused tag never runs two
     * countdowns. The tick interval is fixed at 1000 ms.
     */
    public CountDownUtils setTime(long millisecond) {
        if (mTimer != null) {
            mTimer.cancel();
            isCountDownFinished = true;
        }
        mTimer = new CountDownTimer(millisecond, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The listener is read at every tick, so one set after setTime still gets the
                // callbacks.
                if (mOnTickListener != null) {
                    mOnTickListener.onTick(millisUntilFinished);
                }
            }

            @Override
            public void onFinish() {
                isCountDownFinished = true;
                if (mOnTickListener != null) {
                    mOnTickListener.onTickFinished();
                }
            }
        };
        return this;
    }

    public CountDownUtils setOnTickListener(OnTickListener onTickListener) {
        mOnTickListener = onTickListener;
        return this;
    }

    /**
     * setTime must run first; without a timer, start and cancel fail on the null mTimer.
     */
    public void start() {
        isCountDownFinished = false;
        mTimer.start();
    }

    public void cancel() {
        isCountDownFinished = true;
        mTimer.cancel();
    }

    public boolean isCountDownFinished() {
        return isCountDownFinished;
    }

    //对外暴露接口
    public interface OnTickListener {
        void onTick(long millisUntilFinished);

        void onTickFinished();
    }
}
