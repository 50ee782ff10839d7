/*
 * Checks the offline download screen reached from the More tab. network sets the connection type
 * the app sees, and openOffline opens the screen. Each test then picks options and presses start.
 * A Wi-Fi download fills the article cache and the image disk cache, and a later main screen shows
 * it without the server. Nothing chosen, or a mobile connection, is refused, and a failing server
 * ends in a toast.
 */
package com.ralvitro.xiaolin.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.ralvitro.xiaolin.AppTestBase;
import com.ralvitro.xiaolin.R;
import com.ralvitro.xiaolin.bean.ArticleBean;
import com.ralvitro.xiaolin.cache.ArticleCacheHelper;
import com.ralvitro.xiaolin.util.GifDownloader;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/** Offline download, opened from the More tab. */
public class MoreOfflineTest extends AppTestBase {

    private static void network(int type) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Replaces the active network with a connected one of the given type, which the screen
        // checks before downloading.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                type, 0, true, NetworkInfo.State.CONNECTED));
    }

    private static Offline_DownloadActivity openOffline() {
        GifDownloader.downloading = false; // a new start of the app
        MainActivity main = MoreTabTest.openMoreTab();
        main.findViewById(R.id.offline_download_btn).performClick();
        return MoreTabTest.follow(main, Offline_DownloadActivity.class);
    }

    @Test
    public void downloadsTheListsAndPicturesForReadingOffline() {
        network(ConnectivityManager.TYPE_WIFI);
        Offline_DownloadActivity offline = openOffline();
        offline.findViewById(R.id.wordRadio).performClick(); // 100 items, pictures and text
        offline.findViewById(R.id.startButton).performClick();
        Dialog loading = ShadowDialog.getLatestDialog();
        // A loading dialog stays up for the whole download and is gone once the done toast has
        // shown.
        assertTrue(loading.isShowing());
        waitUntil(() -> ShadowToast.showedToast("下载完成"));
        assertFalse(loading.isShowing());

        // With the server down, everything read after this comes only from what the download
        // stored.
        server.stop();
        List<ArticleBean> cached = ArticleCacheHelper.getInstance(offline).loadArticles(100, "0").getArticles();
        assertTrue("cached " + cached.size(), cached.size() > 5);
        String picture = null;
        for (ArticleBean article : cached) {
            // The last cached joke of category "0" that has a picture is kept, and its image must
            // be in the image loader's disk cache.
            if ("0".equals(article.getCategory()) && !article.getPicUrl().isEmpty()) {
                picture = article.getPicUrl();
            }
        }
        assertNotNull(picture);
        assertNotNull(DiskCacheUtils.findInCache(picture, ImageLoader.getInstance().getDiskCache()));

        // the main screen shown again takes the offline set (more than the one page it loaded itself)
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        PullToRefreshListView list = (PullToRefreshListView) MoreTabTest.shown(main.getWindow().getDecorView(),
                R.id.article_list_view);
        // Waits until the adapter holds at least as many jokes as the download cached.
        waitUntil(() -> list.getRefreshableView().getAdapter().getCount() >= cached.size());
    }

    @Test
    public void nothingChosenGivesTheToastAndNoWifiOffersTheSettings() {
        network(ConnectivityManager.TYPE_WIFI);
        Offline_DownloadActivity offline = openOffline();
        // Turning both switches off leaves nothing to download.
        offline.findViewById(R.id.imageSwitch).performClick();
        offline.findViewById(R.id.wordSwitch).performClick();
        offline.findViewById(R.id.startButton).performClick();
        assertEquals("请选择下载的选项", ShadowToast.getTextOfLatestToast());

        // Still with nothing chosen, a mobile connection brings the settings dialog instead of the
        // toast, so the network is checked first.
        network(ConnectivityManager.TYPE_MOBILE);
        offline.findViewById(R.id.startButton).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The positive button opens the system Wi-Fi settings.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("android.settings.WIFI_SETTINGS", shadowOf(offline).getNextStartedActivity().getAction());
    }

    @Test
    public void failingDownloadGivesTheToast() {
        network(ConnectivityManager.TYPE_WIFI);
        Offline_DownloadActivity offline = openOffline();
        // Stopping the server before start makes the download fail from its first request.
        server.stop();
        offline.findViewById(R.id.startButton).performClick();
        waitUntil(() -> ShadowToast.showedToast("下载失败，请稍后再试"));
        // The loading dialog is still the latest dialog, and it is hidden again after the failure.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
