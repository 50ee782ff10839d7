/*
 * Told by the download handlers when an offline download run completes or fails.
 */
package com.ralvitro.xiaolin.util;

public interface DownloadCallback {
    void onDownloadComplete();

    void onDownloadFailed();
}
