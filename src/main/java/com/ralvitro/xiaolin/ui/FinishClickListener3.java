package com.ralvitro.xiaolin.ui;

import android.view.View;

final class FinishClickListener3
    implements android.view.View.OnClickListener
{

    FinishClickListener3(ContributeActivity contributeactivity)
    {
        activity = contributeactivity;
    }

    public final void onClick(View view)
    {
        activity.finish();
    }

    final ContributeActivity activity;
}
