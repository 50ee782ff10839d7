/*
 * Counts one finished picture of an offline download run per load. A success that brings imageDone
 * and gifDone up to their totals reports completion, marks this listener's url as downloaded and
 * unregisters the GIF receiver. A failure still counts as done, but reports onDownloadFailed at
 * once.
 */
package com.ralvitro.xiaolin.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.ralvitro.xiaolin.global.GlobalApplication;

final class ImageDownloadListener implements ImageLoadingListener {
    final ArticleDownloadHandler parent;
    private final String url;
    private final Context context;

    ImageDownloadListener(ArticleDownloadHandler parent, String url, Context context) {
        this.parent = parent;
        this.url = url;
        this.context = context;
    }

    @Override
    public final void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public final void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        // A failure counts toward imageDone but does not unregister the GIF receiver. Later
        // completions can still meet the totals and call onDownloadComplete after this.
        GifDownloader.imageDone++;
        Log.i(GifDownloader.logTag, "download failed...");
        if (GifDownloader.callback != null) {
            GifDownloader.callback.onDownloadFailed();
            GifDownloader.downloading = false;
        }

    }

    @Override
    public final void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

        GifDownloader.imageDone++;
        if (GifDownloader.imageDone >= GifDownloader.imageTotal
                && GifDownloader.gifDone >= GifDownloader.gifTotal) {
            Log.i("Gif", "all data download complete...");
            if (GifDownloader.callback != null) {
                GifDownloader.callback.onDownloadComplete();
                GlobalApplication.downloadedUrls.add(url);
                GifDownloader.unregisterDownloadReceiver(context);
                GifDownloader.downloading = false;
            }
        }
    }

    @Override
    public final void onLoadingCancelled(String imageUri, View view) {
        Log.i(GifDownloader.logTag, "download Cancel...");
    }

}
