/*
 * Fetches the server's version on a background thread, stores it in activity.remoteVersion and
 * tells activity.uiHandler which outcome to show.
 */
package com.ralvitro.xiaolin.ui;

import com.ralvitro.xiaolin.net.ApiUrls;

import com.ralvitro.xiaolin.util.FilterVersionLoader;

final class MainVersionCheckRunnable implements Runnable {
	final MainActivity activity;

	MainVersionCheckRunnable(MainActivity activity) {
		this.activity = activity;
	}

	/**
	 * Runs off the UI thread. A null result sends message 0, a newer remote version sends 2,
	 * otherwise nothing is sent.
	 */
	@Override
	public final void run() {
		// The URL is built from ApiUrls.host when the check runs, so a host change made before the
		// check takes effect.
		this.activity.remoteVersion = new FilterVersionLoader()
				.fetchVersion(ApiUrls.host + "/download/android/joke_version.xml");
		// remoteVersion must hold an integer string, compared against the installed version code.
		if ((this.activity.remoteVersion == null)
				|| (FilterVersionLoader.getVersionCode(MainActivity.instance) >= Integer
						.parseInt(this.activity.remoteVersion.substring(0)))) {
			// An equal or older remote version sends nothing, so this runnable never sends code 1.
			if (this.activity.remoteVersion == null)
				this.activity.uiHandler.sendEmptyMessage(0);
			return;
		}
		this.activity.uiHandler.sendEmptyMessage(2);
	}
}
