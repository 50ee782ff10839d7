// Stands in for ImageViewEx's cache helper (obfuscated name com.landeza.net.frakbot.a.a_2):
// the disk cache directory of a given name.
package com.landeza.net.frakbot.a;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public final class a_2 {
    private a_2() {}

    /** getDiskCacheDir(context, uniqueName): under the external cache dir when mounted, else the internal one. */
    public static File a(Context context, String uniqueName) {
        File base = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                ? context.getExternalCacheDir() : null;
        return new File(base != null ? base : context.getCacheDir(), uniqueName);
    }
}
