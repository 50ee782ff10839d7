/*
 * Empties both editors and every stored text, path and picture field on the contribution activity,
 * hides the picture-remove view and restores the upload placeholder image.
 */
package com.ralvitro.xiaolin.ui;

import android.view.View;

import com.ralvitro.xiaolin.R;

final class ResetFormClickListener
    implements android.view.View.OnClickListener
{

    public final void onClick(View view)
    {
        // Setting the editors' text fires the title and content watchers, which write titleText
        // and contentText; the explicit resets below leave both empty anyway.
        activity.titleEditText.setText("");
        activity.contentEditText.setText("");
        activity.extraText = "";
        activity.picturePath = "";
        activity.titleText = "";
        activity.contentText = "";
        activity.pictureData = "";
        activity.pictureRemoveView.setVisibility(View.INVISIBLE);
        activity.pictureView.setImageResource(R.drawable.contribute_upload_photo);
    }

    ResetFormClickListener(ContributeActivity contributeactivity)
    {
        activity = contributeactivity;
    }

    final ContributeActivity activity;
}
