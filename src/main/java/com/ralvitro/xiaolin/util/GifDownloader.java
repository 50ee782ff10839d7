/*
 * Holds, in static fields, the state of an offline download run shared with
 * ArticleDownloadHandler, DownloadCompleteReceiver and ImageDownloadListener. startDownload resets
 * the four counters, records the URL and callback, and requests the article list. The handlers
 * then raise the totals and the done counts. Whichever handler sees every done count reach its
 * total calls the callback, clears downloading and drops the receiver.
 */
package com.ralvitro.xiaolin.util;

import android.content.Context;
import android.os.Environment;

import com.jakewharton.disklrucache.DiskLruCache;
import com.landeza.foxykeep.datadroid.requestmanager.Request;
import com.landeza.net.frakbot.cache.CacheHelper;
import com.landeza.net.frakbot.imageviewex.requestmanager.ImageViewExRequestManager;
import com.ralvitro.xiaolin.net.ApiClient;

import java.io.File;
import java.io.IOException;

public final class GifDownloader {
    static String logTag = "wifi_download";

    static ImageViewExRequestManager imageDownloader;
    static Request request = null;
    static DownloadCompleteReceiver receiver = null;

    // gif downloads expected / finished
    static int gifTotal = 0;
    static int gifDone = 0;

    // static image downloads expected / finished
    static int imageTotal = 0;
    static int imageDone = 0;

    public static boolean downloading = false;
    static String currentUrl;
    public static DownloadCallback callback = null;

    public static void initDiskCache(Context context) {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            File cacheDir = CacheHelper.getDiskCacheDir(context, "imagecache");
            try {
                // Opening the cache with a 200 MB limit (209,715,200 bytes) and then calling
                // delete removes the cache directory and everything in it. Nothing happens when
                // external storage is not mounted.
                DiskLruCache disklrucache = DiskLruCache.open(cacheDir, 1, 1, 200 * 1024 * 1024);
                disklrucache.delete();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static void startDownload(Context context, String url, int count, DownloadCallback downloadCallback) {
        // The counters must be zeroed before the list is requested, because the handlers only ever
        // add to them.
        imageDone = 0;
        gifDone = 0;
        imageTotal = 0;
        gifTotal = 0;
        downloading = true;
        currentUrl = url;
        callback = downloadCallback;
        ApiClient.fetchOffline(context, url, String.valueOf(count), new ArticleDownloadHandler(url, context));
    }

    public static void unregisterDownloadReceiver(Context context) {
        if (receiver != null) {
            context.unregisterReceiver(receiver);
            // Cleared so that the next GIF article registers a fresh receiver and a second call
            // does nothing.
            receiver = null;
        }
    }

}
