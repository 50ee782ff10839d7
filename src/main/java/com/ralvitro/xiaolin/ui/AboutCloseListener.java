/*
 * Click handler that closes the AboutActivity it was built with by calling its finish() on any
 * click.
 */
package com.ralvitro.xiaolin.ui;

import android.view.View;

final class AboutCloseListener implements View.OnClickListener {

	final AboutActivity activity;

	AboutCloseListener(AboutActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.finish();
	}

}
