// Stands in for ImageViewEx's ImageViewNext.ImageLoadCompletionListener.
package com.landeza.net.frakbot.imageviewex;

public interface ImageLoadCompletionListener {
    /** The image is shown. */
    void onLoadCompleted();
}
