// Stands in for Universal Image Loader's ImageLoader as the app calls it (obfuscated calls on
// GlobalApplication.imageLoader / U); hands on to UIL 1.9.5's
// com.nostra13.universalimageloader.core.ImageLoader, adapting each com.b.a.b.a.d to a UIL listener.
package com.b.a.b;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.b.a.b.a.a_2;
import com.b.a.b.a.d;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public final class g {
    private static final g INSTANCE = new g();

    private g() {}

    /** The wrapper around ImageLoader.getInstance(). */
    public static g getInstance() {
        return INSTANCE;
    }

    /** ImageLoader.init with the default configuration, once. */
    public void init(Context context) {
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
        }
    }

    /** displayImage(uri, imageView, options, listener) */
    public void a(String uri, ImageView imageView, DisplayImageOptions options, d listener) {
        ImageLoader.getInstance().displayImage(uri, imageView, options, wrap(listener));
    }

    /** loadImage(uri, options, listener) */
    public void a(String uri, DisplayImageOptions options, d listener) {
        ImageLoader.getInstance().loadImage(uri, options, wrap(listener));
    }

    /** clearMemoryCache() */
    public void b() {
        ImageLoader.getInstance().clearMemoryCache();
    }

    /** clearDiskCache() */
    public void d() {
        ImageLoader.getInstance().clearDiskCache();
    }

    private static ImageLoadingListener wrap(final d l) {
        if (l == null) {
            return null;
        }
        return new ImageLoadingListener() {
            @Override public void onLoadingStarted(String uri, View view) { l.a(); }
            @Override public void onLoadingFailed(String uri, View view, FailReason reason) { l.a(new a_2(reason)); }
            @Override public void onLoadingComplete(String uri, View view, Bitmap bitmap) { l.a(uri, view, bitmap); }
            @Override public void onLoadingCancelled(String uri, View view) { l.b(); }
        };
    }
}
