/*
 * When the welcome animation ends, opens the main page once, using splashShown as a one-shot guard
 * shared with WelcomeClickListener.
 */
package com.ralvitro.xiaolin.ui;

import android.view.animation.Animation;

final class WelcomeAnimationListener
    implements android.view.animation.Animation.AnimationListener
{

    public final void onAnimationEnd(Animation animation)
    {
        if(activity.splashShown)
        {
            // The flag is cleared before startMainPage, so a tap and the animation end cannot both
            // open the page.
            activity.splashShown = false;
            WelcomeActivity.startMainPage(activity);
        }
    }

    public final void onAnimationRepeat(Animation animation)
    {
    }

    public final void onAnimationStart(Animation animation)
    {
    }

    WelcomeAnimationListener(WelcomeActivity welcomeactivity)
    {
        activity = welcomeactivity;
    }

    final WelcomeActivity activity;
}
