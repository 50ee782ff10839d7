/*
 * Click handler that ends the FeedbackActivity it holds, calling finish() whatever view was
 * clicked.
 */
package com.ralvitro.xiaolin.ui;

import android.view.View;

final class FeedbackCloseListener implements View.OnClickListener {

	final FeedbackActivity activity;

	FeedbackCloseListener(FeedbackActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.finish();
	}

}
