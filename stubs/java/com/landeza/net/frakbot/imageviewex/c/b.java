// Stands in for ImageViewEx's ImageViewExRequestManager (obfuscated name
// com.landeza.net.frakbot.imageviewex.c.b): hands each request to ImageViewExService.
package com.landeza.net.frakbot.imageviewex.c;

import android.content.Context;

import com.landeza.foxykeep.datadroid.requestmanager.Request;
import com.landeza.foxykeep.datadroid.requestmanager.c;
import com.landeza.net.frakbot.imageviewex.service.ImageViewExService;

public final class b {
    private static b instance;
    private final Context context;
    private final ImageViewExService service = new ImageViewExService();

    private b(Context context) {
        this.context = context;
    }

    /** from(context) */
    public static synchronized b a(Context context) {
        if (instance == null) {
            instance = new b(context.getApplicationContext());
        }
        return instance;
    }

    /** execute(request, listener); listener may be null. */
    public void a(Request request, c listener) {
        service.execute(context, request, listener);
    }
}
