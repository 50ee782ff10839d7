// Stands in for Universal Image Loader's SimpleImageLoadingListener (obfuscated name com.b.a.b.a.j):
// every callback of com.b.a.b.a.d does nothing.
package com.b.a.b.a;

import android.graphics.Bitmap;
import android.view.View;

public class j implements d {
    @Override public void a() {}
    @Override public void a(a_2 failReason) {}
    @Override public void a(String imageUri, View view, Bitmap loadedImage) {}
    @Override public void b() {}
}
