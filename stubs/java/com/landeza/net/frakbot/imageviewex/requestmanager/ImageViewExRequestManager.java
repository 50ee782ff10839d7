// Stands in for ImageViewEx's ImageViewExRequestManager: hands each request to ImageViewExService.
package com.landeza.net.frakbot.imageviewex.requestmanager;

import android.content.Context;

import com.landeza.foxykeep.datadroid.requestmanager.Request;
import com.landeza.foxykeep.datadroid.requestmanager.RequestListener;
import com.landeza.net.frakbot.imageviewex.service.ImageViewExService;

public final class ImageViewExRequestManager {
    private static ImageViewExRequestManager instance;
    private final Context context;
    private final ImageViewExService service = new ImageViewExService();

    private ImageViewExRequestManager(Context context) {
        this.context = context;
    }

    public static synchronized ImageViewExRequestManager from(Context context) {
        if (instance == null) {
            instance = new ImageViewExRequestManager(context.getApplicationContext());
        }
        return instance;
    }

    /** listener may be null. */
    public void execute(Request request, RequestListener listener) {
        service.execute(context, request, listener);
    }
}
