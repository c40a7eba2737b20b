/*
 * Loads a paged list of rebate rows sorted one of three ways, merges the pages into one list shown
 * through an AdvAdapter, and splices a single native express ad row into that list. getData picks
 * the endpoint by type, shows progress while the request runs on an io thread, and passes each
 * reply to buildData on the main thread. The same call also requests an ad. getMoreData moves to
 * the next page only while the last reply reported more, and updateData restarts at page 1. The
 * page reply and the ad callback can arrive in either order, so both work on mDatas, mAdapter,
 * mWangZuanBean and mIsAdvAdd, and doInsertAdv inserts the held ad at most once until the flag is
 * reset.
 */
package com.norberen.wlgmall.presenter.impl;

import android.app.Activity;
import android.util.Log;

import com.jd.jdadsdk.NativeAd;
import com.jd.jdadsdk.NativeAdListener;
import com.jd.jdadsdk.NativeAdRef;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeExpressMediaListener;
import com.qq.e.comm.pi.AdData;
import com.qq.e.comm.util.AdError;
import com.norberen.wlgmall.api.HomeAPi;
import com.norberen.wlgmall.base.BasePresenterImpl;
import com.norberen.wlgmall.bean.FragmentRebateBean;
import com.norberen.wlgmall.bean.HttpResult;
import com.norberen.wlgmall.bean.WangZuanBean;
import com.norberen.wlgmall.config.Constant;
import com.norberen.wlgmall.manager.RetrofitManager;
import com.norberen.wlgmall.presenter.RepeatRebatePresenter;
import com.norberen.wlgmall.utils.AdvertisementUtils;
import com.norberen.wlgmall.view.adapter.AdvAdapter;
import com.norberen.wlgmall.view.iview.IRepeatedRebateFragmentView;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class AddRateRebatePresenterImpl extends BasePresenterImpl implements RepeatRebatePresenter{
    private IRepeatedRebateFragmentView mIview;
    private Activity mContext;
    /**
     * Page number sent with each request. It starts at 1, is raised by getMoreData and is reset by
     * updateData; a reply for page 1 clears the list before appending.
     */
    private int mCurrentPage = 1;
    /**
     * Taken from the last successful reply that had data. getMoreData does nothing while it is
     * false, and the view receives it to show whether more pages exist.
     */
    private boolean mIsHasNext;
    /**
     * Built once, either by the first non-empty page or by an ad that arrives before any page,
     * always over mDatas.
     */
    private AdvAdapter mAdapter;
    /**
     * Rows given to the adapter: page results in order plus at most one express ad row. Whichever
     * callback needs the list first creates it.
     */
    private ArrayList<WangZuanBean> mDatas;
    /**
     * The express ad row that is waiting to be inserted or already sits in mDatas; cleared when
     * the ad is closed.
     */
    private WangZuanBean mWangZuanBean;
    /**
     * True while mWangZuanBean sits in mDatas. It is cleared when a page-1 reply empties the list
     * and when the ad is closed, which lets doInsertAdv place an ad again.
     */
    private boolean mIsAdvAdd = false;

    public AddRateRebatePresenterImpl(Activity context, IRepeatedRebateFragmentView iview) {
        this.mContext = context;
        this.mIview = iview;
    }

    @Override
    public void getData(int type, int orderWay, String wzName) {
        // A new fetch drops a held ad that is not in the list; the ad still shown is kept, so a
        // page-1 reload puts it back and the ad requested below is released.
        if (!mIsAdvAdd) {
            mWangZuanBean = null;
        }
        // Captures the page this request is for, so the reply can be compared with mCurrentPage
        // when it arrives.
        final int page = mCurrentPage;
        switch (type) {
            case 1://最新
                // Each case calls its endpoint with the rebate list constant, the current page,
                // orderWay and the name filter. The second subscribeOn(mainThread) sits below
                // doOnSubscribe, so showProgress runs on the main thread while the request itself
                // runs on the io scheduler.
                Subscription subscribe1 = RetrofitManager.getInstance().noCache().create(HomeAPi.class).getWangzuanListByPageWithIsNew(Constant.RaiseRate_ReBate, mCurrentPage, orderWay, wzName)
                        .subscribeOn(Schedulers.io())
                        .doOnSubscribe(new Action0() {
                            @Override
                            public void call() {
                                mIview.showProgress();
                            }
                        })
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<HttpResult<FragmentRebateBean>>() {
                            @Override
                            public void onCompleted() {
                                mIview.hideProgress();
                            }

                            @Override
                            public void onError(Throwable e) {
                                mIview.hideProgress();
                                mIview.showErrorMessage(e.getMessage());
                            }

                            @Override
                            public void onNext(HttpResult<FragmentRebateBean> homeInfoHttpResult) {
                                mIview.hideProgress();
                                // Drops a late reply for a later page after a refresh. For
                                // example, page 3 is requested, then updateData sets mCurrentPage
                                // to 1; the page-3 reply has page 3 and mCurrentPage 1, so it is
                                // ignored, while the page-1 reply is applied.
                                if (page == 1 || mCurrentPage != 1) buildData(homeInfoHttpResult);
                            }
                        });
                addSubscription(subscribe1);
                break;
            case 2://利润
                // Same pipeline and page guard as the first case; only the endpoint changes.
                Subscription subscribe2 = RetrofitManager.getInstance().noCache().create(HomeAPi.class).getWangzuanListByPageWithProfit(Constant.RaiseRate_ReBate, mCurrentPage, orderWay, wzName)
                        .subscribeOn(Schedulers.io())
                        .doOnSubscribe(new Action0() {
                            @Override
                            public void call() {
                                mIview.showProgress();
                            }
                        })
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<HttpResult<FragmentRebateBean>>() {
                            @Override
                            public void onCompleted() {
                                mIview.hideProgress();
                            }

                            @Override
                            public void onError(Throwable e) {
                                mIview.hideProgress();
                                mIview.showErrorMessage(e.getMessage());
                            }

                            @Override
                            public void onNext(HttpResult<FragmentRebateBean> homeInfoHttpResult) {
                                mIview.hideProgress();
                                if (page == 1 || mCurrentPage != 1) buildData(homeInfoHttpResult);
                            }
                        });
                addSubscription(subscribe2);
                break;
            case 3://周期
                // Same pipeline and page guard as the first case; only the endpoint changes.
                Subscription subscribe3 = RetrofitManager.getInstance().noCache().create(HomeAPi.class).getWangzuanListByPageWithTerm(Constant.RaiseRate_ReBate, mCurrentPage, orderWay, wzName)
                        .subscribeOn(Schedulers.io())
                        .doOnSubscribe(new Action0() {
                            @Override
                            public void call() {
                                mIview.showProgress();
                            }
                        })
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<HttpResult<FragmentRebateBean>>() {
                            @Override
                            public void onCompleted() {
                                mIview.hideProgress();
                            }

                            @Override
                            public void onError(Throwable e) {
                                mIview.hideProgress();
                                mIview.showErrorMessage(e.getMessage());
                            }

                            @Override
                            public void onNext(HttpResult<FragmentRebateBean> homeInfoHttpResult) {
                                mIview.hideProgress();
                                if (page == 1 || mCurrentPage != 1) buildData(homeInfoHttpResult);
                            }
                        });
                addSubscription(subscribe3);
                break;
        }

        // Runs on every getData, including load-more and a type outside 1 to 3, which sends no
        // list request. An exception while setting up the ad is printed and does not affect a list
        // request already started.
        try {
            getTencentAdv();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A code other than 1 shows the server message. Null data leaves mIsHasNext as it was. An
     * empty or missing result calls noData and leaves the list untouched, also on later pages.
     * Otherwise page 1 replaces the rows, later pages append, the held ad is inserted, and the
     * adapter is either created and handed to the view or just notified.
     */
    private void buildData(HttpResult<FragmentRebateBean> homeInfoHttpResult) {
        if (homeInfoHttpResult.code == 1) {
            if (homeInfoHttpResult.data != null) {
                mIsHasNext = homeInfoHttpResult.data.isHasNext;
            }
            if (homeInfoHttpResult.data != null && homeInfoHttpResult.data.result != null && homeInfoHttpResult.data.result.size() != 0) {
                if (mDatas == null) {
                    mDatas = new ArrayList<>();
                }
                if (mCurrentPage == 1) {
                    mDatas.clear();
                    // After clear the list no longer holds the ad row, so the flag must drop with
                    // it. doInsertAdv then puts the held ad back; a refresh returning 10 rows ends
                    // with the ad at index 2 again.
                    mIsAdvAdd = false;
                }
                mDatas.addAll(homeInfoHttpResult.data.result);

                // Runs after the append, so the index depends on the full row count. With a first
                // page of 10 rows the ad lands at index 2, and later pages only append.
                doInsertAdv();

                // Only the first non-empty reply, and only if no ad has built the adapter yet,
                // hands a new adapter to the view. After that the view just gets the page flag and
                // a data-set notify.
                if (mAdapter == null) {
                    mAdapter = new AdvAdapter(mContext, mDatas,true);
                    mIview.updataAdapter(mAdapter, mIsHasNext);
                } else {
                    mIview.showViewState(mIsHasNext);
                    mAdapter.notifyDataSetChanged();
                }
            } else {
                mIview.noData();
            }
        } else {
            mIview.showErrorMessage(homeInfoHttpResult.msg);
        }
    }

    /**
     * Inserts the pending ad once. More than 3 rows: the ad goes at index 2 and 2 is returned.
     * Otherwise it is appended and its index returned; e.g. 2 rows gives index 2. Returns 0 when
     * nothing is inserted.
     */
    private int doInsertAdv() {
        int position = 0;
        if (mDatas != null) {
            if (mDatas.size() > 3) {
                // The flag keeps the ad to one row: once it is inserted, later pages appended by
                // buildData skip this branch.
                if (mWangZuanBean != null && !mIsAdvAdd){
                    mDatas.add(2, mWangZuanBean);
                    mIsAdvAdd = true;
                    position = 2;
                }
            }else{
                // With an empty list, as when the ad arrives before any page, the ad lands at
                // index 0, the same value returned when nothing is inserted. Callers therefore
                // test mIsAdvAdd rather than the returned index.
                if (mWangZuanBean != null && !mIsAdvAdd) {
                    mDatas.add(mWangZuanBean);
                    mIsAdvAdd = true;
                    position = mDatas.size() - 1;
                }
            }
        }
        return position;
    }

    @Override
    public void getMoreData(int type, int orderWay, String wzName) {
        // Raises the page only while the last reply reported more; buildData then appends the new
        // page.
        if (mIsHasNext) {
            mCurrentPage++;
            getData(type, orderWay, wzName);
        }
    }

    @Override
    public void updateData(int type, int orderWay, String wzName) {
        // Restarts at page 1. buildData clears mDatas only when that reply arrives, so the old
        // rows stay visible until then.
        mCurrentPage = 1;
        getData(type, orderWay, wzName);
    }

    /**
     * Requests one express ad and handles its callbacks against the presenter's list state. Most
     * callbacks only log; onADLoaded inserts the ad and onADClosed removes it.
     */
    private void getTencentAdv() throws Exception {
        ADSize adSize = new ADSize(-1, -2); // 消息流的广告大小
        NativeExpressAD nativeAD = new NativeExpressAD(mContext, adSize, "YOUR_GDT_APP_ID", "YOUR_GDT_POS_ID", new NativeExpressAD.NativeExpressADListener() {

            @Override
            public void onNoAD(AdError adError) {
                Log.i("NativeExpressAD", String.format("onNoAD, error code: %d, error msg: %s",
                        adError.getErrorCode(), adError.getErrorMsg()));
            }

            @Override
            public void onADLoaded(List<NativeExpressADView> views) {
                Log.i("NativeExpressAD", "onADLoaded Success");
                if (views != null && views.size() > 0) {
                    // Only the first returned view is used.
                    NativeExpressADView nativeExpressADView = views.get(0);
                    if (nativeExpressADView.getBoundData().getAdPatternType() == 2) {
                        nativeExpressADView.setMediaListener(mediaListener); // 设置Video及其他事件回调的Listener
                    }
                    Log.i("NativeExpressAD", "nativeExpressADView="+AdvertisementUtils.getAdInfo(nativeExpressADView));
                    // The ad can come back before any page, so this creates the same list that
                    // buildData later fills.
                    if (mDatas == null) {
                        mDatas = new ArrayList<>();
                    }
                    // An ad row already in the list wins: this new view is destroyed and not kept.
                    // This happens when the ad requested by a load-more or a refresh finds the
                    // earlier ad still shown.
                    if (mIsAdvAdd) {
                        nativeExpressADView.destroy();
                        return;
                    }
                    mWangZuanBean = new WangZuanBean(1,nativeExpressADView);
                    // mDatas is non-null and the flag is false here, so doInsertAdv always
                    // inserts, at index 2 or at the end, and mIsAdvAdd becomes true.
                    int position = doInsertAdv();
                    // No adapter yet means no page has produced rows, so the view gets a new
                    // adapter holding just the ad. Otherwise only the inserted position is
                    // notified.
                    if (mAdapter == null && mIsAdvAdd){
                        mAdapter = new AdvAdapter(mContext,mDatas,true);
                        mIview.updataAdapter(mAdapter,mIsHasNext);
                    }else{
                        if (mIsAdvAdd)
                            mIview.notifyAdv(mAdapter,position);
                    }
                }
            }

            @Override
            public void onRenderFail(NativeExpressADView nativeExpressADView) {
                Log.i("NativeExpressAD", "onRenderFail: " + nativeExpressADView.toString());
            }

            @Override
            public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
                Log.i("NativeExpressAD", "onRenderSuccess: " + nativeExpressADView.toString() + ", adInfo: " + AdvertisementUtils.getAdInfo(nativeExpressADView));
            }

            @Override
            public void onADExposure(NativeExpressADView nativeExpressADView) {
                Log.i("NativeExpressAD", "onADExposure: " + nativeExpressADView.toString());
            }

            @Override
            public void onADClicked(NativeExpressADView nativeExpressADView) {
                Log.i("NativeExpressAD", "onADClicked: " + nativeExpressADView.toString());
            }

            @Override
            public void onADClosed(NativeExpressADView nativeExpressADView) {
                Log.i("NativeExpressAD", "onADClosed: " + nativeExpressADView.toString());
                // Clearing the flag, the row and the held ad lets a later ad request insert a
                // fresh one. If mWangZuanBean were left set, a page-1 reload would put the closed
                // ad back.
                mIsAdvAdd = false;
                if (mWangZuanBean != null && mDatas.contains(mWangZuanBean))
                mDatas.remove(mWangZuanBean);
                if (mAdapter != null)
                    mAdapter.notifyDataSetChanged();
                mWangZuanBean = null;
            }

            @Override
            public void onADLeftApplication(NativeExpressADView nativeExpressADView) {
                Log.i("NativeExpressAD", "onADLeftApplication: " + nativeExpressADView.toString());
            }

            @Override
            public void onADOpenOverlay(NativeExpressADView nativeExpressADView) {
                Log.i("NativeExpressAD", "onADOpenOverlay: " + nativeExpressADView.toString());
            }

            @Override
            public void onADCloseOverlay(NativeExpressADView nativeExpressADView) {
                Log.i("NativeExpressAD", "onADCloseOverlay: " + nativeExpressADView.toString());
            }
        });
        // Asks for a single ad; the listener above receives the result.
        nativeAD.loadAD(1);
    }

    /**
     * This is an instance field, so it is set when the presenter is built and is ready before any
     * ad loads. Each callback only logs the ad's video details.
     */
    private NativeExpressMediaListener mediaListener = new NativeExpressMediaListener() {
        @Override
        public void onVideoInit(NativeExpressADView nativeExpressADView) {
            Log.i("ativeExpressMedia", "onVideoInit: "
                    + AdvertisementUtils.getVideoInfo(nativeExpressADView.getBoundData().getProperty(AdData.VideoPlayer.class)));
        }

        @Override
        public void onVideoLoading(NativeExpressADView nativeExpressADView) {
            Log.i("ativeExpressMedia", "onVideoLoading: "
                    + AdvertisementUtils.getVideoInfo(nativeExpressADView.getBoundData().getProperty(AdData.VideoPlayer.class)));
        }

        @Override
        public void onVideoReady(NativeExpressADView nativeExpressADView, long l) {
            Log.i("ativeExpressMedia", "onVideoReady: "
                    + AdvertisementUtils.getVideoInfo(nativeExpressADView.getBoundData().getProperty(AdData.VideoPlayer.class)));
        }

        @Override
        public void onVideoStart(NativeExpressADView nativeExpressADView) {
            Log.i("ativeExpressMedia", "onVideoStart: "
                    + AdvertisementUtils.getVideoInfo(nativeExpressADView.getBoundData().getProperty(AdData.VideoPlayer.class)));
        }

        @Override
        public void onVideoPause(NativeExpressADView nativeExpressADView) {
            Log.i("ativeExpressMedia", "onVideoPause: "
                    + AdvertisementUtils.getVideoInfo(nativeExpressADView.getBoundData().getProperty(AdData.VideoPlayer.class)));
        }

        @Override
        public void onVideoComplete(NativeExpressADView nativeExpressADView) {
            Log.i("ativeExpressMedia", "onVideoComplete: "
                    + AdvertisementUtils.getVideoInfo(nativeExpressADView.getBoundData().getProperty(AdData.VideoPlayer.class)));
        }

        @Override
        public void onVideoError(NativeExpressADView nativeExpressADView, AdError adError) {
            Log.i("ativeExpressMedia", "onVideoError");
        }

        @Override
        public void onVideoPageOpen(NativeExpressADView nativeExpressADView) {
            Log.i("ativeExpressMedia", "onVideoPageOpen");
        }

        @Override
        public void onVideoPageClose(NativeExpressADView nativeExpressADView) {
            Log.i("ativeExpressMedia", "onVideoPageClose");
        }
    };

    /**
     * Loads a native ad from the second ad SDK and appends the first one as a WangZuanBean of type
     * 2 at the end of mDatas. It never touches mIsAdvAdd, so each successful load adds another
     * row, and a page-1 reply clears these rows without restoring them.
     */
    public void getJDadv() {
        NativeAd nativeAd = new NativeAd(mContext, "YOUR_JD_AD_ID", new NativeAdListener() {
            @Override
            public void onLoadAd(List list) {
                List<NativeAdRef> nativeAdRefs = list;
                if (nativeAdRefs != null && nativeAdRefs.size() > 0) {
                    final NativeAdRef nativeAdRef = nativeAdRefs.get(0);

                    if (mDatas == null) {
                        mDatas = new ArrayList<>();
                    }
                    Log.i("JD", "nativeAdRef=" + nativeAdRef.toString());
                    mDatas.add(new WangZuanBean(2, nativeAdRef));
                    if (mAdapter == null) {
                        mAdapter = new AdvAdapter(mContext, mDatas, true);
                        mIview.updataAdapter(mAdapter, mIsHasNext);
                    } else {
                        // The row was appended last, so its index is size minus one.
                        mIview.notifyAdv(mAdapter, mDatas.size() - 1);
                    }
                }
            }

            @Override
            public void onLoadFailed(int i) {

            }
        });

        nativeAd.loadAd(10, 120);
    }
}
