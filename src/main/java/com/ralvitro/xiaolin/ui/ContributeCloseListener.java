/*
 * Draft-dialog callback that clears the activity's picture, title and content fields, stores the
 * given flag in finished, then closes the activity.
 */
package com.ralvitro.xiaolin.ui;

import com.ralvitro.xiaolin.view.DraftCallback;

final class ContributeCloseListener
    implements DraftCallback
{

    public final void onResult(boolean flag)
    {
        activity.pictureData = "";
        activity.titleText = "";
        activity.contentText = "";
        activity.picturePath = "";
        activity.finished = flag;
        activity.finish();
    }

    ContributeCloseListener(ContributeActivity contributeactivity)
    {
        activity = contributeactivity;
    }

    final ContributeActivity activity;
}
