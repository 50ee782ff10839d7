/*
 * Exit path from the screen owned by a GifPlayerLoadListener, reached through that listener's
 * activity field. It leaves the screen the same way PhotoTapHandler leaves the image viewer.
 */
package com.ralvitro.xiaolin.ui;

import android.content.Intent;
import android.view.View;

import com.ralvitro.xiaolin.global.GlobalApplication;

final class StartMainOnClickListener implements View.OnClickListener {
	final GifPlayerLoadListener owner;

	StartMainOnClickListener(GifPlayerLoadListener owner) {
		this.owner = owner;
	}

	/**
	 * Opens MainActivity unless GlobalApplication.mainActivityLaunched is set; the owning activity finishes
	 * either way.
	 */
	@Override
	public final void onClick(View paramView) {
		if (!GlobalApplication.mainActivityLaunched) {
			Intent localIntent = new Intent(this.owner.activity,
					MainActivity.class);
			// startActivity is called before finish, so the new screen is launched while the owner
			// is still running.
			this.owner.activity.startActivity(localIntent);
		}
		this.owner.activity.finish();
	}
}
