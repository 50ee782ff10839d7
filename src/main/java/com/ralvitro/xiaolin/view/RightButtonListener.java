/*
 * Dismisses the ResultDialog and finishes its activity, except for the exit-anonymous source,
 * where the activity stays open.
 */
package com.ralvitro.xiaolin.view;

import android.view.View;

import com.ralvitro.xiaolin.global.GlobalApplication;

final class RightButtonListener implements View.OnClickListener {

	final ResultDialog dialog;

	RightButtonListener(ResultDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
		if (!dialog.source.equals(GlobalApplication.exitAnonymousSource)) {
			dialog.activity.finish();
		}
	}

}
