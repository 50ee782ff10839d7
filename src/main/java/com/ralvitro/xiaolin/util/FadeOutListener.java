/*
 * Runs when ToastHelper's fade-out ends: it stops the icon's animation, hides the icon and clears
 * ToastHelper.iconView. The repeat and start callbacks do nothing.
 */
package com.ralvitro.xiaolin.util;

import android.view.View;
import android.view.animation.Animation;

final class FadeOutListener implements Animation.AnimationListener {
    @Override
    public final void onAnimationEnd(Animation animation) {
        ToastHelper.iconView.clearAnimation();
        ToastHelper.iconView.setVisibility(View.GONE);
        ToastHelper.iconView = null;
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {

    }

    @Override
    public final void onAnimationStart(Animation animation) {

    }
};
