// Stands in for ImageViewEx's ImageViewNext: an ImageView that shows the image or
// GIF at a URL, a GIF played frame by frame at its own delays, looping (frames from Glide's gifdecoder).
// setUrl(url) asks the memory cache, then the disk cache, then downloads, each as a request to
// ImageViewExService run off the main thread; once shown it tells its ImageLoadCompletionListener.
// After a connection error it reloads when the network comes back.
package com.landeza.net.frakbot.imageviewex;

import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.LruCache;
import android.widget.ImageView;

import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.gifdecoder.StandardGifDecoder;
import com.landeza.foxykeep.datadroid.requestmanager.Request;
import com.landeza.foxykeep.datadroid.requestmanager.RequestListener;
import com.landeza.net.frakbot.cache.CacheHelper;
import com.landeza.net.frakbot.imageviewex.broadcastreceiver.ConnectivityChangeBroadcastReceiver;
import com.landeza.net.frakbot.imageviewex.request.ImageRequestFactory;
import com.landeza.net.frakbot.imageviewex.requestmanager.ImageViewExRequestManager;

import java.io.File;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class ImageViewNext extends ImageView implements Reloadable {
    private static final String URL_KEY = "net.frakbot.imageviewex.extra.url";
    private static MemCache memCache;

    private String url;
    private ImageLoadCompletionListener listener;
    private ConnectivityChangeBroadcastReceiver retryReceiver;
    private StandardGifDecoder gif;
    private final Runnable nextFrame = this::showNextFrame;

    /** The byte[] memory cache. */
    public static final class MemCache extends LruCache<String, byte[]> {
        MemCache(int maxBytes) {
            super(maxBytes);
        }

        @Override
        protected int sizeOf(String key, byte[] value) {
            return value.length;
        }
    }

    public ImageViewNext(Context context) {
        super(context);
    }

    public ImageViewNext(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Class-level settings of the original (drawables, logging); nothing to set here. */
    public static void p() {}

    /** See p(). */
    public static void h() {}

    /** See p(). */
    public static void i() {}

    /** Creates the memory cache once. */
    public static synchronized void initCaches(Context context) {
        if (memCache == null) {
            memCache = new MemCache(4 * 1024 * 1024);
        }
    }

    public static synchronized MemCache getMemCache() {
        return memCache;
    }

    public static int getMaximumNumberOfThreads() {
        return 3;
    }

    /** The file in the "imagecache" folder that holds the bytes of url. */
    public static File diskFile(Context context, String url) {
        String name;
        try {
            byte[] md5 = MessageDigest.getInstance("MD5").digest(url.getBytes(StandardCharsets.UTF_8));
            name = String.format("%032x", new BigInteger(1, md5));
        } catch (NoSuchAlgorithmException e) {
            name = Integer.toHexString(url.hashCode());
        }
        return new File(CacheHelper.getDiskCacheDir(context, "imagecache"), name);
    }

    public void setLoadCallbacks(ImageLoadCompletionListener listener) {
        this.listener = listener;
    }

    /** Loads and shows the image at url. */
    public void setUrl(String url) {
        this.url = url;
        if (url == null || url.equals("")) {
            return;
        }
        initCaches(getContext());
        Request request = new Request(0);
        request.put(URL_KEY, url);
        ImageViewExRequestManager.from(getContext()).execute(request, new CacheRequestCallback(this, this));
    }

    public void onMemCacheMiss() {}

    /** Goes on past a memory-cache miss for the current URL: the disk cache, then a download. */
    public void loadFromDiskOrNetwork() {
        if (url == null || url.equals("")) {
            return;
        }
        Request request = new Request(1);
        request.put(URL_KEY, url);
        request.setMemoryCacheEnabled(true);
        ImageViewExRequestManager.from(getContext()).execute(request, new Stage(url, false));
    }

    /** Shows data if url is still the one asked for. */
    public void onMemCacheHit(byte[] data, String url) {
        if (data == null || url == null || !url.equals(this.url)) {
            return;
        }
        removeCallbacks(nextFrame);
        gif = new StandardGifDecoder(new FrameBitmaps());
        if (gif.read(data) == GifDecoder.STATUS_OK && gif.getFrameCount() > 1) {
            showNextFrame();
        } else {
            gif = null;
            Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
            if (bitmap == null) {
                return;
            }
            setImageBitmap(bitmap);
        }
        if (listener != null) {
            listener.onLoadCompleted();
        }
    }

    /** Shows the GIF's next frame and plans the one after (while detached, the plan waits for the window). */
    private void showNextFrame() {
        gif.advance();
        setImageBitmap(gif.getNextFrame());
        postDelayed(nextFrame, gif.getNextDelay());
    }

    /** A new bitmap for each GIF frame, as each is shown in turn. */
    private static final class FrameBitmaps implements GifDecoder.BitmapProvider {
        @Override public Bitmap obtain(int width, int height, Bitmap.Config config) {
            return Bitmap.createBitmap(width, height, config);
        }
        @Override public void release(Bitmap bitmap) {}
        @Override public byte[] obtainByteArray(int size) { return new byte[size]; }
        @Override public void release(byte[] bytes) {}
        @Override public int[] obtainIntArray(int size) { return new int[size]; }
        @Override public void release(int[] array) {}
    }

    /** The network is back: load the current URL again. */
    @Override
    public void reload() {
        stopWatchingNetwork();
        setUrl(url);
    }

    @Override
    protected void onDetachedFromWindow() {
        stopWatchingNetwork();
        super.onDetachedFromWindow();
    }

    private void stopWatchingNetwork() {
        if (retryReceiver != null) {
            getContext().unregisterReceiver(retryReceiver);
            retryReceiver = null;
        }
    }

    /** Hears the disk-cache request (download false) or the download (download true). */
    private final class Stage implements RequestListener {
        private final String stageUrl;
        private final boolean download;

        Stage(String stageUrl, boolean download) {
            this.stageUrl = stageUrl;
            this.download = download;
        }

        private void next() {
            if (!download && stageUrl.equals(url)) {
                ImageViewExRequestManager.from(getContext())
                        .execute(ImageRequestFactory.createRequest(stageUrl), new Stage(stageUrl, true));
            }
        }

        @Override
        public void onRequestFinished(Bundle resultData) {
            byte[] data = resultData.getByteArray("net.frakbot.imageviewex.extra.object");
            if (data == null || data.length == 0) {
                next();
            } else {
                ImageViewNext.this.onMemCacheHit(data, resultData.getString("net.frakbot.imageviewex.extra.imageUrl"));
            }
        }

        @Override
        public void onRequestConnectionError() {
            if (download && retryReceiver == null) {
                retryReceiver = new ConnectivityChangeBroadcastReceiver(ImageViewNext.this);
                getContext().registerReceiver(retryReceiver,
                        new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
            }
            next();
        }

        @Override
        public void onRequestDataError() {
            next();
        }

        @Override
        public void onRequestCustomError() {
            next();
        }
    }
}
