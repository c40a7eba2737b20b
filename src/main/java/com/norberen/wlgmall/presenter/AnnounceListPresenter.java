/*
 * Contract only: a first-page load, a next-page load and destroy.
 */
package com.norberen.wlgmall.presenter;

/**
 * 最新揭晓列表，分页
 */
public interface AnnounceListPresenter {

    void loadAnnounceList();

    void loadMoreAnnounceList();

    void destroy();
}
