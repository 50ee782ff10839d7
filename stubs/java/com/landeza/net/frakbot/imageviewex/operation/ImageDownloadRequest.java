// Stands in for ImageViewEx's download operation (request type 2):
// downloads extra.url, stores the bytes in the "imagecache" disk folder (and the memory cache when the
// request asks for it), returns extra.object (the bytes) and extra.imageUrl, and sends the
// "com.landeza.download" broadcast once per download, whether it worked or not.
package com.landeza.net.frakbot.imageviewex.operation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.landeza.foxykeep.datadroid.exception.DataException;
import com.landeza.foxykeep.datadroid.requestmanager.Request;
import com.landeza.foxykeep.datadroid.service.Operation;
import com.landeza.net.frakbot.imageviewex.ImageViewNext;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public final class ImageDownloadRequest implements Operation {
    @Override
    public Bundle execute(final Context context, Request request) throws IOException, DataException {
        String url = request.getString("net.frakbot.imageviewex.extra.url");
        try {
            if (url == null || url.equals("")) {
                throw new DataException("DOWNLOAD: Empty URL " + url);
            }
            byte[] data = download(url);
            File file = ImageViewNext.diskFile(context, url);
            file.getParentFile().mkdirs();
            File tmp = new File(file.getPath() + ".tmp");
            Files.write(tmp.toPath(), data);
            Files.move(tmp.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
            return DiskCacheRequest.result(context, request, url, data);
        } finally {
            new Handler(Looper.getMainLooper()).post(
                    () -> context.sendBroadcast(new Intent("com.landeza.download")));
        }
    }

    private static byte[] download(String url) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(15000);
        conn.setReadTimeout(30000);
        try {
            if (conn.getResponseCode() / 100 != 2) {
                throw new IOException("HTTP " + conn.getResponseCode() + " for " + url);
            }
            try (InputStream in = conn.getInputStream()) {
                ByteArrayOutputStream buf = new ByteArrayOutputStream();
                byte[] chunk = new byte[8192];
                for (int len; (len = in.read(chunk)) != -1; ) {
                    buf.write(chunk, 0, len);
                }
                return buf.toByteArray();
            }
        } finally {
            conn.disconnect();
        }
    }
}
