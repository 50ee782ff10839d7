/*
 * On a background thread, reads two version files from ApiUrls.host and sends fragment.uiHandler
 * one code from 0 to 3 that names the update case that applies.
 */
package com.ralvitro.xiaolin.ui;

import com.ralvitro.xiaolin.net.ApiUrls;

// ---------------------------------------------------------------------------
// MoreVersionCheckRunnable
// ---------------------------------------------------------------------------

final class MoreVersionCheckRunnable implements java.lang.Runnable
{
	final More_Fragment fragment;

	MoreVersionCheckRunnable(More_Fragment arg1)
    {
        fragment = arg1;
    }


	public void run() {
		String latestVersion = More_Fragment.readUrlContent(fragment,
				ApiUrls.host + "/download/android/joke_version.xml");

		// Both files are fetched before any comparison, so each check always makes two requests.
		String compatVersion = More_Fragment.readUrlContent(fragment,
				ApiUrls.host + "/download/android/force_update.xml");
		// Order matters: code 3 is checked first, and latestVersion is parsed only when both
		// were fetched. A null compatVersion gives 0; otherwise the compatVersion
		// comparison gives 1 or 2.
		if (compatVersion != null && latestVersion != null
				&& More_Fragment.readAppVersion(fragment, false) < Integer
						.parseInt(latestVersion.substring(0))) {
			fragment.uiHandler.sendEmptyMessage(3);
			return;
		}
		if (compatVersion == null) {
			fragment.uiHandler.sendEmptyMessage(0);
			return;
		}
		// Worked case: with readAppVersion(fragment, false) at 5, a latest of "6" sends 3. With a
		// latest of "5" and a compat of "7", a readAppVersion(fragment, true) of 6 sends 1, and
		// one of 7 sends 2.
		if (More_Fragment.readAppVersion(fragment, true) < Integer
				.parseInt(compatVersion)) {
			fragment.uiHandler.sendEmptyMessage(1);
			return;
		} else {
			fragment.uiHandler.sendEmptyMessage(2);
			return;
		}
	}
}
