// Stands in for Universal Image Loader's DisplayImageOptions.Builder (obfuscated name com.b.a.b.e_2);
// hands on to UIL 1.9.5's com.nostra13.universalimageloader.core.DisplayImageOptions.Builder.
package com.b.a.b;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

public final class e_2 {
    private final DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();

    /** cacheOnDisk(true) */
    public e_2 b() {
        builder.cacheOnDisk(true);
        return this;
    }

    /** bitmapConfig(config) */
    public e_2 a(Bitmap.Config config) {
        builder.bitmapConfig(config);
        return this;
    }

    /** build() */
    public DisplayImageOptions c() {
        return builder.build();
    }
}
