/*
 * Fades a loaded image in over 500 ms the first time each URI loads; a null bitmap does nothing.
 */
package com.ralvitro.xiaolin.util;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public final class ImageDisplayListener extends SimpleImageLoadingListener
{
  /**
   * Static, so the record is shared by every instance; it is never cleared and grows by one entry
   * per distinct URI.
   */
  static final List displayedUrls = Collections.synchronizedList(new LinkedList());

  @Override
  public final void onLoadingComplete(String imageUri, View view, Bitmap bitmap)
  {
    if (bitmap != null)
    {
      ImageView imageView = (ImageView)view;
      // fade in only the first time an image is shown
      if (!displayedUrls.contains(imageUri))
      {
        FadeInBitmapDisplayer.animate(imageView, 500);
        displayedUrls.add(imageUri);
      }
    }
  }
}
