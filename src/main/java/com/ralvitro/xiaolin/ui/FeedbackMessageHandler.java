/*
 * Handler that closes the feedback activity when a message's what is 11111; every other message is
 * ignored.
 */
package com.ralvitro.xiaolin.ui;

import android.os.Handler;
import android.os.Message;

final class FeedbackMessageHandler extends Handler {

	FeedbackMessageHandler(FeedbackActivity feedbackactivity) {
		super();
		activity = feedbackactivity;
	}

	public final void handleMessage(Message message) {
		super.handleMessage(message);
		switch (message.what) {
		case 11111:
			activity.finish();
		default:
			return;
		}
	}

	final FeedbackActivity activity;
}
