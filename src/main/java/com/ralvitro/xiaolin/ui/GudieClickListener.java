/*
 * Click handler that leaves the guide for WelcomeActivity, but only once the guide has set its
 * ready flag.
 */
package com.ralvitro.xiaolin.ui;

import android.content.Intent;
import android.view.View;

final class GudieClickListener implements View.OnClickListener {
	final GudieActivity activity;

	GudieClickListener(GudieActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View paramView) {
		// Clearing ready before starting the activity stops a second tap, or GudieHandler's
		// delayed message, from opening WelcomeActivity again.
		if (activity.ready) {
			activity.ready = false;
			Intent localIntent = new Intent(activity, WelcomeActivity.class);
			activity.startActivity(localIntent);
			activity.finish();
		}
	}
}
