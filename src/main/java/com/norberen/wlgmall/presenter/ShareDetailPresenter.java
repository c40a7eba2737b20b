/*
 * Single share post detail, loaded by its share id string.
 */
package com.norberen.wlgmall.presenter;

/**
 * <p>Description: 晒单详情</p>
 */
public interface ShareDetailPresenter {

    void loadShareDetail(String shareId);

    void detachView();
}
