/*
 * Click listener that rotates the picture by calling the activity's static rotatePicture; it holds
 * no state of its own.
 */
package com.ralvitro.xiaolin.ui;

import android.view.View;

final class CutPictureActionListener
    implements android.view.View.OnClickListener
{

    CutPictureActionListener(ContributeCutPictureActivity contributecutpictureactivity)
    {
        activity = contributecutpictureactivity;
    }

    public final void onClick(View view)
    {
        ContributeCutPictureActivity.rotatePicture(activity);
    }

    final ContributeCutPictureActivity activity;
}
