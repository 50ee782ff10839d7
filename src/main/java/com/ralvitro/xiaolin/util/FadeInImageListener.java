package com.ralvitro.xiaolin.util;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * Only the first successful display of each URI goes through FadeInBitmapDisplayer.animate. Null bitmaps are not
 * recorded, and nothing here removes entries.
 */
public final class FadeInImageListener extends SimpleImageLoadingListener {

    static final List loadedUrls = Collections
            .synchronizedList(new LinkedList());

    @Override
    public final void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        if (loadedImage != null) {
            ImageView imageView = (ImageView) view;
            boolean firstDisplay = !loadedUrls.contains(imageUri);
            if (firstDisplay) {
                FadeInBitmapDisplayer.animate(imageView, 500);
                loadedUrls.add(imageUri);
            }
        }
    }
}
