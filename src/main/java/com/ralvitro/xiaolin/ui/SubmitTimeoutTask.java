/*
 * Timer task that, while the progress dialog is still showing, dismisses it and re-enables the
 * submit view; if the dialog is already gone, nothing changes.
 */
package com.ralvitro.xiaolin.ui;

import java.util.TimerTask;

final class SubmitTimeoutTask extends TimerTask {

	SubmitTimeoutTask(SubmitClickListener submitclicklistener) {
		listener = submitclicklistener;
	}

	public final void run() {
		// Runs on the Timer's thread, not the UI thread.
		if (listener.activity.progressDialog != null
				&& listener.activity.progressDialog.isShowing()) {
			listener.activity.progressDialog.dismiss();
			listener.activity.submitView.setClickable(true);
		}
	}

	final SubmitClickListener listener;
}
