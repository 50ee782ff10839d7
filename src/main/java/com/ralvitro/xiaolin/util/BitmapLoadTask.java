/*
 * Downloads one image off the UI thread and hands the decoded bitmap, or null, to a
 * BitmapCallback. doInBackground runs loadBitmap, and onPostExecute passes its result on in the UI
 * thread.
 */
package com.ralvitro.xiaolin.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

final class BitmapLoadTask extends AsyncTask {

    private final String url;
    private final BitmapCallback callback;

    BitmapLoadTask(String url, BitmapCallback callback) {
        this.url = url;
        this.callback = callback;
    }

    private Bitmap loadBitmap() {
        Bitmap bitmap = null;
        URL imageURL;
        try {
            imageURL = new URL(url);
            HttpURLConnection conn = (HttpURLConnection) imageURL.openConnection();
            conn.setDoInput(true);
            InputStream is;
            // Only an HTTP 200 reply is decoded. Any other status, a network error or data that is
            // not an image leaves the result null.
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                is = conn.getInputStream();
                bitmap = BitmapFactory.decodeStream(is);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        return loadBitmap();
    }

    @Override
    protected final void onPostExecute(Object result) {
        Bitmap bitmap = (Bitmap) result;
        super.onPostExecute(bitmap);
        // A null callback is allowed; the result is then discarded.
        if (callback != null)
            callback.onBitmapLoaded(bitmap);
    }
}
