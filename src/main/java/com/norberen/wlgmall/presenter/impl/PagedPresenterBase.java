/*
 * Subclasses supply requestPage, which builds the request for a given page number, and two view
 * callbacks. This base runs each request off the main thread and passes the result to showPage.
 * loadFirstPage and loadNextPage differ only in the page number they ask for and in the more flag.
 */
package com.norberen.wlgmall.presenter.impl;

import com.norberen.wlgmall.api.ApiService;
import com.norberen.wlgmall.base.BasePresenterImpl;
import com.norberen.wlgmall.bean.HttpResult;
import com.norberen.wlgmall.manager.RetrofitManager;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 分页列表：loadFirstPage取第一页，loadNextPage取下一页；服务器给了这一页（code为1）才记为当前页，
 * 结果原样交给界面（more区分第一页和后面的页），网络失败时带“网络请求失败：”交给界面
 */
public abstract class PagedPresenterBase<T> extends BasePresenterImpl {

    /**
     * This is the page last confirmed by the server, not the page last requested. Both loaders and
     * onNext read and write it.
     */
    protected int pageNo = 1;

    protected abstract Observable<HttpResult<T>> requestPage(int page);

    protected abstract void showPage(HttpResult<T> result, boolean more);

    protected abstract void showFailure(String msg);

    /**
     * A new ApiService is created on every call, so subclasses can call api() inside requestPage
     * without caching it.
     */
    protected ApiService api() {
        return RetrofitManager.getInstance().noCache().create(ApiService.class);
    }

    protected void loadFirstPage() {
        load(1, false);
    }

    protected void loadNextPage() {
        // With pageNo at 2 this requests page 3. If the server does not return code 1, pageNo
        // stays 2 and the next call asks for 3 again.
        load(pageNo + 1, true);
    }

    private void load(final int page, final boolean more) {
        addSubscription(requestPage(page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HttpResult<T>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        showFailure("网络请求失败：" + e.getMessage());
                    }

                    @Override
                    public void onNext(HttpResult<T> result) {
                        if (result.code == 1) {
                            // page is the number captured when this load began, so a successful
                            // first-page reload sets pageNo back to 1.
                            pageNo = page;
                        }
                        showPage(result, more);
                    }
                }));
    }
}
