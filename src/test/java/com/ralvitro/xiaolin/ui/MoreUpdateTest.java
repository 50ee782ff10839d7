/*
 * Robolectric tests for the update check started from the More tab's update row, and for
 * UpdateActivity, with the app at versionCode 10. server.setVersions sets the two version codes
 * the test server reports; the tests use -1 for a missing newest-version file. After the row is
 * tapped the check runs in the background and ends either in a toast or in UpdateActivity being
 * started, which follow then launches. installed() waits for the APK download to finish and for
 * the install intent, and returns the downloaded file so its size can be compared with the 2048
 * bytes the server sends.
 */
package com.ralvitro.xiaolin.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.ralvitro.xiaolin.AppTestBase;
import com.ralvitro.xiaolin.R;
import com.ralvitro.xiaolin.net.ApiUrls;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** "Check for update" on the More tab and the update screen (app: versionName 1.0.0, versionCode 10). */
public class MoreUpdateTest extends AppTestBase {

    /**
     * Returns without waiting, because the check runs off the main thread; callers wait for a
     * started activity or a toast.
     */
    private static MainActivity checkForUpdate() {
        MainActivity main = MoreTabTest.openMoreTab();
        main.findViewById(R.id.update_btn_row).performClick();
        return main;
    }

    /** Waits until the update screen hands a downloaded APK to the installer; returns the APK. */
    private static File installed(UpdateActivity update) {
        // peekNextStartedActivity leaves the intent queued so the following get can read it.
        // Polling is needed because the download finishes asynchronously.
        waitUntil(() -> shadowOf(update).peekNextStartedActivity() != null);
        Intent install = shadowOf(update).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // Full progress at handoff shows the download was counted as complete before the installer
        // was started.
        assertEquals(100, update.progressBar.getProgress());
        // The install intent's data holds a file path, and the returned File points to the APK
        // that was written.
        return new File(install.getData().getPath());
    }

    @Test
    public void newerVersionOpensTheUpdateScreenWhichDownloadsAndInstalls() {
        // A newest code of 101, above the app's 10, must open the update screen without asking the
        // user.
        server.setVersions(101, 10);
        MainActivity main = checkForUpdate();
        waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        UpdateActivity update = MoreTabTest.follow(main, UpdateActivity.class);

        File apk = installed(update);
        assertEquals(2048, apk.length());
        // When the download starts by itself, the button row is hidden.
        assertEquals(View.GONE, update.buttonLayout.getVisibility());
    }

    @Test
    public void optionalUpdateDownloadsWhenTheUserAgrees() {
        // With (100, 11) the update screen waits: it shows the update_available status and a
        // visible download button until the user taps it.
        server.setVersions(100, 11);
        MainActivity main = checkForUpdate();
        waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        UpdateActivity update = MoreTabTest.follow(main, UpdateActivity.class);

        waitUntil(() -> update.downloadButton.getVisibility() == View.VISIBLE);
        assertEquals(update.getString(R.string.update_available), ((TextView) update.statusText).getText().toString());
        update.downloadButton.performClick();
        assertEquals(2048, installed(update).length());
    }

    @Test
    public void downloadWithoutALengthStillInstalls() {
        server.setVersions(101, 10);
        MainActivity main = checkForUpdate();
        waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        // chunked is set after the check but before UpdateActivity starts, so only the APK is
        // served without a Content-Length. The install must still happen with all 2048 bytes and
        // progress at 100, even though the length was never known.
        server.chunked = true;
        assertEquals(2048, installed(MoreTabTest.follow(main, UpdateActivity.class)).length());
    }

    @Test
    public void missingNewestVersionFileStillChecksTheForcedOne() {
        // With no newest-version file, the row's check reports the app as current. UpdateActivity,
        // built with no intent, still checks the forced code of 10, which equals the app's own,
        // and shows no_new_version_available.
        server.setVersions(-1, 10);
        checkForUpdate();
        waitUntil(() -> ShadowToast.showedToast("已是最新版本"));
        UpdateActivity update = Robolectric.buildActivity(UpdateActivity.class).setup().get();
        waitUntil(() -> ShadowToast.showedToast(update.getString(R.string.no_new_version_available)));
    }

    @Test
    public void sameVersionSaysUpToDate() {
        // Without setVersions the server reports a version the app treats as current, so the
        // up-to-date toast appears and no activity is started.
        MainActivity main = checkForUpdate();
        waitUntil(() -> ShadowToast.showedToast("已是最新版本"));
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void unreachableVersionFileGivesTheToast() {
        MainActivity main = MoreTabTest.openMoreTab();
        // The host is changed only after the tab has opened, so the tab's own loads still use the
        // test server and just the update request fails.
        ApiUrls.host = "http://127.0.0.1:1"; // nothing listens there
        main.findViewById(R.id.update_btn_row).performClick();
        waitUntil(() -> ShadowToast.showedToast(main.getString(R.string.connect_get_update)));
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
