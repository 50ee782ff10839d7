package com.ralvitro.xiaolin.ui;

final class HideDownloadButtonRunnable
    implements Runnable
{

    public final void run()
    {
        task.activity.downloadButton.setVisibility(4);
    }

    HideDownloadButtonRunnable(ApkDownloadTask apkdownloadtask)
    {
        task = apkdownloadtask;
    }

    final ApkDownloadTask task;
}
