// Stands in for ImageViewEx's ImageViewExRequestFactory (obfuscated name
// com.landeza.net.frakbot.imageviewex.c.a_2): the download request, built by the first-commit
// ImageRequestFactory.
package com.landeza.net.frakbot.imageviewex.c;

import com.landeza.foxykeep.datadroid.requestmanager.Request;
import com.landeza.net.frakbot.imageviewex.request.ImageRequestFactory;

public final class a_2 {
    private a_2() {}

    /** getImageDownloaderRequest(url) */
    public static Request a(String url) {
        return ImageRequestFactory.createRequest(url);
    }
}
