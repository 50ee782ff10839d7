// Stands in for Universal Image Loader's FadeInBitmapDisplayer (obfuscated name com.b.a.b.c.b); hands on
// to UIL 1.9.5's com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer.
package com.b.a.b.c;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

public final class b {
    private b() {}

    /** FadeInBitmapDisplayer.animate(view, durationMillis) */
    public static void a(ImageView imageView, int durationMillis) {
        FadeInBitmapDisplayer.animate(imageView, durationMillis);
    }
}
