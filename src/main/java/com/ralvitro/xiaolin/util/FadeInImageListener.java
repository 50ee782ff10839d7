package com.ralvitro.xiaolin.util;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * Only the first successful display of each URI goes through com.b.a.b.c.b.a. Null bitmaps are not
 * recorded, and nothing here removes entries.
 */
public final class FadeInImageListener extends com.b.a.b.a.j {

    static final List loadedUrls = Collections
            .synchronizedList(new LinkedList());

    @Override
    public final void a(String imageUri, View view, Bitmap loadedImage) {
        if (loadedImage != null) {
            ImageView imageView = (ImageView) view;
            boolean firstDisplay = !loadedUrls.contains(imageUri);
            if (firstDisplay) {
                com.b.a.b.c.b.a(imageView, 500);
                loadedUrls.add(imageUri);
            }
        }
    }
}
