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
		ToastHelper.toastImage.clearAnimation();
		ToastHelper.toastImage.setVisibility(View.GONE);
		ToastHelper.toastImage = null;
	}

}
