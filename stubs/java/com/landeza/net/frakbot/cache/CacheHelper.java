// Stands in for ImageViewEx's cache helper: the disk cache directory of a given name.
package com.landeza.net.frakbot.cache;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public final class CacheHelper {
    private CacheHelper() {}

    /** Under the external cache dir when mounted, else the internal one. */
    public static File getDiskCacheDir(Context context, String uniqueName) {
        File base = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                ? context.getExternalCacheDir() : null;
        return new File(base != null ? base : context.getCacheDir(), uniqueName);
    }
}
