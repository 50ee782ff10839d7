/*
 * Lets a tap open the main page early; clearing splashShown first makes the later end of the
 * animation do nothing.
 */
package com.ralvitro.xiaolin.ui;

import android.view.View;

final class WelcomeClickListener
    implements android.view.View.OnClickListener
{

    public final void onClick(View view)
    {
        if(activity.splashShown)
        {
            activity.splashShown = false;
            WelcomeActivity.startMainPage(activity);
        }
    }

    WelcomeClickListener(WelcomeActivity welcomeactivity)
    {
        activity = welcomeactivity;
    }

    final WelcomeActivity activity;
}
