/*
 * Copies the contribution body into the activity's contentText on every edit and shows how many
 * characters remain out of 300 in the count view.
 */
package com.ralvitro.xiaolin.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.ralvitro.xiaolin.R;

final class ContentTextWatcher
    implements TextWatcher
{

    ContentTextWatcher(ContributeActivity contributeactivity)
    {
        activity = contributeactivity;
    }

    public final void afterTextChanged(Editable editable)
    {
        activity.contentText = editable.toString();
        // This can go negative: 305 typed characters show -5, and nothing here blocks further
        // input.
        int maxLength = 300 - editable.length();
        // "%s" in the string resource is replaced with the remaining count.
        String s = activity.context.getString(R.string.contribute_word_limit).replace("%s", String.valueOf(maxLength));
        activity.countView.setText(s);
    }

    public final void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
    }

    public final void onTextChanged(CharSequence charsequence, int i, int j, int k)
    {
    }

    final ContributeActivity activity;
}
