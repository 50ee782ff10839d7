/*
 * Handles the submit outcome unless the activity is closed: dismisses the progress dialog, shows
 * success for what 1 or a failure toast otherwise, and makes the submit view clickable again.
 */
package com.ralvitro.xiaolin.ui;

import android.os.Handler;
import android.os.Message;

import com.ralvitro.xiaolin.util.AppUtils;

final class SubmitResultHandler extends Handler {

	SubmitResultHandler(ContributeActivity contributeactivity) {
		activity = contributeactivity;
	}

	public final void handleMessage(Message message) {
		super.handleMessage(message);
		if (!activity.closed) {
			if (activity.progressDialog.isShowing())
				activity.progressDialog.dismiss();
			// Any value other than 1, including the 0 sent after failures, takes the failure
			// branch.
			if (message.what == 1) {
				ContributeActivity.showSubmitSuccess(activity);
				// performClick runs whatever click listener helpView has.
				activity.helpView.performClick();
				activity.submitView.setClickable(true);
			} else {
				AppUtils.showToast(activity, "投稿失败，请稍后再重试...");
				activity.submitView.setClickable(true);
			}
		}
	}

	final ContributeActivity activity;
}
