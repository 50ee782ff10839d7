/*
 * Static helpers shared across the app: timed modal loading and progress dialogs, per-user
 * preference storage, custom toasts, network and cache-size checks, time formatting and
 * system-download enqueueing. Each dialog is one static instance guarded by a null check. Showing
 * it sets a flag and starts a polling thread (LoadingTimer or ProgressTimer). Once that thread's
 * delay passes, it posts a closer to the UI thread. The closer calls the matching dismiss method,
 * which clears the flag so the polling loop ends.
 */
package com.ralvitro.xiaolin.util;

import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.landeza.net.frakbot.cache.CacheHelper;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.ralvitro.xiaolin.R;
import com.ralvitro.xiaolin.global.GlobalApplication;
import com.ralvitro.xiaolin.ui.More_Fragment;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Random;

public final class AppUtils {
    /**
     * Created on first use by nextRandom and then reused for every later call.
     */
    static Random random = null;

    public static int nextRandom() {
        if (random == null) {
            random = new Random();
        }
        // nextInt(10000) yields 0 to 9999 inclusive; the value is also printed to standard output.
        int result = random.nextInt(10000);
        System.out.println("随机数 = " + result);
        return result;
    }

    /**
     * Rescales value from the range 0..max into 0..into with integer arithmetic. A zero value or
     * zero max returns 0, which also avoids dividing by zero.
     */
    public static int scaleValue(int value, int max, int into) {
        if (value == 0 || max == 0) {
            return 0;
        }
        // The product is computed in int before dividing, so the fraction is truncated. For
        // example, scaleValue(3, 10, 100) gives 300 / 10 = 30, and scaleValue(1, 3, 10) gives 10 /
        // 3 = 3.
        return value * into / max;
    }

    // Loading Dialog -----------------------------------------------------------------------------------
    public static Dialog loadingDialog = null;
    public static View loadingView = null;
    public static Thread loadingThread = null;
    /**
     * Read by LoadingTimer on its own thread as the loop condition: true keeps it polling, false
     * lets it exit.
     */
    public static boolean loadingShowing = false;

    /**
     * Does nothing while a loading dialog already exists, so the title and message of a second
     * call are ignored until dismissLoadingDialog has run. The dialog cannot be cancelled by the
     * back key or by outside touches. Its only way out is dismissLoadingDialog, either called
     * directly or posted by the timer about 2 seconds later.
     */
    public static void showLoadingDialog(final Activity activity, final String title, final String message) {
        if (loadingDialog == null) {
            loadingDialog = new Dialog(activity, R.style.loading_dialog);
            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            loadingView = inflater.inflate(R.layout.loading_dialog, null);

            TextView vTitle = (TextView) loadingView.findViewById(R.id.loading_title);
            TextView vMessage = (TextView) loadingView.findViewById(R.id.loading_message);

            vTitle.setText(title);
            vMessage.setText(message);

            loadingDialog.setCancelable(false);
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.getWindow().setGravity(Gravity.CENTER);

            loadingDialog.setContentView(loadingView);// 设置布局
            loadingDialog.show();

            // The flag must be true before the timer starts, otherwise LoadingTimer's while loop
            // would exit at once and never close the dialog.
            loadingShowing = true;
            long currentTime = System.currentTimeMillis();
            loadingThread = new LoadingTimer(currentTime, activity);
            loadingThread.start();
        }
    }

    /**
     * Does nothing when no dialog exists. The timer may post LoadingCloser more than once before
     * this runs, and the later posts therefore have no effect.
     */
    public static void dismissLoadingDialog() {
        if (loadingDialog != null) {
            // Clearing the flag is what stops LoadingTimer; setting loadingThread to null does not
            // interrupt the thread.
            loadingShowing = false;
            loadingDialog.dismiss();
            loadingThread = null;
            loadingView = null;
            loadingDialog = null;
            System.gc();
        }
    }

    // Progress Dialog -----------------------------------------------------------------------------------
    public static Dialog progressDialog = null;
    public static View progressView = null;
    public static Thread progressThread = null;
    public static boolean progressShowing = false;

    /**
     * Works like showLoadingDialog with a single message and a 2.5-second auto-close through
     * ProgressTimer. Only one progress dialog can exist at a time.
     */
    public static void showProgressDialog(final Activity activity, final String message) {
        if (progressDialog == null) {
            // Any open loading dialog is closed first, so the two modal dialogs never stack.
            AppUtils.dismissLoadingDialog();

            progressDialog = new Dialog(activity, R.style.loading_dialog);
            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            progressView = inflater.inflate(R.layout.progress_dialog, null);

            TextView vMessage = (TextView) progressView.findViewById(R.id.progress_message);

            vMessage.setText(message);

            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.getWindow().setGravity(Gravity.CENTER);

            progressDialog.setContentView(progressView);// 设置布局
            progressDialog.show();

            progressShowing = true;
            long currentTime = System.currentTimeMillis();
            progressThread = new ProgressTimer(currentTime, activity);
            progressThread.start();
        }
    }

    public static void dismissProgressDialog() {
        if (progressDialog != null) {
            progressShowing = false;
            progressDialog.dismiss();
            progressThread = null;
            progressView = null;
            progressDialog = null;
            System.gc();
        }
    }

    /**
     * Name of the SharedPreferences file shared by every save and read method below.
     */
    private static String prefsFileName = "xiaolin.txt";
    private static String remindKey = "remind";
    private static String readTimeKey = "readtime";

    public static void saveRemindValue(Activity activity, int value) {
        SharedPreferences.Editor editor = activity.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE).edit();
        // The user id is appended to the key, so each signed-in user keeps a separate remind
        // value. GlobalApplication.userInfo must be set before this is called. commit writes
        // synchronously.
        editor.putInt(remindKey + GlobalApplication.userInfo.getUserId(), value);
        editor.commit();
    }

    public static int getRemindValue(Activity activity) {
        SharedPreferences sp = activity.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
        // Returns -1 when nothing has been saved for the current user id.
        return sp.getInt(remindKey + GlobalApplication.userInfo.getUserId(), -1);
    }

    public static void saveReadTime(Activity activity, int seconds) {
        SharedPreferences.Editor editor = activity.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE).edit();
        // Stored under the plain key with no user id, so one value is shared by all users.
        editor.putInt(readTimeKey, seconds);
        editor.commit();
    }

    /**
     * The value comes before the key in the argument order. The value is stored as a String.
     */
    public static void savePreference(Activity activity, String value, String key) {
        SharedPreferences.Editor editor = activity.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE).edit();
        editor.putString(key, value);
        editor.commit();
    }

    /**
     * The context is cast to Activity, so passing any other Context type throws
     * ClassCastException. The layout is inflated against the view with id toast_relaout when the
     * activity contains one.
     */
    public static void showToastText(Context context, String content) {
        LayoutInflater inflater = ((Activity) context).getLayoutInflater();
        View view = inflater.inflate(R.layout.toast_layout,
                (ViewGroup) ((Activity) context).findViewById(R.id.toast_relaout));

        TextView textView = (TextView) view.findViewById(R.id.toast_textview);
        // Concatenating with an empty string turns a null content into the text "null" instead of
        // throwing.
        textView.setText("" + content);

        Toast toast = new Toast(context);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setView(view);
        toast.show();
    }

    /**
     * Differs from showToastText in its layout (toast_show), in building the Toast from the
     * application context, and in sitting 100 pixels below center.
     */
    public static void showToast(Activity context, String content) {
        LayoutInflater inflater = context.getLayoutInflater();
        View view = inflater.inflate(R.layout.toast_show,
                (ViewGroup) context.findViewById(R.id.toast_relaout));

        TextView textView = (TextView) view.findViewById(R.id.toast_textview);
        textView.setText(content);

        Toast toast = new Toast(context.getApplicationContext());
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 100);
        toast.setView(view);
        toast.show();
    }

    public static void showToastResId(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    /**
     * Both views take the size held in More_Fragment.textSize, so the static value must be set
     * before this is called. The title also gets a synthetic bold stroke through its Paint.
     */
    public static void applyFontSize(TextView tvBody, TextView tvTitle) {
        tvBody.setTextSize(More_Fragment.textSize);
        tvTitle.setTextSize(More_Fragment.textSize);
        tvTitle.getPaint().setFakeBoldText(true);
    }

    /**
     * url and callback go to BitmapLoadTask's constructor, and the task is executed with an empty
     * argument array.
     */
    public static void loadAsync(final String url, final BitmapCallback callback) {
        BitmapLoadTask task = new BitmapLoadTask(url, callback);
        task.execute(new String[0]);
    }

    /**
     * Returns false for a null context or when no active network exists. Otherwise it reports that
     * network's isAvailable.
     */
    public static boolean isNetworkAvailable(Context context) {
        if (context != null) {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm.getActiveNetworkInfo();
            if (info != null) {
                return info.isAvailable();
            }
        }
        return false;
    }

    /**
     * Takes epoch milliseconds as a decimal string. A null or empty string returns a fixed error
     * message instead of throwing, while non-numeric text throws NumberFormatException from
     * Long.parseLong.
     */
    public static String formatTime(String timemills) {
        if (timemills == null || timemills.equals("")) {
            return "时间参数错误";
        }
        Date date = new Date(Long.parseLong(timemills));
        // SimpleDateFormat uses the device's default time zone and locale, so the same millisecond
        // value can print differently on different devices.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return sdf.format(date);
    }

    /**
     * Recursively totals file lengths under a directory. A null argument or a plain file at the
     * top level returns 0.
     */
    private static long folderSize(File file) {
        long size = 0;
        if (file == null) {
            return size;
        }
        if (file.isDirectory()) {
            for (File subFile : file.listFiles()) {
                if (subFile.isFile()) {
                    size += subFile.length();
                } else if (subFile.isDirectory()) {
                    // A subdirectory adds its own File.length() as well as everything beneath it.
                    size += subFile.length() + folderSize(subFile);
                }
            }
        }
        return size;
    }

    /**
     * Sums two cache folders and returns the total in megabytes as a string with two decimals. The
     * first is the image disk cache, counted only when external storage is mounted; the second is
     * the Universal Image Loader cache directory.
     */
    public static String getCacheSize(Context context) {
        try {
            // Flushing first makes pending image-cache writes count toward the size. A flush
            // IOException is ignored, and the size is measured anyway.
            GlobalApplication.imageCache.flush();
        } catch (IOException ignored) {
        }
        // cache folder
        File internalFolder = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment
                .getExternalStorageState())) {
            internalFolder = CacheHelper.getDiskCacheDir(context, "imagecache");
        }
        File libsFolder = StorageUtils.getCacheDirectory(context);

        double totalSize = 0.0;
        if (internalFolder != null) {
            totalSize += folderSize(internalFolder);
        }
        if (libsFolder != null) {
            totalSize += folderSize(libsFolder);
        }

        // Bytes are converted to megabytes by dividing twice by 1024. For example, 3,145,728 bytes
        // becomes 3.0 and prints as "3.00", and 0 bytes prints as "0.00".
        totalSize = totalSize / 1024 / 1024;
        DecimalFormat dec2 = new DecimalFormat("0.00");
        return dec2.format(totalSize);
    }

    /**
     * 启动系统自带的下载管理器进行文件下载 Creates and enqueue a new download.
     */
    public static long enqueueDownload(Context context, String url) {

        // Stays 0, and 0 is returned, when the SDK is older than Gingerbread or when enqueue
        // throws. Otherwise the DownloadManager id of the new download is returned.
        long reference = 0;
        if (GlobalApplication.sdkVersion >= Build.VERSION_CODES.GINGERBREAD) {
            DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            Uri uri = Uri.parse(url);
            DownloadManager.Request request = new DownloadManager.Request(uri);
            // 设置允许使用的网络类型，这里只允许wifi
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI);
            // 设置通知的显示类型，下载进行时和完成后显示通知
            if (GlobalApplication.sdkVersion >= Build.VERSION_CODES.HONEYCOMB) {
                // The HONEYCOMB check guards setNotificationVisibility, which is only called on
                // that API level and above.
                request.setNotificationVisibility(DownloadManager.
                        Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            }
            // Any exception from enqueue is printed and swallowed, so a failure shows up only as a
            // return value of 0.
            try {
                reference = dm.enqueue(request);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return reference;
    }

    /**
     * Builds year, month and day with no separators. Calendar months are 0-based, hence the +1.
     * Neither month nor day is zero-padded, so the result is 6 to 8 digits long.
     */
    public static String currentDateString() {
        Calendar calendar = Calendar.getInstance();
        int day = calendar.get(Calendar.DATE);
        int month = calendar.get(Calendar.MONTH) + 1;
        int year = calendar.get(Calendar.YEAR);
        return year + "" + month + "" + day;
    }
}
