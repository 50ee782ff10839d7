/*
 * Shows a fading image in a toast placed near an anchor view, keeping one toast and its image in
 * static fields so that each call replaces the previous one. ToastFadeListener checks toastImage
 * to hide the image when its 1.5-second fade ends.
 */
package com.ralvitro.xiaolin.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.ralvitro.xiaolin.R;
import com.ralvitro.xiaolin.global.GlobalApplication;

public final class ToastHelper {

	public static Toast toast = null;
	static ImageView toastImage;
	private static float toastX;
	private static float toastY;

	public static void showAnchoredToast(View anchor, Context context) {
		int[] point = new int[2];
		anchor.getLocationOnScreen(point);

		// Offset example: an anchor at (100, 400), sized 60x40, on a 1080x1920 screen gives x =
		// 130 - 540 + 30 = -380 and y = 425 - 960 - 20 = -555.
		toastX = (point[0] + 30) - GlobalApplication.screenWidth / 2 + anchor.getWidth()
				/ 2.0F;
		toastY = (point[1] + 25) - GlobalApplication.screenHeight / 2
				- anchor.getHeight() / 2.0F;

		if (toast == null)
			toast = new Toast(context);
		else {
			// The previous toast is cancelled before a new one is built, so the earlier one does
			// not keep showing alongside it.
			toast.cancel();
			toast = null;
			toast = new Toast(context);
		}
		LinearLayout noticeLayout = new LinearLayout(context);
		noticeLayout.setOrientation(LinearLayout.HORIZONTAL);

		toastImage = new ImageView(context);
		toastImage.setImageResource(R.drawable.home_sprout_slideout);

		AlphaAnimation anim = new AlphaAnimation(1, 0);
		anim.setDuration(1500);
		anim.setFillAfter(true);
		// 开始动画
		toastImage.startAnimation(anim);
		anim.setAnimationListener(new ToastFadeListener());

		noticeLayout.addView(toastImage);
		noticeLayout.setGravity(Gravity.CENTER);
		toast.setView(noticeLayout);

		toast.setGravity(Gravity.NO_GRAVITY, (int) toastX, (int) toastY);
		toast.show();
	}

}
