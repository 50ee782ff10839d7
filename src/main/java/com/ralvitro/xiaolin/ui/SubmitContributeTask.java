/*
 * Starts the contribution API call off the UI thread, using the activity's stored user, title,
 * content and uploaded picture text. The outcome arrives later through SubmitResponseHandler, not
 * through this task's result.
 */
package com.ralvitro.xiaolin.ui;

import android.os.AsyncTask;

import com.ralvitro.xiaolin.net.ApiClient;

final class SubmitContributeTask extends AsyncTask {

	SubmitContributeTask(ContributeActivity contributeactivity) {
		activity = contributeactivity;
	}

	protected final Object doInBackground(Object aobj[]) {
		ApiClient.submit(activity, activity.userId, activity.userName,
				activity.submitTitle, activity.submitContent, activity.extraText, new SubmitResponseHandler(this));
		return 0;
	}

	protected final void onPreExecute() {
		super.onPreExecute();
	}

	final ContributeActivity activity;
}
