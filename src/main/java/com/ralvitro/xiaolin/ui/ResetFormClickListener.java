package com.ralvitro.xiaolin.ui;

import android.view.View;

final class ResetFormClickListener
    implements android.view.View.OnClickListener
{

    public final void onClick(View view)
    {
        activity.titleEditText.setText("");
        activity.contentEditText.setText("");
        activity.extraText = "";
        activity.picturePath = "";
        activity.titleText = "";
        activity.contentText = "";
        activity.pictureData = "";
        activity.pictureRemoveView.setVisibility(4);
        activity.pictureView.setImageResource(0x7f020063);
    }

    ResetFormClickListener(ContributeActivity contributeactivity)
    {
        activity = contributeactivity;
    }

    final ContributeActivity activity;
}
