// Stands in for Universal Image Loader's StorageUtils (obfuscated name com.b.a.c.e); hands on to
// UIL 1.9.5's com.nostra13.universalimageloader.utils.StorageUtils.
package com.b.a.c;

import android.content.Context;

import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;

public final class e {
    private e() {}

    /** StorageUtils.getCacheDirectory(context) */
    public static File a(Context context) {
        return StorageUtils.getCacheDirectory(context);
    }
}
