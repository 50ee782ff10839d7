package com.ralvitro.xiaolin.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

final class GudieHandler extends Handler {
	final GudieActivity activity;

	GudieHandler(GudieActivity activity) {
		this.activity = activity;
	}

	/**
	 * Message 1 opens WelcomeActivity only while activity.ready is still true, and clears it, so a
	 * second message opens nothing; all other codes are ignored.
	 */
	@Override
	public final void handleMessage(Message paramMessage) {
		switch (paramMessage.what) {
		default:
			return;
		case 1:
			if (activity.ready) {
				activity.ready = false;
				Intent localIntent = new Intent(activity, WelcomeActivity.class);
				activity.startActivity(localIntent);
				activity.finish();
				return;
			}
		}
	}
}
