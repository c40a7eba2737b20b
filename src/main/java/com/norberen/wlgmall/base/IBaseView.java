package com.norberen.wlgmall.base;

/**
 * Activity,Fragment等View有关：显示和隐藏进度条，进行提示等
 */
public interface IBaseView {
    /**
     * 显示进度条
     */
    void showProgress();

    /**
     * 隐藏进度条
     */
    void hideProgress();

    /**
     * 显示错误信息
     */
    void showErrorMessage(String msg);
}
