// Stands in for ImageViewEx's disk cache operation (request type 1): returns the bytes the download
// operation stored for the URL (extra.object, null on a miss) and the URL (extra.imageUrl).
package com.landeza.net.frakbot.imageviewex.operation;

import android.content.Context;
import android.os.Bundle;

import com.landeza.foxykeep.datadroid.exception.DataException;
import com.landeza.foxykeep.datadroid.requestmanager.Request;
import com.landeza.foxykeep.datadroid.service.Operation;
import com.landeza.net.frakbot.imageviewex.ImageViewNext;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public final class DiskCacheRequest implements Operation {
    @Override
    public Bundle execute(Context context, Request request) throws DataException {
        String url = request.getString("net.frakbot.imageviewex.extra.url");
        if (url == null || url.equals("")) {
            throw new DataException("DISK CACHE: Empty URL " + url);
        }
        File file = ImageViewNext.diskFile(context, url);
        byte[] data = null;
        try {
            if (file.isFile()) {
                data = Files.readAllBytes(file.toPath());
            }
        } catch (IOException e) {
            data = null;
        }
        return result(context, request, url, data);
    }

    /**
     * Both operations' result: the bytes (null on a miss) and the URL. Bytes also go to the memory
     * cache when the request asks for it.
     */
    static Bundle result(Context context, Request request, String url, byte[] data) {
        if (data != null && request.isMemoryCacheEnabled()) {
            ImageViewNext.initCaches(context);
            ImageViewNext.getMemCache().put(url, data);
        }
        Bundle out = new Bundle();
        out.putByteArray("net.frakbot.imageviewex.extra.object", data);
        out.putString("net.frakbot.imageviewex.extra.imageUrl", url);
        return out;
    }
}
