/*
 * Robolectric tests that drive the main screen's More tab by clicks and check what the user would
 * see: text-size and picture-loading choices saved in shared preferences and applied to joke
 * lists, cache clearing, sharing and rating, the about and help screens, and downloads of
 * recommended apps. The static helpers openMoreTab, shown and follow are also used by the other
 * test classes in this package. openMoreTab builds and shows MainActivity and taps the tab, shown
 * searches the live view tree for a visible view, and follow takes the intent the last click
 * started, checks its target and starts that activity. Each click is followed by the inherited
 * idle() or waitUntil so posted work and background loads finish before asserting, and the
 * inherited server answers the app's network calls.
 */
package com.ralvitro.xiaolin.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.ralvitro.xiaolin.AppTestBase;
import com.ralvitro.xiaolin.R;
import com.ralvitro.xiaolin.bean.ImageSizeBean;
import com.ralvitro.xiaolin.global.GlobalApplication;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

/** The "More" tab: settings, cache, share, rate, about, help and the recommended apps. */
public class MoreTabTest extends AppTestBase {

    /** Starts the app's main screen and taps the "More" tab. */
    static MainActivity openMoreTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        // Idling after setup lets posted main-thread work run before the tab is tapped; the second
        // idle lets the fragment bind its views so callers can find them at once.
        idle();
        main.findViewById(R.id.first_more).performClick();
        idle();
        return main;
    }

    /** The first view with this id that is on screen, or null. */
    static View shown(View view, int id) {
        // Depth-first, parent before children. isShown needs the view and all its ancestors to be
        // visible, so a view with the same id in a hidden tab or page is passed over. For example,
        // two lists that both hold article_list_item_content yield only the row in the tab now
        // showing.
        if (view.getId() == id && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = shown(((ViewGroup) view).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static View shown(Activity activity, int id) {
        // Starting at the decor view covers everything attached to the window, including fragment
        // views.
        return shown(activity.getWindow().getDecorView(), id);
    }

    static <T extends Activity> T follow(Activity from, Class<T> type) {
        // getNextStartedActivity removes the intent from the shadow's queue, so each call consumes
        // one start.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        // The activity is built from the captured intent, so its extras and data reach the new
        // screen.
        T activity = Robolectric.buildActivity(type, next).setup().visible().get();
        idle();
        return activity;
    }

    private static String lastRequest(ShadowDownloadManager downloads) {
        String uri = null;
        // Scans request ids -1 to 19 and keeps the URI of the highest id that has a request, which
        // the tests treat as the latest one enqueued; ids outside that range are never seen.
        for (long id = -1; id < 20; id++) {
            DownloadManager.Request request = downloads.getRequest(id);
            if (request != null) {
                uri = shadowOf(request).getUri().toString();
            }
        }
        return uri;
    }

    private static SharedPreferences settings(Context context) {
        // Mode 0 is Context.MODE_PRIVATE. The tests below read both the text-size key and the
        // picture auto-load keys from this same file.
        return context.getSharedPreferences(More_Fragment.textSizePrefsName, 0);
    }

    @Test
    public void textSizeChangesTheJokeTextAndIsKept() {
        MainActivity main = openMoreTab();
        main.findViewById(R.id.rbLarge).performClick();
        // rbLarge saves 25 under "Changtextsize"; the default 0 makes a missing write fail the
        // check.
        assertEquals(25, settings(main).getInt("Changtextsize", 0));

        main.findViewById(R.id.first_word).performClick();
        waitUntil(() -> shown(main, R.id.article_list_item_content) != null);
        // getTextSize returns pixels, so 25 sp is converted with the device metrics; at a scaled
        // density of 1.5 that is 37.5 px. The 0.5 px tolerance absorbs rounding.
        float large = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 25, main.getResources().getDisplayMetrics());
        assertEquals(large, ((TextView) shown(main, R.id.article_list_item_content)).getTextSize(), 0.5f);

        // Resetting the static field makes the checks that follow prove the size and the checked
        // radio button are restored from preferences, not from memory.
        More_Fragment.textSize = 18; // a new start
        MainActivity again = openMoreTab();
        assertTrue(((RadioButton) again.findViewById(R.id.rbLarge)).isChecked());
        assertEquals(25, More_Fragment.textSize);
    }

    @Test
    public void textSizeReachesJokesAlreadyOnScreen() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        // The default tab's joke list is loaded first, and references to its bound text and title
        // views are kept before any size is changed.
        waitUntil(() -> shown(main, R.id.article_list_item_content) != null);
        TextView text = (TextView) shown(main, R.id.article_list_item_content);
        TextView title = (TextView) shown(main, R.id.article_list_item_posterId);
        main.findViewById(R.id.first_more).performClick();
        idle();
        // Each pair is a radio button id and the sp size it must apply. Checking the same TextView
        // objects shows the new size is pushed into rows already on screen without reloading them;
        // going large and then small covers both directions.
        for (int[] choice : new int[][] {{R.id.rbLarge, 25}, {R.id.rbSmall, 15}}) {
            main.findViewById(choice[0]).performClick();
            float size = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, choice[1], main.getResources().getDisplayMetrics());
            assertEquals(size, text.getTextSize(), 0.5f);
            assertEquals(size, title.getTextSize(), 0.5f);
        }
    }

    @Test
    public void pictureAutoLoadDecidesWhetherListPicturesLoadAndIsKept() {
        MainActivity main = openMoreTab();
        main.findViewById(R.id.rbAutoOff).performClick();
        // rbAutoOff saves 3 under "auto_btn_id"; after that the picture tab's rows show their
        // titles but no picture container.
        assertEquals(3, settings(main).getInt("auto_btn_id", 0));
        main.findViewById(R.id.first_image).performClick();
        waitUntil(() -> shown(main, R.id.article_list_item_title) != null);
        // assertNull holds even if the container exists but is hidden, because shown skips views
        // that are not shown.
        assertNull(shown(main, R.id.article_list_item_picContainer));

        // A second MainActivity must restore the off choice from preferences.
        MainActivity again = openMoreTab();
        assertTrue(((RadioButton) again.findViewById(R.id.rbAutoOff)).isChecked());
        again.findViewById(R.id.rbAlways).performClick();
        // rbAlways saves "auto_Img_state" as true, and the picture rows then show their
        // containers.
        assertTrue(settings(again).getBoolean("auto_Img_state", false));
        again.findViewById(R.id.first_image).performClick();
        waitUntil(() -> shown(again, R.id.article_list_item_picContainer) != null);
    }

    @Test
    public void clearCacheShowsTheSmallerSize() throws Exception {
        // The cache size shown on the tab counts files in the application's cache directory, where
        // the 2 MiB file is written.
        Context context = org.robolectric.RuntimeEnvironment.getApplication();
        // a picture in the image loader's disk cache
        Files.write(new File(context.getCacheDir(), "joke.png").toPath(), new byte[2 * 1024 * 1024]);

        MainActivity main = openMoreTab();
        TextView size = (TextView) main.findViewById(R.id.cache_size_text);
        // The label is a number followed by "MB"; removing the suffix lets it be parsed. The
        // written file alone makes it at least 2.0.
        double before = Double.parseDouble(size.getText().toString().replace("MB", ""));
        assertTrue(size.getText().toString(), before >= 2.0);

        main.findViewById(R.id.clear_cache_btn).performClick();
        assertEquals("缓存已清除", ShadowToast.getTextOfLatestToast());
        double after = Double.parseDouble(size.getText().toString().replace("MB", ""));
        // The size must drop by more than 1.9, so nearly all of the file is gone; for example,
        // 2.05 before and 0.00 after passes.
        assertTrue(size.getText().toString(), after < before - 1.9);
    }

    @Test
    public void shareAppAndRateApp() {
        ImageSizeBean me = new ImageSizeBean();
        // addUser returns the new user's id, kept in the bean's url field; the test later looks up
        // the score by that id.
        me.setUrl(server.addUser("sharer"));
        GlobalApplication.userInfo = me;
        MainActivity main = openMoreTab();
        main.findViewById(R.id.share_btn).performClick();
        // the share stand-in completes; a signed-in sharer earns the share points
        waitUntil(() -> "5".equals(server.user(me.getUrl()).get("score")) && ShadowToast.shownToastCount() > 0);

        // The share wait above needs both the score of "5" on the server and a toast. The first
        // rate tap must start ACTION_VIEW on the market URI for the app's package.
        main.findViewById(R.id.rate_btn).performClick();
        Intent market = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=com.ralvitro.xiaolin", market.getDataString());
        // with no app store on the device the tap opens nothing and the tab stays
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).checkActivities(true);
        // With checkActivities(true), starting an intent that no installed activity handles throws
        // ActivityNotFoundException; the tap must absorb it and the tab keeps running.
        main.findViewById(R.id.rate_btn).performClick();
        assertFalse(main.isFinishing());
    }

    @Test
    public void aboutAndHelpOpenTheirScreens() throws Exception {
        MainActivity main = openMoreTab();
        // The about row must open AboutActivity, and its back control must finish that screen.
        main.findViewById(R.id.about_btn_row).performClick();
        AboutActivity about = follow(main, AboutActivity.class);
        // full-width characters of the contact line are shown half-width
        assertTrue(((TextView) about.findViewById(R.id.app_about)).getText().toString().contains("QQ"));
        // The about screen finishes when notice_back is tapped.
        about.findViewById(R.id.notice_back).performClick();
        assertTrue(about.isFinishing());

        main.findViewById(R.id.help_btn).performClick();
        HelpActivity help = follow(main, HelpActivity.class);
        // The help URL is built from the test server's base URL. Fetching it checks that the page
        // the WebView loads is actually served as HTML.
        String page = shadowOf((WebView) help.findViewById(R.id.help_webview)).getLastLoadedUrl();
        assertEquals(server.url() + "/download/help/app_help.html", page);
        try (InputStream in = new URL(page).openStream()) {
            assertTrue(new String(in.readAllBytes(), "UTF-8").contains("<html"));
        }
    }

    @Test
    public void recommendedAppsAreEnqueuedOrOfferTheNetworkSettings() {
        MainActivity main = openMoreTab();
        // The shadow download manager records enqueued requests without downloading anything.
        ShadowDownloadManager downloads = shadowOf((DownloadManager) main.getSystemService(Context.DOWNLOAD_SERVICE));
        main.findViewById(R.id.pintu_app).performClick();
        assertEquals(1, downloads.getRequestCount());
        assertEquals("http://www.app-host.example/app/android/app.apk", lastRequest(downloads));

        // update_btn, unlike the update_btn_row used by MoreUpdateTest, opens the recommended-apps
        // screen.
        main.findViewById(R.id.update_btn).performClick();
        ShareAppActivity apps = follow(main, ShareAppActivity.class);
        assertEquals("精品应用推荐", ((TextView) apps.findViewById(R.id.more_title_tv)).getText().toString());
        apps.findViewById(R.id.text_right4).performClick();
        // The recommended-apps screen enqueues through the same download manager, so the count
        // grows to 2.
        assertEquals(2, downloads.getRequestCount());
        assertTrue(lastRequest(downloads).startsWith("http://msoftdl.360.cn/"));

        // With no active network the tap enqueues nothing and shows an AlertDialog instead. Its
        // positive button must start the system settings action and dismiss the dialog.
        shadowOf((ConnectivityManager) apps.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        apps.findViewById(R.id.text_right5).performClick();
        assertEquals(2, downloads.getRequestCount());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("android.settings.SETTINGS", shadowOf(apps).getNextStartedActivity().getAction());
        assertFalse(dialog.isShowing());
    }
}
