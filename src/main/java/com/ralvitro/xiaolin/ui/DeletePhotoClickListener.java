/*
 * Opens an image-picker dialog in mode 1, whose ResetPhotoCallback clears the chosen picture when
 * it is removed, and hides the soft keyboard from the content editor.
 */
package com.ralvitro.xiaolin.ui;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.ralvitro.xiaolin.view.ImagePickerDialog;

final class DeletePhotoClickListener
    implements android.view.View.OnClickListener
{

    public final void onClick(View view)
    {
        ImagePickerDialog imagepickerdialog = new ImagePickerDialog(activity, 1);
        imagepickerdialog.setCallback(new ResetPhotoCallback(this));
        imagepickerdialog.show();
        // The input-method manager is fetched again and stored on the activity, so other code that
        // uses that field sees this instance.
        activity.inputMethodManager = (InputMethodManager)activity.getSystemService("input_method");
        activity.inputMethodManager.hideSoftInputFromWindow(activity.contentEditText.getWindowToken(), 0);
    }

    DeletePhotoClickListener(ContributeActivity contributeactivity)
    {
        activity = contributeactivity;
    }

    final ContributeActivity activity;
}
