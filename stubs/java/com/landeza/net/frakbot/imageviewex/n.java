// Stands in for ImageViewEx's ImageViewNext.ImageLoadCompletionListener (obfuscated name
// com.landeza.net.frakbot.imageviewex.n).
package com.landeza.net.frakbot.imageviewex;

public interface n {
    /** onLoadCompleted: the image is shown. */
    void a();
}
