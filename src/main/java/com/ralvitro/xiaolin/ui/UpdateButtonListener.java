/*
 * Shared click listener for the update screen. The download button shows the progress bar, starts
 * an ApkDownloadTask for a non-forced update and hides itself; the cancel button calls skipUpdate.
 */
package com.ralvitro.xiaolin.ui;

import com.ralvitro.xiaolin.net.ApiUrls;

import android.view.View;

//自动更新相关部分
final class UpdateButtonListener
    implements android.view.View.OnClickListener
{

    public final void onClick(View view)
    {
        if(view == activity.downloadButton)
        {
            activity.progressBar.setVisibility(View.VISIBLE);
            (new ApkDownloadTask(activity, false)).execute(new String[] {
                ApiUrls.host + "/download/android/app.apk"
            });
            activity.downloadButton.setVisibility(View.INVISIBLE);
        }
        if(view == activity.cancelButton)
            activity.skipUpdate();
    }

    UpdateButtonListener(UpdateActivity updateactivity)
    {
        activity = updateactivity;
    }

    final UpdateActivity activity;
}
