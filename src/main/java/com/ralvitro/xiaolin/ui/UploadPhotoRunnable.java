/*
 * Uploads the activity's picturePath with its userId and passes the result to UploadPhotoCallback.
 */
package com.ralvitro.xiaolin.ui;

import com.ralvitro.xiaolin.util.ImageUploader;

final class UploadPhotoRunnable
    implements Runnable
{

    UploadPhotoRunnable(ContributeActivity contributeactivity)
    {
        activity = contributeactivity;
    }

    public final void run()
    {
        ImageUploader imageuploader = new ImageUploader(activity);
        imageuploader.setListener(new UploadPhotoCallback(this));
        imageuploader.upload(activity.picturePath, activity.userId);
    }

    final ContributeActivity activity;
}
