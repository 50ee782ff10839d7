/*
 * Cleans up the toast image after its fade-out ends, by clearing its animation, hiding it and
 * dropping the static reference held in ToastHelper.
 */
package com.ralvitro.xiaolin.view;

import android.view.View;
import android.view.animation.Animation;

final class ToastFadeListener implements Animation.AnimationListener {

	ToastFadeListener() {

	}

	@Override
	public final void onAnimationStart(Animation animation) {

	}

	@Override
	public final void onAnimationRepeat(Animation animation) {

	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		// An earlier toast's fade leaves the newer image alone.
		if (ToastHelper.toastImage == null || ToastHelper.toastImage.getAnimation() != animation) {
			return;
		}
		// clearAnimation drops the fill-after state, so setting GONE is what keeps the image
		// hidden.
		ToastHelper.toastImage.clearAnimation();
		ToastHelper.toastImage.setVisibility(View.GONE);
		ToastHelper.toastImage = null;
	}

}
