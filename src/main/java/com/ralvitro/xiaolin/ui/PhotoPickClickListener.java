/*
 * Opens the image picker in mode 0 and hides the keyboard, but only while no picture data is held.
 */
package com.ralvitro.xiaolin.ui;

import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.ralvitro.xiaolin.view.ImagePickerDialog;

final class PhotoPickClickListener
    implements android.view.View.OnClickListener
{

    PhotoPickClickListener(ContributeActivity contributeactivity)
    {
        activity = contributeactivity;
    }

    public final void onClick(View view)
    {
        // Once pictureData is non-empty, taps do nothing. To choose a new picture, the old one
        // must first be cleared, as ResetPhotoCallback and ResetFormClickListener do.
        if(TextUtils.isEmpty(activity.pictureData))
        {
            (new ImagePickerDialog(activity, 0)).show();
            activity.inputMethodManager = (InputMethodManager)activity.getSystemService("input_method");
            activity.inputMethodManager.hideSoftInputFromWindow(activity.contentEditText.getWindowToken(), 0);
        }
    }

    final ContributeActivity activity;
}
