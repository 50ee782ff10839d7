/*
 * Image-picker callback that drops the uploaded picture's result text, local path and picture
 * data, shows the placeholder image again and hides the remove view.
 */
package com.ralvitro.xiaolin.ui;

import android.view.View;

import com.ralvitro.xiaolin.R;
import com.ralvitro.xiaolin.view.RemoveCallback;

final class ResetPhotoCallback
    implements RemoveCallback
{

    ResetPhotoCallback(DeletePhotoClickListener deletephotoclicklistener)
    {
        task = deletephotoclicklistener;
    }

    public final void onRemove()
    {
        // extraText holds the upload result string written by UploadPhotoCallback, so it is
        // cleared together with the local picture.
        task.activity.extraText = "";
        task.activity.picturePath = "";
        task.activity.pictureData = "";
        task.activity.pictureView.setImageResource(R.drawable.contribute_upload_photo);
        task.activity.pictureRemoveView.setVisibility(View.INVISIBLE);
    }

    final DeletePhotoClickListener task;
}
