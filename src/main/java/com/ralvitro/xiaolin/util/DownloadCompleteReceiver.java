/*
 * Counts each GIF completion broadcast. Once both the GIF count and the picture count reach their
 * totals, it reports completion, marks GifDownloader.currentUrl as downloaded and unregisters
 * itself.
 */
package com.ralvitro.xiaolin.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.ralvitro.xiaolin.global.GlobalApplication;

final class DownloadCompleteReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        GifDownloader.gifDone++;
        // Example: gifTotal 2 and imageTotal 3, with imageDone already 3. The first broadcast
        // makes gifDone 1 and waits; the second makes it 2 and completes.
        if (GifDownloader.gifDone >= GifDownloader.gifTotal
                && GifDownloader.imageDone >= GifDownloader.imageTotal) {
            Log.i("Gif", "all data download complete...");
            if (GifDownloader.callback != null) {
                GifDownloader.callback.onDownloadComplete();
                GlobalApplication.downloadedUrls.add(GifDownloader.currentUrl);
                GifDownloader.unregisterDownloadReceiver(context);
                GifDownloader.downloading = false;
            }
        }
    }
}
