/*
 * Shows a correct or incorrect icon in a toast placed over a given view and fades the icon out
 * over 1.5 seconds. The icon is kept in the static iconView so FadeOutListener can hide and
 * release it when the fade ends.
 */
package com.ralvitro.xiaolin.util;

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
    public static Toast toast;
    static ImageView iconView;
    private static float offsetY;
    private static float offsetX;

    public static void showTip(boolean result, View view, Context context) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // offsets relative to the screen centre
        offsetX = location[0] - GlobalApplication.screenWidth / 2 + view.getWidth()
                / 2.0f;
        offsetY = location[1] - GlobalApplication.screenHeight / 2 - view.getHeight()
                / 2.0f;
        // The previous tip is cancelled first, so repeated calls do not queue up behind one
        // another.
        if (toast == null) {
            toast = new Toast(context);
        } else {
            toast.cancel();
            toast = null;
            toast = new Toast(context);
        }
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);

        iconView = new ImageView(context);
        if (result) {
            iconView.setImageResource(R.drawable.nine_note_correct);
        } else {
            iconView.setImageResource(R.drawable.nine_note_incorrect);
        }

        AlphaAnimation mAlphaAnima = new AlphaAnimation(1.0f, 0.0f);
        mAlphaAnima.setDuration(1500);
        // setFillAfter keeps the icon at alpha 0 after the 1500 ms fade instead of snapping back
        // to full opacity.
        mAlphaAnima.setFillAfter(true);
        iconView.startAnimation(mAlphaAnima);
        mAlphaAnima.setAnimationListener(new FadeOutListener());
        layout.addView(iconView);
        layout.setGravity(Gravity.CENTER);
        toast.setView(layout);
        toast.setGravity(Gravity.NO_GRAVITY, (int) offsetX, (int) offsetY);
        toast.show();
    }
}
