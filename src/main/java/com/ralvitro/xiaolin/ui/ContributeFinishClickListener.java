/*
 * Finishes the ContributeActivity it was built with on any click, whichever view was pressed.
 */
package com.ralvitro.xiaolin.ui;

import android.view.View;

final class ContributeFinishClickListener
    implements android.view.View.OnClickListener
{

    ContributeFinishClickListener(ContributeActivity contributeactivity)
    {
        activity = contributeactivity;
    }

    public final void onClick(View view)
    {
        activity.finish();
    }

    final ContributeActivity activity;
}
