/*
 * Click listener that closes the cut-picture screen without setting a result or touching the
 * shared bitmap.
 */
package com.ralvitro.xiaolin.ui;

import android.view.View;

final class CutPictureCloseListener
    implements android.view.View.OnClickListener
{

    CutPictureCloseListener(ContributeCutPictureActivity contributecutpictureactivity)
    {
        activity = contributecutpictureactivity;
    }

    public final void onClick(View view)
    {
        activity.finish();
    }

    final ContributeCutPictureActivity activity;
}
