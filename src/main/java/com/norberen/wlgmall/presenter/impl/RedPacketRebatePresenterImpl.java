/*
 * Loads a paged list of entries for the red-packet rebate screen and splices one native express ad
 * into it, then hands both to the fragment view through a shared adapter. getData picks one of
 * three list requests by key, and buildData merges each successful page into mDatas, replacing it
 * on page 1. Alongside each load, doAddAdv requests one ad; its callback wraps the ad in a
 * WangZuanBean and places it with doInsertAdv. The fields mDatas, mIsAdvAdd, mWangZuanBean and
 * mAdapter are shared by the list and ad callbacks, so whichever finishes first creates the
 * adapter. updateData and getMoreData set mCurrentPage before calling getData.
 */
package com.norberen.wlgmall.presenter.impl;

import android.app.Activity;
import android.util.Log;
import android.view.ViewGroup;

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
import com.norberen.wlgmall.presenter.FristRebatePresenter;
import com.norberen.wlgmall.utils.AdvertisementUtils;
import com.norberen.wlgmall.view.adapter.AdvAdapter;
import com.norberen.wlgmall.view.iview.IFristRebateFragmentView;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

/**
 * 红包fragment：presenter
 */

public class RedPacketRebatePresenterImpl extends BasePresenterImpl implements FristRebatePresenter {
    private Activity mContext;
    private IFristRebateFragmentView mIview;
    /**
     * Rows behind the adapter: fetched entries from every loaded page in order, plus at most one
     * ad entry. The adapter is built over this same list, so changes here show only after a notify
     * call.
     */
    private ArrayList<WangZuanBean> mDatas;
    /**
     * Whether the server reported another page in its last successful response; getMoreData does
     * nothing while it is false.
     */
    private boolean mIsHasNext;
    private AdvAdapter mAdapter;
    /**
     * The current ad entry. It survives a page-1 reload so doInsertAdv can place it again, and it
     * is cleared when the ad is closed.
     */
    private WangZuanBean mWangZuanBean;
    /**
     * One-based page number sent with the next request; 1 means a fresh list.
     */
    private int mCurrentPage = 1;
    /**
     * True while mWangZuanBean sits in mDatas, which keeps the list to a single ad. It is reset
     * when page 1 replaces the list or when the ad is closed.
     */
    private boolean mIsAdvAdd = false;


    public RedPacketRebatePresenterImpl(Activity context, IFristRebateFragmentView iFristRebateFragmentview) {
        this.mContext = context;
        this.mIview = iFristRebateFragmentview;
    }

    @Override
    public void getData(int key, int order, String wzName) {
        // Dropping a previous ad entry that is not in the list means doInsertAdv never inserts an
        // ad left over from an earlier call. The entry still shown is kept so closing it removes it.
        if (!mIsAdvAdd) {
            mWangZuanBean = null;
        }
        // The page this request was sent for, captured so each response can be compared with
        // mCurrentPage when it arrives.
        final int page = mCurrentPage;
        // The key selects one of three list requests that take the same page, order and name
        // arguments. Any other key sends no request but still loads an ad.
        switch (key) {
            case 1:
                // The request runs on an io thread. The second subscribeOn puts the doOnSubscribe
                // step on the main thread, so showProgress touches the view there, and observeOn
                // delivers the results on the main thread.
                Subscription subscribe = RetrofitManager.getInstance().noCache().create(HomeAPi.class)
                        .getWangzuanListByPageWithIsNew(Constant.RedPacket_ReBate, mCurrentPage, order, wzName)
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
                                // A response is applied if it was for page 1 or if the list has
                                // not been reset since it was sent. For example, a page-3 response
                                // that arrives after updateData set mCurrentPage back to 1 is
                                // dropped instead of being appended to the fresh list.
                                if (page == 1 || mCurrentPage != 1) buildData(homeInfoHttpResult);
                            }
                        });
                addSubscription(subscribe);
                break;
            case 2:
                // Same pipeline and page check as key 1; only the request method differs.
                Subscription subscribe2 = RetrofitManager.getInstance().noCache().create(HomeAPi.class)
                        .getWangzuanListByPageWithProfit(Constant.RedPacket_ReBate, mCurrentPage, order, wzName)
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
            case 3:
                // Same pipeline and page check as key 1; only the request method differs.
                Subscription subscribe3 = RetrofitManager.getInstance().noCache().create(HomeAPi.class)
                        .getWangzuanListByPageWithTerm(Constant.RedPacket_ReBate, mCurrentPage, order, wzName)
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


        // An ad is requested on every load, first page or later. Any exception while setting it up
        // is printed and swallowed, so the list request already sent is unaffected.
        try {
            doAddAdv();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Merges one response into mDatas: a code of 1 means success, and any other code shows
     * result.msg. On success hasNext is recorded even when the page is empty, and an empty or
     * missing page reports noData without changing the list.
     */
    private void buildData(HttpResult<FragmentRebateBean> result) {
        if (result.code == 1) {
            if (result.data != null) {
                mIsHasNext = result.data.isHasNext;
            }
            if (result.data != null && result.data.result != null && result.data.result.size() != 0) {
                if (mDatas == null) {
                    mDatas = new ArrayList<>();
                }
                // Page 1 replaces the list, and clearing mIsAdvAdd lets the retained ad entry be
                // inserted again among the new rows.
                if (mCurrentPage == 1) {
                    mDatas.clear();
                    mIsAdvAdd = false;
                }
                mDatas.addAll(result.data.result);
                // The insert comes after the append, so the ad's position is measured against the
                // full list; on later pages the ad is already present and this does nothing.
                doInsertAdv();
                // The first non-empty page creates the adapter and hands it to the view, unless
                // the ad callback got there first. After that the same adapter is only notified.
                if (mAdapter == null) {
                    mAdapter = new AdvAdapter(mContext, mDatas, false);
                    mIview.updataAdapter(mAdapter, mIsHasNext);
                } else {
                    mIview.showViewState(mIsHasNext);
                    mAdapter.notifyDataSetChanged();
                }
            } else {
                mIview.noData();
            }
        } else {
            mIview.showErrorMessage(result.msg);
        }
    }

    /**
     * Inserts mWangZuanBean once and returns its index, or 0 when nothing was inserted. With more
     * than 3 rows it goes at index 2, the third row; otherwise it is appended, so with 2 rows it
     * lands at index 2 and with 0 rows at index 0.
     */
    private int doInsertAdv() {
        int insertPostion = 0;
        if (mDatas != null) {
            if (mDatas.size() > 3) {
                if (mWangZuanBean != null && !mIsAdvAdd) {
                    mDatas.add(2, mWangZuanBean);
                    mIsAdvAdd = true;
                    insertPostion = 2;
                }
            } else {
                if (mWangZuanBean != null && !mIsAdvAdd) {
                    mDatas.add(mWangZuanBean);
                    mIsAdvAdd = true;
                    insertPostion = mDatas.size() - 1;
                }
            }
        }
        return insertPostion;
    }

    /**
     * Advances the page only when the last response reported a next page, then loads it with the
     * same key, order and name.
     */
    @Override
    public void getMoreData(int key, int order, String wzName) {
        if (mIsHasNext) {
            mCurrentPage++;
            getData(key, order, wzName);
        }
    }

    /**
     * Resetting to page 1 makes buildData clear the list, and it makes the page check drop late
     * responses for older pages.
     */
    @Override
    public void updateData(int key, int order, String wzName) {
        mCurrentPage = 1;
        getData(key, order, wzName);
    }

    /**
     * Requests one ad sized to the full width and its content height; the listener decides on
     * arrival whether the ad joins the list. A new listener and loader are made on every call.
     */
    private void doAddAdv() throws Exception {
        // 1、初始化 NativeExpressAD
        NativeExpressAD.NativeExpressADListener listener = new NativeExpressAD.NativeExpressADListener() {
            @Override
            public void onNoAD(AdError error) {
                Log.i("NativeExpressAD", String.format("onNoAD, error code: %d, error msg: %s",
                        error.getErrorCode(), error.getErrorMsg()));
            }

            @Override
            public void onADLoaded(List<NativeExpressADView> list) {
                Log.i("NativeExpressAD", "onADLoaded Success");
                if (list != null && list.size() > 0) {
                    // Only the first view is used, since a single ad is requested.
                    NativeExpressADView nativeExpressADView = list.get(0);
                    if (nativeExpressADView.getBoundData().getAdPatternType() == 2) { //视频广告设置视频监听
                        nativeExpressADView.setMediaListener(mediaListener);
                    }
                    Log.i("NativeExpressAD", "nativeExpressADView=" + AdvertisementUtils.getAdInfo(nativeExpressADView));
                    // The ad can arrive before any page has loaded, so the list is created here if
                    // needed.
                    if (mDatas == null) {
                        mDatas = new ArrayList<>();
                    }
                    // An ad already in the list wins, and the newly loaded view is destroyed
                    // rather than kept unused.
                    if (mIsAdvAdd) {
                        nativeExpressADView.destroy();
                        return;
                    }
                    // If this arrives before any page, the ad goes into the empty list at index 0.
                    // When page 1 then arrives, buildData clears the list and reinserts this
                    // retained entry at its normal spot.
                    mWangZuanBean = new WangZuanBean(1, nativeExpressADView);
                    int insertPostion = doInsertAdv();
                    // If no page has built the adapter yet, one is created over the list holding
                    // just the ad; otherwise only the inserted row is refreshed by its position.
                    if (mAdapter == null && mIsAdvAdd) {
                        //第一次，用于刷新和第一次添加数据时为Adapter设置数据
                        mAdapter = new AdvAdapter(mContext, mDatas, false);
                        mIview.updataAdapter(mAdapter, mIsHasNext);
                    } else if (mIsAdvAdd) {
                        //刷新单个Item
                        mIview.notifyAdv(mAdapter, insertPostion);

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
                // 从布局中移除广告
                mIsAdvAdd = false;
                if (mWangZuanBean != null && mDatas.contains(mWangZuanBean)) {
                    mDatas.remove(mWangZuanBean);
                }
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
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
        };
        ADSize adSize = new ADSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        NativeExpressAD mADManager = new NativeExpressAD(mContext, adSize, "YOUR_GDT_APP_ID", "YOUR_GDT_POS_ID", listener);
        // 2、加载广告
        int adCount = 1;
        mADManager.loadAD(adCount);

    }

    /**
     * Shared by every video ad view. It only logs playback events, with details read from the ad's
     * video player data.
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
}
