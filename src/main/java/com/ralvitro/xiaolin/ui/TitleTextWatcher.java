/*
 * Copies the title into the activity's titleText on every change and shows a too-long warning once
 * the title reaches 16 characters.
 */
package com.ralvitro.xiaolin.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.ralvitro.xiaolin.util.AppUtils;

final class TitleTextWatcher
    implements TextWatcher
{

    TitleTextWatcher(ContributeActivity contributeactivity)
    {
        activity = contributeactivity;
    }

    public final void afterTextChanged(Editable editable)
    {
        activity.titleText = editable.toString();
        // The check runs on every edit at or past 16 characters, so typing up to 18 characters
        // shows the toast three times; the input is not cut.
        if(editable.length() >= 16)
            AppUtils.showToast(activity, "您的投稿标题过长...");
    }

    public final void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
    }

    public final void onTextChanged(CharSequence charsequence, int i, int j, int k)
    {
    }

    final ContributeActivity activity;
}
