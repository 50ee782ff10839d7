// Stands in for Universal Image Loader's ImageLoadingListener (obfuscated name com.b.a.b.a.d);
// com.b.a.b.g hands each call on from UIL 1.9.5's com.nostra13.universalimageloader.core.listener.ImageLoadingListener.
package com.b.a.b.a;

import android.graphics.Bitmap;
import android.view.View;

public interface d {
    /** onLoadingStarted */
    void a();

    /** onLoadingFailed */
    void a(a_2 failReason);

    /** onLoadingComplete */
    void a(String imageUri, View view, Bitmap loadedImage);

    /** onLoadingCancelled */
    void b();
}
