/*
 * Checks a server for a newer build and installs or downloads it. checkUpdate sends the installed
 * version code off the main thread and reports to UpdateListener on the main thread. The caller
 * then hands the returned UpdateInfoBean to update, which installs a cached APK whose MD5 matches
 * or otherwise starts DownloadService. mSubscribe keeps the request so unSubscripe can cancel it.
 */
package com.norberen.wlgmall.utils.update;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.norberen.wlgmall.api.DownloadApi;
import com.norberen.wlgmall.bean.Download;
import com.norberen.wlgmall.bean.HttpResult;
import com.norberen.wlgmall.bean.UpdateInfoBean;
import com.norberen.wlgmall.manager.RetrofitManager;
import com.norberen.wlgmall.service.DownloadService;
import com.norberen.wlgmall.utils.AppUtils;
import com.norberen.wlgmall.utils.FileUtils;
import com.norberen.wlgmall.utils.RxBus;
import com.norberen.wlgmall.utils.ToastUtil;

import java.io.File;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UpdateUtil {

    private Context mContext;
    private UpdateListener mUpdateListener;

    public UpdateUtil(Context context, UpdateListener listener) {
        this.mContext = context;
        this.mUpdateListener = listener;
    }

    /**
     * Holds only the most recent checkUpdate request; a second call overwrites it, so unSubscripe
     * cancels just the latest one.
     */
    private Subscription mSubscribe;

    public void unSubscripe() {
        if (mSubscribe != null) {
            mSubscribe.unsubscribe();
        }
    }

    public interface UpdateListener {
        void onSuccess(boolean hasUpdate, UpdateInfoBean bean);

        void onError(String msg);
    }

    public void checkUpdate() {
        String packageName = mContext.getPackageName();

        // The request type is 0 unless the running package name equals one specific value, in
        // which case it is 1.
        int type = 0;
        if (!TextUtils.isEmpty(packageName) && packageName.equals("com.lc.lccenter")) {
            type = 1;
        }
        mSubscribe = RetrofitManager.getInstance().create(DownloadApi.class)
                .getUpdateInfo(AppUtils.getVersionCode(mContext), type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HttpResult<UpdateInfoBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mUpdateListener != null) {
                            mUpdateListener.onError(e.getMessage());
                        }
                    }

                    @Override
                    public void onNext(HttpResult<UpdateInfoBean> updateInfoBeanHttpResult) {
                        // Code 1 means an update exists and data carries its details; any other
                        // code is reported as "no update" with a null bean, not as an error.
                        if (updateInfoBeanHttpResult.code == 1) {
                            if (mUpdateListener != null) {
                                mUpdateListener.onSuccess(true, updateInfoBeanHttpResult.data);
                            }
                        } else {
                            if (mUpdateListener != null) {
                                mUpdateListener.onSuccess(false, null);
                            }
                        }
                    }
                });
    }

    public void update(UpdateInfoBean bean, boolean mustUpdate) {
        // The APK always uses the same file name, so an earlier complete download is reused if its
        // checksum matches bean.md5; a mismatch is deleted below.
        final File file = new File(FileUtils.getDownloadPath("wlgfl.apk"));
        if (file.exists()) {
            boolean isok = AppUtils.checkFile(file, bean.md5);
            if (isok) {
                Download download = new Download();
                download.setCurrentFileSize(file.length());
                download.setTotalFileSize(file.length());
                download.setProgress(100);
                // A Download at 100 percent is posted on RxBus so any progress subscriber shows
                // completion before the installer opens.
                RxBus.getDefault().post(download);
                AppUtils.install(mContext, file);
                // For a mandatory update the process ends right after the installer is launched,
                // so the outdated app cannot keep running.
                if (mustUpdate) {
                    System.exit(0);
                }
                return;
            } else {
                file.delete();
            }
        }
        ToastUtil.showToast(mContext, "正在下载，请稍后");
        // The service receives the download URL, the expected MD5 and the mandatory flag under the
        // keys url, MD5 and MUST_UPDATE.
        Intent intent = new Intent(mContext, DownloadService.class);
        intent.putExtra("url", bean.downloadApp);
        intent.putExtra("MD5", bean.md5);
        intent.putExtra("MUST_UPDATE", mustUpdate);
        mContext.startService(intent);
    }
}
