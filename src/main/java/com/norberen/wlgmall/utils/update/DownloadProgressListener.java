/*
 * Callback for download progress in bytes, with a completion flag.
 */
package com.norberen.wlgmall.utils.update;

public interface DownloadProgressListener {
    void update(long currentBytes, long totalBytes, boolean done);
}
