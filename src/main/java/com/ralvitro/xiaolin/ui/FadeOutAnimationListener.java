/*
 * Starts the second step of the hint's fade. When the animation on the fragment's randomHint ends,
 * it runs a 1.5-second alpha fade from full to 10% opacity on that view and hands that fade's end
 * to HideAfterFadeListener. The start and repeat callbacks do nothing.
 */
package com.ralvitro.xiaolin.ui;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

/** Chains a second fade-out animation after the first completes, fading the
 * hint from full to 10% opacity over 1.5s. */
final class FadeOutAnimationListener implements Animation.AnimationListener {
    /** Owning fragment. */
    final MyMainFragment fragment;

    FadeOutAnimationListener(MyMainFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public final void onAnimationStart(Animation animation) {
    }
    @Override
    public final void onAnimationEnd(Animation animation) {
        fragment.randomHint.clearAnimation();
        AlphaAnimation animation2 = new AlphaAnimation(1.0F, 0.1F);
        animation2.setDuration(1500L);
        // Fill-after holds the view at 10% opacity after the fade, until HideAfterFadeListener
        // clears it.
        animation2.setFillAfter(true);
        fragment.randomHint.startAnimation(animation2);
        animation2.setAnimationListener(new HideAfterFadeListener(this));
    }
    @Override
    public final void onAnimationRepeat(Animation animation) {
    }
}
