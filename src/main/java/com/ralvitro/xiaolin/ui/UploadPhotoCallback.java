/*
 * Stores the uploader's result string in extraText and sends what 1, with that string under
 * "strUploadPhoto", to the activity's handler, which decides whether submission continues.
 */
package com.ralvitro.xiaolin.ui;

import android.os.Bundle;
import android.os.Message;

import com.ralvitro.xiaolin.util.UploadListener;

final class UploadPhotoCallback
    implements UploadListener
{

    UploadPhotoCallback(UploadPhotoRunnable uploadphotorunnable)
    {
        task = uploadphotorunnable;
    }

    public final void onUploaded(String s)
    {
        task.activity.extraText = s;
        Bundle bundle = new Bundle();
        bundle.putString("strUploadPhoto", task.activity.extraText);
        Message message = new Message();
        message.what = 1;
        message.setData(bundle);
        task.activity.handler.sendMessage(message);
    }

    final UploadPhotoRunnable task;
}
