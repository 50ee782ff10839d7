/*
 * Handles the offline article list requested by GifDownloader.startDownload. It parses and caches
 * the articles, adds the number of GIFs and pictures still to fetch to GifDownloader's static
 * totals, and then starts those fetches. DownloadCompleteReceiver counts GIF completions as they
 * arrive by broadcast, and ImageDownloadListener counts finished pictures. Whichever of them
 * brings both done counts up to their totals reports completion. A list that needs no fetches is
 * reported complete here at once.
 */
package com.ralvitro.xiaolin.util;

import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.util.Log;

import com.landeza.net.frakbot.imageviewex.request.ImageRequestFactory;
import com.landeza.net.frakbot.imageviewex.requestmanager.ImageViewExRequestManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.ralvitro.xiaolin.bean.ArticleBean;
import com.ralvitro.xiaolin.bean.ArticleList;
import com.ralvitro.xiaolin.cache.ArticleCacheHelper;
import com.ralvitro.xiaolin.global.GlobalApplication;
import com.ralvitro.xiaolin.net.JsonResponseHandler;

import java.util.List;

import org.json.JSONArray;

final class ArticleDownloadHandler extends JsonResponseHandler {
    private final String url;
    private final Context context;

    ArticleDownloadHandler(String url, Context context) {
        this.url = url;
        this.context = context;
    }

    @Override
    public final void onFailure(Throwable error, String response) {
        super.onFailure(error, response);
        Log.i(GifDownloader.logTag, "download failed...");
        GifDownloader.unregisterDownloadReceiver(context);
        if (GifDownloader.callback != null) {
            GifDownloader.callback.onDownloadFailed();
            GifDownloader.downloading = false;
        }
    }

    @Override
    public final void onSuccess(int statusCode, JSONArray response) {
        super.onSuccess(statusCode, response);
        ArticleList articleList = ArticleParser.parseArticles(response, url);
        // The parsed list is cached under the same url before any media fetch starts, so the text
        // is stored even if a later fetch fails.
        ArticleCacheHelper.getInstance(context).saveArticles(articleList, url);
        // count the downloads first so completion can be detected
        for (ArticleBean articleBean : (List<ArticleBean>) articleList.getArticles()) {
            // Category "1" counts toward gifTotal. Any other article with a non-blank picture URL
            // counts toward imageTotal.
            if (articleBean.getCategory().equalsIgnoreCase("1")) {
                GifDownloader.gifTotal++;
            } else if (!articleBean.getPicUrl().trim().equalsIgnoreCase("")
                    && articleBean.getPicUrl() != null) {
                GifDownloader.imageTotal++;
            }
        }

        for (ArticleBean articleBean : (List<ArticleBean>) articleList.getArticles()) {
            if (articleBean.getCategory().equalsIgnoreCase("1")) {
                // One receiver is registered on the first GIF article and shared by all. Each
                // "com.landeza.download" broadcast counts as one finished GIF.
                if (GifDownloader.receiver == null) {
                    GifDownloader.receiver = new DownloadCompleteReceiver();
                    context.registerReceiver(GifDownloader.receiver, new IntentFilter(
                            "com.landeza.download"));
                }
                GifDownloader.request = ImageRequestFactory.createRequest(articleBean
                        .getContent());
                // The GIF is kept out of the memory cache. No listener is passed to execute, so
                // progress is seen only through the receiver registered above.
                GifDownloader.request.setMemoryCacheEnabled(false);
                GifDownloader.imageDownloader = ImageViewExRequestManager
                        .from(context);
                GifDownloader.imageDownloader.execute(GifDownloader.request, null);
            } else if (articleBean.getCategory().equalsIgnoreCase("0")
                    && !articleBean.getPicUrl().equalsIgnoreCase("")) {
                GlobalApplication.imageLoader.loadImage(
                        articleBean.getPicUrl(),
                        new DisplayImageOptions.Builder().cacheOnDisk(true).bitmapConfig(Bitmap.Config.ARGB_4444).build(),
                        new ImageDownloadListener(this, url, context));
            }
        }

        // Example: ten category "0" articles with empty picture URLs leave both totals at 0. No
        // listener will ever fire, so completion is reported here and the url is added to
        // downloadedUrls.
        if (GifDownloader.gifTotal == 0 && GifDownloader.imageTotal == 0) {
            GlobalApplication.downloadedUrls.add(url);
            if (GifDownloader.callback != null) {
                GifDownloader.callback.onDownloadComplete();
                GifDownloader.downloading = false;
            }
        }
    }

}
