/*
 * Receives BitmapLoadTask's result on the UI thread; the bitmap is null when loading failed.
 */
package com.ralvitro.xiaolin.util;

import android.graphics.Bitmap;

public interface BitmapCallback {

    void onBitmapLoaded(Bitmap bitmap);
}
