/*
 * Holds three progress values for the update download; the two byte counts can only be written,
 * and progress is the one value a reader can get back.
 */
package com.norberen.wlgmall.bean;

/**
 * Download progress of the update package, posted on RxBus.
 */
public class Download {
    private long currentFileSize;
    private long totalFileSize;
    private int progress;

    public void setCurrentFileSize(long currentFileSize) {
        this.currentFileSize = currentFileSize;
    }

    public void setTotalFileSize(long totalFileSize) {
        this.totalFileSize = totalFileSize;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }
}
