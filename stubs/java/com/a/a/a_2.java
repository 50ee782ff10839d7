// Stands in for DiskLruCache (obfuscated name com.a.a.a_2); hands on to
// com.jakewharton:disklrucache:2.0.2's com.jakewharton.disklrucache.DiskLruCache.
package com.a.a;

import com.jakewharton.disklrucache.DiskLruCache;

import java.io.File;
import java.io.IOException;

public final class a_2 {
    private final DiskLruCache cache;

    private a_2(DiskLruCache cache) {
        this.cache = cache;
    }

    /** DiskLruCache.open(directory, appVersion, 1, maxSize) */
    public static a_2 a(File directory, int appVersion, long maxSize) throws IOException {
        return new a_2(DiskLruCache.open(directory, appVersion, 1, maxSize));
    }

    /** DiskLruCache.delete(): closes the cache and deletes everything in its directory. */
    public void b() throws IOException {
        cache.delete();
    }

    /** DiskLruCache.flush(); a failure to write the journal is ignored. */
    public void flush() {
        try {
            cache.flush();
        } catch (IOException ignored) {
        }
    }
}
