/*
 * On confirm, passes the activity's current bitmap to the caller through the static
 * BitmapUtils.sharedBitmap, then returns RESULT_OK with an empty intent and finishes.
 */
package com.ralvitro.xiaolin.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.ralvitro.xiaolin.util.BitmapUtils;

final class CutPictureConfirmListener
    implements android.view.View.OnClickListener
{

    CutPictureConfirmListener(ContributeCutPictureActivity contributecutpictureactivity)
    {
        activity = contributecutpictureactivity;
    }

    public final void onClick(View view)
    {
        // This assignment comes before the type check, so the shared bitmap is replaced even when
        // pictureType is neither 1 nor 2; in that case the screen stays open.
        BitmapUtils.sharedBitmap = activity.bitmap;
        if(activity.pictureType == 2)
        {
            Intent intent = new Intent();
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        } else
        if(activity.pictureType == 1)
        {
            Intent intent1 = new Intent();
           activity.setResult(Activity.RESULT_OK, intent1);
            activity.finish();
            return;
        }
    }

    final ContributeCutPictureActivity activity;
}
