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
        imageuploader.upload(activity.picturePath, activity.userId);
        imageuploader.setListener(new UploadPhotoCallback(this));
    }

    final ContributeActivity activity;
}
