/*
 * Hides the update screen's download button, which it reaches through the download task; it is
 * posted only after a successful download.
 */
package com.ralvitro.xiaolin.ui;

import android.view.View;

final class HideDownloadButtonRunnable
    implements Runnable
{

    public final void run()
    {
        task.activity.downloadButton.setVisibility(View.INVISIBLE);
    }

    HideDownloadButtonRunnable(ApkDownloadTask apkdownloadtask)
    {
        task = apkdownloadtask;
    }

    final ApkDownloadTask task;
}
