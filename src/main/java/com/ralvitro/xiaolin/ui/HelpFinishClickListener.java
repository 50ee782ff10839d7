/*
 * Click handler for the help screen: any click finishes HelpActivity, whichever view was clicked.
 */
package com.ralvitro.xiaolin.ui;

import android.view.View;

final class HelpFinishClickListener implements View.OnClickListener {
	final HelpActivity activity;

	HelpFinishClickListener(HelpActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View paramView) {
		activity.finish();
	}
}
