/*
 * Runs when the 10% fade ends: it clears the held animation, removes the hint from layout, and
 * calls MyMainFragment.clearRandomShowing so the fragment records that the hint is gone.
 */
package com.ralvitro.xiaolin.ui;

import android.view.View;
import android.view.animation.Animation;

/** Final hide listener after the fade completes: hides the hint and notifies the fragment. */
final class HideAfterFadeListener implements Animation.AnimationListener {
    /** Parent listener (back-reference to the fragment). */
    final FadeOutAnimationListener parent;

    HideAfterFadeListener(FadeOutAnimationListener parent) {
        this.parent = parent;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
    @Override
    public final void onAnimationEnd(Animation animation) {
        // Clearing first drops the fill-after state kept by the fade, so the view is not left held
        // by it.
        parent.fragment.randomHint.clearAnimation();
        parent.fragment.randomHint.setVisibility(View.GONE);
        MyMainFragment.clearRandomShowing(parent.fragment);
    }
    @Override
    public final void onAnimationRepeat(Animation animation) {
    }
}
