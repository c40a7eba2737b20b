/*
 * Downloads an installer package from the "url" extra into a fixed file, posting a Download
 * progress object to the default RxBus as bytes are written. IntentService runs onHandleIntent on
 * a worker thread, handling one intent at a time, so the download may block there. After the
 * download, AppUtils.checkFile compares the file with the "MD5" extra. If the download fails or
 * the check fails, the file is deleted and the method returns. Otherwise AppUtils.install is
 * called, and when "MUST_UPDATE" is true the process then exits.
 */
package com.norberen.wlgmall.service;

import android.app.IntentService;
import android.content.Intent;

import com.norberen.wlgmall.api.DownloadApi;
import com.norberen.wlgmall.bean.Download;
import com.norberen.wlgmall.manager.RetrofitManager;
import com.norberen.wlgmall.utils.AppUtils;
import com.norberen.wlgmall.utils.FileUtils;
import com.norberen.wlgmall.utils.RxBus;
import com.norberen.wlgmall.utils.LogUtil;
import com.norberen.wlgmall.utils.update.DownloadProgressListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;
import rx.exceptions.Exceptions;
import rx.functions.Action1;

/**
 * 下载新版本安装包：进度以Download发到RxBus，下载完校验MD5后安装
 */
public class DownloadService extends IntentService {

    public DownloadService() {
        super("DownloadService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String url = intent.getStringExtra("url");
        String md5 = intent.getStringExtra("MD5");
        boolean mustUpdate = intent.getBooleanExtra("MUST_UPDATE", false);
        // The file name is always the same, so each download overwrites the previous one in the
        // download path.
        final File file = new File(FileUtils.getDownloadPath("wlgfl.apk"));
        FileUtils.checkAndCreateDirs(file.getAbsolutePath());
        final DownloadProgressListener listener = new DownloadProgressListener() {
            @Override
            public void update(long currentBytes, long totalBytes, boolean done) {
                Download download = new Download();
                download.setCurrentFileSize(currentBytes);
                download.setTotalFileSize(totalBytes);
                // The long multiplication avoids int overflow on large files. For example,
                // 2,500,000 of 10,000,000 bytes gives 25. An unknown length (OkHttp reports -1) or
                // a zero total gives 0.
                download.setProgress(totalBytes > 0 ? (int) (currentBytes * 100 / totalBytes) : 0);
                RxBus.getDefault().post(download);
            }
        };
        try {
            // the body is read in onNext: once the call completes the stream is closed
            RetrofitManager.getInstance().noCache().create(DownloadApi.class)
                    .download(url).toBlocking().forEach(new Action1<ResponseBody>() {
                @Override
                public void call(ResponseBody body) {
                    try {
                        save(body, file, listener);
                    } catch (IOException e) {
                        // Exceptions.propagate wraps the checked IOException so it can leave
                        // Action1.call and reach the catch around the blocking call.
                        throw Exceptions.propagate(e);
                    }
                }
            });
        } catch (Exception e) {
            // Removes the partial file so it is neither checked nor installed.
            file.delete();
            LogUtil.e("下载失败：" + e.getMessage());
            return;
        }
        // Reached only after a complete download. A file that fails the MD5 check is deleted
        // rather than installed.
        if (!AppUtils.checkFile(file, md5)) {
            file.delete();
            LogUtil.e("安装包校验失败");
            return;
        }
        AppUtils.install(this, file);
        if (mustUpdate) {
            // For a mandatory update the process ends right after install is requested, so the
            // current version does not keep running.
            System.exit(0);
        }
    }

    private void save(ResponseBody body, File file, DownloadProgressListener listener) throws IOException {
        long total = body.contentLength();
        InputStream in = body.byteStream();
        OutputStream out = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[8192];
            long current = 0;
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
                current += len;
                // Posts one Download for every read of up to 8192 bytes. The closing call with
                // done set runs even for an empty body.
                listener.update(current, total, false);
            }
            listener.update(current, total, true);
        } finally {
            in.close();
            out.close();
        }
    }
}
