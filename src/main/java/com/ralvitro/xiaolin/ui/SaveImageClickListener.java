/*
 * Click handler that saves the current image on a new background thread, keeping the file work off
 * the thread that delivered the click.
 */
package com.ralvitro.xiaolin.ui;

import android.view.View;

final class SaveImageClickListener implements View.OnClickListener {
	final ImagePagerActivity activity;

	SaveImageClickListener(ImagePagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View paramView) {
		new Thread(new SaveImageRunnable(this)).start();
	}
}
