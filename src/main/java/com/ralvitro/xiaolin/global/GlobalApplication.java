/*
 * Holds app-wide state in static fields that the screens read and write: tab and category
 * selection, screen sizes, the mode strings of the own-list screens, point values, the logged-in
 * user, and the image loader and disk cache. Being static, all of it lasts as long as the process,
 * not an activity, and returns to these defaults when the process restarts. onCreate fills in only
 * the API level, the download list, the image loader setup and the disk cache. The remaining
 * fields keep the values written here until a screen sets them.
 */
package com.ralvitro.xiaolin.global;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import com.ralvitro.xiaolin.R;
import com.ralvitro.xiaolin.bean.ImageSizeBean;
import com.ralvitro.xiaolin.util.AppUtils;
import com.ralvitro.xiaolin.util.FadeInImageListener;
import com.ralvitro.xiaolin.util.ImageDisplayListener;
import com.jakewharton.disklrucache.DiskLruCache;
import com.landeza.net.frakbot.cache.CacheHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * The application: state shared by the screens, set up once at start.
 */
public class GlobalApplication extends Application {

    // ---- main screen tabs ----

    /** Main tab shown first: 0 pictures, 1 text, 2 hot. */
    public static int defaultTabIndex = 2;

    /** Footer tab buttons in fragment order: pictures, text, hot, My, More. */
    public static int[] tabButtonIds = {
            R.id.first_image,
            R.id.first_word,
            R.id.first_today,
            R.id.first_my_my,
            R.id.first_more};

    /**
     * Category codes, indexed by code: [7] hot (today's picks), [8] pictures, [9] text jokes. They are
     * sent to the server as the category and used as cache and preference keys.
     */
    public static final String[] categoryTypes = new String[10];

    /** Titles of the categories, same indexes. */
    public static final String[] categoryTitles = new String[10];

    static {
        // Each code is its own index as a string, so categoryTypes[8] is "8" and a code maps
        // straight back to its index.
        for (int i = 0; i < categoryTypes.length; i++) {
            categoryTypes[i] = String.valueOf(i);
        }
        // Only indexes 7 to 9 get titles; the others stay null.
        categoryTitles[7] = "热门";
        categoryTitles[8] = "图片";
        categoryTitles[9] = "段子";
    }

    /** The category whose tab was chosen last (8, 9 or 7 for tabs 0, 1, 2; 0 otherwise). */
    public static int firstTypeFlag;
    /**
     * Like firstTypeFlag; nothing here sets them, so both start at 0.
     */
    public static int secondTypeFlag;
    public static int thirdTypeFlag;

    public static boolean firstTabSelected;
    public static boolean thirdTabSelected;

    /** True while a MainActivity exists: leaving a content screen then need not start one. */
    public static boolean mainActivityLaunched;

    /** True while a load-more request of the main lists is running. */
    public static boolean isLoadingMore;

    /**
     * Volatile, so a write on one thread is seen by readers on others without locking.
     */
    public static volatile boolean isScrolling;

    // ---- screen ----

    public static int screenWidth;
    /**
     * Not filled in by onCreate; these read 0 until a screen stores them.
     */
    public static int screenHeight;
    public static float iconOffsetX;
    public static float headerOffsetY;
    public static int lastScrollY;
    /** Y of the bottom action bar of the own-list screens. */
    public static int actionButtonY;

    /** Android API level. */
    public static int sdkVersion;

    // ---- texts and keys ----

    /** "Current version" label of the More tab. */
    public static String currentVersionText;
    /** Preference key of the date the app was last left. */
    public static String exitDateKey = "exitDate";
    /** Message shown while the app exits. */
    public static String exitMessage = "正在退出…";

    /** onFailure text when the server cannot be reached. */
    public static final String networkErrorMessage = "can't resolve host";
    /** onFailure text when the server does not answer in time. */
    public static final String timeoutMessage = "socket time out";
    /** onFailure text when the server answers with an empty body. */
    public static final String noDataResponse = "no data";

    /** Sign-in request that only asks today's state; any other value signs in. */
    public static final String signQueryType = "1";
    /**
     * Any value other than signQueryType signs in, as does this one.
     */
    public static final String signInType = "0";

    /**
     * Modes of the own-list screens and sources of their result dialog. A list mode's empty-list
     * dialog is the one of the same value: the collections offer to go back to the jokes (the
     * screen returns RESULT_OK), the own contributions offer to contribute.
     */
    public static final String addGroupFailedSource = "addGroupFailed";
    /**
     * These three strings serve both as list modes and as dialog sources.
     */
    public static final String appendToGroupFailedSource = "appendToGroupFailed";
    public static final String uploadSuccessSource = "uploadSuccess";
    /** Dialog that counts own contributions removed since the last visit. */
    public static final String exitAnonymousSource = "exitAnonymous";

    /** Modes of MyJokeListActivity: collected (from the server), collected (known ids), published. */
    public static final String sourceMine = addGroupFailedSource;
    /**
     * These alias the same String objects, so a mode set through sourceMine, collectFlag or
     * selfDataFig compares equal under any of those names.
     */
    public static final String sourceCollect = appendToGroupFailedSource;
    public static final String sourcePublish = uploadSuccessSource;

    /** Modes of SelfDataActivity, the same three lists. */
    public static final String collectFlag = addGroupFailedSource;
    public static final String checkedFlag = appendToGroupFailedSource;
    public static final String publishFlag = uploadSuccessSource;

    /** Modes the My tab opens its entries with. */
    public static final String jokeListFig = sourcePublish;
    /**
     * jokeListFig is the published list, selfDataFig the collected list from the server, and
     * selfDataExtraFig the collected list of known ids.
     */
    public static final String selfDataFig = collectFlag;
    public static final String selfDataExtraFig = checkedFlag;

    // ---- points ----

    public static int shareScore = 5;
    public static int ownerShareScore = 2;
    public static int commentScore = 2;
    public static int commentedScore = 1;
    public static int actionScore = 1;
    /**
     * The collect and uncollect types are opposite numbers, 2 and -2.
     */
    public static int collectScoreType = 2;
    public static int uncollectScoreType = -2;

    // ---- user ----

    /** The logged-in user, or null. */
    public static ImageSizeBean userInfo;

    // ---- images and caches ----

    public static ImageLoader imageLoader;
    public static DisplayImageOptions imageOptions;
    /** Fades an image in the first time it is shown. */
    public static ImageLoadingListener imageLoadListener;
    public static ImageLoadingListener placeholderLoadListener;
    /** The "imagecache" disk cache. */
    public static DiskLruCache imageCache;

    /** What the offline download has fetched: its cache types, which the lists reload on resume, and URLs. */
    public static List<String> downloadedUrls;

    /** A source of data the lists may take on resume; none is set. */
    public interface DataManager {
        Object getData();
    }

    public static DataManager dataManager;
    public static Object currentData;

    @Override
    public void onCreate() {
        super.onCreate();
        sdkVersion = Build.VERSION.SDK_INT;
        // synchronizedList locks each single call; a loop over the list still needs to synchronize
        // on the list itself.
        downloadedUrls = Collections.synchronizedList(new ArrayList<String>());

        imageLoader = ImageLoader.getInstance();
        // ImageLoader is a process-wide singleton; the check keeps it from being initialised a
        // second time.
        if (!imageLoader.isInited()) {
            imageLoader.init(ImageLoaderConfiguration.createDefault(this));
        }
        // Images are cached both in memory and on disk, and an empty URI shows a transparent
        // colour instead of a picture.
        imageOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .showImageForEmptyUri(android.R.color.transparent)
                .build();
        imageLoadListener = new FadeInImageListener();
        placeholderLoadListener = new ImageDisplayListener();

        // Stays null if the cache cannot be opened, so every user of imageCache must check for
        // null.
        imageCache = openImageCache(this);
    }

    private static DiskLruCache openImageCache(Context context) {
        File dir = CacheHelper.getDiskCacheDir(context, "imagecache");
        try {
            // App version 1 and one value per entry, with a 200 MB cap (209715200 bytes) past
            // which the least recently used entries are evicted. DiskLruCache discards the
            // existing contents if the version argument changes.
            return DiskLruCache.open(dir, 1, 1, 200 * 1024 * 1024);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** Height h of a w-wide picture scaled to tw wide. */
    public static int scaleHeight(int h, int w, int tw) {
        return AppUtils.scaleValue(h, w, tw);
    }

    /** Whether the active network is Wi-Fi. */
    public static boolean isWifiConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no active network, and the result is
        // then false.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // Mobile data gives false even when it is connected.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /** The day of a time in milliseconds, e.g. "2014-05-21"; "" if ms is no number. */
    public static String formatDate(String ms) {
        try {
            // A new formatter is made on every call, since SimpleDateFormat keeps mutable state
            // while formatting. The day is taken in the device's default time zone.
            return new SimpleDateFormat("yyyy-MM-dd").format(new Date(Long.parseLong(ms)));
        } catch (NumberFormatException e) {
            // A null ms also lands here, because Long.parseLong(null) throws
            // NumberFormatException.
            return "";
        }
    }
}
