package com.ralvitro.xiaolin.ui;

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
        task.activity.extraText = "";
        task.activity.picturePath = "";
        task.activity.pictureData = "";
        task.activity.pictureView.setImageResource(0x7f020063);
        task.activity.pictureRemoveView.setVisibility(4);
    }

    final DeletePhotoClickListener task;
}
